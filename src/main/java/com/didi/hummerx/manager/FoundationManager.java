package com.didi.hummerx.manager;

import com.didi.hummerx.http.HttpConfig;
import com.didi.ph.foundation.http.manager.KopHttpManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The KOP clients and HTTP settings HummerX keeps per Hummer namespace (see HummerX).
 */
public class FoundationManager {
    private static final Map<String, KopHttpManager> KOP = new ConcurrentHashMap<>();
    private static final Map<String, KopHttpManager> STATIC_KOP = new ConcurrentHashMap<>();
    private static volatile HttpConfig httpConfig;

    public static void putKopHttpManager(String namespace, KopHttpManager manager, boolean staticGateway) {
        (staticGateway ? STATIC_KOP : KOP).put(namespace, manager);
    }

    public static void setHttpConfig(HttpConfig config) {
        httpConfig = config;
    }

    public static KopHttpManager getKopHttpManager(String namespace) {
        return namespace == null ? null : KOP.get(namespace);
    }

    public static KopHttpManager getStaticKopHttpManager(String namespace) {
        return namespace == null ? null : STATIC_KOP.get(namespace);
    }

    public static HttpConfig getHttpConfig() {
        return httpConfig;
    }

    /** No namespace sets a download folder of its own, so callers use their default. */
    public static String getDownloadDir(String namespace) {
        return null;
    }
}
