/*
 * Wire protobuf enum numbering the night modes 1 to 3; no constant uses 0.
 */
package com.didi.map.setting.sdk.business.pb;

import com.squareup.wire.ProtoEnum;

public enum NightMode implements ProtoEnum {
    Auto(1), Day(2), Night(3);

    private final int value;

    NightMode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
