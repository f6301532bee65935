// Stand-in for the map renderer SDK: checks that map calls come on the main thread.
package com.didi.map.outer.model;

import android.os.Looper;
import android.util.Log;

public final class MainThreadChecker {
    private MainThreadChecker() {
    }

    /** Logs a warning when called off the main thread. */
    public static void checkMainThread(String tag) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.w(tag, "map call off the main thread", new Throwable());
        }
    }
}
