/*
 * Adds a developer-tool entry that opens DRNEnvActivity from the current top activity.
 */
package com.didi.peizhen.module.dokit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.peizhen.R;
import com.didi.peizhen.base.ui.support.ActivityMaintenance;
import com.didi.peizhen.drn.DRNEnvActivity;
import com.didichuxing.doraemonkit.kit.AbstractKit;

public class DRNEnvKit extends AbstractKit{
    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public int getIcon() {
        return  R.drawable.ic_env_change;
    }

    @Override
    public int getName() {
        return R.string.change_drn_env;
    }

    @Override
    public void onAppInit(Context context) {

    }

    @Override
    public void onClick(Context context) {
        Activity activity = ActivityMaintenance.getInstance().getTopActivity();
        // A missing top activity makes the click a no-op; the intent is built from the activity
        // itself, not the passed context.
        if( activity != null ){
            Intent intent = new Intent(activity, DRNEnvActivity.class);
            activity.startActivity(intent);
        }
    }
}
