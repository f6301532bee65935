package com.didi.peizhen.base.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread that lives as long as the process; its handler runs posted work in order.
 */
public class AliveHandlerThread {

    private static volatile AliveHandlerThread sInstance;

    private final Handler mHandler;

    private AliveHandlerThread() {
        HandlerThread thread = new HandlerThread("AliveHandlerThread");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    public static AliveHandlerThread getInstance() {
        if (sInstance == null) {
            synchronized (AliveHandlerThread.class) {
                if (sInstance == null) {
                    sInstance = new AliveHandlerThread();
                }
            }
        }
        return sInstance;
    }

    public Handler getHandler() {
        return mHandler;
    }
}
