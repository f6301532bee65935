/*
 * Wire protobuf request message that wraps a ConfInfo settings payload with identifying and sync
 * fields. Tags 1 to 7 are REQUIRED and tag 8, phone, is optional. A Request is built through
 * Builder, whose build() refuses to produce a message while any of the seven required fields is
 * null. equals and hashCode cover all nine fields in tag order, and both reach into the nested
 * ConfInfo through its own equals and hashCode.
 */
package com.didi.map.setting.sdk.business.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * send data.
 */
public final class Request extends Message {

    /**
     * Declared defaults only; neither constructor applies them, so unset fields stay null.
     */
    public static final String DEFAULT_IDEMPOTENCE = "";
    public static final String DEFAULT_PHONE = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_VERSION = "";
    public static final Long DEFAULT_DRIVERID = 0L;
    public static final Integer DEFAULT_BIZTYPE = 0;
    public static final Long DEFAULT_CONFVERSION = 0L;
    public static final Long DEFAULT_TIMESTAMP = 0L;

    /**
     * UINT64 values are held in a signed Java Long, so a value above Long.MAX_VALUE appears
     * negative in Java. The same holds for confVersion.
     */
    @ProtoField(tag = 1, type = UINT64, label = REQUIRED)
    public final Long driverId;

    @ProtoField(tag = 2, type = INT32, label = REQUIRED)
    public final Integer bizType;

    @ProtoField(tag = 3, type = UINT64, label = REQUIRED)
    public final Long confVersion;

    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String version;

    @ProtoField(tag = 5, type = INT64, label = REQUIRED)
    public final Long timestamp;

    @ProtoField(tag = 6, type = STRING, label = REQUIRED)
    public final String idempotence;

    @ProtoField(tag = 7, type = STRING, label = REQUIRED)
    public final String token;

    /**
     * The only optional scalar field here; build() does not require it.
     */
    @ProtoField(tag = 8, type = STRING)
    public final String phone;

    /**
     * No label is given, so confInfo is optional and the request can be built without a settings
     * payload.
     */
    @ProtoField(tag = 9)
    public final ConfInfo confInfo;

    /**
     * Public constructor in tag order. Unlike Builder.build(), it does not check the required
     * fields.
     */
    public Request(Long driverId, Integer bizType, Long confVersion, String version, Long timestamp, String idempotence, String token,
                    String phone, ConfInfo confInfo) {
        this.driverId = driverId;
        this.bizType = bizType;
        this.confVersion = confVersion;
        this.version = version;
        this.timestamp = timestamp;
        this.idempotence = idempotence;
        this.token = token;
        this.phone = phone;
        this.confInfo = confInfo;
    }

    /**
     * Copies the builder fields through the public constructor; a new field must be added in both
     * places, in the same order.
     */
    private Request(Request.Builder builder) {
        this(builder.driverId, builder.bizType, builder.confVersion, builder.version, builder.timestamp, builder.idempotence, builder.token,
                builder.phone, builder.confInfo);
        // Passes the builder's unknown fields on to the message.
        setBuilder(builder);
    }

    /**
     * Compares all nine fields with null-aware equality; confInfo is compared by ConfInfo.equals,
     * so two separately built but identical payloads count as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Request)) {
            return false;
        }
        Request o = (Request) other;
        return equals(driverId, o.driverId) && equals(bizType, o.bizType) && equals(confVersion, o.confVersion) && equals(version, o.version)
                && equals(timestamp, o.timestamp) && equals(idempotence, o.idempotence) && equals(token, o.token) && equals(phone, o.phone)
                && equals(confInfo, o.confInfo);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning not yet computed; the fields are
        // final, so the cache cannot go stale.
        int result = hashCode;
        if (result == 0) {
            // Same 37-multiplier chain as in ConfInfo, with null fields adding 0. Example: with
            // only driverId 2 and bizType 3 set, the chain reaches 2 * 37 + 3 = 77 before the
            // remaining null fields each multiply by 37.
            result = driverId != null ? driverId.hashCode() : 0;
            result = result * 37 + (bizType != null ? bizType.hashCode() : 0);
            result = result * 37 + (confVersion != null ? confVersion.hashCode() : 0);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (idempotence != null ? idempotence.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (phone != null ? phone.hashCode() : 0);
            // Uses ConfInfo's own cached hash, so a payload's hash is computed at most once even
            // when several requests share it.
            result = result * 37 + (confInfo != null ? confInfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Builder with one public field per message field. Chained setters fill it, and build()
     * validates it.
     */
    public static final class Builder extends Message.Builder<Request> {

        public Long driverId;
        public Integer bizType;
        public Long confVersion;
        public String version;
        public Long timestamp;
        public String idempotence;
        public String token;
        public String phone;
        public ConfInfo confInfo;

        public Builder(){}

        /**
         * Starts from an existing request, for example to resend it with a new timestamp. Only
         * references are copied, including the shared immutable confInfo.
         */
        public Builder(Request message) {
            super(message);
            // A null source leaves an empty builder.
            if (message == null){
                return;
            }
            this.driverId = message.driverId;
            this.bizType = message.bizType;
            this.confVersion = message.confVersion;
            this.version = message.version;
            this.timestamp = message.timestamp;
            this.idempotence = message.idempotence;
            this.token = message.token;
            this.phone = message.phone;
            this.confInfo = message.confInfo;
        }

        public Builder driverId(Long driverId) {
            this.driverId = driverId;
            return this;
        }

        public Builder bizType(Integer bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder confVersion(Long confVersion) {
            this.confVersion = confVersion;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder idempotence(String idempotence) {
            this.idempotence = idempotence;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        /**
         * Takes a ConfInfo that has already been built; this builder does not validate the payload
         * again.
         */
        public Builder confInfo(ConfInfo confInfo) {
            this.confInfo = confInfo;
            return this;
        }

        @Override
        public Request build() {
            // Throws IllegalStateException if any of driverId, bizType, confVersion, version,
            // timestamp, idempotence or token is null; phone and confInfo may be left unset.
            checkRequiredFields();
            // Runs only after validation passes, so a built Request always has all seven required
            // fields.
            return new Request(this);
        }
    }
}
