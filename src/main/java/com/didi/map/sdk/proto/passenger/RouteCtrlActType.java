/*
 * Wire protobuf enum with one constant, Select, whose wire number 0 getValue returns.
 */
package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.ProtoEnum;

public enum RouteCtrlActType implements ProtoEnum {
    Select(0);

    private final int value;

    RouteCtrlActType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
