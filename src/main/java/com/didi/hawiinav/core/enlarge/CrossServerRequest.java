/*
 * Defines a protobuf message, encoded and decoded through the Wire library, that holds seventeen
 * optional fields: two Long values, six lists of Long values, six Integer values and three
 * strings. Callers fill a Builder through chained setters or by copying an existing message, then
 * call build(). build() passes every builder field through the private constructor to the public
 * one. The public constructor stores scalars as given and wraps each list with immutableCopyOf.
 * Equality compares all seventeen fields, and the hash combines all of them and is cached after
 * the first nonzero result.
 */
package com.didi.hawiinav.core.enlarge;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Every field is final and each list is wrapped at construction, so a built request is not changed
 * through its fields; to alter one, copy it into a Builder, change that and build again.
 */
public final class CrossServerRequest extends Message {

	/**
	 * One default per field, each zero or empty to match the field's type; the constructors never
	 * read them, so a field left unset stays null on the instance.
	 */
	public static final String DEFAULT_APP_VERSION = "";
	public static final String DEFAULT_MAP_VERSION = "";
	public static final String DEFAULT_UID = "";

	public static final Long DEFAULT_INLINK = 0L;
	public static final Long DEFAULT_OUTLINK = 0L;
	public static final List<Long> DEFAULT_PASSLINKS = Collections.emptyList();
	public static final List<Long> DEFAULT_EXTEND_INLINKS = Collections.emptyList();
	public static final List<Long> DEFAULT_EXTEND_OUTLINKS = Collections.emptyList();
	public static final List<Long> DEFAULT_MULTI_INTER_INS = Collections.emptyList();
	public static final List<Long> DEFAULT_MULTI_INTER_OUTS = Collections.emptyList();
	public static final List<Long> DEFAULT_EXIT_LINK_IDS = Collections.emptyList();
	public static final Integer DEFAULT_HEIGHT = 0;
	public static final Integer DEFAULT_WIDTH = 0;
	public static final Integer DEFAULT_TYPE = 0;
	public static final Integer DEFAULT_VERSION = 0;
	public static final Integer DEFAULT_BIZ_TYPE = 0;
	public static final Integer DEFAULT_THEME = 0;

	/**
	 * The tag numbers identify fields on the wire, so renumbering or reusing a tag breaks decoding
	 * of data written with the old numbers, even though the Java names stay the same.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long inlink;

	@ProtoField(tag = 2, type = Message.Datatype.INT64)
	public final Long outlink;

	/**
	 * REPEATED fields map to List<Long>; all six list fields share this encoding and differ only
	 * in tag.
	 */
	@ProtoField(tag = 3, type = Message.Datatype.INT64, label = Message.Label.REPEATED)
	public final List<Long> passlinks;

	@ProtoField(tag = 4, type = Message.Datatype.INT64, label = Message.Label.REPEATED)
	public final List<Long> extend_inlinks;

	@ProtoField(tag = 5, type = Message.Datatype.INT64, label = Message.Label.REPEATED)
	public final List<Long> extend_outlinks;

	@ProtoField(tag = 6, type = Message.Datatype.INT64, label = Message.Label.REPEATED)
	public final List<Long> multi_inter_ins;

	@ProtoField(tag = 7, type = Message.Datatype.INT64, label = Message.Label.REPEATED)
	public final List<Long> multi_inter_outs;

	@ProtoField(tag = 8, type = Message.Datatype.INT64, label = Message.Label.REPEATED)
	public final List<Long> exit_link_ids;

	@ProtoField(tag = 9, type = Message.Datatype.INT32)
	public final Integer height;

	@ProtoField(tag = 10, type = Message.Datatype.INT32)
	public final Integer width;

	@ProtoField(tag = 11, type = Message.Datatype.INT32)
	public final Integer type;

	@ProtoField(tag = 12, type = Message.Datatype.INT32)
	public final Integer version;

	@ProtoField(tag = 13, type = Message.Datatype.INT32)
	public final Integer biz_type;

	@ProtoField(tag = 14, type = Message.Datatype.STRING)
	public final String uid;

	@ProtoField(tag = 15, type = Message.Datatype.STRING)
	public final String map_version;

	@ProtoField(tag = 16, type = Message.Datatype.STRING)
	public final String app_version;

	@ProtoField(tag = 17, type = Message.Datatype.INT32)
	public final Integer theme;

