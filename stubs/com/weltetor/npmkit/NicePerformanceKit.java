// Stand-in for the performance monitor kit: counts frames while started and shows the app's memory and frame count.
package com.weltetor.npmkit;

import android.content.Context;
import android.view.Choreographer;
import android.widget.Toast;

public final class NicePerformanceKit {

    public static final NicePerformanceKit a = new NicePerformanceKit();

    private boolean started;
    private long frames;

    private NicePerformanceKit() {
    }

    /** Starts counting frames. */
    public void e() {
        if (started) {
            return;
        }
        started = true;
        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                frames++;
                Choreographer.getInstance().postFrameCallback(this);
            }
        });
    }

    /** Shows the current figures. */
    public void d(Context context) {
        Runtime runtime = Runtime.getRuntime();
        long usedMb = (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024);
        Toast.makeText(context, "memory " + usedMb + " MB, frames " + frames, Toast.LENGTH_LONG).show();
    }
}
