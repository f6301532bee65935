package com.didi.onehybrid.util;

import android.net.Uri;
import android.text.TextUtils;

import com.didi.onehybrid.api.core.IWebView;

/**
 * Helpers of the web container.
 */
public class Util {

    /** Runs a "javascript:" script in the page; nothing without a view or a script. */
    public static void loadJavascript(IWebView view, String script) {
        if (view != null && !TextUtils.isEmpty(script)) {
            view.loadUrl(script);
        }
    }

    /** An http(s) URL with a host. */
    public static boolean isValidUrl(String url) {
        Uri uri = Uri.parse(url);
        return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                && !TextUtils.isEmpty(uri.getHost());
    }
}
