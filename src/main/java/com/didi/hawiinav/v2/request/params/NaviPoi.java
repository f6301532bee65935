package com.didi.hawiinav.v2.request.params;

import com.didi.map.outer.model.LatLng;

public class NaviPoi {
    public Object address;
    public LatLng latLng;
    public Object name;
    public LatLng point;
    public Object pointSource;
    public Object uid;
}
