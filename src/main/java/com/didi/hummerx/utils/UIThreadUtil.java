package com.didi.hummerx.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class UIThreadUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UIThreadUtil() {
    }

    /** Whether this is the main thread. */
    public static boolean f() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** At once when already on the main thread, else posted to it. */
    public static void h(Runnable runnable) {
        if (f()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        h(runnable);
    }
}
