package com.didi.nav.sdk.common.data;

/** Navigation data kept for the views while they are not showing. */
public class CachedNavigationData {

    /** A suspected leaving of the route to ask the driver about. */
    public static class RoadYawData {
        /** Confidence that the car left the route. */
        public double mainInfo;
        /** Whether the engine judged it a yaw. */
        public boolean subInfo;
        public String diaVersion;
        public String yawType;
    }
}
