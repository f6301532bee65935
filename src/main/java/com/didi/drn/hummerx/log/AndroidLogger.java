package com.didi.drn.hummerx.log;

import android.util.Log;

/**
 * Writes to the Android log: 1 verbose, 2 debug, 3 info, 4 warn, 5 error; any other level verbose.
 */
public class AndroidLogger implements Logger {
    @Override
    public void log(String tag, String msg, int level) {
        switch (level) {
            case 2: Log.d(tag, msg); break;
            case 3: Log.i(tag, msg); break;
            case 4: Log.w(tag, msg); break;
            case 5: Log.e(tag, msg); break;
            default: Log.v(tag, msg); break;
        }
    }
}
