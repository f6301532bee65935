/*
 * Wire protobuf enum with one constant, DefaultSelf, whose wire number 0 getValue returns.
 */
package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.ProtoEnum;

public enum RequestType implements ProtoEnum {
    DefaultSelf(0);

    private final int value;

    RequestType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
