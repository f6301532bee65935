/*
 * Writes login log lines at info level under one tag, with an optional caller tag in brackets.
 */
package com.didi.unifylogin.utils;

import android.util.Log;

/**
 * The login pages' log.
 */
public class LoginLog {

    private static final String TAG = "OneLogin";

    public static void write(String message) {
        Log.i(TAG, message);
    }

    public static void write(String tag, String message) {
        Log.i(TAG, "[" + tag + "] " + message);
    }
}
