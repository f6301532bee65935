/*
 * Holds the inputs of one self-drive route request in final fields set once by the constructors.
 * The listener goes to INaviPlanner through super and is also kept in its own field here.
 * passPoints is stored as the given list, without a copy.
 */
package com.didi.hawiinav.v2.request.planner;

import com.didi.hawiinav.v2.request.params.DriverParams;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.navi.outer.navigation.INaviWrapper;

import java.util.List;

/** A self-drive route request: it keeps what is asked for and answers its listener. */
public class NaviPlanner extends INaviPlanner {
    public final DriverParams driverParams;
    public final NaviPoi start;
    public final NaviPoi end;
    public final List<NaviPoi> passPoints;
    public final RouteStrategy strategy;
    public final int scene;
    public final String tripId;
    public final String extendInfo;
    public final INaviWrapper.OnNavigationPlanListener listener;

    public NaviPlanner(DriverParams driverParams, NaviPoi start, NaviPoi end, List<NaviPoi> passPoints,
                       String tripId, int scene, INaviWrapper.OnNavigationPlanListener listener) {
        // This constructor leaves strategy and extendInfo null. It takes tripId before scene,
        // which is the reverse of the full constructor's order.
        this(driverParams, start, end, passPoints, null, scene, tripId, null, listener);
    }

    public NaviPlanner(DriverParams driverParams, NaviPoi start, NaviPoi end, List<NaviPoi> passPoints,
                       RouteStrategy strategy, int scene, String tripId, String extendInfo,
                       INaviWrapper.OnNavigationPlanListener listener) {
        super(listener);
        this.driverParams = driverParams;
        this.start = start;
        this.end = end;
        this.passPoints = passPoints;
        this.strategy = strategy;
        this.scene = scene;
        this.tripId = tripId;
        this.extendInfo = extendInfo;
        this.listener = listener;
    }
}
