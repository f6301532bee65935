package com.garvilix.prism.monitor.model;

/**
 * One event seen on the screen, dispatched to the monitor's listeners.
 */
public class EventData {

    public static final int EVENT_TOUCH = 1;
    public static final int EVENT_SCREEN_ON = 2;
    public static final int EVENT_SCREEN_OFF = 3;

    public final int eventType;
    public final long time;

    public EventData(int eventType) {
        this.eventType = eventType;
        this.time = System.currentTimeMillis();
    }
}
