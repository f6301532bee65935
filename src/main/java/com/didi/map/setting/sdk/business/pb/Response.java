/*
 * Wire protobuf message for a config-delivery reply, carrying an error code, error text, a uint64
 * config version and a nested ConfInfo. Fields are final and set once, either directly through the
 * public constructor or through Builder.build(). equals and hashCode both cover the same four
 * fields, and the hash is cached after its first computation.
 */
package com.didi.map.setting.sdk.business.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 下发配置信息回包
 */
public final class Response extends Message {

    /**
     * The constructors never apply these defaults, so an unset field stays null and readers must
     * fall back to the matching constant.
     */
    public static final Integer DEFAULT_ERRCODE = 0;
    public static final String DEFAULT_ERRMSG = "";
    /**
     * Tag 3 is unsigned 64-bit but is held in a signed Long, so versions of 2^63 or more read as
     * negative.
     */
    public static final Long DEFAULT_CONFVERSION = 0L;

    // 错误码
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer errCode;

    // 错误提示
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String errMsg;

    // 配置版本
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long confVersion;

    // 配置信息
    @ProtoField(tag = 4)
    public final ConfInfo confInfo;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Response)) {
            return false;
        }
        Response response = (Response) o;
        return equals(errCode, response.errCode)
            && equals(errMsg, response.errMsg)
            && equals(confVersion, response.confVersion)
            && equals(confInfo, response.confInfo);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means not yet computed, so a message whose hash really is 0 (for
        // example all fields null) recomputes it on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = errCode != null ? errCode.hashCode() : 0;
            result = result * 37 + (errMsg != null ? errMsg.hashCode() : 0);
            result = result * 37 + (confVersion != null ? confVersion.hashCode() : 0);
            result = result * 37 + (confInfo != null ? confInfo.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public Response(Integer errCode, String errMsg, Long confVersion, ConfInfo confInfo) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.confVersion = confVersion;
        this.confInfo = confInfo;
    }

    private Response(Builder builder) {
        this(builder.errCode, builder.errMsg, builder.confVersion, builder.confInfo);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<Response> {
        public Integer errCode;
        public String errMsg;
        public Long confVersion;
        public ConfInfo confInfo;

        public Builder() {
        }

        public Builder confInfo(ConfInfo confInfo) {
            this.confInfo = confInfo;
            return this;
        }

        public Builder confVersion(Long confVersion) {
            this.confVersion = confVersion;
            return this;
        }

        public Builder errCode(Integer errCode) {
            this.errCode = errCode;
            return this;
        }

        public Builder errMsg(String errMsg) {
            this.errMsg = errMsg;
            return this;
        }

        /**
         * Copies field references only, so the new builder shares the same ConfInfo instance; a
         * null message yields an empty builder.
         */
        public Builder(Response message) {
            super(message);
            if (message == null) {
                return;
            }
            this.errCode = message.errCode;
            this.errMsg = message.errMsg;
            this.confVersion = message.confVersion;
            this.confInfo = message.confInfo;
        }

        @Override
        public Response build() {
            // No field is checked here, so any of the four may still be null in the built message.
            return new Response(this);
        }
    }
}
