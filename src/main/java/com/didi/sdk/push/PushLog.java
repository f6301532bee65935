package com.didi.sdk.push;

import android.util.Log;

/**
 * The push SDK's log.
 */
public final class PushLog {
    private PushLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
