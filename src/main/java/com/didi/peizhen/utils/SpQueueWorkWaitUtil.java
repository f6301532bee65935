package com.didi.peizhen.utils;

import android.content.Context;

import com.didi.peizhen.base.log.CoreLog;

import java.lang.reflect.Field;
import java.util.LinkedList;

/**
 * Keeps pending SharedPreferences writes from holding up the main thread when a component stops:
 * the framework's QueuedWork finisher list is replaced by one that never hands a finisher back,
 * so the wait returns at once and the writes finish on their own thread.
 */
public class SpQueueWorkWaitUtil {

    private static final String TAG = "SpQueueWorkWaitUtil";

    static class NoWaitList extends LinkedList<Runnable> {
        @Override
        public Runnable poll() {
            return null;
        }
    }

    public static void init(Context context) {
        try {
            Class<?> queuedWork = Class.forName("android.app.QueuedWork");
            Field finishers = queuedWork.getDeclaredField("sFinishers");
            finishers.setAccessible(true);
            Field lock = queuedWork.getDeclaredField("sLock");
            lock.setAccessible(true);
            synchronized (lock.get(null)) {
                if (!(finishers.get(null) instanceof NoWaitList)) {
                    finishers.set(null, new NoWaitList());
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            CoreLog.warn2(TAG, "QueuedWork finishers not replaced: " + e);
        }
    }
}
