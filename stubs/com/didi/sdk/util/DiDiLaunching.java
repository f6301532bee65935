// Stand-in for the base SDK's start-up timer: logs how long each marked start step takes.
package com.didi.sdk.util;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DiDiLaunching {
    private static final DiDiLaunching INSTANCE = new DiDiLaunching();
    private final Map<String, Long> starts = new ConcurrentHashMap<>();

    public static DiDiLaunching getInstance() {
        return INSTANCE;
    }

    public void logStart(String process, String cls, String step) {
        starts.put(process + "/" + cls + "/" + step, SystemClock.elapsedRealtime());
    }

    public void logEnd(String process, String cls, String step) {
        Long start = starts.remove(process + "/" + cls + "/" + step);
        if (start != null) {
            Log.d("DiDiLaunching", process + " " + cls + " " + step + ": " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
