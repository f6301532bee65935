// Stand-in for the performance monitor kit: once started, shows the app's memory use and how long it has been monitoring.
package com.weltetor.npmkit;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

public final class NicePerformanceKit {

    public static final NicePerformanceKit a = new NicePerformanceKit();

    private long startedAt = -1;

    private NicePerformanceKit() {
    }

    /** Starts monitoring. */
    public void e() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    /** Shows the current figures. */
    public void d(Context context) {
        Runtime runtime = Runtime.getRuntime();
        long usedMb = (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024);
        long seconds = startedAt < 0 ? 0 : (SystemClock.elapsedRealtime() - startedAt) / 1000;
        Toast.makeText(context, "memory " + usedMb + " MB, monitoring " + seconds + " s", Toast.LENGTH_LONG).show();
    }
}
