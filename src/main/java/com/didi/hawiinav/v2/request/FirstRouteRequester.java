/*
 * Route request type built from DriverParams, NaviParams and a plan listener; its constructors,
 * request and cancel keep no state and call nothing.
 */
package com.didi.hawiinav.v2.request;

import com.didi.hawiinav.v2.request.params.DriverParams;
import com.didi.hawiinav.v2.request.params.NaviParams;
import com.didi.navi.outer.navigation.INaviWrapper;

public class FirstRouteRequester {

    public FirstRouteRequester(DriverParams p0, NaviParams p1, INaviWrapper.OnNavigationPlanListener p2) {
    }

    public FirstRouteRequester() {
    }

    public void cancel() {
    }

    public void request() {
    }
}
