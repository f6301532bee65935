// Stand-in for the map/navigation SDK class RouteGuidanceJniWrapper (com.didi.hawiinav.core.model.car): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.hawiinav.core.model.car;

import com.didi.map.outer.model.LatLng;

public class RouteGuidanceJniWrapper {

    public static class GuidInfo {
        public int[] w;
        public int[] yawEvents;
    }

    public static class IntersectionInfo {
        public int distance;
        public int endIndex;
        public int index;
        public int startIndex;
    }

    public static class MarkerInfo {
        public LatLng position;
        public long routeId;
        public String text;
    }

    public static class MarkerSection {
        public int endIndex;
        public LatLng endPoint;
        public int startIndex;
        public LatLng startPoint;
    }
}
