// Stand-in for the map/navigation SDK class LableMarkerManager (com.didi.map.alpha.maps.internal): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.map.alpha.maps.internal;

public class LableMarkerManager {

    public static class BubblesSwitch {
        public Object congestRoadBubbleVisible;
        public Object illegalParkVisible;

        public void all(Object p0) {
        }
    }

    public interface OnSelectMapRouteIdListener {

        void selectRouteId(long p0);
    }
}
