// Stand-in for the map/navigation SDK class OmegaExtParams (com.didi.hawiinav.common.utils): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.hawiinav.common.utils;

public class OmegaExtParams {
    private static String tripIdValue;
    private static boolean screenOrientationValue;
    private static String driverIdValue;
    private static int sourcePageValue;

    public static void setDriverId(String p0) {
        driverIdValue = p0;
    }

    public static void setSourcePage(int p0) {
        sourcePageValue = p0;
    }

    public static void setScreenOrientation(boolean p0) {
        screenOrientationValue = p0;
    }

    public static void setTripId(String p0) {
        tripIdValue = p0;
    }
}
