package com.didi.drn.hummer.framework.utils;

import android.util.Log;

/**
 * Log calls of the Hummer DRN modules, written to the Android log.
 */
public class HMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
