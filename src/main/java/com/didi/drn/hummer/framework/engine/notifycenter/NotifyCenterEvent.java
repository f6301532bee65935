package com.didi.drn.hummer.framework.engine.notifycenter;

import com.facebook.react.bridge.ReadableMap;

/**
 * An event between the DRN pages and native code: its data as a map.
 */
public class NotifyCenterEvent {

    private final ReadableMap data;

    private NotifyCenterEvent(ReadableMap data) {
        this.data = data;
    }

    /** An event carrying the map. */
    public static NotifyCenterEvent create(ReadableMap data) {
        return new NotifyCenterEvent(data);
    }

    /** The event's data. */
    public ReadableMap getData() {
        return data;
    }
}
