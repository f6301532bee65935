/*
 * A singleton that writes info messages to the Android log under the fixed tag BTClient.
 */
package com.didi.loc.btclient.utils;

import android.util.Log;

public final class LogHelper {
    private static final LogHelper INSTANCE = new LogHelper();

    private LogHelper() {
    }

    public static LogHelper getInstance() {
        return INSTANCE;
    }

    public void i(String msg) {
        Log.i("BTClient", msg);
    }
}
