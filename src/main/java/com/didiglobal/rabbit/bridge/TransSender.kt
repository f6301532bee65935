/*
 * Interface through which Rabbit uses the push channel. It lets Rabbit register a connect-failure
 * callback and a push callback, send typed byte payloads with a priority and a flag for whether a
 * response is needed, and query the connection state, address and channel type.
 */
package com.didiglobal.rabbit.bridge

import com.didiglobal.rabbit.trans.pb.PushMsg

/**
 * Rabbit's access to the push channel.
 */
interface TransSender {
    fun registerConnectCallback(callback: ConnectCallback)

    fun registerPushCallback(pushCallback: PushCallback)

    fun sendRequest(msgType: Int, data: ByteArray, priority: Int, seqIdOut: ByteArray, needResponse: Boolean): Int

    fun getConnectAddress(): String

    fun isPushConnected(): Boolean

    fun isClientConnected(): Boolean

    fun getType(): Int

    interface ConnectCallback {
        fun onConnectFailed()
    }

    interface PushCallback {
        fun onPush(msgType: Int, subType: Int, seqId: ByteArray?, pushMsg: PushMsg?)
    }
}
