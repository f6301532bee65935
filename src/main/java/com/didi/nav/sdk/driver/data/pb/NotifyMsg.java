/*
 * Wire protobuf envelope holding a required NotifyMsgType and an optional byte payload.
 * Builder.build() checks that the type is set before calling the private constructor, while the
 * public constructor skips that check. equals and hashCode are null-tolerant, and the hash is
 * cached in the inherited field.
 */
package com.didi.nav.sdk.driver.data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class NotifyMsg extends Message {

    public static final NotifyMsgType DEFAULT_TYPE = NotifyMsgType.PullNavi;
    public static final ByteString DEFAULT_MSG = ByteString.EMPTY;
    /**
     * Marked REQUIRED, so Builder.build() rejects a builder whose type is still null.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.ENUM)

    public final NotifyMsgType type;
    @ProtoField(tag = 2, type = Datatype.BYTES)

    public final ByteString msg;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NotifyMsg)) {
            return false;
        }
        NotifyMsg other = (NotifyMsg) obj;
        // The inherited two-argument equals treats two nulls as equal, so two messages with a null
        // msg match if their types match.
        if (equals(this.type, other.type) && equals(this.msg, other.msg)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // 0 means "not computed yet". With both fields null the hash is 0, so it is recomputed on
        // each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int i;
        int i2 = 0;
        if (this.type != null) {
            i = this.type.hashCode();
        } else {
            i = 0;
        }
        // The result is type hash times 37 plus msg hash, with a null field counting as 0.
        int i3 = i * 37;
        if (this.msg != null) {
            i2 = this.msg.hashCode();
        }
        result = i3 + i2;
        this.hashCode = result;
        return result;
    }

    private NotifyMsg(Builder builder) {
        this(builder.type, builder.msg);
        setBuilder(builder);
    }

    /**
     * No required-field check happens here, so this constructor can build a NotifyMsg with a null
     * type.
     */
    public NotifyMsg(NotifyMsgType type, ByteString msg) {
        this.type = type;
        this.msg = msg;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<NotifyMsg> {

        public NotifyMsgType type;
        public ByteString msg;

        public Builder() {
        }

        public Builder(NotifyMsg message) {
            super(message);
            if (message != null) {
                this.type = message.type;
                this.msg = message.msg;
            }
        }

        public Builder msg(ByteString msg) {
            this.msg = msg;
            return this;
        }

        /**
         * Shows the values set so far, printing null for any field not yet assigned.
         */
        public String toString() {
            return "Builder{type=" + this.type + ", msg=" + this.msg + '}';
        }

        public Builder type(NotifyMsgType type) {
            this.type = type;
            return this;
        }

        public NotifyMsg build() {
            // Throws when type is unset; msg may stay null.
            checkRequiredFields();
            return new NotifyMsg(this);
        }
    }
}
