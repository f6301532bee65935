/*
 * Debug logging with printf-style arguments. With no arguments the text is logged as-is, so a lone
 * % in it is not parsed as a format.
 */
package com.didi.sdk.keyreport.tools;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, args.length == 0 ? format : String.format(format, args));
    }
}
