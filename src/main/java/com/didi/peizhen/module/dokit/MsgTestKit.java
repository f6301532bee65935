package com.didi.peizhen.module.dokit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.hummer.adapter.navigator.NavPage;
import com.didi.peizhen.R;
import com.didi.peizhen.base.ui.support.ActivityMaintenance;
import com.didi.peizhen.ui.activity.DJBaseHummerActivity;
import com.didichuxing.doraemonkit.kit.AbstractKit;

class MsgTestKit extends AbstractKit {

    public MsgTestKit() {
    }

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
        return R.string.msg_test;
    }

    @Override
    public void onAppInit(Context context) {

    }

    @Override
    public void onClick(final Context ctx) {
        Intent intent = new Intent();

        // The target class is set from the passed context, while the start goes through the top
        // activity.
        intent.setClass(ctx, DJBaseHummerActivity.class);
        NavPage navPage = new NavPage();
        navPage.url = "hummer://dj_test_page";
        // The page travels as a NavPage under PAGE_MODEL, the same key that ScanQrCodeKit's
        // EXTRA_PAGE_MODEL holds.
        intent.putExtra("PAGE_MODEL", navPage);

        Activity activity = ActivityMaintenance.getInstance().getTopActivity();

        activity.startActivity(intent);
    }
}
