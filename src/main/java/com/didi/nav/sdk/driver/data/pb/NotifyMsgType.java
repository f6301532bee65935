package com.didi.nav.sdk.driver.data.pb;

import com.squareup.wire.ProtoEnum;

/** The kind of a cloud push to the driver's navigation; PullNavi carries NotifyDriverMsgPullNavi. */
public enum NotifyMsgType implements ProtoEnum {
    PullNavi(1);

    private final int value;

    NotifyMsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
