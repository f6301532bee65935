/*
 * Plain field holder for one route node: POI name, id and position, target point, address,
 * coorIndex and arrival flag.
 */
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

public class NavigationNodeDescriptor {
    public String address;
    public int coorIndex;
    public boolean hasArrived;
    public LatLng poiLatLng;
    public String poiName;
    public String poiUID;
    public LatLng targetPoint;
}
