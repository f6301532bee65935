/*
 * A Wire protocol message with two string fields, title (tag 1) and content (tag 2), made directly
 * or through its Builder. equals and hashCode compare both fields and allow either of them to be
 * null.
 */
package com.didi.sdk.keyreport.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A traffic event the business hands to the vote popup (e.g. a jam): its title and text. */
public final class ExtendEvent extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String title;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String content;

    public ExtendEvent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    private ExtendEvent(Builder builder) {
        this(builder.title, builder.content);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ExtendEvent)) {
            return false;
        }
        ExtendEvent o = (ExtendEvent) other;
        // Uses Message's two-argument equals helper on each field, not Object.equals on the
        // message.
        return equals(title, o.title) && equals(content, o.content);
    }

    @Override
    public int hashCode() {
        // Example: title "a" with content null gives "a".hashCode() * 37 + 0 = 97 * 37 = 3589.
        return (title == null ? 0 : title.hashCode()) * 37 + (content == null ? 0 : content.hashCode());
    }

    public static final class Builder extends Message.Builder<ExtendEvent> {
        public String title;
        public String content;

        /**
         * Each setter returns the builder so calls can chain; build() takes the fields as they are
         * at that moment.
         */
        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        @Override
        public ExtendEvent build() {
            return new ExtendEvent(this);
        }
    }
}
