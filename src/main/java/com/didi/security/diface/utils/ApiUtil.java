package com.didi.security.diface.utils;

/** Paths of the face endpoints on the security server. */
public final class ApiUtil {
    public static final String BASE_PATH = "sec/risk-gateway/common";
    public static final String BASE_URL = BASE_PATH;
    public static final String baseUrl = BASE_PATH;

    private ApiUtil() {
    }
}
