package com.didi.drn.hummer.framework.utils;

import android.text.TextUtils;

/**
 * URL checks of the DRN navigator.
 */
public class DRNUtils {

    /** Whether the URL is a Hummer page: hummer:// or a .js bundle. */
    public static boolean isHummerUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        return url.startsWith("hummer://") || path.endsWith(".js");
    }
}
