/*
 * A Wire protocol message for a risk on the route: an int type, a title, a brief text and a
 * repeated list of picture URLs, tags 1 to 4. It is made directly or through a Builder, whose
 * public fields are set first and then passed on by build().
 */
package com.didi.sdk.keyreport.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/** A risk on the route (type, title, brief, pictures) that the business shows as a risk card. */
public final class RisEventDetail extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer rise_type;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String rise_title;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String rise_brief;

    @ProtoField(tag = 4, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
    public final List<String> rise_pic_url;

    public RisEventDetail(Integer rise_type, String rise_title, String rise_brief, List<String> rise_pic_url) {
        this.rise_type = rise_type;
        this.rise_title = rise_title;
        this.rise_brief = rise_brief;
        this.rise_pic_url = Message.immutableCopyOf(rise_pic_url);
    }

    private RisEventDetail(Builder builder) {
        this(builder.rise_type, builder.rise_title, builder.rise_brief, builder.rise_pic_url);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RisEventDetail)) {
            return false;
        }
        RisEventDetail o = (RisEventDetail) other;
        // Two details are equal only when all four fields match, the picture lists included.
        return equals(rise_type, o.rise_type) && equals(rise_title, o.rise_title)
                && equals(rise_brief, o.rise_brief) && equals(rise_pic_url, o.rise_pic_url);
    }

    @Override
    public int hashCode() {
        // Objects.hash starts from 1 and, for each field in order, multiplies by 31 and adds the
        // field's hash, a null field counting as 0; with all four fields null the result is 31^4 =
        // 923521.
        return java.util.Objects.hash(rise_type, rise_title, rise_brief, rise_pic_url);
    }

    public static final class Builder extends Message.Builder<RisEventDetail> {
        public Integer rise_type;
        public String rise_title;
        public String rise_brief;
        public List<String> rise_pic_url;

        @Override
        public RisEventDetail build() {
            return new RisEventDetail(this);
        }
    }
}
