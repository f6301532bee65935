/*
 * Collects attributes in a map per builder and sends them as one Omega event when report runs.
 * Nothing is sent before report, and a repeated key keeps its last value.
 */
package com.didi.nav.sdk.common.utils;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** Builds a navigation analytics event attribute by attribute: event(id).add(k, v).report(). */
public final class MapNavOmega {
    private final String eventId;
    private final Map<String, Object> attrs = new HashMap<>();

    private MapNavOmega(String eventId) {
        this.eventId = eventId;
    }

    public static MapNavOmega event(String eventId) {
        return new MapNavOmega(eventId);
    }

    public MapNavOmega add(String key, Object value) {
        attrs.put(key, value);
        return this;
    }

    public void report() {
        Omega.trackEvent(eventId, attrs);
    }
}
