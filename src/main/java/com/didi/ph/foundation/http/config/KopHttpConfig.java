/*
 * Holds the settings of a client for a KOP gateway: the address, app key and secret, timeout, the
 * injectors, the request blocker and per-api secret keys. Builder fills a fresh config through
 * chained setters. newBuilder copies every field of an existing config into a new builder, so one
 * config can be derived from another. Fields are public and mutable.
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
     * Defaults to 10000 ms (10 s) when setTimeoutMs is never called.
     */
    public long timeoutMs = 10000;
    public UserInfoInjector userInfoInjector;
    public IHttpListenerDelegate listenerDelegate;
    public LocationInjector locationInjector;
    public HeaderInjector headerInjector;
    public TraceIdInjector traceIdInjector;
    public BackgroundInjector backgroundInjector;
    public RequestBlocker requestBlocker;
    /**
     * Maps an api to its list of keys; it stays null until set.
     */
    public Map<String, List<String>> secretKeys;

    /** A builder holding a copy of this config. */
    public Builder newBuilder() {
        // Copies the fields one by one. The injectors and the secretKeys map are shared by
        // reference, not cloned, so changing that map changes both configs.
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
         * Created along with the builder; every setter writes straight into this object.
         */
        private final KopHttpConfig config = new KopHttpConfig();

        /** Gateway url. */
        public Builder setGateway(String gateway) {
            config.gateway = gateway;
            return this;
        }

        /** App key. */
        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        /** App secret. */
        public Builder setAppSecret(String appSecret) {
            config.appSecret = appSecret;
            return this;
        }

        /** Timeout in ms. */
        public Builder setTimeoutMs(long timeoutMs) {
            // There is no range check, so zero or negative values are stored as given.
            config.timeoutMs = timeoutMs;
            return this;
        }

        public Builder setUserInfoInjector(UserInfoInjector injector) {
            config.userInfoInjector = injector;
            return this;
        }

        public Builder setListenerDelegate(IHttpListenerDelegate delegate) {
            config.listenerDelegate = delegate;
            return this;
        }

        public Builder setLocationInjector(LocationInjector injector) {
            config.locationInjector = injector;
            return this;
        }

        public Builder setHeaderInjector(HeaderInjector injector) {
            config.headerInjector = injector;
            return this;
        }

        public Builder setTraceIdInjector(TraceIdInjector injector) {
            config.traceIdInjector = injector;
            return this;
        }

        public Builder setBackgroundInjector(BackgroundInjector injector) {
            config.backgroundInjector = injector;
            return this;
        }

        public Builder setRequestBlocker(RequestBlocker blocker) {
            config.requestBlocker = blocker;
            return this;
        }

        /** Secret keys by api. */
        public Builder setSecretKeys(Map<String, List<String>> keys) {
            // The map is kept as passed, not copied.
            config.secretKeys = keys;
            return this;
        }

        /** Builds the config. */
        public KopHttpConfig build() {
            // Returns the same object on every call. Two builds of one builder give one config,
            // and setters called after build still change it.
            return config;
        }
    }
}
