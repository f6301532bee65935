/*
 * Estimates the straight-line distance in metres between two latitude/longitude points, using a
 * flat equirectangular approximation on a sphere of radius EARTH_RADIUS.
 */
package com.didi.peizhen.base.utils;

public final class MapUtils {
    public static final double EARTH_RADIUS = 6378137.0D;
    public static final float DEFAULT_ZOOM = 16.5F;

    public static double distanceMeters(double srcLat, double srcLng, double dstLat, double dstLng) {
        if (Double.compare(srcLat, dstLat) == 0 && Double.compare(srcLng, dstLng) == 0) {
            return 0.0D;
        } else {
            double differAltLng = srcLat - dstLat;
            double aver = (srcLat + dstLat) / 2.0D;
            // The east-west gap is scaled by the cosine of the mean latitude; for example, at 60°
            // a 1° longitude gap is about 111,319 × 0.5 ≈ 55,660 m.
            double differLng = Math.toRadians(srcLng - dstLng) * 6378137.0D * Math.cos(Math.toRadians(aver));
            double differAlt = Math.toRadians(differAltLng) * 6378137.0D;
            return Math.sqrt(differLng * differLng + differAlt * differAlt);
        }
    }
}
