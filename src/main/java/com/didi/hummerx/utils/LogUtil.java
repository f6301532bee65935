package com.didi.hummerx.utils;

import android.util.Log;

/**
 * Log calls of the Hummer components.
 */
public class LogUtil {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
