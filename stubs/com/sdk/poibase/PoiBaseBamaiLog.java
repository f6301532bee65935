// Stand-in for the POI SDK's diagnosis log (Bamai upload): writes to the Android log.
package com.sdk.poibase;

import android.util.Log;

public final class PoiBaseBamaiLog {
    private PoiBaseBamaiLog() {
    }

    /** Info, formatted when args are given. */
    public static void g(String tag, String format, Object... args) {
        Log.i(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }

    /** Debug. */
    public static void b(String tag, String message) {
        Log.d(tag, message);
    }

    /** Error. */
    public static void c(String tag, String message) {
        Log.e(tag, message);
    }
}
