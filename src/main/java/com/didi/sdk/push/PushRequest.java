/*
 * An outgoing push message, built with the nested Builder. Its final fields are package-private,
 * so only code in the push package reads them.
 */
package com.didi.sdk.push;

/**
 * A message to send up the push channel. The sequence id given to it is written into seqIdOut.
 */
public class PushRequest {
    final int msgType;
    final byte[] data;
    final int priority;
    final byte[] seqIdOut;
    final boolean needResponse;

    private PushRequest(Builder builder) {
        msgType = builder.msgType;
        // A null payload becomes an empty array, so readers never get null data.
        data = builder.data == null ? new byte[0] : builder.data;
        priority = builder.priority;
        // The caller's array is stored by reference, so anything written into it is visible to
        // that caller.
        seqIdOut = builder.seqIdOut;
        needResponse = builder.needResponse;
    }

    /**
     * Unset fields default to 0, null and false, and nothing is validated before build.
     */
    public static class Builder {
        private int msgType;
        private byte[] data;
        private int priority;
        private byte[] seqIdOut;
        private boolean needResponse;

        public Builder msgType(int msgType) {
            this.msgType = msgType;
            return this;
        }

        public Builder data(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder seqIdOut(byte[] seqIdOut) {
            this.seqIdOut = seqIdOut;
            return this;
        }

        public Builder needResponse(boolean needResponse) {
            this.needResponse = needResponse;
            return this;
        }

        public PushRequest build() {
            return new PushRequest(this);
        }
    }
}
