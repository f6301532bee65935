// The session's navigation manager as its callers use it; NavigationManager does the route,
// matching and guidance work. The other defaults stand in for the native guidance engine (lanes,
// voice, traffic, enlargements): they do nothing and answer empty values.
package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import com.didi.hawiinav.core.animation.NavInternalOverlayCallback;
import com.didi.hawiinav.core.engine.car.PassengerCarEngineJNI;
import com.didi.hawiinav.core.engine.NavAttachedPoint;
import com.didi.hawiinav.core.enlarge.EnlargementWebpCacher.EnlargeCache;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.hawiinav.light.model.TrafficLightData;
import com.didi.hawiinav.route.data.Route;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavMatchedRouteInfo;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.outer.json.NavigationData.TrafficEta;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.model.RemainTrafficInfo;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationExtendInfo;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import com.didi.navi.outer.navigation.OnNavigationListener;
import com.didi.navi.outer.navigation.OnNavigationOverSpeedListener;
import com.didi.navi.outer.navigation.OnNavigationTtsListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Defines the session's navigation manager almost entirely as default methods: apart from
 * getContext, which every implementation must supply, each member has a body, so an implementation
 * overrides only what it serves. F is the only default that reaches another member. It reads
 * getCurrentRoute, snaps the GPS fix onto that route's shape through GeoMatcherHelper and fills a
 * NavigationAttachResult when the snapped point lies within OFF_ROUTE_DISTANCE metres. Because
 * getCurrentRoute answers null by default, F reports no match until an implementation supplies a
 * route. Callers must treat the null lists and objects returned by the defaults as absent data,
 * not as empty collections.
 */
public interface INavigationManager {

    /** The context the manager works in (toll icons are drawn with it). */
    Context getContext();

    /** Metres off the route beyond which a fix is off it (the position matcher's reroute distance). */
    int OFF_ROUTE_DISTANCE = 50;

    /**
     * Matches a fix onto the current route; a fix off the route does not match. On a match, result
     * gets the point on the route (c), the index of the shape point before it (f) and its offset
     * from that point (e).
     */
    default boolean F(NavigationGpsDescriptor gps, NavigationAttachResult result) {
        // With the default getCurrentRoute this is always null, so F answers false unless
        // getCurrentRoute is overridden; the route is read once, so every check and field below
        // uses the same route.
        Route route = getCurrentRoute();
        // With no route or no fix there is nothing to match, and result is left untouched.
        if (route == null || gps == null) {
            return false;
        }
        // Only latitude and longitude take part in the match; the descriptor's other fields are
        // not read.
        LatLng fix = new LatLng(gps.getLatitude(), gps.getLongitude());
        // route.A is the shape the fix is snapped onto; the helper may answer null, which the next
        // check treats as no match.
        NavAttachedPoint point = GeoMatcherHelper.attachPoint(route.A, fix);
        // Any one of four conditions rejects the match: no point, no snapped location, a negative
        // segment index, or a snapped point farther than OFF_ROUTE_DISTANCE from the fix. The test
        // is strictly greater, so a fix exactly 50 metres from its snapped point still matches
        // while one 51 metres away does not. On each of these false returns result keeps whatever
        // values it held before.
        if (point == null || point.attachedLocation == null || point.segmentIndex < 0
                || PassengerCarEngineJNI.latLngDistance(point.attachedLocation, fix) > OFF_ROUTE_DISTANCE) {
            return false;
        }
        // result must be non-null here; it is written only after every check has passed, so a
        // caller never sees a half-filled match.
        result.a = true;
        result.c = point.attachedLocation;
        result.f = point.segmentIndex;
        result.e = point.shapeOffset;
        return true;
    }

    /** The offset of a point on the route from the shape point before it, in the units of e above. */
    default int v(LatLng point, LatLng shapePoint) {
        // The arguments reach latLngDistance swapped, shapePoint first and point second; the value
        // is that single straight distance, not a sum over shape points.
        return PassengerCarEngineJNI.latLngDistance(shapePoint, point);
    }

