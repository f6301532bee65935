/*
 * Passes an event id and its attribute map straight to the Omega SDK's trackEvent.
 */
package com.didi.loc.btclient.utils;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

public final class OmegaUtils {
    private OmegaUtils() {
    }

    public static void trackEvent(String eventId, Map<String, Object> attrs) {
        Omega.trackEvent(eventId, attrs);
    }
}
