/*
 * Writes to Android's log under the single tag "GreatWall" at info, debug, warn and error levels.
 * Each message passes through String.valueOf, so a null message logs as "null" instead of failing.
 */
package com.didi.greatwall.util.log;

import android.util.Log;

/** The check flow's log. */
public final class GLogger {
    private static final String TAG = "GreatWall";
    private static final GLogger INSTANCE = new GLogger();

    private GLogger() {
    }

    public static GLogger getInstance() {
        return INSTANCE;
    }

    public void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /**
     * Log.e appends the throwable's stack trace.
     */
    public void exception(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }
}
