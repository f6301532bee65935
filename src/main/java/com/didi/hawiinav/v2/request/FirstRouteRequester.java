package com.didi.hawiinav.v2.request;

import com.didi.hawiinav.v2.request.params.DriverParams;
import com.didi.hawiinav.v2.request.params.NaviParams;
import com.didi.hawiinav.v2.request.planner.INaviPlanner;
import com.didi.navi.outer.navigation.INaviWrapper;

/** The whole-route request of a packed route: answers its listener as the other planners do. */
public class FirstRouteRequester extends INaviPlanner {

    public FirstRouteRequester(DriverParams p0, NaviParams p1, INaviWrapper.OnNavigationPlanListener p2) {
        super(p2);
    }

    public void request() {
        execute();
    }
}
