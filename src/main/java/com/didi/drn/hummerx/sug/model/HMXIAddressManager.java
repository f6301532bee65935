/*
 * Serializable address-manager callback that reports no logged-in user and hands login requests to
 * a listener set through setLoginCallback; HMXICityParam passes its instance into each CityParam
 * it builds.
 */
package com.didi.drn.hummerx.sug.model;

import android.content.Context;

import com.sdk.poibase.AddressManagerCallback;

import java.io.Serializable;

public class HMXIAddressManager implements AddressManagerCallback, Serializable {

    /**
     * Transient, so a deserialized instance has a null listener and toLogin does nothing until the
     * listener is set again.
     */
    public transient LoginCallback loginCallback;

    public interface LoginCallback {
        void toLogin(Context context, double d, double d2, String str);
    }

    @Override
    public boolean isLogined() {
        return false;
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void toLogin(Context context, double d, double d2, String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("toLogin() s=");
        sb.append(str);
        LoginCallback loginCallback2 = this.loginCallback;
        if (loginCallback2 != null) {
            loginCallback2.toLogin(context, d, d2, str);
        }
    }
}
