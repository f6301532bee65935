/*
 * Writes speech-detection messages to Android's log at debug, error or verbose level, all under
 * the tag SpeechDetect.
 */
package com.weltetor.speechdetect.framework.utils;

import android.util.Log;

/**
 * The speech-detection log.
 */
public class SpeechLogger {

    private static final String TAG = "SpeechDetect";

    public static void logD(String message) {
        Log.d(TAG, message);
    }

    public static void logE(String message) {
        Log.e(TAG, message);
    }

    public static void logV(String message) {
        Log.v(TAG, message);
    }
}
