/*
 * Collects attributes for one event in a map and sends them to Omega.trackEvent on report.
 */
package com.didi.map.setting.sdk;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** One analytics event: MapSettingOmega.add(event).add(key, value).report(). */
public final class MapSettingOmega {
    private final String eventId;
    private final Map<String, Object> attrs = new HashMap<>();

    private MapSettingOmega(String eventId) {
        this.eventId = eventId;
    }

    public static MapSettingOmega add(String eventId) {
        return new MapSettingOmega(eventId);
    }

    public MapSettingOmega add(String key, Object value) {
        // A repeated key replaces the earlier value.
        attrs.put(key, value);
        return this;
    }

    public void report() {
        // Each call sends the same event and map again, so calling twice reports twice.
        Omega.trackEvent(eventId, attrs);
    }
}
