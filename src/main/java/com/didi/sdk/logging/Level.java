/*
 * Log levels in rising order, each with its logcat priority; Logger compares their ordinals for
 * the file threshold.
 */
package com.didi.sdk.logging;

import android.util.Log;

/**
 * 日志等级
 */
public enum Level {
    TRACE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR);

    /** The matching android.util.Log priority. */
    public final int priority;

    Level(int priority) {
        this.priority = priority;
    }
}
