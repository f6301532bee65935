/*
 * Gives the download code short log calls that all forward to Logger. The one-argument forms use
 * the fixed tag and the two-argument forms pass the caller's tag through. Several names lead to
 * the same level: i, info and logInfo all log at info, and e, error, logError and logFailure all
 * log at error.
 */
package com.didi.drn.download.pkg.utils

import com.didi.drn.util.Logger

/** The download part's log, written through the engine's [Logger] under the tag "DRN-download" unless one is given. */
object LogUtils {
    /**
     * Every overload without a tag parameter logs under this tag.
     */
    private const val TAG = "DRN-download"

    /**
     * Goes to Logger.log rather than a leveled call, unlike every other method here.
     */
    @JvmStatic fun log(msg: String) = Logger.log(TAG, msg)
    @JvmStatic fun d(tag: String, msg: String) = Logger.d(tag, msg)
    @JvmStatic fun i(tag: String, msg: String) = Logger.info(tag, msg)
    @JvmStatic fun w(tag: String, msg: String) = Logger.warn(tag, msg)
    @JvmStatic fun e(tag: String, msg: String) = Logger.error(tag, msg)
    @JvmStatic fun d(msg: String) = Logger.d(TAG, msg)
    @JvmStatic fun i(msg: String) = Logger.info(TAG, msg)
    @JvmStatic fun w(msg: String) = Logger.warn(TAG, msg)
    @JvmStatic fun e(msg: String) = Logger.error(TAG, msg)
    @JvmStatic fun info(msg: String) = Logger.info(TAG, msg)
    @JvmStatic fun info(tag: String, msg: String) = Logger.info(tag, msg)
    @JvmStatic fun error(msg: String) = Logger.error(TAG, msg)
    @JvmStatic fun error(tag: String, msg: String) = Logger.error(tag, msg)
    @JvmStatic fun logDebug(tag: String, msg: String) = Logger.d(tag, msg)
    @JvmStatic fun logError(tag: String, msg: String) = Logger.error(tag, msg)
    @JvmStatic fun logInfo(msg: String) = Logger.info(TAG, msg)
    @JvmStatic fun logFailure(msg: String) = Logger.error(TAG, msg)
}
