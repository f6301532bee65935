/*
 * Carries the answer to a route control request as an immutable Wire message with five fields: a
 * return code, a message text, the user's route control settings, an extendConf string and a
 * nested UserPreferConf. Unlike the request it has no required field, so build checks nothing and
 * any mix of nulls makes a valid message. The builder, the constructors, equals and the cached
 * hash all handle the same five fields in tag order.
 */
package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

public final class UserRouteControlRes extends Message {

	/**
	 * DEFAULT_RET is 0, but the constructor does not substitute it, so a response built without
	 * ret holds null, not 0.
	 */
	public static final Integer DEFAULT_RET = 0;
	public static final String DEFAULT_MSG = "";
	public static final String DEFAULT_EXTENDCONF = "";

	@ProtoField(tag = 1, type = INT32)
	public final Integer ret;

	@ProtoField(tag = 2, type = STRING)
	public final String msg;

	@ProtoField(tag = 3)
	public final UserRouteCtrl userConf;

	@ProtoField(tag = 4, type = STRING)
	public final String extendConf;

	@ProtoField(tag = 5)
	public final UserPreferConf preferConf;

	private UserRouteControlRes(Builder builder) {
		this(builder.ret, builder.msg, builder.userConf, builder.extendConf, builder.preferConf);
		setBuilder(builder);
	}

	public UserRouteControlRes(Integer ret, String msg, UserRouteCtrl userConf, String extendConf, UserPreferConf preferConf) {
		this.ret = ret;
		this.msg = msg;
		this.userConf = userConf;
		this.extendConf = extendConf;
		this.preferConf = preferConf;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof UserRouteControlRes)) return false;
		UserRouteControlRes o = (UserRouteControlRes) obj;
		// Compares field by field with the null-safe helper inherited from Message, and the nested
		// userConf and preferConf compare through their own equals.
		return equals(ret, o.ret)
				&& equals(msg, o.msg)
				&& equals(userConf, o.userConf)
				&& equals(extendConf, o.extendConf)
				&& equals(preferConf, o.preferConf);
	}

	@Override
	public int hashCode() {
		// Each field is folded in by multiplying the running value by 37 first; for example, ret 1
		// with every other field null gives 1*37*37*37*37 = 1874161, which is then cached.
		int result = hashCode;
		if (result == 0) {
			result = ret != null ? ret.hashCode() : 0;
			result = result * 37 + (msg != null ? msg.hashCode() : 0);
			result = result * 37 + (userConf != null ? userConf.hashCode() : 0);
			result = result * 37 + (extendConf != null ? extendConf.hashCode() : 0);
			result = result * 37 + (preferConf != null ? preferConf.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<UserRouteControlRes> {

		public Integer ret;
		public String msg;
		public UserRouteCtrl userConf;
		public String extendConf;
		public UserPreferConf preferConf;

		public Builder() {
		}

		public Builder(UserRouteControlRes message) {
			super(message);
			if (message == null) return;
			this.ret = message.ret;
			this.msg = message.msg;
			this.userConf = message.userConf;
			this.extendConf = message.extendConf;
			this.preferConf = message.preferConf;
		}

		public Builder ret(Integer ret) {
			this.ret = ret;
			return this;
		}

		public Builder msg(String msg) {
			this.msg = msg;
			return this;
		}

		public Builder userConf(UserRouteCtrl userConf) {
			this.userConf = userConf;
			return this;
		}

		public Builder extendConf(String extendConf) {
			this.extendConf = extendConf;
			return this;
		}

		public Builder preferConf(UserPreferConf preferConf) {
			this.preferConf = preferConf;
			return this;
		}

		@Override
		public UserRouteControlRes build() {
			return new UserRouteControlRes(this);
		}
	}
}