	/**
	 * Scalars and strings are stored by reference with no checks, so null stays null; each list
	 * goes through immutableCopyOf before it is stored.
	 */
	public CrossServerRequest(Long inlink, Long outlink, List<Long> passlinks, List<Long> extend_inlinks,
			List<Long> extend_outlinks, List<Long> multi_inter_ins, List<Long> multi_inter_outs, List<Long> exit_link_ids,
			Integer height, Integer width, Integer type, Integer version, Integer biz_type, String uid,
			String map_version, String app_version, Integer theme) {
		this.inlink = inlink;
		this.outlink = outlink;
		this.passlinks = Message.immutableCopyOf(passlinks);
		this.extend_inlinks = Message.immutableCopyOf(extend_inlinks);
		this.extend_outlinks = Message.immutableCopyOf(extend_outlinks);
		this.multi_inter_ins = Message.immutableCopyOf(multi_inter_ins);
		this.multi_inter_outs = Message.immutableCopyOf(multi_inter_outs);
		this.exit_link_ids = Message.immutableCopyOf(exit_link_ids);
		this.height = height;
		this.width = width;
		this.type = type;
		this.version = version;
		this.biz_type = biz_type;
		this.uid = uid;
		this.map_version = map_version;
		this.app_version = app_version;
		this.theme = theme;
	}

	/**
	 * Only build() reaches this; it forwards every builder field to the public constructor in
	 * declaration order, then hands the builder to the base class with setBuilder.
	 */
	private CrossServerRequest(CrossServerRequest.Builder builder) {
		this(builder.inlink, builder.outlink, builder.passlinks, builder.extend_inlinks, builder.extend_outlinks, builder.multi_inter_ins, builder.multi_inter_outs, builder.exit_link_ids, builder.height, builder.width, builder.type, builder.version, builder.biz_type, builder.uid, builder.map_version, builder.app_version, builder.theme);
		setBuilder(builder);
	}

	/**
	 * Holds mutable public fields mirroring the message; setters return this so calls chain, and
	 * nothing is validated until build(), which accepts any mix of set and unset fields.
	 */
	public static final class Builder extends Message.Builder<CrossServerRequest> {

		public Long inlink;
		public Long outlink;
		public List<Long> passlinks;
		public List<Long> extend_inlinks;
		public List<Long> extend_outlinks;
		public List<Long> multi_inter_ins;
		public List<Long> multi_inter_outs;
		public List<Long> exit_link_ids;
		public Integer height;
		public Integer width;
		public Integer type;
		public Integer version;
		public Integer biz_type;
		public String uid;
		public String map_version;
		public String app_version;
		public Integer theme;

		/**
		 * A fresh builder leaves all seventeen fields null, so build() on it yields a request with
		 * every field null.
		 */
		public Builder() {
		}

		public CrossServerRequest.Builder app_version(String app_version) {
			this.app_version = app_version;
			return this;
		}

		public CrossServerRequest.Builder biz_type(Integer biz_type) {
			this.biz_type = biz_type;
			return this;
		}

		/**
		 * Each of the six list setters runs its argument through checkForNulls before storing it,
		 * while the scalar and string setters store their argument unchanged.
		 */
		public CrossServerRequest.Builder exit_link_ids(List<Long> exit_link_ids) {
			this.exit_link_ids = CrossServerRequest.Builder.checkForNulls(exit_link_ids);
			return this;
		}

		public CrossServerRequest.Builder extend_inlinks(List<Long> extend_inlinks) {
			this.extend_inlinks = CrossServerRequest.Builder.checkForNulls(extend_inlinks);
			return this;
		}

		public CrossServerRequest.Builder extend_outlinks(List<Long> extend_outlinks) {
			this.extend_outlinks = CrossServerRequest.Builder.checkForNulls(extend_outlinks);
			return this;
		}

		public CrossServerRequest.Builder height(Integer height) {
			this.height = height;
			return this;
		}

		public CrossServerRequest.Builder inlink(Long inlink) {
			this.inlink = inlink;
			return this;
		}

		public CrossServerRequest.Builder map_version(String map_version) {
			this.map_version = map_version;
			return this;
		}

		public CrossServerRequest.Builder multi_inter_ins(List<Long> multi_inter_ins) {
			this.multi_inter_ins = CrossServerRequest.Builder.checkForNulls(multi_inter_ins);
			return this;
		}

		public CrossServerRequest.Builder multi_inter_outs(List<Long> multi_inter_outs) {
			this.multi_inter_outs = CrossServerRequest.Builder.checkForNulls(multi_inter_outs);
			return this;
		}

		public CrossServerRequest.Builder outlink(Long outlink) {
			this.outlink = outlink;
			return this;
		}

		public CrossServerRequest.Builder passlinks(List<Long> passlinks) {
			this.passlinks = CrossServerRequest.Builder.checkForNulls(passlinks);
			return this;
		}

		public CrossServerRequest.Builder theme(Integer theme) {
			this.theme = theme;
			return this;
		}

		public CrossServerRequest.Builder type(Integer type) {
			this.type = type;
			return this;
		}

		public CrossServerRequest.Builder uid(String uid) {
			this.uid = uid;
			return this;
		}

