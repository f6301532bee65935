/*
 * Adapts the push client to the TransSender interface. The two register methods attach listeners
 * to the PushClient singleton. App push messages are copied into the bridge's PushMsg type and
 * forwarded, while trans responses are forwarded with only their sequence id. sendRequest builds a
 * PushRequest and returns the client's result code as is. Push connectivity comes from
 * PushListener, client connectivity from PushClient itself, and registration failures are
 * swallowed silently.
 */
package com.didiglobal.carrot.trans

import com.didi.sdk.protobuf.MsgType
import com.didi.sdk.push.ByteArrayPushResponse
import com.didi.sdk.push.PushClient
import com.didi.sdk.push.PushConnResult
import com.didi.sdk.push.PushConnectionListener
import com.didi.sdk.push.PushKey
import com.didi.sdk.push.PushMsgResponse
import com.didi.sdk.push.PushReceiveListener
import com.didi.sdk.push.PushRequest
import com.didiglobal.rabbit.bridge.TransSender
import com.didiglobal.rabbit.trans.pb.PushMessageType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TransSenderImpl : TransSender {
    override fun registerConnectCallback(callback: TransSender.ConnectCallback) {
        try {
            // The flag belongs to this one listener object. For the retCodes 5, 7, 0, 3, the
            // callback fires for 5 and for 3; 7 is ignored because a failure was already reported,
            // and 0 resets the flag.
            PushClient.getClient().registerConnectionListener(object : PushConnectionListener {
                // notify only once until a successful connection resets the flag
                var reconnecting = false

                override fun onConnection(connResult: PushConnResult) {
                    val ret = connResult.retCode
                    if (ret == 0) {
                        reconnecting = false
                    }
                    if (!reconnecting && ret != 0) {
                        reconnecting = true
                        // The failure callback runs in a GlobalScope coroutine after a 50 ms
                        // delay, not on the listener's thread.
                        GlobalScope.launch {
                            delay(50)
                            callback.onConnectFailed()
                        }
                    }
                }
            })
        } catch (t: Throwable) {
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun registerPushCallback(pushCallback: TransSender.PushCallback) {
        try {
            run {
                // Two listeners are registered. One is keyed by the backend response type through
                // the app push key creator, and one by the trans response type through the plain
                // push key creator.
                val type = PushMessageType.kPushMessageTypeTransBackendRsp.value
                val key = PushKey.Creator.createAppPushMsgKey(type)
                val listener = PushReceiveListener<PushMsgResponse> { pushMsgResponse ->
                    dispatchPushMessage(pushCallback, type, pushMsgResponse)
                }
                PushClient.getClient().registerMessageListener(key, listener)
            }

            run {
                val type = MsgType.kMsgTypeTransRsp.value
                val key = PushKey.Creator.createPushMsgKey(type)
                val listener = PushReceiveListener<ByteArrayPushResponse> { byteArrayPushResponse ->
                    dispatchTransResponse(pushCallback, byteArrayPushResponse)
                }
                PushClient.getClient().registerMessageListener(key, listener)
            }

        } catch (t: Throwable) {
        }
    }

    /**
     * Each argument is passed straight to the builder, and the return value is whatever the
     * client's sendRequest returns.
     */
    override fun sendRequest(msgType: Int, data: ByteArray, priority: Int, seqIdOut: ByteArray, needResponse: Boolean): Int {
        val builder =  PushRequest.Builder()
        builder.msgType(msgType).data(data).priority(priority).seqIdOut(seqIdOut).needResponse(needResponse)
        return PushClient.getClient().sendRequest(builder.build())
    }

    override fun getConnectAddress(): String {
        val client = PushClient.getClient()
        // Returns "ip:port" only while PushListener reports a connection, and an empty string
        // otherwise.
        return if (PushListener.isConnected()) {
            "${client.connectIp}:${client.connectPort}"
        } else {
            ""
        }
    }

    override fun isPushConnected(): Boolean {
        return PushListener.isConnected()
    }

    override fun isClientConnected(): Boolean {
        // Any exception from getClient or isConnected results in false.
        try {
            return PushClient.getClient().isConnected
        } catch (t: Throwable) {
        }
        return false
    }

    override fun getType(): Int {
        // Always returns 0 for this sender.
        return 0
    }

    companion object {
        private fun dispatchPushMessage(
            pushCallback: TransSender.PushCallback,
            type: Int,
            pushMsgResponse: PushMsgResponse?
        ) {
            // A null response or a null pushMsg means the callback is not called at all.
            if (pushMsgResponse != null) {
                val pushMsg = pushMsgResponse.pushMsg
                if (pushMsg != null) {
                    val builder = com.didiglobal.rabbit.trans.pb.PushMsg.Builder()
                    // Copies the fields one by one from the push SDK message into the bridge's own
                    // PushMsg builder.
                    builder.activity_id(pushMsg.activity_id)
                        .msg_id(pushMsg.msg_id)
                        .need_rsp(pushMsg.need_rsp)
                        .p_id(pushMsg.p_id)
                        .payload(pushMsg.payload)
                        .product(pushMsg.product)
                        .task_id(pushMsg.task_id)
                        .type(pushMsg.type)
                    // The first argument is fixed to the app push request message type, and the
                    // second is the type the listener was registered with.
                    pushCallback.onPush(
                        MsgType.kMsgTypeAppPushMessageReq.value,
                        type,
                        pushMsgResponse.seqId,
                        builder.build()
                    )
                }
            }
        }

        private fun dispatchTransResponse(
            pushCallback: TransSender.PushCallback, byteArrayPushResponse: ByteArrayPushResponse?
        ) {
            // Called even for a null response, in which case both the sequence id and the message
            // are null. The second argument is always 0.
            pushCallback.onPush(MsgType.kMsgTypeTransRsp.value, 0, byteArrayPushResponse?.seqId, null)
        }
    }
}
