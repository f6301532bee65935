/*
 * A single shared instance writes each message to the Android info log under one fixed tag,
 * prefixed with the caller's tag.
 */
package com.didi.map.sdk.assistant.log;

import android.util.Log;

public final class NaviAssistantLogger {
    private static final NaviAssistantLogger INSTANCE = new NaviAssistantLogger();

    public static NaviAssistantLogger getInstance() {
        return INSTANCE;
    }

    public void log2sd(String tag, String msg) {
        Log.i("NaviAssistant", tag + ": " + msg);
    }
}
