/*
 * Adds a developer-tool entry that shows SwitchEnvConfigDialogFragment over whichever activity is
 * on top, doing nothing when none is.
 */
package com.didi.peizhen.module.dokit;

import android.app.Activity;
import android.content.Context;

import com.didi.peizhen.R;
import com.didi.peizhen.base.module.env.SwitchEnvConfigDialogFragment;
import com.didi.peizhen.base.ui.support.ActivityMaintenance;
import com.didichuxing.doraemonkit.kit.AbstractKit;

public class ChangeEnvKit extends AbstractKit{
    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public int getIcon() {
        return R.mipmap.ic_launcher;
    }

    @Override
    public int getName() {
        return R.string.dokit_change_env;
    }

    @Override
    public void onAppInit(Context context) {

    }

    @Override
    public void onClick(Context context) {
        Activity activity = ActivityMaintenance.getInstance().getTopActivity();
        if( activity != null ) {
            SwitchEnvConfigDialogFragment dialogFragment = new SwitchEnvConfigDialogFragment();
            // The dialog goes through the activity's framework fragment manager, not a
            // support-library one.
            dialogFragment.show(activity.getFragmentManager());
        }
    }
}
