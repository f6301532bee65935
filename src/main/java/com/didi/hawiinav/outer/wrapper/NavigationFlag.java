/*
 * Carries the navigation session's state as plain fields behind getters and setters.
 * NavigationManager writes it on each fix the session accepts: direction, speed and the fix itself
 * first, then the car's point, plus the shape index and route id when the fix matches the route.
 * Other setters store what the session configures (order, driver, modes, times), while many
 * getters answer fixed defaults of 0, false or null. Several setters take Object and unbox it, so
 * the argument's type is a precondition.
 */
package com.didi.hawiinav.outer.wrapper;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.PageType;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;

public class NavigationFlag {
    private Object wayOutTimeValue;
    private Object wayOutSpeedValue;
    private Object wayOutSeqValue;
    private Object wayOutLinkIdValue;
    private Object wayOutKindValue;
    private Object wayOutDistanceValue;
    private long uselessIdValue;
    private long tmpRouteIdValue;
    private long startTimeValue;
    private int sourceValue;
    private String sessionIdValue;
    private long selectedRouteIdValue;
    private String remarkValue;
    private long refreshTimeValue;
    private boolean realDayNightValue;
    private boolean nightValue;
    private boolean queryMultiRouteLightOrderNavValue;
    private PageType pageTypeValue;
    private int orderStageValue;
    private String orderIdValue;
    private INaviWrapper.Option optionValue;
    private boolean onOrderTravelValue;
    private int oldRouteTimesValue;
    private int naviTypeValue;
    private int naviStateValue;
    private long naviStartTimeValue;
    private int naviSceneValue;
    private int naviModeValue;
    private int naviMapModeValue;
    private int naviFlagValue;
    private long naviEndTimeValue;
    private int navTypeValue;
    private int nGVoicePlayModeValue;
    private String mp3PkgDirNameValue;
    private Object driverSyncStatusValue;
    private String driverIdValue;
    private String clientVersionValue;
    private long chosenRouteIdValue;
    /**
     * Id of the plan the car last matched, from Long.parseLong of its route id; 0 until a match,
     * and kept unchanged through off-route fixes.
     */
    private long attachedRouteIdValue;
    /**
     * The matched point on the route, or the raw fix position when the fix is off the route, so it
     * need not lie on the route; null until an accepted fix is handled while a plan is shown.
     */
    private LatLng attachedPointValue;
    /**
     * Shape index of the last match; an off-route fix moves the point but leaves this and the
     * route id at their last matched values, so the three can disagree.
     */
    private int attachedIndexValue;
    /**
     * Direction and speed are copied from each accepted fix before any matching, so they change
     * even while no plan is shown.
     */
    private float directionValue;
    private float speedValue;
    /**
     * The accepted fix object itself, stored by reference.
     */
    private NavigationGpsDescriptor lastLocationValue;

    /**
     * Both constructors leave every field at its Java default of 0, false or null, so isNavigating
     * is false until setNaviState is given a non-zero value.
     */
    public NavigationFlag(boolean p0) {
    }

    public NavigationFlag() {
    }

    /**
     * 0 until setChosenRouteId is called.
     */
    public long getChosenRouteId() {
        return chosenRouteIdValue;
    }

    public boolean L() {
        return false;
    }

    /**
     * The argument must be a Long: an Integer fails the cast and null fails unboxing.
     * NavigationManager passes the long from getCurrentRouteId, which autoboxes to Long.
     */
    public void setAttachedRouteId(Object routeId) {
        this.attachedRouteIdValue = (Long) routeId;
    }

    /**
     * Needs an Integer; NavigationManager's int segmentIndex autoboxes to one, while null throws
     * on unboxing.
     */
    public void setAttachedIndex(Object index) {
        this.attachedIndexValue = (Integer) index;
    }

    /**
     * Needs a non-null Boolean; it sets the value that both isNight and isNightMode return.
     */
    public void setNight(Object night) {
        this.nightValue = (Boolean) night;
    }

    public long getAttachedRouteId() {
        return attachedRouteIdValue;
    }

    public void setAttachedPoint(Object point) {
        this.attachedPointValue = (LatLng) point;
    }

    public Object getBizStatus() {
        return null;
    }

    public int getBizType() {
        return 0;
    }

    public Object getCurrentLinkId() {
        return null;
    }

    /**
     * getCurrentPoint and getCurrentPosition read one field, so they never differ.
     */
    public LatLng getCurrentPoint() {
        return attachedPointValue;
    }

    public LatLng getCurrentPosition() {
        return attachedPointValue;
    }

