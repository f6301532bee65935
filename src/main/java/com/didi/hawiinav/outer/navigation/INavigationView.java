// The session's navigation view; NavigationOverlay implements it. Defaults of members it does not
// implement stand in for the native map engine's overlay parts: they do nothing.
package com.didi.hawiinav.outer.navigation;

import android.graphics.PointF;
import android.graphics.Rect;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper.MarkerInfo;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Locator;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polygon;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import java.util.ArrayList;
import java.util.List;

/**
 * Declares what the navigation view offers the map. Some members are abstract and each
 * implementation has to supply them, covering the car marker, route lines and markers, camera and
 * zoom, traffic lights, lifecycle callbacks and visibility switches. The rest are defaults that do
 * nothing or answer null or false. drawRoute is the only default that calls another member: it
 * forwards to the abstract postDrawRoute. A call that reaches an unoverridden default is dropped
 * without trace, so a caller cannot tell from a void method whether it took effect. Inside the
 * interface the empty nested MarkerInfo class hides the imported type of that name, so members
 * that take the library types name them in full.
 */
public interface INavigationView {
    /**
     * Interface fields are implicitly public static final, so e is a constant that is null for
     * every implementation and cannot be reassigned.
     */
    LatLng e = null;

    /**
     * This and the short-named defaults that follow do nothing unless an implementation overrides
     * them.
     */
    default void C(long p0, int p1) {
    }

    default void D(NavigationPlanDescriptor_V2 p0, boolean p1, boolean p2) {
    }

    default void G(Object p0, boolean p1) {
    }

    default void K0(boolean p0) {
    }

    default void L() {
    }

    default void O() {
    }

    default void S0() {
    }

    default void V() {
    }

    /**
     * Both marker lists are ignored by default, whereas postAddRouteMarkers and
     * postAddRouteMarkers2 below are abstract and always reach the implementation.
     */
    default void addDynamicRouteMarkers(List<RouteGuidanceJniWrapper.MarkerInfo> p0) {
    }

    default void addMultiRouteBubbles(List<RouteGuidanceJniWrapper.MarkerInfo> p0) {
    }

    /**
     * Every bodiless member like this one must be implemented by a concrete class, or the class
     * does not compile.
     */
    void addToMap(DidiMap p0, boolean p1);

    void addTrafficLights();

    default void applyFullScreenMode(int p0) {
    }

    /**
     * A call with an object and a boolean resolves here, and a call with four ints resolves to the
     * next overload; both do nothing by default.
     */
    default void applyLineMargin(Object p0, boolean p1) {
    }

    default void applyLineMargin(int p0, int p1, int p2, int p3) {
    }

    default void applyNaviScene() {
    }

    default void b0(boolean p0) {
    }

    void changeRouteNameStyle(boolean p0);

    void clearCollideMarkers();

    default void clearMainRoute() {
    }

    default void clearOverlays() {
    }

    void clearRoutes();

    void clearTrafficMarkers();

    default void closeMJO(boolean p0) {
    }

    default void dismiss() {
    }

    /** Draws the plan's route (on the main thread). */
    default void drawRoute(NavigationPlanDescriptor_V2 p0, boolean p1, boolean p2) {
        // The three arguments are forwarded unchanged and in order, so an implementation that
        // overrides only postDrawRoute handles both calls.
        postDrawRoute(p0, p1, p2);
    }

    default void drawRouteTollAndInnerRouteMarker(long p0, long p1) {
    }

    default void drawRouteTollMarker(long p0) {
    }

    /**
     * This method and the constant field e share a name without conflict, since Java keeps fields
     * and methods in separate namespaces; it does nothing by default.
     */
    default void e(long p0) {
    }

    default void e0(int p0, int p1, int p2, int p3) {
    }

    Marker getCarMarker();

    LatLng getCarPosition();

    /**
     * The public modifier here and on getExtraElements changes nothing, as interface methods are
     * public anyway.
     */
    public List<Rect> getCollideRects();

    boolean getCompassMode();

    public List<IMapElement> getExtraElements();

    Locator getLocator();

    DidiMap getMap();

    LatLng getMatchedPoint();

    int getNaviBarHight();

    LatLngBounds getRouteBounds(List<LatLng> p0);

    LatLng[] getRouteLatLngs();

    int getTopPadding();

    int getUpdateCount();

    LatLng getVehiclePosition();

    /**
     * Returns null rather than an empty list by default, so a caller must check for null before
     * iterating.
     */
    default List<IMapElement> getZoomMargin() {
        return null;
    }

    /**
     * Answers null by default and does not fall back to getMap, which every implementation
     * supplies.
     */
    default DidiMap h0() {
        return null;
    }

    void hideCarInfoWindow();

    default void hideCarMarkerInfoWindow() {
    }

