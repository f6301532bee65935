// Stand-in for the map SDK's Mercator helpers (com.didi.hawiinav.common.utils): spherical Web Mercator in whole metres.
package com.didi.hawiinav.common.utils;

import com.didi.hawiinav.core.model.MercatorLatLng;
import com.didi.map.outer.model.LatLng;

public final class MercatorUtils {
    private static final double R = 6378137.0;

    private MercatorUtils() {
    }

    public static MercatorLatLng latLngToMercator(LatLng latLng) {
        double x = R * Math.toRadians(latLng.longitude);
        double y = R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latLng.latitude) / 2));
        return new MercatorLatLng((int) Math.round(x), (int) Math.round(y));
    }

    public static LatLng mercatorToLatLng(double x, double y) {
        double lng = Math.toDegrees(x / R);
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(y / R)) - Math.PI / 2);
        return new LatLng(lat, lng);
    }

    public static LatLng toLatLng(double x, double y) {
        return mercatorToLatLng(x, y);
    }

    public static LatLng d(double x, double y) {
        return mercatorToLatLng(x, y);
    }
}
