package com.didi.safety.onesdk.util;

import android.util.Log;

import com.didi.safety.onesdk.manager.OneSdkManager;

/** The collection SDK's debug log, written only in debug mode. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String message) {
        if (OneSdkManager.isDebug()) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
