package com.didi.map.sdk.sharetrack.common;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The remote switches of the shared route: whether the pickup route is requested before the
 * first voice prompt, and how long its prompt stays usable.
 */
public final class ApolloUtil {
    private static final String TOGGLE_BEFORE_TTS = "map_sharetrack_req_before_tts";

    private ApolloUtil() {
    }

    private static int param(String key, int def) {
        IToggle toggle = Apollo.getToggle(TOGGLE_BEFORE_TTS);
        return toggle.allow() ? toggle.getExperiment().k(key, def) : def;
    }

    public static boolean reqBeforeTTS() {
        return Apollo.getToggle(TOGGLE_BEFORE_TTS).allow();
    }

    public static int getNavApiVersion() {
        return param("nav_api_version", 0);
    }

    public static int getBeforeTTS() {
        return param("before_tts", 0);
    }

    /** Milliseconds after a request during which its prompt is handed out. */
    public static long getTTSTimeOut() {
        return param("tts_timeout", 3000);
    }
}
