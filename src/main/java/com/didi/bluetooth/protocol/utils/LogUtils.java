/*
 * Writes debug and error lines to the Android log, under one fixed tag shared by both methods.
 */
package com.didi.bluetooth.protocol.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "BLEProtocol";

    private LogUtils() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
