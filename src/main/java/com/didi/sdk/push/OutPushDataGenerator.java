package com.didi.sdk.push;

/**
 * The app type the push gateway is told.
 */
public interface OutPushDataGenerator {
    String getAppType();
}
