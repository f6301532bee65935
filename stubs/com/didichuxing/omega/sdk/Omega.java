// Stand-in for the Omega analytics SDK: events go to the log instead of a collector.
package com.didichuxing.omega.sdk;

import android.util.Log;

import java.util.Map;

public final class Omega {
    private Omega() {
    }

    public static void trackEvent(String eventId) {
        trackEvent(eventId, null);
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        Log.i("Omega", eventId + (attrs == null ? "" : " " + attrs));
    }
}
