package com.didi.hawiinav.outer.wrapper;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

/**
 * Helpers shared by the navigation wrapper and its overlays.
 */
public final class NavigationWrapperUtil_V2 {
    private NavigationWrapperUtil_V2() {
    }

    public static GeoPoint latLngToGeoPoint(LatLng latLng) {
        return new GeoPoint((int) Math.round(latLng.latitude * 1E6), (int) Math.round(latLng.longitude * 1E6));
    }
}
