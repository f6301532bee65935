/*
 * Keeps a start time and a running count of brick calls in static fields; each onBrick reports the
 * count, the milliseconds since start and the page class name. init resets the count and start
 * records the time, so an onBrick before any start measures from boot.
 */
package com.didi.greatwall.frame.http;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.didi.greatwall.frame.report.LogReport;

import java.util.HashMap;
import java.util.Map;

/** Traces the check flow's entry: when it was set up, and each "brick" call from a page. */
public final class TraceEventHandler {
    private static long startTime;
    private static int brickCount;

    private TraceEventHandler() {
    }

    public static synchronized void init(Context context) {
        brickCount = 0;
    }

    public static synchronized void start(Context context) {
        startTime = SystemClock.elapsedRealtime();
    }

    public static void onBrick(Activity activity) {
        Map<String, Object> params = new HashMap<>();
        // Count and elapsed time are read under the class lock that init and start also take, so
        // they stay consistent with each other.
        synchronized (TraceEventHandler.class) {
            brickCount++;
            params.put("count", brickCount);
            params.put("sinceStart", SystemClock.elapsedRealtime() - startTime);
        }
        params.put("page", activity == null ? "" : activity.getClass().getName());
        LogReport.getInstance().reportWithParams("brick", params);
    }
}
