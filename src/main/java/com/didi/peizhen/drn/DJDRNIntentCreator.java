/*
 * Builds the Android intents used when the DRN navigator opens a page: DRN pages use the
 * superclass intent, web pages open PZFusionWebActivity with the page URL, and Hummer pages get no
 * intent at all.
 */
package com.didi.peizhen.drn;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.didi.drn.hummer.framework.adapter.navigator.NavPage;
import com.didi.drn.hummer.framework.adapter.navigator.impl.DefaultIntentCreator;
import com.didi.peizhen.base.log.DJLog;
import com.didi.peizhen.fusionweb.PZFusionWebActivity;

public class DJDRNIntentCreator extends DefaultIntentCreator {
    public static final String TAG = "DJDRNIntentCreator";

    @Override
    public Intent createDrnIntent(Context context, NavPage page) {
        Intent intent = super.createDrnIntent(context, page);
        // Starting an activity from a Service context needs FLAG_ACTIVITY_NEW_TASK; setFlags
        // replaces any flags the superclass intent already carried instead of adding to them.
        if (context instanceof Service) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public Intent createHummerIntent(Context context, NavPage page) {
        // Returning null means this creator never supplies an intent for Hummer pages.
        return null;
    }

    @Override
    public Intent createWebIntent(Context context, NavPage page) {
        if (context == null || page == null) {
            return null;
        }
        DJLog.enter(TAG, "create web intent ");
        Intent intent = new Intent(context, PZFusionWebActivity.class);
        intent.putExtra("URL", page.url);
        return intent;
    }

}
