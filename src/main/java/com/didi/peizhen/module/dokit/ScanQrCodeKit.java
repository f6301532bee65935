/*
 * Adds a developer-tool entry that scans a QR code and routes its text. The click launches
 * QRScannerActivity for a result through ActivityLauncher. The callback reads the RESULT extra and
 * sends http URLs ending in js to a Hummer page, other http URLs to a web page, and any other text
 * to a toast. Both page starters wrap the URL in a NavPage under EXTRA_PAGE_MODEL.
 */
package com.didi.peizhen.module.dokit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.hummer.adapter.navigator.NavPage;
import com.didi.peizhen.R;
import com.didi.peizhen.base.activitylauncher.ActivityLauncher;
import com.didi.peizhen.base.module.qrcode.QRScannerActivity;
import com.didi.peizhen.base.ui.support.ActivityMaintenance;
import com.didi.peizhen.fusionweb.PZFusionWebActivity;
import com.didi.peizhen.ui.activity.DJBaseHummerActivity;
import com.didi.sdk.util.ToastUtil;
import com.didichuxing.doraemonkit.kit.AbstractKit;

public class ScanQrCodeKit extends AbstractKit {

    public static final String HTTP_PREFIX = "http";
    public static final String JS_SUFFIX = "js";
    public static final String EXTRA_PAGE_MODEL = "PAGE_MODEL";

    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public int getIcon() {
        return  R.mipmap.ic_launcher;
    }

    @Override
    public int getName() {
        return R.string.scan_qr_code;
    }

    @Override
    public void onAppInit(Context context) {

    }

    @Override
    public void onClick(final Context context) {
        // Captured as final so the result callback opens pages and shows toasts from the same
        // activity that started the scan.
        final Activity activity = ActivityMaintenance.getInstance().getTopActivity();
        Intent intent = new Intent();
        intent.setClass(context, QRScannerActivity.class);
        intent.putExtra("arg_for_result", true);
        ActivityLauncher.Callback cb = new ActivityLauncher.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // A cancelled scan or missing data ends the callback silently, as does an empty
                // RESULT.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                String result = data.getStringExtra("RESULT");
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                if (result.startsWith(HTTP_PREFIX)) {
                    if (result.endsWith(JS_SUFFIX)) {
                        openHummerPage(ScanQrCodeKit.this, activity, result);
                    } else {
                        openWebPage(ScanQrCodeKit.this, activity, result);
                    }
                } else {
                    ToastUtil.show(activity, result);
                }
            }
        };

        ActivityLauncher.with(activity).startForResult(intent, cb);

    }

    public static void openHummerPage(ScanQrCodeKit thiz, Context ctx, String url) {
        thiz.startHummerPage(ctx, url);
    }

    public static void openWebPage(ScanQrCodeKit thiz, Context ctx, String url) {
        thiz.startWebPage(ctx, url);
    }

    public final void startWebPage(Context ctx, String url) {
        NavPage navPage = new NavPage();
        navPage.url = url;
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PAGE_MODEL, navPage);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when ctx is not an Activity.
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        intent.setClass( ctx, PZFusionWebActivity.class );
        // The web activity gets the raw URL under URL as well as the NavPage.
        intent.putExtra( "URL", navPage.url );
        ctx.startActivity( intent );

    }

    public final void startHummerPage(Context ctx, String url) {
        NavPage navPage = new NavPage();
        navPage.url = url;
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PAGE_MODEL, navPage);
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        intent.setClass( ctx, DJBaseHummerActivity.class );
        ctx.startActivity( intent );
    }
}
