/*
 * Sends engine log lines to logcat and to the host's logger. Every public overload funnels into
 * write with an Android log priority and uses TAG when no tag is given. The copy sent to the host
 * carries the tag as a prefix but not the level.
 */
package com.didi.drn.util

import android.util.Log
import com.didi.drn.DRNEngine

/**
 * The engine's log. Each line goes to the host's [com.didi.drn.api.logger.DRNLogger] once the engine
 * is initialised, and to logcat as well.
 */
object Logger {
    /**
     * The tag used by the overloads that take no tag.
     */
    const val TAG = "DRN"

    @JvmStatic fun log(msg: String) = write(Log.INFO, TAG, msg)
    @JvmStatic fun log(tag: String, msg: String) = write(Log.INFO, tag, msg)
    @JvmStatic fun logWithTag(tag: String, msg: String) = write(Log.INFO, tag, msg)
    @JvmStatic fun d(tag: String, msg: String) = write(Log.DEBUG, tag, msg)
    @JvmStatic fun debug(tag: String, msg: String) = write(Log.DEBUG, tag, msg)
    @JvmStatic fun debug(msg: String) = write(Log.DEBUG, TAG, msg)
    @JvmStatic fun info(msg: String) = write(Log.INFO, TAG, msg)
    @JvmStatic fun info(tag: String, msg: String) = write(Log.INFO, tag, msg)
    @JvmStatic fun warn(tag: String, msg: String) = write(Log.WARN, tag, msg)
    @JvmStatic fun error(tag: String, msg: String) = write(Log.ERROR, tag, msg)
    @JvmStatic fun error(msg: String) = write(Log.ERROR, TAG, msg)
    /**
     * Appends the stack trace on a new line only when a throwable is given; null appends nothing.
     */
    @JvmStatic fun error(tag: String, msg: String, t: Throwable?) = write(Log.ERROR, tag, msg + (t?.let { "\n" + Log.getStackTraceString(it) } ?: ""))

    private fun write(level: Int, tag: String, msg: String) {
        // Logcat is written first, so the line still reaches it if reading the engine config
        // fails. The host copy is skipped when no logger is set.
        Log.println(level, tag, msg)
        DRNEngine.getConfig().logger?.log("[$tag] $msg")
    }
}
