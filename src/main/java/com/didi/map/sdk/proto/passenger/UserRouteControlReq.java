/*
 * Carries a route control request as an immutable Wire protocol-buffer message with five fields: a
 * required token, an action, a nested UserRouteCtrl, a free-form extendConf string and a request
 * type. Callers fill a Builder and call build. Build rejects a missing token, then passes the
 * builder's values to the all-arguments constructor. Equality and the cached hash both cover all
 * five fields in tag order.
 */
package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UserRouteControlReq extends Message {

	/**
	 * Neither constructor applies these DEFAULT_ constants, so a field left unset stays null on
	 * the message rather than taking the matching value here.
	 */
	public static final String DEFAULT_TOKEN = "";
	public static final RouteCtrlActType DEFAULT_ACTION = RouteCtrlActType.Select;
	public static final String DEFAULT_EXTENDCONF = "";
	public static final RequestType DEFAULT_REQTYPE = RequestType.DefaultSelf;

	/**
	 * Tag 1 is the only REQUIRED field, which is why build fails when token is null.
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String token;

	@ProtoField(tag = 2, type = ENUM)
	public final RouteCtrlActType action;

	@ProtoField(tag = 3)
	public final UserRouteCtrl userConf;

	@ProtoField(tag = 4, type = STRING)
	public final String extendConf;

	@ProtoField(tag = 5, type = ENUM)
	public final RequestType reqType;

	/**
	 * Copies the builder's five fields, then setBuilder hands the builder to the Wire base class
	 * for anything it keeps beyond them, such as unknown fields.
	 */
	private UserRouteControlReq(Builder builder) {
		this(builder.token, builder.action, builder.userConf, builder.extendConf, builder.reqType);
		setBuilder(builder);
	}

	public UserRouteControlReq(String token, RouteCtrlActType action, UserRouteCtrl userConf, String extendConf, RequestType reqType) {
		this.token = token;
		this.action = action;
		this.userConf = userConf;
		this.extendConf = extendConf;
		this.reqType = reqType;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof UserRouteControlReq)) return false;
		UserRouteControlReq o = (UserRouteControlReq) obj;
		return equals(token, o.token)
				&& equals(action, o.action)
				&& equals(userConf, o.userConf)
				&& equals(extendConf, o.extendConf)
				&& equals(reqType, o.reqType);
	}

	@Override
	public int hashCode() {
		// The result is cached in the inherited hashCode field, and 0 also means "not computed
		// yet", so a message whose fields hash to 0, for example all null, is rehashed on every
		// call.
		int result = hashCode;
		if (result == 0) {
			result = token != null ? token.hashCode() : 0;
			result = result * 37 + (action != null ? action.hashCode() : 0);
			result = result * 37 + (userConf != null ? userConf.hashCode() : 0);
			result = result * 37 + (extendConf != null ? extendConf.hashCode() : 0);
			result = result * 37 + (reqType != null ? reqType.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<UserRouteControlReq> {

		public String token;
		public RouteCtrlActType action;
		public UserRouteCtrl userConf;
		public String extendConf;
		public RequestType reqType;

		public Builder() {
		}

		public Builder(UserRouteControlReq message) {
			super(message);
			// A null message leaves an empty builder instead of failing.
			if (message == null) return;
			this.token = message.token;
			this.action = message.action;
			this.userConf = message.userConf;
			this.extendConf = message.extendConf;
			this.reqType = message.reqType;
		}

		public Builder token(String token) {
			this.token = token;
			return this;
		}

		public Builder action(RouteCtrlActType action) {
			this.action = action;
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

		public Builder reqType(RequestType reqType) {
			this.reqType = reqType;
			return this;
		}

		@Override
		public UserRouteControlReq build() {
			// Throws if the required token was never set, so the builder cannot produce a message
			// without one.
			checkRequiredFields();
			return new UserRouteControlReq(this);
		}
	}
}
