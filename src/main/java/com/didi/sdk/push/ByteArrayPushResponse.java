/*
 * Carries a channel frame's raw data and its sequence id to the message-type listeners.
 */
package com.didi.sdk.push;

public class ByteArrayPushResponse extends PushResponse {
    private final byte[] data;

    public ByteArrayPushResponse(byte[] data, byte[] seqId) {
        super(seqId);
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
