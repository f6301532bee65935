/*
 * Traffic segments for one routeId; each segment's indices, offsets, status and color are untyped
 * Objects, so readers must cast them.
 */
package com.didi.navi.outer.navigation;

import java.util.ArrayList;

public class NavigationTrafficResult {
    public ArrayList<NavigationTraffic> navigationTraffics;
    public String routeId;

    public static class NavigationTraffic {
        public Object color;
        public Object endCoorIndex;
        public Object endShapeOffset;
        public Object startCoorIndex;
        public Object startShapeOffset;
        public Object status;
    }
}
