package com.didi.sdk.wechatbase;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** A WeChat mini program asked to open the app: its launch screen is brought up. */
public class MiniProgramHandler {
    public void onReq(BaseReq req, Activity activity) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(launch);
        }
    }
}
