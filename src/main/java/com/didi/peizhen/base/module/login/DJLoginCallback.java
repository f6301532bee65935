package com.didi.peizhen.base.module.login;

/**
 * The outcome of one sign-in.
 */
public interface DJLoginCallback {
    void onSuccess(String token);

    void onFailure(int code, String msg);
}
