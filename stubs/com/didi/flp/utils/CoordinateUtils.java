// Stand-in for the fused-location SDK's coordinate helpers: great-circle distance.
package com.didi.flp.utils;

public final class CoordinateUtils {
    private CoordinateUtils() {
    }

    /** Metres between (lng1, lat1) and (lng2, lat2), haversine on a 6378137 m sphere. */
    public static double g(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
