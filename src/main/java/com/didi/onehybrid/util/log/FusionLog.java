package com.didi.onehybrid.util.log;

import android.util.Log;

/**
 * The web container's log.
 */
public class FusionLog {

    public static void log(String tag, String message) {
        Log.i("Fusion", "[" + tag + "] " + message);
    }

    /** A debug line. */
    public static void c(String tag, String message) {
        Log.d("Fusion", "[" + tag + "] " + message);
    }
}
