/*
 * Tracks whether the push channel is connected: after register() hooks the listener into the push
 * client, each connection result sets the flag, which is true only for a zero return code.
 */
package com.didiglobal.carrot.trans

import com.didi.sdk.push.PushClient
import com.didi.sdk.push.PushConnectionListener

/**
 * Follows the push channel's connection results.
 */
object PushListener {
    @Volatile
    private var connected = false
    /**
     * Written by the push client's callback and read by isConnected(), possibly on another thread,
     * hence the volatile field.
     */
    private val listener = PushConnectionListener { result -> connected = result.retCode == 0 }

    fun register() {
        PushClient.getClient().registerConnectionListener(listener)
    }

    fun isConnected(): Boolean = connected
}
