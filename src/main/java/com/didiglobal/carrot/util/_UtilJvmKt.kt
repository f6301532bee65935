@file:JvmName("_UtilJvmKt")

package com.didiglobal.carrot.util

import java.net.Socket

/**
 * Closes this socket quietly, logging any [Throwable] it may throw.
 */
fun Socket.closeQuietly() {
    try {
        // Addresses are read before close so the log line records the peer. Any Throwable, Errors
        // included, is swallowed.
        val inetAddress = this.inetAddress
        val remoteSocketAddress = this.remoteSocketAddress
        Logger.d("thb_test", "closeQuietly-关闭连接--$inetAddress $remoteSocketAddress")
        this.close()
    } catch (_: Throwable) {
        Logger.d("thb_test", "关闭连接异常")
    }
}
