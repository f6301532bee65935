package com.didi.security.diaudio.util;

/** Path of the voiceprint endpoints on the security server. */
public final class ApiUtil {
    public static final String API_PREFIX = "sec/risk-gateway/common";

    private ApiUtil() {
    }
}
