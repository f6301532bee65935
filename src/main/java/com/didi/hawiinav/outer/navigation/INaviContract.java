// The engine model's Java face as the session calls it. Its defaults stand in for the native
// navigation engine: searches plan no route (null), other calls do nothing.
package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import com.didi.hawiinav.core.engine.car.CarNavInternalEngine.WayOutInfo;
import com.didi.hawiinav.route.data.Route;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnNavigationListener;
import java.util.List;

/**
 * Serves only as a namespace for IModel and declares no members of its own.
 */
public class INaviContract {

    /**
     * Every method has a default, so an implementation overrides only the calls it serves. Methods
     * returning objects give null, startExtraRoutesearch gives false, and void methods return at
     * once.
     */
    public interface IModel {

        /**
         * Returns null by default, so callers reading its result must handle null.
         */
        default Object arriveDestination() {
            return null;
        }

        /**
         * Does nothing by default, and the flag is ignored.
         */
        default void b0(boolean p0) {
        }

        default Object calculateRouteProgress(Object p0, int p1, int p2, double p3, int[] p4) {
            return null;
        }

        /**
         * Returns null without calling the plan listener, so a caller waiting on that listener
         * hears nothing.
         */
        default Object calculateRouteWithListener(int p0, INaviWrapper.OnNavigationPlanListener p1) {
            return null;
        }

        default Object cancelRouteRequest() {
            return null;
        }

        /**
         * The default returns null and never calls the plan listener, whatever the destination,
         * waypoints or strategy.
         */
        default Object changeDestination(DriverRouteParamReq p0, LatLng p1, NaviPoi p2, List<NaviPoi> p3, NavigationGpsDescriptor p4, long p5, int p6, RouteStrategy p7, INaviWrapper.OnNavigationPlanListener p8) {
            return null;
        }

        default void destroy() {
        }

        /**
         * Does nothing by default, so neither the lost listener nor the navigation listener is
         * called.
         */
        default void doWayOutSearch(int p0, NavigationGpsDescriptor p1, LatLng p2, List<LatLng> p3, String p4, NavigationWrapper.OnNavigationLostListener p5, OnNavigationListener p6, int p7) {
        }

        default void f0(int p0) {
        }

        /**
         * Returns null by default, so code reading the current route must handle its absence.
         */
        default Route getCurrentRoute() {
            return null;
        }

        default void onStopNavi() {
        }

        /**
         * The default does not parse the traffic bytes and returns null.
         */
        default NavigationData parsePushTraffic(Object p0, byte[] p1) {
            return null;
        }

        /**
         * The default ignores all eighteen arguments, returns null and leaves the plan listener
         * uncalled.
         */
        default Object refreshRoute(int p0, int p1, List<NaviPoi> p2, int p3, String p4, boolean p5, long p6, DriverRouteParamReq p7, NavigationGpsDescriptor p8, Object p9, int p10, LatLng p11, LatLng p12, String p13, RouteStrategy p14, INaviWrapper.OnNavigationPlanListener p15, boolean p16, INaviWrapper.RefreshOption p17) {
            return null;
        }

        default void requestDynamicRoute(int p0, String p1, List<LatLng> p2, NavigationGpsDescriptor p3, LatLng p4, String p5) {
        }

        default void requestMultiRoute(int p0, String p1, List<LatLng> p2, NavigationGpsDescriptor p3, LatLng p4, String p5, String p6, boolean p7) {
        }

        default void requestPassengerMultiRoute(NavigationGpsDescriptor p0, LatLng p1, List<LatLng> p2, String p3, NavigationWrapper.OnNavigationLostListener p4) {
        }

        /**
         * Does nothing by default, so the plan listener passed in is never called.
         */
        default void requestRoute(int p0, NavigationGpsDescriptor p1, LatLng p2, List<LatLng> p3, String p4, NavigationWrapper.OnNavigationPlanListener p5) {
        }

        default Object rerouteForSelfDrive(WayOutInfo p0, int p1, DriverRouteParamReq p2, NavigationGpsDescriptor p3, long p4, int p5, LatLng p6, LatLng p7, List<NaviPoi> p8, RouteStrategy p9, INaviWrapper.OnNavigationLostListener p10) {
            return null;
        }

        default Object resetCameraFollow() {
            return null;
        }

        /**
         * Returns null by default rather than an empty NavigationPlanResult.
         */
        default NavigationPlanResult searchReroute(int p0, int p1, int p2, long p3, Object p4, Route p5, NavigationGpsDescriptor p6, int p7) {
            return null;
        }

        /**
         * The three searchRoute overloads share their first fourteen parameters and differ after
         * them. Two end in an Object or a String followed by a boolean, and one ends in a long.
         * Each default returns null.
         */
        default NavigationPlanResult searchRoute(Context p0, LatLng p1, LatLng p2, float p3, boolean p4, boolean p5, boolean p6, boolean p7, List<LatLng> p8, int p9, float p10, String p11, int p12, int p13, String p14, long p15, Object p16, boolean p17) {
            return null;
        }

        default NavigationPlanResult searchRoute(Context p0, LatLng p1, LatLng p2, float p3, boolean p4, boolean p5, boolean p6, boolean p7, List<LatLng> p8, int p9, float p10, String p11, int p12, int p13, String p14, long p15, String p16, boolean p17) {
            return null;
        }

        default NavigationPlanResult searchRoute(Context p0, LatLng p1, LatLng p2, float p3, boolean p4, boolean p5, boolean p6, boolean p7, List<LatLng> p8, int p9, float p10, String p11, int p12, int p13, long p14) {
            return null;
        }

        default NavigationPlanResult searchRouteWithOptions(Object p0, LatLng p1, LatLng p2, float p3, boolean p4, boolean p5, boolean p6, boolean p7, List<LatLng> p8, int p9, float p10, String p11, int p12, boolean p13, int p14, long p15) {
            return null;
        }

        default void setBusUserPoints(List<LatLng> p0) {
        }

        /**
         * The default does not keep the listener, so no navigation events reach it.
         */
        default void setNavigationListener(OnNavigationListener p0) {
        }

        default void setNavigationRequestStateCallback(NavigationWrapper.OnNavigationRequestStateListener p0) {
        }

        default void setRouteDownloader(OnNavigationDataDownloaderJson p0) {
        }

        default void setRouteId(Object p0) {
        }

        /**
         * The test bytes are ignored and null is returned.
         */
        default NavigationPlanResult setTestData(byte[] p0) {
            return null;
        }

        default void setTrafficDataForPush(byte[] p0) {
        }

        default void setUserAttachPoints(List<NavigationGpsDescriptor> p0) {
        }

        /**
         * Differs from startExtraRoutesearch below in letter case and signature. This one returns
         * null by default and does not call the listener.
         */
        default Object startExtraRouteSearch(String p0, INaviWrapper.OnNavigationPlanListener p1, OnNavigationDataDownloaderJson p2, LatLng p3, LatLng p4, float p5, boolean p6, boolean p7, boolean p8, boolean p9, List<LatLng> p10, int p11, int p12, float p13, String p14, int p15, int p16) {
            return null;
        }

        /**
         * The only default returning a boolean gives false, and it does not call the listener.
         */
        default boolean startExtraRoutesearch(NavigationWrapper.OnNavigationPlanListener p0, LatLng p1, LatLng p2, float p3, boolean p4, boolean p5, boolean p6, boolean p7, List<LatLng> p8, int p9, String p10) {
            return false;
        }

        /**
         * Does nothing by default, so the push-traffic listener is never called.
         */
        default void startTrafficTask(NavigationWrapper.OnTrafficForPushListener p0) {
        }
    }
}
