/*
 * Immutable Wire protobuf message carrying one route's ETA, EDA and route id, plus an optional
 * nested NearestTrafficInfo. All four fields are optional, so the Builder's build() creates the
 * message without a required-field check, and any field may be null. equals and hashCode cover the
 * nested message through its own equals and cached hashCode.
 */
package com.didi.map.sdk.proto.driver;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 当前路由指定的eda,eta结构体
 */
public final class RouteEtaEda extends Message {

    /**
     * Values a decoder can use for absent fields; unset fields here stay null.
     */
    public static final Integer DEFAULT_ETA = Integer.valueOf(0);
    public static final Integer DEFAULT_EDA = Integer.valueOf(0);
    public static final Long DEFAULT_ROUTEID = Long.valueOf(0L);

    /**
     * 路由eta
     */
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer eta;

    /**
     * 路由eda
     */
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer eda;

    /**
     * 路由ID
     */
    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long routeId;

    /**
     * 最近的路况信息
     */
    @ProtoField(tag = 4)
    public final NearestTrafficInfo nearTrafficInfo;

    public RouteEtaEda(Integer eta, Integer eda, Long routeId, NearestTrafficInfo nearTrafficInfo) {
        this.eta = eta;
        this.eda = eda;
        this.routeId = routeId;
        this.nearTrafficInfo = nearTrafficInfo;
    }

    /**
     * Passes the builder to the Message base after copying its four fields.
     */
    private RouteEtaEda(Builder builder) {
        this(builder.eta, builder.eda, builder.routeId, builder.nearTrafficInfo);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RouteEtaEda)) return false;
        RouteEtaEda o = (RouteEtaEda) other;
        // Field-by-field comparison; the nested traffic info is compared by its own equals.
        return equals(eta, o.eta)
                && equals(eda, o.eda)
                && equals(routeId, o.routeId)
                && equals(nearTrafficInfo, o.nearTrafficInfo);
    }

    @Override
    public int hashCode() {
        // Same caching as NearestTrafficInfo: 0 means not computed, and each step multiplies by 37
        // before adding the next field's hash, with 0 for a null field.
        int result = hashCode;
        if (result == 0) {
            result = eta != null ? eta.hashCode() : 0;
            result = result * 37 + (eda != null ? eda.hashCode() : 0);
            result = result * 37 + (routeId != null ? routeId.hashCode() : 0);
            // The nested message contributes its own cached hash, so changes in any of its three
            // fields change this hash.
            result = result * 37 + (nearTrafficInfo != null ? nearTrafficInfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RouteEtaEda> {
        public Integer eta;
        public Integer eda;
        public Long routeId;

        public NearestTrafficInfo nearTrafficInfo;

        public Builder() {
        }

        /**
         * A null message gives an empty builder; otherwise the nested traffic info is shared by
         * reference.
         */
        public Builder(RouteEtaEda message) {
            super(message);
            if (message == null) return;
            this.eta = message.eta;
            this.eda = message.eda;
            this.routeId = message.routeId;
            this.nearTrafficInfo = message.nearTrafficInfo;
        }

        /**
         * 路由eta
         */
        public Builder eta(Integer eta) {
            this.eta = eta;
            return this;
        }

        /**
         * 路由eda
         */
        public Builder eda(Integer eda) {
            this.eda = eda;
            return this;
        }

        /**
         * 路由ID
         */
        public Builder routeId(Long routeId) {
            this.routeId = routeId;
            return this;
        }

        public Builder nearTrafficInfo(NearestTrafficInfo nearTrafficInfo) {
            this.nearTrafficInfo = nearTrafficInfo;
            return this;
        }

        @Override
        public RouteEtaEda build() {
            // No required fields exist, so the message is built directly from whatever the builder
            // holds.
            return new RouteEtaEda(this);
        }
    }
}
