package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

public class NavigationNodeDescriptor {
    public Object address;
    public int coorIndex;
    public boolean hasArrived;
    public LatLng poiLatLng;
    public Object poiName;
    public Object poiUID;
    public LatLng targetPoint;
}
