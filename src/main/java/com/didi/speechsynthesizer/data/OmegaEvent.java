/*
 * Holds one analytics event: an id, a label, an attribute map and an Event object. Callers fill a
 * Builder with setEventId and putAttr, then call build. The constructor reads the builder's four
 * values through its static accessors, so the built event shares the builder's attribute map
 * rather than a copy of it.
 */
package com.didi.speechsynthesizer.data;

import com.didichuxing.omega.sdk.common.record.Event;

import java.util.HashMap;
import java.util.Map;

public class OmegaEvent {
    public String eventId;
    public String eventLabel;
    public Map<String, Object> attrs;
    public Event event;

    public OmegaEvent(Builder builder) {
        eventId = Builder.getEventId(builder);
        eventLabel = Builder.getEventLabel(builder);
        attrs = Builder.getAttrs(builder);
        event = Builder.getEvent(builder);
    }

    public static class Builder {
        public String eventId;
        /**
         * The label stays empty and event stays null, because the builder has no setters for them.
         */
        public String eventLabel = "";
        public Map<String, Object> attrs = new HashMap<>();
        public Event event;

        public Builder() {
        }

        public static String getEventId(Builder builder) {
            return builder.eventId;
        }

        public static String getEventLabel(Builder builder) {
            return builder.eventLabel;
        }

        /**
         * Returns the raw Map type, which the constructor assigns to Map<String, Object> without a
         * checked cast.
         */
        public static Map getAttrs(Builder builder) {
            return builder.attrs;
        }

        public static Event getEvent(Builder builder) {
            return builder.event;
        }

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        /**
         * Putting the same key twice keeps the last value, as the HashMap does.
         */
        public Builder putAttr(String attrKey, Object attrValue) {
            this.attrs.put(attrKey, attrValue);
            return this;
        }

        public OmegaEvent build() {
            return new OmegaEvent(this);
        }
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public Event getEvent() {
        return event;
    }

    @Override
    public String toString() {
        return "OmegaEvent{" +
                "eventId='" + eventId + '\'' +
                ", eventLabel='" + eventLabel + '\'' +
                ", attrs=" + attrs +
                ", event=" + event +
                '}';
    }
}