    default void highlightRoute(long p0) {
    }

    /**
     * Both this and isGpsUpdateEnabled report false unless overridden.
     */
    default boolean isAutoChangeRoute() {
        return false;
    }

    boolean isCompassEnabled();

    default boolean isGpsUpdateEnabled() {
        return false;
    }

    boolean isNavigationLineNull();

    boolean isNotArrived();

    boolean isOutScreen(LatLng p0);

    boolean isOverlayHidden();

    boolean isRouteHidden();

    boolean isStarted();

    void moveCameraToCar();

    void moveToCarPosition(List<LatLng> p0);

    void naviMissionDialogDisMiss();

    void naviMissionDialogShow(long p0);

    void notifyBigShow(boolean p0, float p1);

    void notifyTrafficDialogShow(long p0, boolean p1);

    void onAttach();

    void onAttachResult(NavigationAttachResult p0);

    void onCameraFollowChanged(boolean p0);

    void onCarPositionChanged(LatLng p0);

    void onDataReceived(byte[] p0);

    void onDestroy();

    void onFollowChanged(boolean p0);

    void onGpsUpdate(NavigationGpsDescriptor p0);

    default void onMultiRouteClicked() {
    }

    void onNaviStep(int p0);

    void onNightModeChanged(boolean p0);

    void onOverviewChanged(boolean p0);

    void onOverviewChanged2(boolean p0);

    void onOverviewVisible(boolean p0);

    void onPause();

    void onPause2();

    void onPause3();

    void onRouteChanged(long p0);

    default void onRouteChosen(long p0) {
    }

    void onRouteSwitched(long p0, long p1);

    void onStart();

    void onStateChanged(int p0);

    void onStateReset();

    void onStop();

    void onTick(long p0);

    default void onUserOperate() {
    }

    void onViewBoundsChanged(List<DidiMap.ViewBounds> p0, Rect p1);

    void onVisibilityChanged(boolean p0);

    default void onWayOut() {
    }

    void onZoomChanged(float p0);

    /**
     * Answers false by default; it is unrelated to the parameters named p0 throughout, since a
     * method name and a parameter name live in separate scopes.
     */
    default boolean p0() {
        return false;
    }

    void postAddMultiRouteMarkers(long p0, int p1);

    void postAddRouteMarkers(List<RouteGuidanceJniWrapper.MarkerInfo> p0);

    void postAddRouteMarkers2(List<RouteGuidanceJniWrapper.MarkerInfo> p0);

    /**
     * Also receives every drawRoute call whose default has not been overridden.
     */
    void postDrawRoute(NavigationPlanDescriptor_V2 p0, boolean p1, boolean p2);

    void postUpdateRouteLine();

    void postZoomToLeftRoute(List<LatLng> p0, List<IMapElement> p1, int p2);

    default void prepareRouteSelection() {
    }

    void refresh();

    default void refreshCarMarker() {
    }

    void refreshOverlay();

    default void refreshOverlays() {
    }

    default void refreshRoute() {
    }

    default void refreshRouteLine() {
    }

    void removeFromMap();

    void removeLineFromMap();

    void removePolylines(boolean p0);

    void removeSpecialBubble();

    void removeTrafficLights();

    void removeUnselectedRoutes();

    default void resetCamera() {
    }

    void resetCameraRotation();

    default void resetElementStyle() {
    }

    void resetNavigation(boolean p0);

    default void resetOverlay() {
    }

    default void resetRouteState() {
    }

    default void s0() {
    }

    void set3D(boolean p0);

    default void setArrowNight(boolean p0) {
    }

    void setAssistVisible(boolean p0);

    default void setAutoFollow(boolean p0) {
    }

    default void setAutoScaleEnabled(boolean p0) {
    }

    default void setAutoZoom(boolean p0) {
    }

    /**
     * One boolean resolves to the overload above and two to this one; both do nothing by default,
     * as do setAutoZoomEnabled and setAutoScaleEnabled.
     */
    default void setAutoZoom(boolean p0, boolean p1) {
    }

    default void setAutoZoomEnabled(boolean p0) {
    }

    void setAuxiliaryEnabled(boolean p0);

    void setAuxiliaryVisible(boolean p0);

    default void setBrowseMode(boolean p0) {
    }

    default void setBubbleNight(boolean p0) {
    }

    void setBubbleVisible(boolean p0, LableMarkerManager.BubblesSwitch p1);

    /**
     * Same parameters as the abstract setBubbleVisible above, but this and setBubblesSwitch do
     * nothing by default; only setBubbleVisible is sure to have an implementation.
     */
    default void setBubbles(boolean p0, LableMarkerManager.BubblesSwitch p1) {
    }

