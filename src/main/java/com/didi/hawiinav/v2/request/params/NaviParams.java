/*
 * Collects the settings of one navigation request through setters that each overwrite a single
 * private field with no checks, so a null or repeated value simply replaces what was there. Many
 * fields are typed Object and take any value unconverted. The session id is the only value that
 * can be read back, through getSessionId; the rest stay inside the object as written.
 */
package com.didi.hawiinav.v2.request.params;

import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import java.util.List;

public class NaviParams {
    /**
     * Until set, booleans are false, ints and routeIdValue are 0, and object fields are null.
     */
    private boolean yawFlagValue;
    private String tripIdValue;
    /**
     * Set by setSessionId and returned unchanged by getSessionId, so a caller reads back the same
     * object it stored.
     */
    private Object sessionIdValue;
    private String serverRefreshTypeValue;
    /**
     * Stores the caller's RouteStrategy reference, so later changes made through that object show
     * up here too.
     */
    private RouteStrategy routeStrategyValue;
    private int routeReqTypeValue;
    private long routeIdValue;
    private String routeExtraValue;
    private Object requestSceneValue;
    private Object requestExtraValue;
    private boolean replaceTripValue;
    private Object refreshPointNameValue;
    private int refreshPointIndexValue;
    private boolean reLocationValue;
    private int passPointCountValue;
    /**
     * The three GPS descriptor fields hold references as passed, not copies.
     */
    private NavigationGpsDescriptor originalLocationValue;
    private NavigationGpsDescriptor offRouteLocationValue;
    private Object naviSessionIdValue;
    private Object naviSceneValue;
    private int naviModeValue;
    private Object navSceneValue;
    private NavigationGpsDescriptor lastGpsValue;
    private int lastDirectionValue;
    private int lastDeviationAngleValue;
    private Object firstSegmentIndexValue;
    private Object deviationAngleValue;
    private Object currentRouteIdValue;
    private Object currentPositionValue;
    private Object currentLinkIdValue;
    private Object bizStatusValue;
    private int allRouteCountValue;

    public NaviParams(NaviPoi p0, NaviPoi p1, List<NaviPoi> p2) {
    }

    public NaviParams() {
    }

    /**
     * Returns null until setSessionId is called.
     */
    public Object getSessionId() {
        return sessionIdValue;
    }

    public void setAllRouteCount(int p0) {
        this.allRouteCountValue = p0;
    }

    /**
     * Stores nothing and returns null, whatever it is given.
     */
    public Object setBestViewRect(Object p0) {
        return null;
    }

    public void setBizStatus(Object p0) {
        this.bizStatusValue = p0;
    }

    public void setCurrentLinkId(Object p0) {
        this.currentLinkIdValue = p0;
    }

    public void setCurrentPosition(Object p0) {
        this.currentPositionValue = p0;
    }

    public void setCurrentRouteId(Object p0) {
        this.currentRouteIdValue = p0;
    }

    public void setDeviationAngle(Object p0) {
        this.deviationAngleValue = p0;
    }

    public void setFirstSegmentIndex(Object p0) {
        this.firstSegmentIndexValue = p0;
    }

    public void setLastDeviationAngle(int p0) {
        this.lastDeviationAngleValue = p0;
    }

    public void setLastDirection(int p0) {
        this.lastDirectionValue = p0;
    }

    public void setLastGps(NavigationGpsDescriptor p0) {
        this.lastGpsValue = p0;
    }

    public void setNavScene(Object p0) {
        this.navSceneValue = p0;
    }

    public void setNaviMode(int p0) {
        this.naviModeValue = p0;
    }

    public void setNaviScene(Object p0) {
        this.naviSceneValue = p0;
    }

    public void setNaviSessionId(Object p0) {
        this.naviSessionIdValue = p0;
    }

    public void setOffRouteLocation(NavigationGpsDescriptor p0) {
        this.offRouteLocationValue = p0;
    }

    public void setOriginalLocation(NavigationGpsDescriptor p0) {
        this.originalLocationValue = p0;
    }

    public void setPassPointCount(int p0) {
        this.passPointCountValue = p0;
    }

    /**
     * reLocation, replaceTrip and yawFlag are plain flags, and the last call wins.
     */
    public void setReLocation(boolean p0) {
        this.reLocationValue = p0;
    }

    public void setRefreshPointIndex(int p0) {
        this.refreshPointIndexValue = p0;
    }

    public void setRefreshPointName(Object p0) {
        this.refreshPointNameValue = p0;
    }

    public void setReplaceTrip(boolean p0) {
        this.replaceTripValue = p0;
    }

    public void setRequestExtra(Object p0) {
        this.requestExtraValue = p0;
    }

    public void setRequestScene(Object p0) {
        this.requestSceneValue = p0;
    }

    public void setRouteExtra(String p0) {
        this.routeExtraValue = p0;
    }

    /**
     * The id is a long and is stored at full 64-bit width with no narrowing.
     */
    public void setRouteId(long p0) {
        this.routeIdValue = p0;
    }

    /**
     * The request type, navigation mode and pass-point count are plain ints with no range check,
     * so any value, negative included, is kept.
     */
    public void setRouteReqType(int p0) {
        this.routeReqTypeValue = p0;
    }

    /**
     * Passing null clears the strategy; the object passed is not copied.
     */
    public void setRouteStrategy(RouteStrategy p0) {
        this.routeStrategyValue = p0;
    }

    public void setServerRefreshType(String p0) {
        this.serverRefreshTypeValue = p0;
    }

    /**
     * This is the only setter with a matching getter.
     */
    public void setSessionId(Object p0) {
        this.sessionIdValue = p0;
    }

    public void setTripId(String p0) {
        this.tripIdValue = p0;
    }

    public void setYawFlag(boolean p0) {
        this.yawFlagValue = p0;
    }
}