    /**
     * J, P and Q answer null, null and 0 for any argument until overridden.
     */
    default RGGPSPoint_t J(long p0) {
        return null;
    }

    default NavigationPlanDescriptor_V2 P(long p0) {
        return null;
    }

    default int Q(long p0) {
        return 0;
    }

    /**
     * S, like getAllRoutes, getNavigationPlans and getRoutes below, returns null rather than an
     * empty list by default, so a caller that iterates the result must check for null first.
     */
    default List<NavigationPlanDescriptor_V2> S() {
        return null;
    }

    default void SwitchToRoadType(int p0, int p1) {
    }

    default void W(Route p0, boolean p1, int p2) {
    }

    default int appendNavRoute(Route p0) {
        return 0;
    }

    default void applyRoute(Object p0, boolean p1, int p2) {
    }

    default void arriveDestination() {
    }

    default void changeNavRoute(Route p0) {
    }

    default void changeNaviDestinationId() {
    }

    default void changeRoute(Route p0) {
    }

    default boolean chooseRoute(Object p0, boolean p1, int p2) {
        return false;
    }

    /**
     * Answers null by default; F does not go through this method but calls the geo matcher itself.
     */
    default NavAttachedPoint getAttachedPoint(long routeId) {
        return null;
    }

    default boolean forcePassNext() {
        return false;
    }

    default List<Long> getAllRouteIds() {
        return null;
    }

    default List<NavigationPlanDescriptor_V2> getAllRoutes() {
        return null;
    }

    default long getBestRouteId() {
        return 0L;
    }

    default int getCongestion(long p0) {
        return 0;
    }

    default NavigationPlanDescriptor_V2 getCurrentPlan() {
        return null;
    }

    default Route getCurrentRoute() {
        return null;
    }

    default long getCurrentRouteId() {
        return 0L;
    }

    /**
     * Overloaded with the next method. A Long argument selects this one, because Java prefers the
     * exact boxed match over unboxing, and it returns null, so unboxing that result throws
     * NullPointerException; a long argument selects the next method, which returns 0.
     */
    default Long getDistance2Destination(Long p0) {
        return null;
    }

    default long getDistance2Destination(long p0) {
        return 0L;
    }

    default EnlargeCache getEnlargeCache(String p0, boolean p1) {
        return null;
    }

    default String getFirstRoundToast() {
        return null;
    }

    default RouteGuidanceJniWrapper.GuidInfo getGuidInfo() {
        return null;
    }

    default RouteGuidanceJniWrapper.IntersectionInfo getIntersectionInfo() {
        return null;
    }

    default String getJamLength(long p0) {
        return null;
    }

    default String getMainRoadName(long p0) {
        return null;
    }

    default List<RouteGuidanceJniWrapper.MarkerSection> getMarkerSections(long p0) {
        return null;
    }

    default NavMatchedRouteInfo getMatchedRouteInfo() {
        return null;
    }

    default String getNGVoiceContent(int p0) {
        return null;
    }

    default long getNaviDestinationId() {
        return 0L;
    }

    default NavigationPlanDescriptor_V2 getNavigationPlan(long p0) {
        return null;
    }

    default List<NavigationPlanDescriptor_V2> getNavigationPlans() {
        return null;
    }

    default List<Long> getOptionalNavRouteIds() {
        return null;
    }

    default int getRecentlyPassedIndex() {
        return 0;
    }

    default Object getRemainDistance() {
        return null;
    }

    default RemainTrafficInfo getRemainTrafficInfo(int p0) {
        return null;
    }

    default int getRemainingDistance(int p0) {
        return 0;
    }

    /**
     * An int argument resolves here and a long argument to the overload below; both answer zero by
     * default, so a caller cannot tell missing data from zero time remaining.
     */
    default int getRemainingTime(int p0) {
        return 0;
    }

