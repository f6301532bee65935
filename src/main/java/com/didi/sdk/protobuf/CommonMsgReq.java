/*
 * A Wire protobuf message with one string field, tag 1, that stays null when absent.
 */
package com.didi.sdk.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A common push message: its content is JSON text.
 */
public final class CommonMsgReq extends Message {
    /**
     * The field name is part of the generated API and matches what callers use, so it stays as it
     * is.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String recommond_msg;

    private CommonMsgReq(Builder builder) {
        this.recommond_msg = builder.recommond_msg;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<CommonMsgReq> {
        public String recommond_msg;

        public Builder recommond_msg(String recommond_msg) {
            this.recommond_msg = recommond_msg;
            return this;
        }

        @Override
        public CommonMsgReq build() {
            return new CommonMsgReq(this);
        }
    }
}
