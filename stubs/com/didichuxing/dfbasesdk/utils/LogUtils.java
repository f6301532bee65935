// Stand-in for the security base SDK (dfbasesdk): log helpers over android.util.Log.
package com.didichuxing.dfbasesdk.utils;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logStackTrace(Throwable e) {
        Log.w("DiSafety", e);
    }

    public static void logException(Throwable e) {
        Log.e("DiSafety", "exception", e);
    }
}
