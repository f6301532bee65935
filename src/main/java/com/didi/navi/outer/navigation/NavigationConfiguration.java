package com.didi.navi.outer.navigation;

/**
 * Process-wide settings held in static fields. Any write changes what every reader sees, and
 * nothing synchronises those writes.
 */
public class NavigationConfiguration {
    public static boolean g = false;
    public static Object lineMarginMode;
    public static Object navType;
    public static Object naviMapMode;
    public static int naviMode = 0;
    public static int naviScene = 0;
    public static Object overviewMode;
}
