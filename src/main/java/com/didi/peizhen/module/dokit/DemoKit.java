/*
 * Adds a developer-tool entry that opens DemoActivity from the current top activity.
 */
package com.didi.peizhen.module.dokit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.peizhen.R;
import com.didi.peizhen.base.ui.support.ActivityMaintenance;
import com.didi.peizhen.ui.activity.DemoActivity;
import com.didichuxing.doraemonkit.kit.AbstractKit;

/**
 * Package-private; DoraemonSelfKit creates it from the same package.
 */
class DemoKit extends AbstractKit {

    public DemoKit() {
    }

    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_env_change;
    }

    @Override
    public int getName() {
        return R.string.goto_demo_act;
    }

    @Override
    public void onAppInit(Context context) {

    }

    @Override
    public void onClick(Context context) {
        // The intent is built from and started by the top activity rather than the passed context.
        Activity activity = ActivityMaintenance.getInstance().getTopActivity();

        Intent intent = new Intent( activity, DemoActivity.class );
        activity.startActivity( intent );
    }
}
