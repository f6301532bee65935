/*
 * Static helpers that publish a start or stop location event through NotifyCenter. Each event has
 * its own key and the same DEFAULT_VALUE payload. Both wrap the NotifyCenter.r call in a Runnable
 * handed to UIThreadUtil.h. The private constructor keeps the class from being instantiated.
 */
package com.didi.peizhen.base.module.track.location;

import com.didi.hummer.module.notifycenter.NotifyCenter;
import com.didi.hummer.utils.UIThreadUtil;

public class HMXLocationNotify {

    private static final String DEFAULT_VALUE = "";

    /**
     * Receivers must use these exact key strings, since the events carry no other information.
     */
    private static final String KEY_START_LOCATION = "HMXStartLocationNotify";
    private static final String KEY_STOP_LOCATION = "HMXStopLocationNotify";

    private HMXLocationNotify() {
    }

    public static void notifyStartLocation() {
        UIThreadUtil.h(new Runnable() {
            @Override
            public void run() {
                NotifyCenter.r( KEY_START_LOCATION, DEFAULT_VALUE);
            }
        });
    }

    public static void notifyStopLocation() {
        UIThreadUtil.h(new Runnable() {
            @Override
            public void run() {
                NotifyCenter.r( KEY_STOP_LOCATION, DEFAULT_VALUE);
            }
        });
    }

}
