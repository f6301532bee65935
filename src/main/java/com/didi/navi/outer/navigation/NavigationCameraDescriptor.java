package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

/**
 * Element type of the camera lists that OnNavigationListener callbacks receive; no behaviour.
 */
public class NavigationCameraDescriptor {
    public int c;
    public Object d;
    public LatLng e;
}
