/*
 * Serializable holder of uid, token and phone that serves the poi SDK as both its user-info source
 * and its manager callback. It reports logged in only when all three are non-empty and passes
 * login requests to an optional listener.
 */
package com.didi.drn.hummerx.sug.model;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.poibase.AddressGetUserInfoCallback;
import com.sdk.poibase.AddressManagerCallback;

import java.io.Serializable;

public class HMXISugUserInfo implements AddressManagerCallback, AddressGetUserInfoCallback, Serializable {
    /**
     * Transient, so after deserialization toLogin does nothing until setLoginCallback runs again.
     */
    public transient LoginCallback loginCallback;
    private String phone;
    private String token;
    private String uid;

    public interface LoginCallback {
        void toLogin(Context context, double d, double d2, String str);
    }

    public boolean hasLoginInfo() {
        // False if any of uid, token or phone is null or empty; for example, uid and token set
        // with an empty phone gives false.
        return (TextUtils.isEmpty(this.uid) || TextUtils.isEmpty(this.token) || TextUtils.isEmpty(this.phone)) ? false : true;
    }

    /**
     * Reports logged in only when hasLoginInfo returns true.
     */
    @Override
    public boolean isLogined() {
        return hasLoginInfo();
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    @Override
    public String getPhoneNumber() {
        return this.phone;
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public String getUid() {
        return this.uid;
    }

    public HMXISugUserInfo() {
    }

    /**
     * Values are stored as given with no check; hasLoginInfo decides later whether they count as a
     * login.
     */
    public HMXISugUserInfo(String uid, String token, String phone) {
        this.uid = uid;
        this.token = token;
        this.phone = phone;
    }
}
