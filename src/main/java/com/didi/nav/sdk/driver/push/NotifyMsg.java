/*
 * Wire protobuf envelope for a pushed message: a required enum type (tag 1) and an opaque bytes
 * payload (tag 2) whose meaning depends on that type. Callers fill a Builder and call build(),
 * which checks that the required type is set before the private constructor copies both fields;
 * the public constructor performs no such check. Equality compares both fields, and the hash is
 * computed once and cached in the inherited hashCode field.
 */
package com.didi.nav.sdk.driver.push;

import com.didi.nav.sdk.driver.data.pb.NotifyMsgType;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 云端push ， 司机端手机导航app收到的消息
 * 必填字段：
 * type 消息类型
 */
public final class NotifyMsg extends Message {

    /**
     * 通知司机端收到导航页面的一些消息
     */
    @ProtoField(tag = 1, type = Message.Datatype.ENUM, label = Message.Label.REQUIRED)
    public final NotifyMsgType type;
    /**
     * Neither constructor applies these defaults, so a field left unset stays null rather than
     * becoming PullNavi or an empty ByteString.
     */
    public static final NotifyMsgType DEFAULT_TYPE = NotifyMsgType.PullNavi;
    /**
     * push消息体， 具体意义由type而定， 具体细节见NotifyMsgType
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString msg;
    public static final ByteString DEFAULT_MSG = ByteString.EMPTY;

    public NotifyMsg(NotifyMsgType type, ByteString msg) {
        this.type = type;
        this.msg = msg;
    }

    private NotifyMsg(Builder builder) {
        // Private, so the required-field check in Builder.build() always precedes it on this path.
        this(builder.type, builder.msg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof NotifyMsg)) {
            return false;
        }
        NotifyMsg o = (NotifyMsg) other;
        // Both fields must match; the base class's equals helper is used for each so that null
        // values are compared without throwing.
        return equals(type, o.type)
                && equals(msg, o.msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = type != null ? type.hashCode() : 0;
            // Combines the field hashes with multiplier 37; for example, a type hash of 5 with a
            // null msg gives 5*37+0=185, which is stored so later calls skip this block.
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<NotifyMsg> {

        public NotifyMsgType type;
        public ByteString msg;

        public Builder() {
        }

        public Builder(NotifyMsg message) {
            super(message);
            // A null source message yields an empty builder whose build() then fails the required
            // check on type.
            if (message == null) return;
            this.type = message.type;
            this.msg = message.msg;
        }

        /**
         * 通知司机端收到导航页面的一些消息
         */
        public Builder type(NotifyMsgType type) {
            this.type = type;
            return this;
        }

        /**
         * push消息体， 具体意义由type而定， 具体细节见NotifyMsgType
         */
        public Builder msg(ByteString msg) {
            this.msg = msg;
            return this;
        }

        @Override
        public NotifyMsg build() {
            // Rejects a builder whose type was never set; msg may remain null and still pass.
            checkRequiredFields();
            return new NotifyMsg(this);
        }
    }
}
