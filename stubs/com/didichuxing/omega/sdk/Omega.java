// Stand-in for the Omega analytics SDK: events go to the log instead of a collector.
package com.didichuxing.omega.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public final class Omega {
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

    public static void trackEvent(String eventId) {
        trackEvent(eventId, null);
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        Log.i("Omega", eventId + (attrs == null ? "" : " " + attrs));
    }
}
