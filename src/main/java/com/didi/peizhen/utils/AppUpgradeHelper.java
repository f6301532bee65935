package com.didi.peizhen.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.peizhen.R;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.Apollo;

/**
 * Offers a newer app version: the remote config "pz_app_upgrade" names the latest version code,
 * its download URL and what is new; when it is newer than the running app, a dialog leads to the
 * download.
 */
public class AppUpgradeHelper {

    public static final String APOLLO_NAME = "pz_app_upgrade";

    private static AlertDialog sDialog;

    public static void checkNewVersion(final Activity activity) {
        IToggle toggle = Apollo.o(APOLLO_NAME);
        if (!toggle.a() || activity.isFinishing()) {
            return;
        }
        IExperiment params = toggle.c();
        int latest = params.k("version_code", 0);
        final String url = params.g("url", "");
        if (latest <= LogicProxy.getAppVersionCode() || TextUtils.isEmpty(url)) {
            return;
        }
        release();
        sDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.upgrade_title)
                .setMessage(params.g("desc", ""))
                .setPositiveButton(R.string.upgrade_now, (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                .setNegativeButton(R.string.cancel, null)
                .create();
        sDialog.show();
    }

    /** Closes an open offer, so it holds no finished screen. */
    public static void release() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
