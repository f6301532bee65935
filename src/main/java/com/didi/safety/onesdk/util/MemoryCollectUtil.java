/*
 * Records a snapshot of the system's and the app's memory as a small JSON string on each collect
 * call, and keeps only the latest one for readers; before the first collect the reading is an
 * empty string.
 */
package com.didi.safety.onesdk.util;

import android.app.ActivityManager;
import android.content.Context;

/** The device's memory state at the last collect, for the reports. */
public final class MemoryCollectUtil {
    private static String memoryInfo = "";

    private MemoryCollectUtil() {
    }

    public static void collect(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Without an ActivityManager the MemoryInfo keeps its zero and false defaults, so the
        // string still has every key.
        if (manager != null) {
            manager.getMemoryInfo(info);
        }
        // heapUsed is the Java heap the app has allocated minus the part of it that is free;
        // heapMax is the heap's upper limit.
        Runtime runtime = Runtime.getRuntime();
        memoryInfo = "{\"avail\":" + info.availMem + ",\"total\":" + info.totalMem + ",\"low\":" + info.lowMemory
                + ",\"heapUsed\":" + (runtime.totalMemory() - runtime.freeMemory()) + ",\"heapMax\":" + runtime.maxMemory() + "}";
    }

    public static String getMemoryInfo() {
        return memoryInfo;
    }
}
