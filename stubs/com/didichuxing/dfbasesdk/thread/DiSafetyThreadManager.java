// Stand-in for the security base SDK (dfbasesdk): the main-thread handler, one work thread and a pool.
package com.didichuxing.dfbasesdk.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DiSafetyThreadManager {
    private static Handler mainHandler;
    private static Handler workHandler;
    private static ExecutorService pool;

    private DiSafetyThreadManager() {
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** The handler of the SDK's own work thread. */
    public static synchronized Handler getWorkHandler() {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("di-safety-work");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }

    /** Timers of the detect pages run on the main thread. */
    public static Handler getHandler() {
        return getMainHandler();
    }

    public static synchronized ExecutorService getThreadPool() {
        if (pool == null) {
            pool = Executors.newCachedThreadPool();
        }
        return pool;
    }

    public static ExecutorService getExecutor() {
        return getThreadPool();
    }
}
