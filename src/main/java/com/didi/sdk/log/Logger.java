package com.didi.sdk.log;

import android.util.Log;

/** The debug log of the SDK parts. */
public final class Logger {
    private static final String TAG = "didi";

    private Logger() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
