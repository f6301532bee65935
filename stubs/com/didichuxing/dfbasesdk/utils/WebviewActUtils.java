// Stand-in for the security base SDK (dfbasesdk): opens a web page for the user (the system's
// browser stands in for the SDK's web page).
package com.didichuxing.dfbasesdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class WebviewActUtils {
    private WebviewActUtils() {
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
