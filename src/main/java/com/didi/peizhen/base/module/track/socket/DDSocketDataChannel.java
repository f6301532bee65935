/*
 * Adapts the push client's socket into the track-upload data channel. sendMessage wraps the
 * caller's BinaryMsg with a fixed product id and a value from LogicProxy, sends it through the
 * shared PushClient, and returns the request's 8-byte sequence id as a non-negative BigInteger.
 * When the push client answers, the one callback object decodes the same sequence id again and
 * passes it to both the registered channel callback and the socket request listener, so callers
 * can match replies to the ids sendMessage returned. The prepare hook fires before each send and
 * the complete hook on each reply.
 */
package com.didi.peizhen.base.module.track.socket;

import com.didi.peizhen.base.log.LogUtil;
import com.didi.peizhen.base.module.push.OnSocketRequestListener;
import com.didi.peizhen.base.module.push.RequestCallbackInfo;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.sdk.protobuf.BinaryMsg;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushRequest;
import com.didi.sdk.push.PushRequestCallback;
import com.didi.trackupload.sdk.datachannel.IDataChannel;
import com.didi.trackupload.sdk.datachannel.IDataChannelMsgCallback;
import com.squareup.wire.Message;

import java.math.BigInteger;

public class DDSocketDataChannel implements IDataChannel {
    private static final String TAG = "DDMapTrackService";
    private static final String TYPE = "MapTrack";
    /**
     * Sent as product_id in every outgoing BinaryMsg.
     */
    private static final long DAIJIA_BIZ_TYPE = 261L;

    /**
     * Can be set at any time through setMsgCallback; while it is null, replies only reach the
     * request listener.
     */
    private IDataChannelMsgCallback channelMsgCallback;
    private final OnSocketRequestListener onSocketRequestListener;
    /**
     * One shared instance is passed to every sendRequest, so all replies arrive here, and the
     * channel callback always runs before the listener.
     */
    private final PushRequestCallback defaultCallback = new PushRequestCallback() {
        @Override
        public void onRequest(CallbackInfo callbackInfo) {
            onChannelMsgCallback(callbackInfo);
            onSocketRequestCompleteCallback(callbackInfo);
        }
    };

    public DDSocketDataChannel(OnSocketRequestListener onSocketRequestListener) {
        this.onSocketRequestListener = onSocketRequestListener;
    }

    private PushRequestCallback getPushCallback() {
        return defaultCallback;
    }

    private void onChannelMsgCallback(PushRequestCallback.CallbackInfo callbackInfo) {
        if (channelMsgCallback != null) {
            // The seqId array is cloned before reversing so the push client's own array is left
            // unchanged; reversing and then reading with signum 1 gives the same non-negative
            // value that sendMessage returned for this request. A retCode of 0 routes the id to a,
            // and any other code routes it to b.
            BigInteger seqId = new BigInteger(1, reverse(callbackInfo.seqId.clone()));
            if (callbackInfo.retCode == 0) {
                channelMsgCallback.a(seqId);
            } else {
                channelMsgCallback.b(seqId);
            }
        }
    }

    private void onSocketRequestCompleteCallback(PushRequestCallback.CallbackInfo callbackInfo) {
        if (null != onSocketRequestListener && null != callbackInfo) {
            BigInteger bigInteger = new BigInteger(1, reverse(callbackInfo.seqId.clone()));
            // longValue keeps only the low 64 bits, so an id with its top bit set turns negative
            // here: a reversed array of 0x80 followed by seven zero bytes gives Long.MIN_VALUE.
            onSocketRequestListener.onSocketRequestCompleteCallback(new RequestCallbackInfo(bigInteger.longValue(), callbackInfo.retCode, callbackInfo.msgType));
        }
    }

    private void onSocketRequestPrepareCallback(int msgType) {
        if (null != onSocketRequestListener) {
            onSocketRequestListener.onSocketRequestPrepareCallback(msgType);
        }
    }

    // Reverses the byte order of the array in place and returns it
    private byte[] reverse(byte[] src) {
        // Swaps pairs up to the midpoint; an odd length leaves the middle byte in place and an
        // empty array comes back as is. Example: {1,0,0,0,0,0,0,0} becomes {0,0,0,0,0,0,0,1},
        // which BigInteger reads as 1.
        for (int i = 0, len = src.length >> 1; i < len; i++) {
            byte t = src[i];
            src[i] = src[src.length - i - 1];
            src[src.length - i - 1] = t;
        }
        return src;
    }

    @Override
    public boolean isConnected() {
        return PushClient.getClient().isConnected();
    }

    @Override
    public BigInteger sendMessage(int msgType, BinaryMsg binaryMsg) {
        // The listener hears of the request before the message is built or sent.
        onSocketRequestPrepareCallback(msgType);

        Message message = new BinaryMsg.Builder()
                .type(binaryMsg.type)
                .payload(binaryMsg.payload)
                .product_id(DAIJIA_BIZ_TYPE)
                .city_id((long)LogicProxy.getOrderStatus())
                .build();
        // Handed to the builder as seqIdOut and read after sendRequest returns; it is reversed in
        // place because it is not used again here.
        byte[] seqId = new byte[8];
        PushRequest request = new PushRequest.Builder()
                .msgType(msgType)
                .data(message.toByteArray())
                .seqIdOut(seqId)
                .build();
        PushClient.getClient().sendRequest(request, getPushCallback());
        return new BigInteger(1, reverse(seqId));
    }

    @Override
    public void setMsgCallback(IDataChannelMsgCallback callback) {
        LogUtil.info(TAG, TYPE, "setMsgCallback() callback=" + callback);
        channelMsgCallback = callback;
    }
}
