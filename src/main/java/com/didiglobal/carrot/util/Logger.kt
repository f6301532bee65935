/*
 * Sends Carrot's debug, info and error messages to Android's Log under the caller's tag; d, log, i
 * and e only forward to their long forms, and @JvmStatic lets Java call all of them on the object.
 */
package com.didiglobal.carrot.util

import android.util.Log

/**
 * Carrot's log.
 */
object Logger {
    @JvmStatic
    fun d(tag: String, msg: String) = debug(tag, msg)

    @JvmStatic
    fun log(tag: String, msg: String) = debug(tag, msg)

    @JvmStatic
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) = info(tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String, th: Throwable?) = error(tag, msg, th)

    @JvmStatic
    fun error(tag: String, msg: String, th: Throwable?) {
        Log.e(tag, msg, th)
    }
}
