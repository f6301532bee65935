/*
 * Wire protobuf enum with one constant, OpenSelf, whose wire number 0 getValue returns.
 */
package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.ProtoEnum;

public enum SelfRouteSwitch implements ProtoEnum {
    OpenSelf(0);

    private final int value;

    SelfRouteSwitch(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
