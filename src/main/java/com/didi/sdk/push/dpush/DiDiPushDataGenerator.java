package com.didi.sdk.push.dpush;

/**
 * The identity the app's push channel connects with.
 */
public interface DiDiPushDataGenerator {
    String getUid();

    String getPhone();

    String getToken();

    String getAppId();

    String getAppType();

    boolean isLogin();

    String getIP();

    int getPort();

    Integer getPushRole();
}
