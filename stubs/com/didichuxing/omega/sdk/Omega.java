// Stand-in for the Omega event-tracking SDK: records each tracked event (readable back) and logs it.
package com.didichuxing.omega.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Omega {
    /** Tracked events, oldest first: the event id under "eventId" plus its attributes. */
    private static final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<>());

    public static void trackEvent(String eventId) {
        trackEvent(eventId, null, null);
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        trackEvent(eventId, null, attrs);
    }

    public static void trackEvent(String eventId, String label, Map<String, ?> attrs) {
        Map<String, Object> event = new HashMap<>();
        if (attrs != null) {
            event.putAll(attrs);
        }
        event.put("eventId", eventId);
        events.add(event);
        Log.d("Omega", eventId + " " + attrs);
    }

    /** The events tracked so far under that id. */
    public static List<Map<String, Object>> trackedEvents(String eventId) {
        List<Map<String, Object>> result = new ArrayList<>();
        synchronized (events) {
            for (Map<String, Object> event : events) {
                if (eventId.equals(event.get("eventId"))) {
                    result.add(event);
                }
            }
        }
        return result;
    }
}
