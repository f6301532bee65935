/*
 * Writes warnings with the throwable's stack trace to logcat under one fixed tag.
 */
package com.didi.sdk.onehotpatch.commonstatic.log;

import android.util.Log;

/**
 * The hot-patch log.
 */
public class Logger {

    private static final String TAG = "OneHotPatch";

    public static void warn(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
