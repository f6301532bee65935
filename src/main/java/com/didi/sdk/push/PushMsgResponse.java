/*
 * A PushResponse that also carries a protobuf PushMsg next to its sequence id.
 */
package com.didi.sdk.push;

import com.didi.sdk.protobuf.PushMsg;

public class PushMsgResponse extends PushResponse {
    private final PushMsg pushMsg;

    public PushMsgResponse(PushMsg pushMsg, byte[] seqId) {
        super(seqId);
        this.pushMsg = pushMsg;
    }

    public PushMsg getPushMsg() {
        return pushMsg;
    }
}