    public int getDeviationAngle() {
        return 0;
    }

    public float getDirection() {
        return directionValue;
    }

    public void setDirection(float p0) {
        this.directionValue = p0;
    }

    public int getDisplayMode() {
        return 0;
    }

    public int getDriveType() {
        return 0;
    }

    public Object getFlag() {
        return null;
    }

    public String getFromPage() {
        return null;
    }

    /**
     * Null until NavigationManager handles a fix that is the session's lastValidGps; fixes the
     * session did not keep never reach it.
     */
    public NavigationGpsDescriptor getLastLocation() {
        return lastLocationValue;
    }

    public void setLastLocation(NavigationGpsDescriptor p0) {
        this.lastLocationValue = p0;
    }

    public long getLastRequestTime() {
        return 0L;
    }

    public long getLatestRequestSeq() {
        return 0L;
    }

    public int getLayoutMode() {
        return 0;
    }

    public int getMapMode() {
        return 0;
    }

    public int getModelMode() {
        return 0;
    }

    public Object getNavScene() {
        return null;
    }

    /**
     * getNavType and getNaviType read separate fields, set by setNavType and setNaviType
     * respectively.
     */
    public int getNavType() {
        return navTypeValue;
    }

    public int getNaviFlag() {
        return naviFlagValue;
    }

    public int getNaviMapMode() {
        return naviMapModeValue;
    }

    public int getNaviMode() {
        return naviModeValue;
    }

    public int getNaviScene() {
        return naviSceneValue;
    }

    /**
     * Returns the String from setSessionId, typed as Object.
     */
    public Object getNaviSessionId() {
        return sessionIdValue;
    }

    public int getNaviState() {
        return naviStateValue;
    }

    public int getNaviType() {
        return naviTypeValue;
    }

    public int getOldRouteTimes() {
        return oldRouteTimesValue;
    }

    public String getOrderId() {
        return orderIdValue;
    }

    public Object getOrderStatus() {
        return null;
    }

    public Object getOverviewMode() {
        return null;
    }

    public PageType getPageType() {
        return pageTypeValue;
    }

    public int getRefreshMode() {
        return 0;
    }

    public String getRequestId() {
        return null;
    }

    public int getRouteSource() {
        return 0;
    }

    public int getRouteStrategyMode() {
        return 0;
    }

    public int getRouteStrategyType() {
        return 0;
    }

    public int getRouteSwitchMode() {
        return 0;
    }

    public int getScene() {
        return 0;
    }

    public Object getSceneType() {
        return null;
    }

    public int getSearchState() {
        return 0;
    }

    public int getShowFlag() {
        return 0;
    }

    public float getSpeed() {
        return speedValue;
    }

    public void setSpeed(float p0) {
        this.speedValue = p0;
    }

    public int getStatus() {
        return 0;
    }

    public Object getSyncRouteCallback() {
        return null;
    }

    public Object getTraceInfo() {
        return null;
    }

    public Object getTrackScene() {
        return null;
    }

    public Object getTrackValue() {
        return null;
    }

    public boolean getTrafficColor() {
        return false;
    }

    public int getTravelMode() {
        return 0;
    }

    public long getUselessId() {
        return uselessIdValue;
    }

    public int getValue() {
        return 0;
    }

    public int getViewMode() {
        return 0;
    }

    public Object getWayOutPointId() {
        return null;
    }

    public byte[] h() {
        return null;
    }

    /**
     * Fixed at false; no field here records arrival.
     */
    public boolean isArrivedDestination() {
        return false;
    }

    public boolean isChooseRouteMode() {
        return false;
    }

    public int isDolphin() {
        return 0;
    }

    public boolean isExternalRouteMode() {
        return false;
    }

    public boolean isExternalRouting() {
        return false;
    }

    public boolean isFollowEnabled() {
        return false;
    }

    public boolean isLightNavi() {
        return false;
    }

    public boolean isLocalRoute() {
        return false;
    }

    /**
     * Any non-zero state counts, negative ones too: setNaviState(2) gives true, setNaviState(0)
     * gives false.
     */
    public boolean isNavigating() {
        return naviStateValue != 0;
    }

    public boolean isNight() {
        return nightValue;
    }

    public boolean isNightMode() {
        return nightValue;
    }

    public boolean isOnOrderTravel() {
        return onOrderTravelValue;
    }

    public boolean isPullNewRoute() {
        return false;
    }

    /**
     * Reads realDayNightValue, not nightValue, as 1 for true and 0 for false, so it can disagree
     * with isNight.
     */
    public int isRealNight() {
        return realDayNightValue ? 1 : 0;
    }

