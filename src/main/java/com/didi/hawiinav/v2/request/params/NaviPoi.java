/*
 * Holds a navigation place in public fields: name, address, uid, two LatLng positions and an int
 * source.
 */
package com.didi.hawiinav.v2.request.params;

import com.didi.map.outer.model.LatLng;

public class NaviPoi {
    public String address;
    public LatLng latLng;
    public String name;
    public LatLng point;
    public int pointSource;
    public String uid;
}
