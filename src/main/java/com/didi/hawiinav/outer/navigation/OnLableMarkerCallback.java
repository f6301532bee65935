/*
 * Keeps a map mode int; a boxed Integer argument picks the Object overload instead, leaving the
 * stored mode unchanged.
 */
package com.didi.hawiinav.outer.navigation;

public class OnLableMarkerCallback {
    private int naviMapModeValue;

    public Object setNaviMapMode(Object p0) {
        return null;
    }

    public void setNaviMapMode(int p0) {
        this.naviMapModeValue = p0;
    }

    public Object setOnSelectMapRouteIdListener(Object p0) {
        return null;
    }
}
