/*
 * Process-wide mutable counters and modes, all static ints starting at zero.
 */
package com.didi.hawiinav.outer.navigation;

public class NavigationGlobal_V2 {
    public static int chooseOldRouteTimes = 0;
    public static int navState = 0;
    public static int searchCount = 0;
    public static int yawRequestMode = 0;
}
