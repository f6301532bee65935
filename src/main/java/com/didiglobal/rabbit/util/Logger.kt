/*
 * Forwards to Android's Log: e at error level, and d at debug level with an optional throwable
 * that defaults to null.
 */
package com.didiglobal.rabbit.util

import android.util.Log

/**
 * Rabbit's log.
 */
object Logger {
    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String, th: Throwable? = null) {
        Log.d(tag, msg, th)
    }
}
