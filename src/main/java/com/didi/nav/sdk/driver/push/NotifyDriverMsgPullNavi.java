/*
 * Wire protobuf message with a single string field, tag 1, holding the trace id named in the class
 * comment. Instances come either from the public constructor or from the nested Builder, whose
 * build() passes itself to the private constructor. Equality and hashing depend only on that one
 * field.
 */
package com.didi.nav.sdk.driver.push;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 乘客发起了多终点，拉起司机端选择的消息(云端push的消息)
 */
public final class NotifyDriverMsgPullNavi extends Message {

    public static final String DEFAULT_PSGMULTIROUTETRACEID = "";

    /**
     * 多终点订单trace id
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String psgMultiRouteTraceId;

    /**
     * Reached only from Builder.build(), since it is private; the field is copied first, and then
     * the builder is handed to the base Message.
     */
    private NotifyDriverMsgPullNavi(Builder builder) {
        this(builder.psgMultiRouteTraceId);
        setBuilder(builder);
    }

    public NotifyDriverMsgPullNavi(String psgMultiRouteTraceId) {
        this.psgMultiRouteTraceId = psgMultiRouteTraceId;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof NotifyDriverMsgPullNavi)) {
            return false;
        }
        NotifyDriverMsgPullNavi o = (NotifyDriverMsgPullNavi) other;
        return equals(psgMultiRouteTraceId, o.psgMultiRouteTraceId);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field doubles as a cache, with 0 meaning not yet computed; a null
        // trace id yields 0, so it is recomputed on each call but always returns 0.
        int result = hashCode;
        if (result == 0) {
            result = psgMultiRouteTraceId != null ? psgMultiRouteTraceId.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<NotifyDriverMsgPullNavi> {

        public String psgMultiRouteTraceId;

        public Builder() {
        }

        public Builder(NotifyDriverMsgPullNavi message) {
            super(message);
            // A null source message leaves the builder empty, with a null trace id, instead of
            // throwing.
            if (message == null) return;
            this.psgMultiRouteTraceId = message.psgMultiRouteTraceId;
        }

        /**
         * 多终点订单trace id
         */
        public Builder psgMultiRouteTraceId(String psgMultiRouteTraceId) {
            this.psgMultiRouteTraceId = psgMultiRouteTraceId;
            return this;
        }

        @Override
        public NotifyDriverMsgPullNavi build() {
            // No required-field check is made here, so a builder with no trace id set builds a
            // message whose field is null.
            return new NotifyDriverMsgPullNavi(this);
        }
    }
}
