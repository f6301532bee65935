/*
 * Writes synthesizer log lines to Android's Log at debug, error, warning, verbose or info level,
 * all under one tag; the two-argument logD puts the caller's tag in brackets before the message.
 */
package com.didi.speechsynthesizer.publicutility;

import android.util.Log;

/**
 * The speech synthesizer's log.
 */
public class SpeechLogger {

    private static final String TAG = "SpeechSynthesizer";

    public static void logD(String message) {
        Log.d(TAG, message);
    }

    public static void logD(String tag, String message) {
        Log.d(TAG, "[" + tag + "] " + message);
    }

    public static void logE(String message) {
        Log.e(TAG, message);
    }

    public static void logW(String message) {
        Log.w(TAG, message);
    }

    public static void logV(String message) {
        Log.v(TAG, message);
    }

    public static void logI(String message) {
        Log.i(TAG, message);
    }
}
