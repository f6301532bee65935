package com.didi.sdk.push;

/**
 * A message delivered by the push channel, with the sequence id it came with.
 */
public class PushResponse {
    private final byte[] seqId;

    public PushResponse(byte[] seqId) {
        this.seqId = seqId;
    }

    public byte[] getSeqId() {
        return seqId;
    }
}
