/*
 * Three static checks on a route source; each returns false for any argument, so every caller
 * takes the non-matching branch.
 */
package com.didi.navi.outer.json;

public class DriverRouteSourceReq {

    public static boolean isDriverRouteSource(Object p0) {
        return false;
    }

    public static boolean isSelfDrive(int p0) {
        return false;
    }

    public static boolean isValidSource(int p0) {
        return false;
    }
}
