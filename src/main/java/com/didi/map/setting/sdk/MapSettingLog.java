/*
 * Writes setting-module messages to Android's info log under one tag, prefixed with the caller's
 * tag.
 */
package com.didi.map.setting.sdk;

import android.util.Log;

public final class MapSettingLog {
    private MapSettingLog() {
    }

    public static void log2sd(String tag, String msg) {
        Log.i("MapSetting", tag + ": " + msg);
    }
}
