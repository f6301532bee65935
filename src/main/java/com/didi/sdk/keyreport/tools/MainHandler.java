/*
 * One handler on the main looper, created when the class loads and shared by all callers. remove
 * cancels only pending posts of that same Runnable instance.
 */
package com.didi.sdk.keyreport.tools;

import android.os.Handler;
import android.os.Looper;

/** Runs the report's delayed work on the main thread. */
public final class MainHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainHandler() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void remove(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }
}
