package com.didi.sdk.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * Types of the app push messages carried in {@link PushMsg#type}.
 */
public enum PushMessageType implements ProtoEnum {
    kPushMessageTypeCommonMsgReq(0x0001);

    private final int value;

    PushMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
