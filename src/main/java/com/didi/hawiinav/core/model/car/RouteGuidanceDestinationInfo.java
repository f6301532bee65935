/*
 * Both getters return 0, so c, which delegates to getDistance, also gives 0.
 */
package com.didi.hawiinav.core.model.car;

public class RouteGuidanceDestinationInfo {

    public int getDistance() {
        return 0;
    }

    public int getTime() {
        return 0;
    }

    /** The distance left, in metres. */
    public int c() {
        return getDistance();
    }
}