		public CrossServerRequest.Builder version(Integer version) {
			this.version = version;
			return this;
		}

		public CrossServerRequest.Builder width(Integer width) {
			this.width = width;
			return this;
		}

		/**
		 * Seeds a builder from an existing message so a caller can change a few fields and build a
		 * new request; the lists are taken through copyOf rather than shared directly.
		 */
		public Builder(CrossServerRequest message) {
			super(message);
			// With a null message, super(message) still runs, but the early return leaves every
			// field null, the same as the no-argument builder.
			if (message == null) {
				return;
			}
			this.inlink = message.inlink;
			this.outlink = message.outlink;
			this.passlinks = Message.copyOf(message.passlinks);
			this.extend_inlinks = Message.copyOf(message.extend_inlinks);
			this.extend_outlinks = Message.copyOf(message.extend_outlinks);
			this.multi_inter_ins = Message.copyOf(message.multi_inter_ins);
			this.multi_inter_outs = Message.copyOf(message.multi_inter_outs);
			this.exit_link_ids = Message.copyOf(message.exit_link_ids);
			this.height = message.height;
			this.width = message.width;
			this.type = message.type;
			this.version = message.version;
			this.biz_type = message.biz_type;
			this.uid = message.uid;
			this.map_version = message.map_version;
			this.app_version = message.app_version;
			this.theme = message.theme;
		}

		/**
		 * Every build() call makes a new instance from the builder's current fields, so a builder
		 * can be changed and built again without affecting requests built earlier.
		 */
		@Override
		public CrossServerRequest build() {
			return new CrossServerRequest(this);
		}
	}

	/**
	 * Two requests are equal only when all seventeen fields match; identity short-circuits to true
	 * and any non-CrossServerRequest, including null, gives false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof CrossServerRequest)) {
			return false;
		}
		CrossServerRequest other = (CrossServerRequest) obj;
		// The two-argument equals is the inherited helper, not this method. The chain stops at the
		// first field that differs, so the field order changes only how much work is done, not the
		// result.
		return equals(inlink, other.inlink)
				&& equals(outlink, other.outlink)
				&& equals(passlinks, other.passlinks)
				&& equals(extend_inlinks, other.extend_inlinks)
				&& equals(extend_outlinks, other.extend_outlinks)
				&& equals(multi_inter_ins, other.multi_inter_ins)
				&& equals(multi_inter_outs, other.multi_inter_outs)
				&& equals(exit_link_ids, other.exit_link_ids)
				&& equals(height, other.height)
				&& equals(width, other.width)
				&& equals(type, other.type)
				&& equals(version, other.version)
				&& equals(biz_type, other.biz_type)
				&& equals(uid, other.uid)
				&& equals(map_version, other.map_version)
				&& equals(app_version, other.app_version)
				&& equals(theme, other.theme);
	}

	@Override
	public int hashCode() {
		// hashCode is an inherited field where 0 means not yet computed; a request whose hash
		// really is 0 is recomputed on every call, which still returns the same value.
		int result = hashCode;
		if (result == 0) {
			// For example, inlink 5 and a null outlink give 5 * 37 + 0 = 185 before the list
			// fields are folded in.
			result = inlink != null ? inlink.hashCode() : 0;
			result = result * 37 + (outlink != null ? outlink.hashCode() : 0);
			// A null list adds 1 while a null scalar or string adds 0; these are added after
			// multiplying by 37, so the same values in different fields usually hash differently.
			result = result * 37 + (passlinks != null ? passlinks.hashCode() : 1);
			result = result * 37 + (extend_inlinks != null ? extend_inlinks.hashCode() : 1);
			result = result * 37 + (extend_outlinks != null ? extend_outlinks.hashCode() : 1);
			result = result * 37 + (multi_inter_ins != null ? multi_inter_ins.hashCode() : 1);
			result = result * 37 + (multi_inter_outs != null ? multi_inter_outs.hashCode() : 1);
			result = result * 37 + (exit_link_ids != null ? exit_link_ids.hashCode() : 1);
			result = result * 37 + (height != null ? height.hashCode() : 0);
			result = result * 37 + (width != null ? width.hashCode() : 0);
			result = result * 37 + (type != null ? type.hashCode() : 0);
			result = result * 37 + (version != null ? version.hashCode() : 0);
			result = result * 37 + (biz_type != null ? biz_type.hashCode() : 0);
			result = result * 37 + (uid != null ? uid.hashCode() : 0);
			result = result * 37 + (map_version != null ? map_version.hashCode() : 0);
			result = result * 37 + (app_version != null ? app_version.hashCode() : 0);
			result = result * 37 + (theme != null ? theme.hashCode() : 0);
			// The result is stored only after all seventeen fields are folded in, so the cached
			// value always covers the full state of this immutable instance.
			hashCode = result;
		}
		return result;
	}
}
