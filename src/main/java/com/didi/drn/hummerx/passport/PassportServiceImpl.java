/*
 * A self-contained `PassportService` that talks to no backend. `login`, `changePhone`,
 * `deleteAccount` and `modifyPwd` report error code 1. `logout` reports success with a null
 * result. `isLoginNow` returns false, and `getLoginInfo` returns a fixed map of empty strings. The
 * callbacks run synchronously inside the call that received them.
 */
package com.didi.drn.hummerx.passport;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PassportServiceImpl implements PassportService {

    public final Context appContext;

    public PassportServiceImpl(Context context) {
        // Holds the application context rather than the one passed in, so a
        // `ReactApplicationContext` or activity is not kept alive by this object.
        appContext = context.getApplicationContext();
    }

    @Override
    public void addLoginListener(String token, PassportCallback onLogin) {

    }

    @Override
    public void addLogoutListener(String token, PassportCallback onLogout) {

    }

    @Override
    public void addWebViewCallback(String token, PassportCallback onWebViewLogin) {

    }

    @Override
    public void changePhone(PassportCallback onSuccessed, PassportErrorCallback onFailed) {
        if (onFailed != null) {
            onFailed.onError(1, "not implemented");
        }
    }

    @Override
    public void deleteAccount(PassportCallback onSuccessed, PassportErrorCallback onFailed) {
        if (onFailed != null) {
            onFailed.onError(1, "not implemented");
        }
    }

    @Override
    public Object getLoginInfo() {
        // A new `HashMap` is built on each call with six keys, every value an empty string.
        // Callers can therefore read each key without null checks.
        Map<String, Object> result = new HashMap<>();
        result.put("token", "");
        result.put("uid", "");
        result.put("phone", "");
        result.put("role", "");
        result.put("hideEmail", "");
        result.put("countryCallingCode", "");
        return result;
    }

    @Override
    public void init(Object options) {

    }

    @Override
    public boolean isLoginNow() {
        return false;
    }

    @Override
    public void login(PassportCallback onSuccessed, PassportErrorCallback onFailed) {
        if (onFailed != null) {
            onFailed.onError(1, "not implemented");
        }
    }

    @Override
    public void logout(PassportCallback onSuccessed, PassportErrorCallback onFailed) {
        // Success is reported with a null result. `HMXIDRNPassport` ignores that result and
        // invokes the JavaScript callback with no arguments.
        if (onSuccessed != null) {
            onSuccessed.onResult(null);
        }
    }

    @Override
    public void modifyPwd(PassportCallback onSuccessed, PassportErrorCallback onFailed) {
        if (onFailed != null) {
            onFailed.onError(1, "not implemented");
        }
    }

    @Override
    public void removeLoginListener(String token) {

    }

    @Override
    public void removeLogoutListener(String token) {

    }

    @Override
    public void removeWebViewCallback(String token) {

    }
}
