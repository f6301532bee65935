/*
 * A Wire protobuf message for an app push. PushClient decodes 0x0100 frames into it and routes it
 * by type to the listeners of that push type. Every field is boxed and stays null when absent, so
 * readers must check before unboxing.
 */
package com.didi.sdk.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * An app push message: its type selects the listener, its payload is the business content.
 */
public final class PushMsg extends Message {
    /**
     * PushClient treats a null type as 0 when picking listeners.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer type;
    /**
     * Opaque bytes here; listeners decode them for their own type.
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString payload;
    /**
     * Tags 1 to 8 are wire field numbers; keep them when editing fields.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long msg_id;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String p_id;
    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long activity_id;
    @ProtoField(tag = 6, type = Message.Datatype.INT64)
    public final Long task_id;
    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer product;
    /**
     * A Boolean, not a boolean, so unset and false stay distinguishable.
     */
    @ProtoField(tag = 8, type = Message.Datatype.BOOL)
    public final Boolean need_rsp;

    /**
     * Copies each builder field as it stands, nulls included.
     */
    private PushMsg(Builder builder) {
        this.type = builder.type;
        this.payload = builder.payload;
        this.msg_id = builder.msg_id;
        this.p_id = builder.p_id;
        this.activity_id = builder.activity_id;
        this.task_id = builder.task_id;
        this.product = builder.product;
        this.need_rsp = builder.need_rsp;
        setBuilder(builder);
    }

    /**
     * Public mutable fields; a builder can be reused, and each build takes a snapshot.
     */
    public static final class Builder extends Message.Builder<PushMsg> {
        public Integer type;
        public ByteString payload;
        public Long msg_id;
        public String p_id;
        public Long activity_id;
        public Long task_id;
        public Integer product;
        public Boolean need_rsp;

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder payload(ByteString payload) {
            this.payload = payload;
            return this;
        }

        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public Builder p_id(String p_id) {
            this.p_id = p_id;
            return this;
        }

        public Builder activity_id(Long activity_id) {
            this.activity_id = activity_id;
            return this;
        }

        public Builder task_id(Long task_id) {
            this.task_id = task_id;
            return this;
        }

        public Builder product(Integer product) {
            this.product = product;
            return this;
        }

        public Builder need_rsp(Boolean need_rsp) {
            this.need_rsp = need_rsp;
            return this;
        }

        @Override
        public PushMsg build() {
            return new PushMsg(this);
        }
    }
}