    default void setBubblesSwitch(boolean p0, LableMarkerManager.BubblesSwitch p1) {
    }

    default void setBuildingEnabled(boolean p0) {
    }

    default void setCameraAngles(float p0, float p1) {
    }

    default void setCameraIconVisible(boolean p0) {
    }

    default void setCameraMode(int p0, boolean p1) {
    }

    default void setCarAnimationEnabled(boolean p0) {
    }

    default void setCarCentered(boolean p0) {
    }

    void setCarIconStyle(boolean p0);

    void setCarMarkerBitmap(BitmapDescriptor p0);

    void setCarMarkerZIndex(float p0);

    default void setCarNight(boolean p0) {
    }

    void setCarVisible(boolean p0);

    /**
     * The default does not store the value, so it cannot affect what the abstract isCompassEnabled
     * returns.
     */
    default void setCompassEnabled(boolean p0) {
    }

    void setCompassMode(boolean p0);

    default void setCompassVisible(boolean p0) {
    }

    void setDarkMode(boolean p0);

    default void setDebugViewVisible(boolean p0) {
    }

    void setDestinationAOI(Polygon p0);

    void setDidiMap(DidiMap p0);

    void setDisplayMode(boolean p0);

    default void setElementsVisible(boolean p0) {
    }

    default void setEndPoint(LatLng p0) {
    }

    default void setEnlargeMapVisible(boolean p0) {
    }

    default void setExtendData(byte[] p0) {
    }

    void setExtraEnabled(boolean p0);

    void setFPS(int p0);

    void setFollowCar(boolean p0);

    /**
     * Answers null by default and does not reach the abstract setFollowCar above.
     */
    default Object setFollowing(boolean p0) {
        return null;
    }

    default void setFullScreen(boolean p0) {
    }

    default void setFullScreenViewBounds(List<DidiMap.ViewBounds> p0, Rect p1) {
    }

    default void setGuidanceVisible(boolean p0) {
    }

    void setGuideInfo(NaviPoi p0, String p1);

    default void setGuideLineVisible(boolean p0) {
    }

    void setGuideVisible(boolean p0);

    void setGuidelineDest(LatLng p0);

    void setIsEraseLine(boolean p0);

    void setLabelMarkersVisible(boolean p0);

    default void setLabelNight(boolean p0) {
    }

    void setLabelVisible(boolean p0);

    void setLandScapeView(boolean p0);

    default void setLaneInfoVisible(boolean p0) {
    }

    default void setLaneVisible(boolean p0) {
    }

    default void setLocationEnabled(boolean p0) {
    }

    void setLocatorVisible(boolean p0);

    /**
     * Returns void, while INavigationManager declares the same signature returning DidiMapExt, so
     * a class implementing this interface cannot also implement that one.
     */
    void setMJOEnabled(boolean p0);

    default void setMap(DidiMap p0) {
    }

    void setMapAngles(float p0, float p1);

    void setMapCenterMode(int p0, boolean p1);

    default void setMapMode(int p0) {
    }

    default void setMapScreenCenterProportion(Object p0, boolean p1) {
    }

    void setMapVisibility(boolean p0);

    void setMarkersVisible(boolean p0);

    void setMultiRouteVisible(boolean p0);

    default void setNavMode(int p0) {
    }

    void setNaviBarHigh(int p0, int p1);

    void setNaviBarVisible(boolean p0);

    void setNaviFixingProportion(float p0, float p1);

    void setNaviFixingProportion2D(float p0, float p1);

    void setNaviMissionListener(NaviMissionListener p0);

    default void setNavigating(boolean p0) {
    }

    void setNavigationLineMargin(int p0, int p1, int p2, int p3);

    void setNavigationLineMargin3DOffset(int p0, int p1, int p2, int p3);

    void setNavigationLineWidth(int p0);

    default Object setNearScale(boolean p0) {
        return null;
    }

    default void setOnOrderTravel(boolean p0) {
    }

    void setOverlayHidden(boolean p0);

    default void setOverlayVisible(boolean p0) {
    }

    default void setOverviewEnabled(boolean p0) {
    }

    /**
     * A call with an object and a boolean comes here and does nothing by default; a lone boolean
     * goes to the abstract overload below.
     */
    default void setOverviewMode(Object p0, boolean p1) {
    }

    void setOverviewMode(boolean p0);

    default void setRawLineMargin(int p0, int p1, int p2, int p3) {
    }

    default void setRoadNameMarkerVisible(boolean p0, Object p1) {
    }

    default void setRouteBubblesVisible(boolean p0) {
    }

    default void setRouteChosen(boolean p0) {
    }

    default void setRouteDimmed(boolean p0) {
    }

    void setRouteLineVisible(boolean p0);

    void setRouteNameViewSpace(int p0, int p1, int p2, int p3);

