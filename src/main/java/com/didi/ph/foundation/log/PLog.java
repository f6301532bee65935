/*
 * Static wrappers over android.util.Log for debug and info output; each turns a null message into
 * the text "null" before logging.
 */
package com.didi.ph.foundation.log;

import android.util.Log;

/**
 * 基础库日志
 */
public final class PLog {
    private PLog() {
    }

    /** Debug. */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** Info. */
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
