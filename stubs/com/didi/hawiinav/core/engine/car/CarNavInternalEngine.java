// Stand-in for the map/navigation SDK class CarNavInternalEngine (com.didi.hawiinav.core.engine.car): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.hawiinav.core.engine.car;

import com.didi.map.outer.model.LatLng;

public class CarNavInternalEngine {

    public static class WayOutInfo {
        public Object firstSegmentIndex;
        public Object lastDeviationAngle;
        public float lastDirection;
        public LatLng lastPoint;
        public float lastSpeed;
        public int offRouteFlag;
        public int searchReason;
        public int searchType;
        public int type;
        public Object wayOutDistance;
        public int wayOutExtra;
        public int wayOutKind;
        public Object wayOutLinkId;
        public Object wayOutSeq;
        public Object wayOutSpeed;
        public Object wayOutTime;
        public int wayOutType;
        public int yawFlag;
        public int yawType;
    }
}
