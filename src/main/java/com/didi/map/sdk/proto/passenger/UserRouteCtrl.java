/*
 * Holds a user's route control choice as an immutable Wire message with two optional fields, a
 * self-route switch and an integer preference type. The request and the response both embed it as
 * userConf, so its equals and hash feed into theirs.
 */
package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.INT32;

public final class UserRouteCtrl extends Message {

	public static final SelfRouteSwitch DEFAULT_SELFROUTE = SelfRouteSwitch.OpenSelf;
	/**
	 * As with the other messages, the constructors never fall back to these defaults, so an unset
	 * preferType stays null.
	 */
	public static final Integer DEFAULT_PREFERTYPE = 0;

	@ProtoField(tag = 1, type = ENUM)
	public final SelfRouteSwitch selfRoute;

	@ProtoField(tag = 2, type = INT32)
	public final Integer preferType;

	private UserRouteCtrl(Builder builder) {
		this(builder.selfRoute, builder.preferType);
		setBuilder(builder);
	}

	public UserRouteCtrl(SelfRouteSwitch selfRoute, Integer preferType) {
		this.selfRoute = selfRoute;
		this.preferType = preferType;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof UserRouteCtrl)) return false;
		UserRouteCtrl o = (UserRouteCtrl) obj;
		return equals(selfRoute, o.selfRoute)
				&& equals(preferType, o.preferType);
	}

	@Override
	public int hashCode() {
		// Example: selfRoute null and preferType 5 give 0*37 + 5 = 5, which is cached. With both
		// fields null the result is 0, so it is recomputed on every call.
		int result = hashCode;
		if (result == 0) {
			result = selfRoute != null ? selfRoute.hashCode() : 0;
			result = result * 37 + (preferType != null ? preferType.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<UserRouteCtrl> {

		public SelfRouteSwitch selfRoute;
		public Integer preferType;

		public Builder() {
		}

		public Builder(UserRouteCtrl message) {
			super(message);
			if (message == null) return;
			this.selfRoute = message.selfRoute;
			this.preferType = message.preferType;
		}

		public Builder selfRoute(SelfRouteSwitch selfRoute) {
			this.selfRoute = selfRoute;
			return this;
		}

		public Builder preferType(Integer preferType) {
			this.preferType = preferType;
			return this;
		}

		@Override
		public UserRouteCtrl build() {
			return new UserRouteCtrl(this);
		}
	}
}