    void setRouteNameVisible(boolean p0);

    default void setRouteNight(boolean p0) {
    }

    default void setRouteSelected(NavigationPlanDescriptor_V2 p0, boolean p1, boolean p2) {
    }

    default void setRouteVisible(boolean p0) {
    }

    void setShowNaviBar(boolean p0);

    default void setSignNight(boolean p0) {
    }

    default void setSignVisible(boolean p0) {
    }

    default void setTrafficBubbleVisible(boolean p0) {
    }

    default void setTrafficEnabled(boolean p0) {
    }

    default void setTrafficEventVisible(boolean p0) {
    }

    void setTrafficGuideBarn(double p0, PointF p1, PointF p2, double p3);

    void setTrafficGuideIconState(boolean p0);

    default void setTrafficLightVisible(boolean p0) {
    }

    void setTrafficLightsVisible(boolean p0);

    default void setTrafficNight(boolean p0) {
    }

    void setTrafficUpdate(boolean p0);

    default void setTravelLineVisible(boolean p0) {
    }

    void setUseDefaultRes(boolean p0);

    /**
     * Bounds passed here are dropped by default; the abstract onViewBoundsChanged takes the same
     * parameter types and always reaches the implementation.
     */
    default void setViewBounds(List<DidiMap.ViewBounds> p0, Rect p1) {
    }

    default void setViewMode(int p0) {
    }

    default void setZoomEnabled(boolean p0) {
    }

    default void setZoomToRouteAnimEnable(boolean p0) {
    }

    void setZoomToRouteEnabled(boolean p0);

    void showCarInfoWindow(DidiMap.MultiPositionInfoWindowAdapter p0);

    default void showCarMarkerInfoWindow(DidiMap.MultiPositionInfoWindowAdapter p0) {
    }

    /**
     * This and showSmallScaleView answer null by default.
     */
    default Object showLargeScaleView() {
        return null;
    }

    default Object showRouteBubble(long p0, int p1) {
        return null;
    }

    default void showRouteChooseView(boolean p0) {
    }

    void showRouteNameLayout(boolean p0);

    default Object showSmallScaleView() {
        return null;
    }

    void stopAnimation();

    void stopNavi();

    default void t0(byte[] p0) {
    }

    void toggleCompassDayNight(boolean p0);

    /**
     * Unlike the abstract onAttachResult, this does nothing by default, so a result sent here is
     * dropped unless overridden.
     */
    default void updateAttachResult(NavigationAttachResult p0) {
    }

    boolean updateCarIcon(int p0);

    void updateDefaultPosition(LatLng p0, float p1);

    /**
     * Unlike the abstract onGpsUpdate, this default ignores the fix.
     */
    default void updateGpsLocation(NavigationGpsDescriptor p0) {
    }

    default void updateMainRouteUi() {
    }

    default void updateMapMode(int p0, boolean p1) {
    }

    void updateOnUiThread();

    default void updateRouteDirection() {
    }

    void updateRouteMarkers(boolean p0, boolean p1);

    void updateRouteTexture(boolean p0);

    default void updateVisibility() {
    }

    default void v0(boolean p0) {
    }

    /**
     * Returns null, not an empty list, by default.
     */
    default ArrayList<Integer> y(boolean p0) {
        return null;
    }

    default void z(boolean p0, Object p1) {
    }

    void zoomAndOverview(List<IMapElement> p0, int p1, int p2, int p3, int p4);

    default void zoomToFullRoute(List<LatLng> p0, List<IMapElement> p1) {
    }

    void zoomToLeftRoute(List<LatLng> p0, List<IMapElement> p1);

    /**
     * Overload resolution sends two List arguments, and two null literals, to the abstract version
     * above because it is the most specific. Only a non-List first argument reaches this default
     * or the next one, and both do nothing.
     */
    default void zoomToLeftRoute(Object p0, List<IMapElement> p1) {
    }

    default void zoomToLeftRoute(Object p0, Object p1) {
    }

    void zoomToLeftRoute2D();

    default void zoomToLeftRouteFrom(List<LatLng> p0, List<IMapElement> p1, Object p2) {
    }

    void zoomToNaviRoute();

    /**
     * The no-argument form does nothing by default, while the two-list overload below is abstract
     * and must be implemented.
     */
    default void zoomToRoute() {
    }

    void zoomToRoute(List<LatLng> p0, List<IMapElement> p1);

    /**
     * Empty; inside the interface it hides the imported RouteGuidanceJniWrapper.MarkerInfo, and no
     * member refers to it.
     */
    public static class MarkerInfo {

    }

    /**
     * Empty; members that take view bounds use DidiMap.ViewBounds, so this class appears in none
     * of their signatures.
     */
    public static class ViewBounds {

    }
}
