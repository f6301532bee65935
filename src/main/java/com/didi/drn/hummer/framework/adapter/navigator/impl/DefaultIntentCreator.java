/*
 * Makes the intents DefaultNavigatorAdapter starts: a NavPage goes to the DRN activity as is, to
 * the Hummer activity converted, or to a viewer of its URL.
 */
package com.didi.drn.hummer.framework.adapter.navigator.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.drn.hummer.framework.adapter.navigator.NavPage;
import com.didi.drn.hummer.framework.ui.HummerDrnActivity;
import com.didi.hummer.HummerActivity;

/**
 * DRN pages open in HummerDrnActivity, Hummer pages in HummerActivity, web pages in the browser;
 * each page goes along under "PAGE_MODEL".
 */
public class DefaultIntentCreator implements IntentCreator {

    @Override
    public Intent createDrnIntent(Context context, NavPage page) {
        Intent intent = new Intent(context, HummerDrnActivity.class);
        intent.putExtra(HummerDrnActivity.PAGE_MODEL, page);
        return intent;
    }

    @Override
    public Intent createHummerIntent(Context context, NavPage page) {
        // The Hummer container takes its own page type, and only id, url and params are carried
        // over.
        com.didi.hummer.adapter.navigator.NavPage hummerPage = new com.didi.hummer.adapter.navigator.NavPage();
        hummerPage.id = page.id;
        hummerPage.url = page.url;
        hummerPage.params = page.params;
        Intent intent = new Intent(context, HummerActivity.class);
        intent.putExtra(HummerActivity.PAGE_MODEL, hummerPage);
        return intent;
    }

    @Override
    public Intent createWebIntent(Context context, NavPage page) {
        // No page model goes along; the system chooses the app that views the URL.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(page.url));
    }
}
