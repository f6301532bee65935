/*
 * Wire protobuf message with three optional fields: a trace id string, a selected route id and a
 * timestamp. Builder collects the values, and build() passes them to the private constructor,
 * which also hands the builder to the Message base. The public constructor sets the fields
 * directly. equals compares all three fields, and hashCode caches its result in the inherited
 * field.
 */
package com.didi.nav.sdk.driver.data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NotifyDriverMsgPullNavi extends Message {

    public static final String DEFAULT_PSGMULTIROUTETRACEID = "";
    public static final Long DEFAULT_SELECTROUTEID = 0L;
    /**
     * Points at the same Long as DEFAULT_SELECTROUTEID, so both defaults are 0.
     */
    public static final Long DEFAULT_TIMESTAMP = DEFAULT_SELECTROUTEID;
    @ProtoField(tag = 1, type = Datatype.STRING)

    public final String psgMultiRouteTraceId;
    @ProtoField(tag = 2, type = Datatype.INT64)

    public final Long selectRouteId;
    /**
     * Tag 2 is a signed INT64 and tag 3 a UINT64, but both map to Java Long, so a uint64 above
     * Long.MAX_VALUE shows up as negative.
     */
    @ProtoField(tag = 3, type = Datatype.UINT64)

    public final Long timestamp;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NotifyDriverMsgPullNavi)) {
            return false;
        }
        NotifyDriverMsgPullNavi other = (NotifyDriverMsgPullNavi) obj;
        // Uses the inherited two-argument equals, which treats two nulls as equal, so a field
        // missing on both sides counts as a match.
        if (equals(this.psgMultiRouteTraceId, other.psgMultiRouteTraceId) && equals(this.selectRouteId, other.selectRouteId) && equals(this.timestamp, other.timestamp)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // 0 doubles as "not computed yet". A message whose hash really is 0, such as one with all
        // three fields null, recomputes it on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int i2 = 0;
        // Computes ((a*37)+b)*37+c, with a null field counting as 0. For a null trace id,
        // selectRouteId 5 and timestamp 2: ((0*37)+5)*37+2 = 187.
        int hashCode = ((this.psgMultiRouteTraceId != null ? this.psgMultiRouteTraceId.hashCode() : 0) * 37) + (this.selectRouteId != null ? this.selectRouteId.hashCode() : 0);
        if (this.timestamp != null) {
            i2 = this.timestamp.hashCode();
        }
        result = (hashCode * 37) + i2;
        this.hashCode = result;
        return result;
    }

    private NotifyDriverMsgPullNavi(Builder builder) {
        this(builder.psgMultiRouteTraceId, builder.selectRouteId, builder.timestamp);
        setBuilder(builder);
    }

    public NotifyDriverMsgPullNavi(String psgMultiRouteTraceId, Long selectRouteId, Long timestamp) {
        this.psgMultiRouteTraceId = psgMultiRouteTraceId;
        this.selectRouteId = selectRouteId;
        this.timestamp = timestamp;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<NotifyDriverMsgPullNavi> {

        public String psgMultiRouteTraceId;
        public Long selectRouteId;
        public Long timestamp;

        public Builder() {
        }

        /**
         * Copy constructor; a null message leaves every field null.
         */
        public Builder(NotifyDriverMsgPullNavi message) {
            super(message);
            if (message != null) {
                this.psgMultiRouteTraceId = message.psgMultiRouteTraceId;
                this.selectRouteId = message.selectRouteId;
                this.timestamp = message.timestamp;
            }
        }

        public Builder psgMultiRouteTraceId(String psgMultiRouteTraceId) {
            this.psgMultiRouteTraceId = psgMultiRouteTraceId;
            return this;
        }

        public Builder selectRouteId(Long selectRouteId) {
            this.selectRouteId = selectRouteId;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * No field is required, so build() runs no check and may return a message with all fields
         * null.
         */
        public NotifyDriverMsgPullNavi build() {
            return new NotifyDriverMsgPullNavi(this);
        }
    }
}
