/*
 * Collects attributes for a single analytics event in a map and sends them with the event name
 * when report is called; each static add starts a fresh, empty event.
 */
package com.didi.map.sug.utils;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** One analytics event: SugOmegaHelper.add(event).add(key, value).report(). */
public final class SugOmegaHelper {
    private final String eventId;
    private final Map<String, Object> attrs = new HashMap<>();

    private SugOmegaHelper(String eventId) {
        this.eventId = eventId;
    }

    public static SugOmegaHelper add(String eventId) {
        return new SugOmegaHelper(eventId);
    }

    public SugOmegaHelper add(String key, Object value) {
        // A repeated key overwrites its earlier value, so the last add wins.
        attrs.put(key, value);
        return this;
    }

    public void report() {
        Omega.trackEvent(eventId, attrs);
    }
}
