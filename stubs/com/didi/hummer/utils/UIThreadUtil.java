// Stand-in for the Hummer JS engine: runs work on the main thread.
package com.didi.hummer.utils;

import android.os.Handler;
import android.os.Looper;

public final class UIThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UIThreadUtil() {
    }

    /** Whether this is the main thread. */
    public static boolean f() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the work on the main thread: at once when already there, else posted. */
    public static void h(Runnable runnable) {
        if (f()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
