/*
 * Immutable Wire protobuf message for the nearest traffic event: an id plus the remaining ETA and
 * EDA from it to the destination. The nested Builder collects the three values and build() creates
 * the message only after Wire's required-field check passes. The public constructor skips that
 * check, so equals and hashCode still handle null fields.
 */
package com.didi.map.sdk.proto.driver;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 最近的一个路况信息
 */
public final class NearestTrafficInfo extends Message {

    /**
     * Values a decoder can substitute for absent fields; the fields themselves stay null when
     * unset.
     */
    public static final Long DEFAULT_UNIQUEID = Long.valueOf(0L);
    public static final Integer DEFAULT_REMAINETA = Integer.valueOf(0);
    public static final Integer DEFAULT_REMAINEDA = Integer.valueOf(0);

    /**
     * 路况ID
     */
    @ProtoField(tag = 1, type = Datatype.INT64, label = Label.REQUIRED)
    public final Long uniqueId;

    /**
     * 路况所在位置距离终点的eta
     */
    @ProtoField(tag = 2, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer remainEta;

    /**
     * 路况所在位置距离终点的eda
     */
    @ProtoField(tag = 3, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer remainEda;

    public NearestTrafficInfo(Long uniqueId, Integer remainEta, Integer remainEda) {
        this.uniqueId = uniqueId;
        this.remainEta = remainEta;
        this.remainEda = remainEda;
    }

    /**
     * setBuilder lets the Message base take the builder's extra state, such as unknown fields.
     */
    private NearestTrafficInfo(Builder builder) {
        this(builder.uniqueId, builder.remainEta, builder.remainEda);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NearestTrafficInfo)) return false;
        NearestTrafficInfo o = (NearestTrafficInfo) other;
        // Compares each field pair with Message's two-argument equals helper.
        return equals(uniqueId, o.uniqueId)
                && equals(remainEta, o.remainEta)
                && equals(remainEda, o.remainEda);
    }

    @Override
    public int hashCode() {
        // Cached in the base field; 0 means not yet computed. Example: ids 1, 2, 3 give 1, then
        // 1*37+2=39, then 39*37+3=1446. A hash that is truly 0, as with all fields null, is
        // recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = uniqueId != null ? uniqueId.hashCode() : 0;
            result = result * 37 + (remainEta != null ? remainEta.hashCode() : 0);
            result = result * 37 + (remainEda != null ? remainEda.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<NearestTrafficInfo> {

        public Long uniqueId;

        public Integer remainEta;

        public Integer remainEda;

        public Builder() {
        }

        /**
         * A null message yields an empty builder; otherwise all three fields are copied for
         * editing.
         */
        public Builder(NearestTrafficInfo message) {
            super(message);
            if (message == null) return;
            this.uniqueId = message.uniqueId;
            this.remainEta = message.remainEta;
            this.remainEda = message.remainEda;
        }

        /**
         * 路况ID
         */
        public Builder uniqueId(Long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        /**
         * 路况所在位置距离终点的eta
         */
        public Builder remainEta(Integer remainEta) {
            this.remainEta = remainEta;
            return this;
        }

        /**
         * 路况所在位置距离终点的eda
         */
        public Builder remainEda(Integer remainEda) {
            this.remainEda = remainEda;
            return this;
        }

        @Override
        public NearestTrafficInfo build() {
            // Rejects the build if any of the three REQUIRED fields is still unset.
            checkRequiredFields();
            return new NearestTrafficInfo(this);
        }
    }
}
