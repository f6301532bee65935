/*
 * Carries one time-selection payload from HMXIDatePickerView to JS. It pairs the surface and view
 * ids with a prepared WritableMap, under a fixed event name.
 */
package com.didi.drn.hummerx.datepicker;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

public class HMXIDatePickerViewEvent extends Event<HMXIDatePickerViewEvent> {

    /**
     * Must equal the key exported in
     * HMXIDatePickerViewManager.getExportedCustomDirectEventTypeConstants, or JS never receives
     * the event.
     */
    public static final String EVENT_NAME = "onTimeSelected";
    public final WritableMap eventData;

    public HMXIDatePickerViewEvent(int surfaceId, int viewId, WritableMap eventData) {
        super(surfaceId, viewId);
        this.eventData = eventData;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public WritableMap getEventData() {
        return eventData;
    }
}