    default long getRemainingTime(long p0) {
        return 0L;
    }

    default List<RouteGuidanceJniWrapper.MarkerInfo> getRoadMarkers(long p0) {
        return null;
    }

    default Object getRoute(long p0) {
        return null;
    }

    default NavigationPlanDescriptor_V2 getRouteById(long p0) {
        return null;
    }

    default OnNavigationDataDownloaderJson getRouteDownloader() {
        return null;
    }

    default long getRouteEta(long p0) {
        return 0L;
    }

    default Object getRouteExtraInfo() {
        return null;
    }

    default String getRouteFlag(long p0) {
        return null;
    }

    default long getRouteLength(long p0) {
        return 0L;
    }

    default RGGPSPoint_t getRouteMatchPoint(long p0) {
        return null;
    }

    default List<LatLng> getRoutePoints() {
        return null;
    }

    default int getRouteStatus(long p0) {
        return 0;
    }

    default String getRouteToast() {
        return null;
    }

    default String getRouteType(long p0) {
        return null;
    }

    default List<NavigationPlanDescriptor_V2> getRoutes() {
        return null;
    }

    default String getSelectRouteToast() {
        return null;
    }

    default int getShapeOffset(Object p0, Object p1) {
        return 0;
    }

    default int getTimeSaving(long p0) {
        return 0;
    }

    default int getTrafficCount2Destination(long p0) {
        return 0;
    }

    default INaviWrapper.TrafficInfo getTrafficInfo(long p0) {
        return null;
    }

    default int getTrafficLightCount(long p0) {
        return 0;
    }

    default TrafficLightData getTrafficLightData() {
        return null;
    }

    default ArrayList<RouteGuidanceTrafficStatus> getTrafficStatuses() {
        return null;
    }

    /**
     * Same pattern as getDistance2Destination: a Long argument picks this Object overload and gets
     * null, and a long argument picks the int overload below and gets 0.
     */
    default Object getTrafficTime2Destination(Long p0) {
        return null;
    }

    default int getTrafficTime2Destination(long p0) {
        return 0;
    }

    default float getTurnDistancePercent() {
        return 0f;
    }

    default String getVersion() {
        return null;
    }

    default Object handleArrival() {
        return null;
    }

    default boolean isCharge(long p0) {
        return false;
    }

    default boolean isNoFitRoute(long p0) {
        return false;
    }

    default boolean isReLocation() {
        return false;
    }

    default Object loadVecEnlargeData(String p0, boolean p1) {
        return null;
    }

    default void matchRoutePoints(LatLng p0, LatLng p1, int p2, double p3, int[] p4) {
    }

    default void navPushData(int p0, String p1) {
    }

    default void onDestroy() {
    }

    default void onFullScreen() {
    }

    /**
     * Fixes are ignored by default; this default does not call F, so no matching happens here
     * unless overridden.
     */
    default void onLocationChanged(NavigationGpsDescriptor p0, int p1, String p2) {
    }

    default void onManualRouteSwitch() {
    }

    default void onNaviModeChanged() {
    }

    default boolean playMannalVoice() {
        return false;
    }

    default Object playText(String p0) {
        return null;
    }

    default void playVoice(NavVoiceText p0) {
    }

    default void playVoiceText(NavVoiceText p0) {
    }

    default void reportEvent(int p0, Object p1) {
    }

    default void sendActionToNG(int p0) {
    }

    default void sendRouteSelectBroadcast(String p0) {
    }

    default void setCrossingEnlargePictureEnable(boolean p0) {
    }

    default void setDayNight(int p0) {
    }

    default void setDebug(boolean p0) {
    }

    default void setDefaultRouteDownloader(OnNavigationDataDownloaderJson p0) {
    }

    default void setDidiDriverPhoneNumber(String p0) {
    }

    default void setDidiOrder(NavigationExtendInfo p0) {
    }

