/*
 * Supplies the signed userId and userRole query values and the token header.
 */
package com.didi.ph.foundation.http.injector;

/**
 * 当前用户
 */
public interface UserInfoInjector {
    String getToken();

    long getUserId();

    int getUserRole();
}
