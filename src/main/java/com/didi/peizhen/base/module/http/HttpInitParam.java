/*
 * Carries the settings HttpManager.init needs: gateway, app key and secret, and the user-info and
 * header injectors. Instances are made only through Builder, whose setters chain. Its builder
 * method copies the current values into a new object that offers only getters.
 */
package com.didi.peizhen.base.module.http;

import com.didi.ph.foundation.http.injector.HeaderInjector;
import com.didi.ph.foundation.http.injector.UserInfoInjector;

import java.io.Serializable;

public class HttpInitParam implements Serializable {

    private String gateway;
    private String appKey;
    private String appSecret;
    private UserInfoInjector userInfoInjector;
    private HeaderInjector headerInjector;

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getGateway() {
        return gateway;
    }

    public HeaderInjector getHeaderInjector() {
        return headerInjector;
    }

    /**
     * Any value never set on the Builder comes back as null, and HttpManager.init passes these on
     * without checking.
     */
    public UserInfoInjector getUserInfoInjector() {
        return userInfoInjector;
    }

    /**
     * Private, so Builder.builder is the only way to construct one. Values are copied at that
     * moment, so later setter calls on the same Builder affect only later builds.
     */
    private HttpInitParam(Builder builder) {
        this.gateway = builder.gateway;
        this.appKey = builder.appKey;
        this.appSecret = builder.appSecret;
        this.userInfoInjector = builder.userInfoInjector;
        this.headerInjector = builder.headerInjector;
    }

    public static class Builder {
        private String gateway;
        private String appKey;
        private String appSecret;
        private UserInfoInjector userInfoInjector;
        private HeaderInjector headerInjector;

        public HttpInitParam builder() {
            return new HttpInitParam(this);
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setGateway(String gateway) {
            this.gateway = gateway;
            return this;
        }

        public Builder setHeaderInjector(HeaderInjector headerInjector) {
            this.headerInjector = headerInjector;
            return this;
        }

        public Builder setUserInfoInjector(UserInfoInjector userInfoInjector) {
            this.userInfoInjector = userInfoInjector;
            return this;
        }

    }
}
