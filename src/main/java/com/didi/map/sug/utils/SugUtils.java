/*
 * Holds a connectivity check and a click debounce shared by the whole process.
 */
package com.didi.map.sug.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

public final class SugUtils {
    private static long lastClick;

    private SugUtils() {
    }

    public static boolean isNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True for a second click within 500 ms of the last. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // The first click ever is never fast, and every call becomes the new reference: clicks at
        // t, t+300 and t+700 ms give false, true, true.
        boolean fast = lastClick != 0 && now - lastClick < 500;
        lastClick = now;
        return fast;
    }
}
