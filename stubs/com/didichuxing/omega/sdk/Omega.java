// Stand-in for the Omega event-tracking SDK: events are kept in memory (no upload server).
package com.didichuxing.omega.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Omega {
    private static final List<Map<String, Object>> EVENTS = Collections.synchronizedList(new ArrayList<>());
    private static String omegaId;

    private Omega() {
    }

    public static synchronized void init(Context context) {
        if (omegaId == null) {
            omegaId = UUID.randomUUID().toString();
        }
    }

    public static synchronized String getOmegaId() {
        return omegaId == null ? "" : omegaId;
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        Map<String, Object> event = attrs == null ? new HashMap<>() : new HashMap<>(attrs);
        event.put("eventId", eventId);
        EVENTS.add(event);
    }
}
