package com.didiglobal.rabbit.trans.pb;

import com.squareup.wire.ProtoEnum;

/**
 * App push message types that Rabbit's transport listens for.
 */
public enum PushMessageType implements ProtoEnum {
    kPushMessageTypeTransBackendRsp(0x0102);

    private final int value;

    PushMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
