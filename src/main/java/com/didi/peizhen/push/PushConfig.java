/*
 * Holds fixed settings for the shared push channel; isConfigured is true only when both app type
 * and app key are non-empty, and PushManager checks it before starting.
 */
package com.didi.peizhen.push;

import android.text.TextUtils;

/**
 * Centralized static configuration for the shared external Push channel.
 */
public final class PushConfig {
    public static final String appType = "2172";
    public static final String appKey = "<PUSH_APP_KEY>";
    public static final String emptyValue = "";
    public static final int defaultIntValue = 0;

    public static String getAppType() {
        return appType;
    }

    public static String getEmptyValue() {
        return emptyValue;
    }

    public static int getDefaultIntValue() {
        return defaultIntValue;
    }

    public static boolean isConfigured() {
        return !TextUtils.isEmpty(appType) && !TextUtils.isEmpty(appKey);
    }
}
