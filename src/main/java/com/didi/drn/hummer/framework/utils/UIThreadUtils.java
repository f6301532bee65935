package com.didi.drn.hummer.framework.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: at once when already there, else posted to the main looper.
 */
public class UIThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean isOnUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnUiThread(Runnable runnable) {
        if (isOnUiThread()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** Always posts, even from the main thread, so the work runs after the current message. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
