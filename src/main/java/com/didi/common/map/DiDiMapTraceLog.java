package com.didi.common.map;

import android.util.Log;

/** Trace lines of the map facade. */
public final class DiDiMapTraceLog {
    private DiDiMapTraceLog() {
    }

    public static void logTrace(String tag, String msg) {
        Log.d(tag, msg);
    }
}
