// Stand-in for the fused-location SDK's coordinate helpers: great-circle distance.
package com.didi.flp.utils;

import com.didi.map.common.utils.TransformUtil;

public final class CoordinateUtils {
    private CoordinateUtils() {
    }

    /** Metres between (lng1, lat1) and (lng2, lat2), haversine on a 6378137 m sphere. */
    public static double g(double lng1, double lat1, double lng2, double lat2) {
        return TransformUtil.distanceBetween(lat1, lng1, lat2, lng2);
    }
}
