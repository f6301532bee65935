/*
 * Sends model-pack update outcomes as "speech_asr_update" events through Omega.trackEvent, via a
 * lazily created shared instance. speechParamsUpdate and speechDetectEvent have empty bodies.
 */
package com.weltetor.speechdetect.framework.utils;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class SpeechOmegaUtil {

    public SpeechOmegaUtil() { }
    private final boolean isOpen = false;

    /**
     * The JVM initialises Holder once, on the first getInstance call; the constructor stays
     * public, so separate instances can still be created.
     */
    public static final SpeechOmegaUtil getInstance() { return Holder.INSTANCE; }
    public static class Holder {
        private static final SpeechOmegaUtil INSTANCE = new SpeechOmegaUtil();

        private Holder() { }
    }

    public void speechParamsUpdate(String alg_version) {
    }

    /**
     * A failure event carries is_updated 1 with the caller's reason code; a success event (below)
     * sends 0 for both failed_reason and is_updated.
     */
    public void downloadFail(int reason,int version) {
        Map<String, Object> map = new HashMap<>();
        map.put("failed_reason", reason);
        map.put("is_updated", 1);
        map.put("version", version);
        Omega.trackEvent("speech_asr_update", map);
    }

    public void downloadSuccess( int version) {
        Map<String, Object> map = new HashMap<>();
        map.put("failed_reason", 0);
        map.put("is_updated", 0);
        map.put("version", version);
        Omega.trackEvent("speech_asr_update", map);
    }

    public void speechDetectEvent(String name) {
    }

}
