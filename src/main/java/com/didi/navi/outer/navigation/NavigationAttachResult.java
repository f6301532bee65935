package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

/**
 * Holds a position matched onto a route: raw and matched points, bearings, distance, validity
 * flags and point and segment indexes. Every field is public and mutable, and nothing is checked.
 */
public class NavigationAttachResult {
    public boolean a;
    public Object accuracy;
    public float attachBearing;
    public LatLng attachPoint;
    public boolean attached;
    public LatLng attachedLocation;
    public LatLng b;
    public float bearing;
    public LatLng c;
    public Object direction;
    public double distance;
    public double e;
    public int f;
    public int g;
    public float h;
    public boolean isValidAttach;
    public LatLng location;
    public LatLng matchedPoint;
    public int pointIndex;
    public int prePointIndex;
    public int segmentIndex;
}
