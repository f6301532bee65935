/*
 * A Wire protobuf message with tag 1 autoStartNavi, a boolean, and tag 2 defaultNaviEngine, a
 * string. It is made only through Builder, whose fields build() copies into the final fields.
 */
package com.didi.map.sdk.proto.driver;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 司机端算路配置: whether navigation starts by itself and which engine the driver uses.
 */
public final class DriverConfig extends Message {

    /**
     * Boxed types, so an unset field stays null instead of false or an empty string.
     */
    @ProtoField(tag = 1, type = Datatype.BOOL)
    public final Boolean autoStartNavi;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String defaultNaviEngine;

    private DriverConfig(Builder builder) {
        this.autoStartNavi = builder.autoStartNavi;
        this.defaultNaviEngine = builder.defaultNaviEngine;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<DriverConfig> {
        public Boolean autoStartNavi;
        public String defaultNaviEngine;

        public Builder autoStartNavi(Boolean autoStartNavi) {
            this.autoStartNavi = autoStartNavi;
            return this;
        }

        public Builder defaultNaviEngine(String defaultNaviEngine) {
            this.defaultNaviEngine = defaultNaviEngine;
            return this;
        }

        @Override
        public DriverConfig build() {
            // build checks nothing, so either field may be null.
            return new DriverConfig(this);
        }
    }
}
