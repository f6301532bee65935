/*
 * Forwards to Android's Log at debug, info, warn and error level; error also passes an optional
 * throwable.
 */
package com.didiglobal.lolly.utils

import android.util.Log

/**
 * Lolly's log.
 */
object Logger {
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    fun error(tag: String, msg: String, th: Throwable?) {
        Log.e(tag, msg, th)
    }
}
