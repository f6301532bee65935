/*
 * Writes tagged messages to logcat at info level under the tag MapSug, through one shared
 * instance.
 */
package com.didi.map.sug.utils;

import android.util.Log;

public final class MapSugLogger {
    private static final MapSugLogger INSTANCE = new MapSugLogger();

    public static MapSugLogger getInstance() {
        return INSTANCE;
    }

    public void log2sd(String tag, String msg) {
        Log.i("MapSug", tag + ": " + msg);
    }
}
