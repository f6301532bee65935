/*
 * Wraps one Handler bound to the main looper so that any thread can post or cancel work on the UI
 * thread. runOnUiThread runs the task at once when already on the main thread and posts it
 * otherwise.
 */
package com.didi.peizhen.base.utils;

import android.os.Handler;
import android.os.Looper;

public class UiThreadHandler {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Object lock = new Object();

    public static final Handler getHandler() {
        return mainHandler;
    }

    public static final boolean post(Runnable r) {
        return mainHandler == null ? false : mainHandler.post(r);
    }

    public static final boolean postDelayed(Runnable r, long delayMillis) {
        return mainHandler == null ? false : mainHandler.postDelayed(r, delayMillis);
    }

    public static void runOnUiThread(Runnable run) {
        if (run == null) {
            return;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    /**
     * Removing first leaves at most one pending copy of r, so repeated calls restart the delay
     * instead of stacking runs.
     */
    public static final boolean replacePostDelayed(Runnable r, long delayMillis) {
        if (mainHandler == null) {
            return false;
        } else {
            mainHandler.removeCallbacks(r);
            return mainHandler.postDelayed(r, delayMillis);
        }
    }

    public static void removeCallbacks(Runnable r) {
        if (mainHandler == null) {
            return;
        }

        mainHandler.removeCallbacks(r);
    }
}
