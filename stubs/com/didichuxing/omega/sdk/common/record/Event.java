// Stand-in for the Omega event-tracking SDK: one event, its id and attributes.
package com.didichuxing.omega.sdk.common.record;

import java.util.LinkedHashMap;
import java.util.Map;

public class Event {
    private final String eventId;
    private final Map<String, Object> attrs = new LinkedHashMap<>();
    private final long time = System.currentTimeMillis();

    public Event(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    public long getTime() {
        return time;
    }

    public synchronized void putAttr(String key, Object value) {
        attrs.put(key, value);
    }

    public synchronized void putAllAttrs(Map<String, Object> values) {
        if (values != null) {
            attrs.putAll(values);
        }
    }

    public synchronized Object getAttr(String key) {
        return attrs.get(key);
    }

    public synchronized Map<String, Object> getAllAttrs() {
        return new LinkedHashMap<>(attrs);
    }

    @Override
    public synchronized String toString() {
        return eventId + " " + attrs;
    }
}
