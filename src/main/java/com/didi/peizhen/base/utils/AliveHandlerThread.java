package com.didi.peizhen.base.utils;

import android.os.Handler;
import android.os.HandlerThread;

import com.didi.peizhen.base.log.reboot.ReBootLogManager;

/**
 * One background thread that lives as long as the process; its handler runs posted work in order.
 */
public class AliveHandlerThread {

    private static volatile AliveHandlerThread sInstance;

    private final Handler mHandler;
    private Runnable mDetect;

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

    /** Records the page on screen every periodSeconds, so the last one is known after a restart. */
    public synchronized void startDetect(int periodSeconds) {
        final long periodMs = periodSeconds * 1000L;
        if (mDetect != null) {
            mHandler.removeCallbacks(mDetect);
        }
        mDetect = new Runnable() {
            @Override
            public void run() {
                ReBootLogManager.saveCurrentPageInfo();
                mHandler.postDelayed(this, periodMs);
            }
        };
        mHandler.postDelayed(mDetect, periodMs);
    }
}
