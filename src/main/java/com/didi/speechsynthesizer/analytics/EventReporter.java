/*
 * Forwards synthesizer events to Omega tracking, either by id alone or with an OmegaEvent's id,
 * label and attributes.
 */
package com.didi.speechsynthesizer.analytics;

import com.didi.speechsynthesizer.data.OmegaEvent;
import com.didichuxing.omega.sdk.Omega;

/**
 * Sends the synthesizer's events to Omega.
 */
public class EventReporter {

    public static void reportEvent(String eventId) {
        Omega.trackEvent(eventId);
    }

    public static void reportEventName(String eventId) {
        // Same tracking as reportEvent, by id only.
        reportEvent(eventId);
    }

    public static void report(OmegaEvent event) {
        Omega.trackEvent(event.getEventId(), event.getEventLabel(), event.getAttrs());
    }
}
