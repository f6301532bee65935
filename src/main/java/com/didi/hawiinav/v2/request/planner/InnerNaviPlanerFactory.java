/*
 * Builds the session's route requests as INaviPlanner objects, each built around its plan or lost
 * listener and not yet run; the caller starts it with execute() and may cancel() it first. The
 * plan-listener ones finish through onFinishToSearch with a result wrapper, the lost-listener ones
 * through onFinishToSearch(routes, error, false).
 */
package com.didi.hawiinav.v2.request.planner;

import com.didi.hawiinav.v2.request.params.DriverParams;
import com.didi.hawiinav.v2.request.params.NaviParams;
import com.didi.navi.outer.navigation.INaviWrapper;

/** The session's reroute, multi-route, jump-point, delete-point and yaw requests, each answering its listener. */
public class InnerNaviPlanerFactory {

    public static INaviPlanner createChangeCarPlanner(DriverParams p0, NaviParams p1, INaviWrapper.OnNavigationPlanListener p2) {
        return new INaviPlanner(p2);
    }

    public static INaviPlanner createDeletePassPointPlanner(DriverParams p0, NaviParams p1, INaviWrapper.OnNavigationPlanListener p2) {
        return new INaviPlanner(p2);
    }

    public static INaviPlanner createJumpPointPlanner(DriverParams p0, NaviParams p1, INaviWrapper.OnNavigationPlanListener p2) {
        return new INaviPlanner(p2);
    }

    /**
     * Built with the lost-listener constructor, so onBeginToSearch(0) opens the request and, with
     * no plan from search(), it ends with no routes and the error "-1".
     */
    public static INaviPlanner createMainSidePlanner(DriverParams p0, NaviParams p1, INaviWrapper.OnNavigationLostListener p2, INaviWrapper.OnNavigationRequestStateListener p3, Object p4) {
        return new INaviPlanner(p2);
    }

    public static INaviPlanner createMultiRoutePlanner(DriverParams p0, NaviParams p1, INaviWrapper.OnNavigationPlanListener p2) {
        return new INaviPlanner(p2);
    }

    public static INaviPlanner createOffRoutePlanner(DriverParams p0, NaviParams p1, INaviWrapper.OnNavigationLostListener p2) {
        return new INaviPlanner(p2);
    }

    public static INaviPlanner createParallelPlanner(DriverParams p0, NaviParams p1, INaviWrapper.OnNavigationLostListener p2, INaviWrapper.OnNavigationRequestStateListener p3, Object p4) {
        return new INaviPlanner(p2);
    }
}
