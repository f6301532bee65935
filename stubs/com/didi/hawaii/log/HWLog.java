// Stand-in for the map SDK's log facade (com.didi.hawaii.log): writes each line to android.util.Log.
package com.didi.hawaii.log;

import android.util.Log;

public final class HWLog {
    private HWLog() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(int level, String tag, String msg) {
        Log.println(level <= 1 ? Log.INFO : Log.DEBUG, tag, String.valueOf(msg));
    }

    public static void j(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(int level, String tag, String msg) {
        log(level, tag, msg);
    }

    public static void logWithLevel(int level, String tag, String msg) {
        log(level, tag, msg);
    }
}
