/*
 * Serializable holder of a request's sequence id, return code and message type, delivered to
 * socket request listeners on completion.
 */
package com.didi.peizhen.base.module.push;

import java.io.Serializable;

public class RequestCallbackInfo implements Serializable{
    public long seqId;
    public int retCode;
    public int msgType;

    public RequestCallbackInfo(long seqId, int retCode, int msgType) {
        this.seqId = seqId;
        this.retCode = retCode;
        this.msgType = msgType;
    }

    /**
     * Wraps the single seqId in a fresh one-element array on every call; for example, seqId 7
     * gives {7}.
     */
    public long[] getSeqIdArray() {
        return new long[]{this.seqId};
    }

    @Override
    public String toString() {
        return "RequestCallbackInfo{" +
                "seqId=" + seqId +
                ", retCode=" + retCode +
                ", msgType=" + msgType +
                '}';
    }
}
