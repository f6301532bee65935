/*
 * Writes the recorder's messages under one tag: joined text at debug level, or a warning together
 * with its throwable.
 */
package com.didi.sdk.audiorecorder.utils;

import android.util.Log;

/** The recorder's log, under one tag. */
public final class LogUtil {
    private static final String TAG = "didi-recorder";

    private LogUtil() {
    }

    public static void log(String... messages) {
        // The parts are joined with no separator between them.
        Log.d(TAG, String.join("", messages));
    }

    public static void log(String message, Throwable e) {
        Log.w(TAG, message, e);
    }
}