    default void setDynamicRouteState(boolean p0) {
    }

    default void setElectriEyesPictureEnable(boolean p0) {
    }

    default void setEtaArray(int[] p0) {
    }

    default void setInternalOverlayCallback(NavInternalOverlayCallback p0) {
    }

    default void setKeDaXunFei(boolean p0) {
    }

    default void setLocationListener(Object p0) {
    }

    /**
     * Returns null by default. INavigationView declares setMJOEnabled(boolean) returning void, and
     * Java forbids two return types on one signature, so no single class can implement both
     * interfaces.
     */
    default DidiMapExt setMJOEnabled(boolean p0) {
        return null;
    }

    default void setMp3PkgDirName(String p0) {
    }

    default void setNGVoicePlayMode(int p0) {
    }

    default void setNaviScene() {
    }

    default void setNaviType(int p0) {
    }

    default void setNavigating(boolean p0) {
    }

    default void setNavigationListener(OnNavigationListener p0) {
    }

    default void setOnLocationChangedListener(OnLastLocationGetter p0) {
    }

    default void setOnNavigationLostListener(OnNavigationLostListener p0) {
    }

    default void setOverSpeedListener(OnNavigationOverSpeedListener p0) {
    }

    default void setPassPointNavMode(int p0) {
    }

    default void setRejectAvoidJam(boolean p0) {
    }

    default void setRerouting(boolean p0) {
    }

    default void setRoute(Object p0, Object p1) {
    }

    default void setRouteData(Object p0, int p1, int p2, int p3) {
    }

    /**
     * An argument typed OnNavigationDataDownloaderJson, or a null literal, selects the more
     * specific overload below; only other argument types reach this one. Both overloads do nothing
     * by default.
     */
    default void setRouteDownloader(Object p0) {
    }

    default void setRouteDownloader(OnNavigationDataDownloaderJson p0) {
    }

    default void setRouteListener(Object p0) {
    }

    default Object setRouteMode(int p0) {
        return null;
    }

    default void setSimTickCountCallBack(boolean p0) {
    }

    default void setTestCallback(NavigationWrapper_V2 p0) {
    }

    /**
     * Returns null by default; the byte array is neither read nor kept.
     */
    default String setTrafficData(byte[] p0, long p1) {
        return null;
    }

    default void setTrafficDialogState(long p0, boolean p1) {
    }

    /**
     * The parameter names NavigationData.TrafficEta in full, because inside this interface the
     * simple name TrafficEta means the empty nested class at the end.
     */
    default void setTrafficEtas(List<NavigationData.TrafficEta> p0) {
    }

    default void setTrafficEventPoints(List<TrafficEventRoutePoint> p0) {
    }

    default void setTrafficIconPoints(long p0, List<TrafficEventRoutePoint> p1) {
    }

    default void setTraverId(String p0) {
    }

    /**
     * As with setRouteDownloader, an OnNavigationTtsListener argument or a null literal resolves
     * to the overload below; both do nothing by default.
     */
    default void setTtsListener(Object p0) {
    }

    default void setTtsListener(OnNavigationTtsListener p0) {
    }

    default void setVoiceAssistantState(int p0) {
    }

    default void showRoute(NavigationPlanDescriptor_V2 p0, boolean p1) {
    }

    default void simTickCountIncrease() {
    }

    default void startNavi() {
    }

    default void stopNavi() {
    }

    default void updateRouteExtra(Object p0) {
    }

    default Object updateRouteInfo(Object p0) {
        return null;
    }

    default void updateTraffic(Object p0, Object p1) {
    }

    /**
     * Returns null, not an empty list, by default.
     */
    default ArrayList<Integer> y(long p0, boolean p1, boolean p2) {
        return null;
    }

    /**
     * Empty, with no members; within this interface it shadows the imported
     * NavigationData.TrafficEta, and no member here refers to it.
     */
    public static class TrafficEta {

    }
}
