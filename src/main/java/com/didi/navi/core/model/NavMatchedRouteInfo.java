package com.didi.navi.core.model;

/** The route the car is matched to. */
public class NavMatchedRouteInfo {
    public String routeId = "";

    /** The matched route's id. */
    public String d() {
        return routeId;
    }

}
