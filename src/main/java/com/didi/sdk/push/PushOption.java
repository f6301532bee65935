/*
 * Connection settings for the push channel, assembled through the nested Builder. Each setter
 * stores one value and returns the builder for chaining, and build copies them all into a new
 * PushOption whose fields are final. Nothing is checked, so unset strings and the context stay
 * null and unset ints stay 0. PushConnParam is where a null app id, token or context is turned
 * into an empty value.
 */
package com.didi.sdk.push;

import android.content.Context;

/**
 * Where and as whom the push channel connects.
 */
public class PushOption {
    private final Context context;
    private final String ip;
    private final int port;
    private final String appId;
    private final int role;
    private final String token;
    private final int cityId;
    private final String xRegionKeyName;
    private final String xRegionKeyValue;

    /**
     * Copies each builder field once, so later builder changes do not reach an option that is
     * already built.
     */
    private PushOption(Builder b) {
        context = b.context;
        ip = b.ip;
        port = b.port;
        appId = b.appId;
        role = b.role;
        token = b.token;
        cityId = b.cityId;
        xRegionKeyName = b.xRegionKeyName;
        xRegionKeyValue = b.xRegionKeyValue;
    }

    public Context getContext() {
        return context;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getAppId() {
        return appId;
    }

    public int getRole() {
        return role;
    }

    public String getToken() {
        return token;
    }

    public int getCityId() {
        return cityId;
    }

    public String getXRegionKeyName() {
        return xRegionKeyName;
    }

    public String getXRegionKeyValue() {
        return xRegionKeyValue;
    }

    /**
     * Reusable: build may be called again, and each call yields a separate option holding the
     * builder's current values.
     */
    public static class Builder {
        private Context context;
        private String ip;
        private int port;
        private String appId;
        private int role;
        private String token;
        private int cityId;
        private String xRegionKeyName;
        private String xRegionKeyValue;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder ip(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder port(int port) {
            this.port = port;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder role(int role) {
            this.role = role;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder cityId(int cityId) {
            this.cityId = cityId;
            return this;
        }

        /**
         * The region key name; when it is null, PushConnParam sends an empty user agent and
         * ignores the value.
         */
        public Builder XRegionKeyName(String name) {
            this.xRegionKeyName = name;
            return this;
        }

        public Builder XRegionKeyValue(String value) {
            this.xRegionKeyValue = value;
            return this;
        }

        public PushOption build() {
            return new PushOption(this);
        }
    }
}
