package com.didi.hawaii.mapsdkv2.common;

/**
 * The engine's scale doubles with each camera zoom level and is 1 at level 20.
 */
public final class MathsUtils {
    private MathsUtils() {
    }

    public static double convertZoomLevel(double zoom) {
        return Math.pow(2, zoom - 20);
    }

    /** The scale of a whole zoom level. */
    public static double c(int level) {
        return convertZoomLevel(level);
    }
}
