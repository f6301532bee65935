/*
 * Copies the return code, message type and sequence bytes out of a push SDK callback info, keeping
 * the original object so toString can print it.
 */
package com.didi.peizhen.base.module.push;

import com.didi.sdk.push.PushRequestCallback;

import java.util.Arrays;

/**
 * socket请求回调携带信息
 */
public class SocketCallbackInfo {
    private PushRequestCallback.CallbackInfo info;
    public int retCode;
    public int msgType;
    public byte[] seqId;

    public SocketCallbackInfo(PushRequestCallback.CallbackInfo info) {
        this.info = info;
        // With a null info the fields keep their defaults, zero codes and a null seqId, which
        // Arrays.toString prints as "null".
        if (this.info != null) {
            retCode = info.retCode;
            msgType = info.msgType;
            seqId = info.seqId;
        }
    }

    @Override
    public String toString() {
        return "SocketCallbackInfo{" +
                "info=" + info +
                ", retCode=" + retCode +
                ", msgType=" + msgType +
                ", seqId=" + Arrays.toString(seqId) +
                '}';
    }
}
