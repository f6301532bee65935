/*
 * Sends bundle-manager log lines to the engine's Logger. The one-argument calls always tag with
 * TAG, while the two-argument calls pass the caller's tag through unchanged.
 */
package com.draberio.bundle.manager.util

import com.didi.drn.util.Logger

/** The bundle manager's log, written through the engine's [Logger]. */
object LogUtils {
    private const val TAG = "DRN-bundle"

    @JvmStatic fun log(msg: String) = Logger.log(TAG, msg)
    @JvmStatic fun info(msg: String) = Logger.info(TAG, msg)
    @JvmStatic fun error(msg: String) = Logger.error(TAG, msg)
    @JvmStatic fun d(tag: String, msg: String) = Logger.d(tag, msg)
    /**
     * Makes the same Logger.error call as error(tag, msg).
     */
    @JvmStatic fun e(tag: String, msg: String) = Logger.error(tag, msg)
    @JvmStatic fun debug(tag: String, msg: String) = Logger.debug(tag, msg)
    @JvmStatic fun error(tag: String, msg: String) = Logger.error(tag, msg)
    @JvmStatic fun info(tag: String, msg: String) = Logger.info(tag, msg)
}
