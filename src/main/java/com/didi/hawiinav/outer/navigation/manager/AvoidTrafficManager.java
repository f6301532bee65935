/*
 * Built from a NavigationWrapper_V2, offering traffic-event-change and reset hooks; it holds no
 * fields.
 */
package com.didi.hawiinav.outer.navigation.manager;

import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;

public class AvoidTrafficManager {

    public AvoidTrafficManager(NavigationWrapper_V2 p0) {
    }

    public AvoidTrafficManager() {
    }

    public void onTrafficEventsChanged() {
    }

    public void reset() {
    }
}
