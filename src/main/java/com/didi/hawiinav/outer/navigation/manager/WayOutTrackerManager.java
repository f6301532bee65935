/*
 * Records the latest way-out point id as an Object; each set replaces the previous one.
 */
package com.didi.hawiinav.outer.navigation.manager;

public class WayOutTrackerManager {
    private Object wayOutPointIdValue;

    public void onSearchFinished(String p0, boolean p1, String p2) {
    }

    public void setWayOutPointId(Object p0) {
        this.wayOutPointIdValue = p0;
    }
}
