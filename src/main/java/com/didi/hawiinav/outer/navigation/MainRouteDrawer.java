/*
 * setComingDelay updates only the private long, while the public int comingDelay stays separate.
 */
package com.didi.hawiinav.outer.navigation;

public class MainRouteDrawer {
    private static long comingDelayValue;
    public static int comingDelay = 0;

    public static void setComingDelay(long p0) {
        comingDelayValue = p0;
    }
}
