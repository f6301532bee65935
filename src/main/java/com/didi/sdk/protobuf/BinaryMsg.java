/*
 * A Wire protobuf message with a type, a byte payload and two numeric ids. It is immutable once
 * built; Builder fields are public and mutable, and build copies them through the private
 * constructor.
 */
package com.didi.sdk.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * A typed binary payload sent up the push channel.
 */
public final class BinaryMsg extends Message {
    /**
     * Tags 1 to 4 are the field numbers on the wire; changing one breaks decoding by the other
     * end, while renaming a Java field does not.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer type;
    /**
     * Every field is boxed and stays null when it was not set or not received.
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString payload;
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long product_id;
    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long city_id;

    private BinaryMsg(Builder builder) {
        this.type = builder.type;
        this.payload = builder.payload;
        this.product_id = builder.product_id;
        this.city_id = builder.city_id;
        setBuilder(builder);
    }

    /**
     * Setters return the builder for chaining; any subset of fields may be set before build.
     */
    public static final class Builder extends Message.Builder<BinaryMsg> {
        public Integer type;
        public ByteString payload;
        public Long product_id;
        public Long city_id;

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder payload(ByteString payload) {
            this.payload = payload;
            return this;
        }

        public Builder product_id(Long product_id) {
            this.product_id = product_id;
            return this;
        }

        public Builder city_id(Long city_id) {
            this.city_id = city_id;
            return this;
        }

        @Override
        public BinaryMsg build() {
            return new BinaryMsg(this);
        }
    }
}
