/*
 * Holds the settings KopHttpManager reads for every request, filled through the nested Builder,
 * whose setters each assign one field and return the builder for chaining. u() seeds a new Builder
 * from an existing config, so a variant can be built without touching the original object. Every
 * injector field is optional, and KopHttpManager checks each one for null before using it.
 */
package com.didi.ph.foundation.http.config;

import com.didi.ph.foundation.http.injector.BackgroundInjector;
import com.didi.ph.foundation.http.injector.HeaderInjector;
import com.didi.ph.foundation.http.injector.IHttpListenerDelegate;
import com.didi.ph.foundation.http.injector.LocationInjector;
import com.didi.ph.foundation.http.injector.RequestBlocker;
import com.didi.ph.foundation.http.injector.TraceIdInjector;
import com.didi.ph.foundation.http.injector.UserInfoInjector;

import java.util.List;
import java.util.Map;

/**
 * KOP 网关配置：网关地址、appKey/appSecret、超时和各注入器
 */
public class KopHttpConfig {
    public String gateway;
    public String appKey;
    public String appSecret;
    /**
     * KopHttpManager uses this as OkHttp's whole-call timeout, so 10000 covers connecting, sending
     * and reading the answer together. OkHttp reads 0 as no timeout.
     */
    public long timeoutMs = 10000;
    public UserInfoInjector userInfoInjector;
    public IHttpListenerDelegate listenerDelegate;
    public LocationInjector locationInjector;
    public HeaderInjector headerInjector;
    public TraceIdInjector traceIdInjector;
    public BackgroundInjector backgroundInjector;
    public RequestBlocker requestBlocker;
    public Map<String, List<String>> secretKeys;

    /** A builder holding a copy of this config. */
    public Builder u() {
        // Fields are copied by reference. The copy and the original share the same injector
        // objects and the same secretKeys map, so changes to that map's contents show in both.
        Builder b = new Builder();
        b.config.gateway = gateway;
        b.config.appKey = appKey;
        b.config.appSecret = appSecret;
        b.config.timeoutMs = timeoutMs;
        b.config.userInfoInjector = userInfoInjector;
        b.config.listenerDelegate = listenerDelegate;
        b.config.locationInjector = locationInjector;
        b.config.headerInjector = headerInjector;
        b.config.traceIdInjector = traceIdInjector;
        b.config.backgroundInjector = backgroundInjector;
        b.config.requestBlocker = requestBlocker;
        b.config.secretKeys = secretKeys;
        return b;
    }

    public static class Builder {
        /**
         * Created once per builder, and every setter writes into this one object.
         */
        private final KopHttpConfig config = new KopHttpConfig();

        /** Gateway url. */
        public Builder S(String gateway) {
            // If this stays null, KopHttpManager builds no request, and calls through o, q and s
            // fail with CODE_NETWORK.
            config.gateway = gateway;
            return this;
        }

        /** App key. */
        public Builder P(String appKey) {
            config.appKey = appKey;
            return this;
        }

        /** App secret. */
        public Builder Q(String appSecret) {
            config.appSecret = appSecret;
            return this;
        }

        /** Timeout in ms. */
        public Builder f0(long timeoutMs) {
            config.timeoutMs = timeoutMs;
            return this;
        }

        public Builder i0(UserInfoInjector injector) {
            config.userInfoInjector = injector;
            return this;
        }

        public Builder U(IHttpListenerDelegate delegate) {
            config.listenerDelegate = delegate;
            return this;
        }

        public Builder X(LocationInjector injector) {
            config.locationInjector = injector;
            return this;
        }

        public Builder T(HeaderInjector injector) {
            config.headerInjector = injector;
            return this;
        }

        public Builder g0(TraceIdInjector injector) {
            config.traceIdInjector = injector;
            return this;
        }

        public Builder R(BackgroundInjector injector) {
            config.backgroundInjector = injector;
            return this;
        }

        public Builder a0(RequestBlocker blocker) {
            config.requestBlocker = blocker;
            return this;
        }

        /** Secret keys by api. */
        public Builder c0(Map<String, List<String>> keys) {
            config.secretKeys = keys;
            return this;
        }

        /** Builds the config. */
        public KopHttpConfig O() {
            // Returns the builder's own instance, not a copy. A setter called after O() still
            // changes a config already handed out, and two O() calls give the same object.
            return config;
        }
    }
}
