package com.didi.hawiinav.core.model.car;

public class RouteGuidanceDestinationInfo {
    /** Metres and seconds left. */
    public int distance;
    public int time;

    public int getDistance() {
        return distance;
    }

    public int getTime() {
        return time;
    }

    /** The distance left, in metres. */
    public int c() {
        return getDistance();
    }
}