    public boolean isTrafficByPush() {
        return false;
    }

    public boolean isYawCountEnabled() {
        return false;
    }

    public int k() {
        return 0;
    }

    public Object o() {
        return null;
    }

    public void onWayOut() {
    }

    public void setClientVersion(String p0) {
        this.clientVersionValue = p0;
    }

    public void setDriverId(String p0) {
        this.driverIdValue = p0;
    }

    /**
     * Both overloads fill one field; an argument whose static type is
     * DriverSyncPassengerRouteStatus picks this one, any other the Object one.
     */
    public void setDriverSyncStatus(DriverSyncPassengerRouteStatus p0) {
        this.driverSyncStatusValue = p0;
    }

    public void setDriverSyncStatus(Object p0) {
        this.driverSyncStatusValue = p0;
    }

    public void setMp3PkgDirName(String p0) {
        this.mp3PkgDirNameValue = p0;
    }

    public void setNGVoicePlayMode(int p0) {
        this.nGVoicePlayModeValue = p0;
    }

    public void setNavType(int p0) {
        this.navTypeValue = p0;
    }

    public void setNaviEndTime(long p0) {
        this.naviEndTimeValue = p0;
    }

    public void setNaviFlag(int p0) {
        this.naviFlagValue = p0;
    }

    public void setNaviMapMode(int p0) {
        this.naviMapModeValue = p0;
    }

    public void setNaviMode(int p0) {
        this.naviModeValue = p0;
    }

    public void setNaviScene(int p0) {
        this.naviSceneValue = p0;
    }

    public void setNaviStartTime(long p0) {
        this.naviStartTimeValue = p0;
    }

    public void setNaviState(int p0) {
        this.naviStateValue = p0;
    }

    public void setNaviType(int p0) {
        this.naviTypeValue = p0;
    }

    public void setOldRouteTimes(int p0) {
        this.oldRouteTimesValue = p0;
    }

    public void setOnOrderTravel(boolean p0) {
        this.onOrderTravelValue = p0;
    }

    public void setOption(INaviWrapper.Option p0) {
        this.optionValue = p0;
    }

    public void setOrderId(String p0) {
        this.orderIdValue = p0;
    }

    public void setOrderStage(int p0) {
        this.orderStageValue = p0;
    }

    public void setPageType(PageType p0) {
        this.pageTypeValue = p0;
    }

    public void setQueryMultiRouteLightOrderNav(boolean p0) {
        this.queryMultiRouteLightOrderNavValue = p0;
    }

    public void setRealDayNight(boolean p0) {
        this.realDayNightValue = p0;
    }

    public void setRefreshTime(long p0) {
        this.refreshTimeValue = p0;
    }

    public void setRemark(String p0) {
        this.remarkValue = p0;
    }

    public Object setRouteRequestMode(int p0) {
        return null;
    }

    /**
     * Keeps nothing, so getSearchState reads 0 whatever state is passed.
     */
    public Object setSearchState(int p0) {
        return null;
    }

    /**
     * Stored apart from the chosen route id; getChosenRouteId does not read it.
     */
    public void setSelectedRouteId(long p0) {
        this.selectedRouteIdValue = p0;
    }

    public void setSessionId(String p0) {
        this.sessionIdValue = p0;
    }

    public void setSource(int p0) {
        this.sourceValue = p0;
    }

    public void setStartTime(long p0) {
        this.startTimeValue = p0;
    }

    public void setTmpRouteId(long p0) {
        this.tmpRouteIdValue = p0;
    }

    public void setUselessId(long p0) {
        this.uselessIdValue = p0;
    }

    public void setWayOutDistance(Object p0) {
        this.wayOutDistanceValue = p0;
    }

    public void setWayOutKind(Object p0) {
        this.wayOutKindValue = p0;
    }

    public void setWayOutLinkId(Object p0) {
        this.wayOutLinkIdValue = p0;
    }

    public void setWayOutSeq(Object p0) {
        this.wayOutSeqValue = p0;
    }

    public void setWayOutSpeed(Object p0) {
        this.wayOutSpeedValue = p0;
    }

    public void setWayOutTime(Object p0) {
        this.wayOutTimeValue = p0;
    }

    /**
     * Needs a Long, as setAttachedRouteId does; an int literal such as 5 autoboxes to Integer and
     * fails the cast, so pass a long such as 5L.
     */
    public void setChosenRouteId(Object routeId) {
        this.chosenRouteIdValue = (Long) routeId;
    }
}
