package com.didi.map.common.utils;

import android.graphics.Point;

import com.didi.hawiinav.common.utils.MercatorUtils;
import com.didi.hawiinav.core.model.MercatorLatLng;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

/**
 * Conversions between degrees, E6 points and the server's Mercator points, and ground distances.
 */
public final class TransformUtil {
    private static final double EARTH_RADIUS = 6378137.0;

    private TransformUtil() {
    }

    /** The server point of a position: Mercator metres, x as longitude and y as latitude. */
    public static Point latlngToServerPoint(LatLng latLng) {
        MercatorLatLng m = MercatorUtils.latLngToMercator(latLng);
        return new Point(m.longitude, m.latitude);
    }

    public static Point geoPointToServerPoint(GeoPoint geoPoint) {
        return latlngToServerPoint(new LatLng(geoPoint.getLatitudeE6() / 1E6, geoPoint.getLongitudeE6() / 1E6));
    }

    /** Great-circle distance in metres. */
    public static double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    public static double distanceBetweenPoints(LatLng a, LatLng b) {
        if (a == null || b == null) {
            return 0;
        }
        return distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude);
    }

    public static double getDistanceForCircleRadius(LatLng start, LatLng end) {
        return distanceBetweenPoints(start, end);
    }

    /** A route id as a number; 0 when the string holds none. */
    public static long routeIdString2Long(String routeId) {
        try {
            return routeId == null ? 0 : Long.parseLong(routeId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
