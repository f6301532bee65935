package com.didi.peizhen.drn;

import android.content.Context;
import android.content.Intent;

import com.didi.hummer.adapter.navigator.NavPage;
import com.didi.peizhen.fusionweb.PZFusionWebActivity;
import com.didi.peizhen.ui.activity.DJBaseHummerActivity;
import com.didi.sdk.util.ToastUtil;

/**
 * Opens what a scanned code points to: a Hummer page for hummer:// or a .js bundle URL, the web
 * page for other http(s) URLs; other text is only shown.
 */
public class QrcodeJumpUtils {

    public static void openUrl(Context context, String url) {
        if (url == null) {
            return;
        }
        if (url.startsWith("hummer://") || (url.startsWith("http") && url.endsWith(".js"))) {
            NavPage page = new NavPage();
            page.url = url;
            Intent intent = new Intent(context, DJBaseHummerActivity.class);
            intent.putExtra("PAGE_MODEL", page);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (url.startsWith("http")) {
            PZFusionWebActivity.start(context, url);
        } else {
            ToastUtil.show(context, url);
        }
    }
}
