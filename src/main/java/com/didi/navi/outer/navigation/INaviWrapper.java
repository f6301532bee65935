/*
 * Declares the navigation wrapper contract whose instances NavCreater.createNaviWrapper returns,
 * covering route planning and refresh, guidance state and map display. The setter methods take the
 * nested listener types. Every hook in the nested listener classes has an empty body or returns 0
 * or false, so a subclass overrides only the events it needs. Option is a plain settings holder
 * passed through setOption and getOption, and the small result classes carry public fields.
 */
package com.didi.navi.outer.navigation;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import com.didi.hawiinav.core.engine.car.CarNavInternalEngine;
import com.didi.hawiinav.outer.navigation.OnCalculateRouteListener;
import com.didi.hawiinav.outer.navigation.OnNavigationLostListener;
import com.didi.hawiinav.outer.navigation.OnNavigationPlanListener;
import com.didi.hawiinav.outer.navigation.OnNavigationRequestStateListener;
import com.didi.hawiinav.outer.navigation.Option;
import com.didi.hawiinav.outer.navigation.RefreshOption;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.MapTrafficIcon;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polygon;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavMatchedRouteInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.json.PassengerRouteReq;
import com.didi.navi.outer.model.RemainTrafficInfo;
import com.didi.navi.outer.navigation.NavigationWrapper.NavigationPlanConfig;
import com.didi.sdk.keyreport.reportparameter.input.TrafficInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Inside this interface the simple names Option, RefreshOption, TrafficInfo and the four listener
 * names resolve to the nested types declared below. These shadow the imports that have the same
 * names.
 */
public interface INaviWrapper {

    boolean IsMandatoryLocalNav();

    void arriveDestination();

    boolean calculatePassengerRoute(PassengerRouteReq p0);

    boolean calculateRoute(int p0);

    boolean changeBetterRoute();

    /**
     * The qualified INaviWrapper.OnNavigationPlanListener is the same nested class that the
     * unqualified name means elsewhere in this interface.
     */
    void changeDestination(NaviPoi p0, INaviWrapper.OnNavigationPlanListener p1);

    void chooseNewRoute();

    void chooseOldRoute();

    void closeCurrentMJO();

    void doPassPointChangedRequest(List<NavigationNodeDescriptor> p0);

    boolean forcePassNext();

    void fullScreen2D(int p0);

    Marker getCarMarker();

    LatLng getCarPosition();

    NavigationPlanDescriptor getCurrentRoute();

    float getDrivedDistance();

    LatLng getMatchedPoint();

    NavMatchedRouteInfo getMatchedRouteInfo();

    String getNGVoiceContent(int p0);

    long getNavRouteProperty(long p0, int p1);

    long getNaviDestinationId();

    Option getOption();

    public List<Long> getOptionalNavRouteIds();

    /**
     * Keys and values are boxed Long. get on a missing key returns null, and assigning that null
     * to a long throws NullPointerException.
     */
    public HashMap<Long, Long> getOptionalNavRouteProperty(int p0);

    int getRecentlyPassedIndex();

    RemainTrafficInfo getRemainTrafficInfo(int p0);

    int getRemainingDistance(int p0);

    int getRemainingTime(int p0);

    OnNavigationDataDownloaderJson getRouteDownloader();

    /**
     * The return type is the nested TrafficInfo, which has no members.
     */
    TrafficInfo getTrafficInfo();

    float getTurnDistancePercent();

    public List<LatLng> getWayPoints();

    void hideNewVecEnlargeMap(boolean p0);

    boolean isArrivedDestination();

    boolean isNight();

    void navPushData(int p0, String p1);

    void naviMissionDialogDisMiss();

    void naviMissionDialogShow(long p0);

    void notifyBigShow(boolean p0, float p1);

    void notifyTrafficDialogShow(long p0, boolean p1);

    void onDestroy();

    boolean playMannalVoice();

    /**
     * Overload that takes one int. Callers who also need a point index and name use the
     * RefreshOption form below.
     */
    void refreshRoute(int p0);

    /**
     * The RefreshOption's public fields default to index 0 and a null name.
     */
    void refreshRoute(int p0, RefreshOption p1);

    void rejectChargeRoute();

    void removeFromMap();

    void selectMapLine(long p0);

    void sendActionToNG(int p0);

    void set3D(boolean p0);

    void setAccidentDialogState(long p0, boolean p1);

    void setAutoSetNaviMode(boolean p0);

    /**
     * Takes the nested OnCalculateRouteListener, whose single hook receives a RouteResult.
     */
    void setCalculateRouteCallback(OnCalculateRouteListener p0);

    void setCarMarkerBitmap(BitmapDescriptor p0, BitmapDescriptor p1);

    void setCurRoadNameVisible(boolean p0);

    void setDayNight(boolean p0);

    void setDestinationAOI(Polygon p0);

    void setDestinationPosition(LatLng p0);

    void setDidiMap(DidiMap p0);

    void setDynamicRouteListener(DynamicRouteListener p0);

    void setElements4FullScreen(List<IMapElement> p0);

    void setFullScreenViewBounds(List<DidiMap.ViewBounds> p0, int p1, int p2, int p3, int p4);

    void setGuideInfo(NaviPoi p0, String p1);

    void setGuidelineDest(LatLng p0);

    void setKeepTrafficEvent(boolean p0);

    void setLandScapeView(boolean p0);

    void setMJOEnable(boolean p0);

    void setMapView(MapView p0);

    void setMapVisibility(boolean p0);

    void setMp3PkgDirName(String p0);

    void setNGVoicePlayMode(int p0);

    void setNaviCallback(OnNavigationListener p0);

    void setNaviMissionListener(NaviMissionListener p0);

    void setNaviScene(int p0);

    /**
     * Has the same four-int shape as setNavigationLineMargin3DOffset, so calling one in place of
     * the other compiles without error.
     */
    void setNavigationLineMargin(int p0, int p1, int p2, int p3);

    void setNavigationLineMargin3DOffset(int p0, int p1, int p2, int p3);

    /**
     * Takes the nested interface, so the callback must supply all four of its methods.
     */
    void setNavigationRequestStateCallback(OnNavigationRequestStateListener p0);

    void setOnOrderTravel(boolean p0);

    void setOption(Option p0);

    boolean setPassPointNavMode(int p0);

    void setQueryMultiRouteLightOrderNav(boolean p0);

    void setRealDayNight(boolean p0);

    void setRouteDownloader(OnNavigationDataDownloaderJson p0);

    /**
     * Six positional booleans: a call with the arguments in the wrong order still compiles, so
     * keep the order exact.
     */
    void setRouteStrategy(boolean p0, boolean p1, boolean p2, boolean p3, boolean p4, boolean p5);

    /**
     * Takes the nested OnNavigationLostListener class, not an interface, so a callback extends it
     * and overrides only the hooks it wants.
     */
    void setSearchOffRouteCallback(OnNavigationLostListener p0);

    void setSearchRouteCallbck(OnNavigationPlanListener p0);

    void setSpecialLightMode(boolean p0);

    void setStartPosition(NavigationGpsDescriptor p0);

    void setTestData(byte[] p0);

    void setTrafficDataForPush(byte[] p0);

    void setTrafficDialogState(long p0, boolean p1);

    void setTrafficForPushListener(OnTrafficForPushListener p0);

    void setTrafficGuideBarn(double p0, PointF p1, PointF p2, double p3);

    void setTrafficGuideIconState(boolean p0);

    void setTtsListener(OnNavigationTtsListener p0);

    void setVoiceAssistantState(int p0);

    void setWayPoints(List<LatLng> p0);

    void showNewVecEnlargeMap();

    /**
     * Seventeen positional parameters. Because int widens to float, an int passed where p5 or p13
     * belongs compiles without error, and so does any swap among the int slots p11, p12, p15 and
     * p16.
     */
    void startExtraRouteSearch(String p0, OnNavigationPlanListener p1, OnNavigationDataDownloaderJson p2, LatLng p3, LatLng p4, float p5, boolean p6, boolean p7, boolean p8, boolean p9, List<LatLng> p10, int p11, int p12, float p13, String p14, int p15, int p16);

    void startNavi(NavigationPlanDescriptor p0);

    void stopNavi();

    void switchToRoadType(int p0);

    void syncPassengerRoute(long p0, long p1, String p2);

    void updateDefaultPosition(LatLng p0, float p1);

    void zoomAndOverview(List<IMapElement> p0, int p1, int p2, int p3, int p4);

    /**
     * The short overload takes points, map elements and one int. The long one adds view bounds and
     * four more ints.
     */
    void zoomToLeftRoute(List<LatLng> p0, List<IMapElement> p1, int p2);

    void zoomToLeftRoute(List<LatLng> p0, List<IMapElement> p1, int p2, List<DidiMap.ViewBounds> p3, int p4, int p5, int p6, int p7);

    /**
     * A class, not an interface, so onCalculateRouteFinish does nothing unless a subclass
     * overrides it.
     */
    public static class OnCalculateRouteListener {

        public void onCalculateRouteFinish(RouteResult p0) {
        }
    }

    /**
     * Every hook is a no-op by default: getPosition and getDisplayState return 0, and
     * isIntercepted and shouldInterceptEvent return false. An instance that overrides nothing
     * therefore ignores every event.
     */
    public static class OnNavigationListener {

        /** The navigation switched between day and night look. */
        public int getPosition() {
            return 0;
        }

        /**
         * isIntercepted and shouldInterceptEvent are separate methods. Overriding one leaves the
         * other returning false.
         */
        public boolean isIntercepted() {
            return false;
        }

        public void onEventInfo(long p0, String p1) {
        }

        /**
         * Differs from onHideCamera below by one letter. A subclass method with a small
         * misspelling adds a new method instead of overriding this one.
         */
        public void onHideCameras() {
        }

        public void onHideLostVoices() {
        }

        public void onHideParallelRoad() {
        }

        public void onHideSpeedInfo() {
        }

        public void onHideStreetViewOfDest() {
        }

        public void onHideTrafficCause() {
        }

        public void onHideTrafficIcons() {
        }

        public void onHideVecEnlargeMap() {
        }

        public void onNavigationStarted() {
        }

        public void onNaviViewClear() {
        }

        public void onNaviViewRefresh() {
        }

        public void onNaviViewReset() {
        }

        public void onParallelStateChanged(boolean p0) {
        }

        /**
         * onPlanUpdated and onPlanUpdate both take a NavigationPlanDescriptor and are separate
         * hooks.
         */
        public void onPlanUpdated(NavigationPlanDescriptor p0) {
        }

        public void onRouteIdChanged(String p0) {
        }

        public void onSelectTrafficIcon(MapTrafficIcon p0) {
        }

        /**
         * onShowDistanceIcon, onShowCameraEnlargement and onShowImage all take (String, Drawable).
         * Each is its own hook.
         */
        public void onShowDistanceIcon(String p0, Drawable p1) {
        }

        /**
         * onShowTrafficIcons, onUpdateTrafficIcons, onTrafficIconsChanged and onTrafficIconsLoaded
         * all take a List of MapTrafficIcon and are separate methods.
         */
        public void onShowTrafficIcons(List<MapTrafficIcon> p0) {
        }

        /**
         * Paired with onShowVecEnlargement below, which also takes no parameters but is a separate
         * hook; the same holds for the two hide variants.
         */
        public void onShowVecEnlargeMap() {
        }

        public void onToggleDisplay(boolean p0) {
        }

        /**
         * Has the same (MapTrafficIcon, boolean) signature as onTrafficIconVisibility but is a
         * separate method.
         */
        public void onTrafficIconSelected(MapTrafficIcon p0, boolean p1) {
        }

        public void onUnselectTrafficIcon() {
        }

        /**
         * onUpdateCameras and onCamerasUpdate take the same ArrayList type and are separate hooks.
         */
        public void onUpdateCameras(ArrayList<NavigationCameraDescriptor> p0) {
        }

        public void onUpdateCameraValue(long p0, int p1, int p2) {
        }

        public void onUpdateLaneIndex(int p0) {
        }

        /**
         * Same parameters as onLaneUpdate. Overriding one does not affect the other.
         */
        public void onUpdateLaneInfo(int p0, NavigationLaneDescriptor p1) {
        }

        /**
         * Same (int, double, float) signature as onMetricsUpdate, but a separate hook.
         */
        public void onUpdateLocation(int p0, double p1, float p2) {
        }

        public void onUpdateMessage(String p0, String p1) {
        }

        public void onUpdateProgress(int p0) {
        }

        public void onUpdateTrafficIcons(List<MapTrafficIcon> p0) {
        }

        public void X(boolean isNight) {
        }

        public int getDisplayState() {
            return 0;
        }

        /**
         * Overloaded with onArriveDestination(Object). The compiler picks this one when the
         * argument's static type is NavArrivedEventBackInfo, and the Object one otherwise. A
         * subclass that overrides only one of them misses calls bound to the other.
         */
        public void onArriveDestination(NavArrivedEventBackInfo p0) {
        }

        /**
         * Receives any argument type. A NavArrivedEventBackInfo held in an Object variable still
         * lands here, not in the overload above.
         */
        public void onArriveDestination(Object p0) {
        }

        public void onArrivingFreeWay() {
        }

        public void onCamerasUpdate(ArrayList<NavigationCameraDescriptor> p0) {
        }

        public void onChangeVehicleGray(boolean p0) {
        }

        public void onClickBlockBubble(ClickBlockBubbleParam p0) {
        }

        public void onDataClear() {
        }

        public void onDataExpired() {
        }

        public void onDataReady() {
        }

        public void onDataRefresh() {
        }

        public void onEventMessage(long p0, String p1) {
        }

        public void onGpsSignalLow(boolean p0) {
        }

        public void onHideCamera() {
        }

        public void onHideCameraEnlargement() {
        }

        public void onHideCrossingEnlargement() {
        }

        public void onHideHighwayFacility() {
        }

        public void onHideLanePicture(int p0, int p1, long p2) {
        }

        public void onHideServiceInfo() {
        }

        public void onHideVecEnlargement() {
        }

        public void onHideWarningSchool() {
        }

        public void onHighWayEntry(String p0) {
        }

        public void onHighWayExit(String p0) {
        }

        public void onLaneUpdate(int p0, NavigationLaneDescriptor p1) {
        }

        public void onLevelChanged(int p0) {
        }

        public void onLostVoices(NavLostVoicesInfo p0) {
        }

        public void onMessageUpdate(String p0, String p1) {
        }

        public void onMetricsUpdate(int p0, double p1, float p2) {
        }

        public void onModeChanged(int p0) {
        }

        public void onNearRoad(boolean p0) {
        }

        public void onOffRoute(int p0) {
        }

        public void onParallelRoad(ParallelRoadInfo p0) {
        }

        public void onParallelRoadConfirmed(ParallelRoadInfo p0) {
        }

        public void onParallelRoadInfo(ParallelRoadInfo p0) {
        }

        public void onPassPassed(String p0, NavArrivedEventBackInfo p1) {
        }

        public void onPlanUpdate(NavigationPlanDescriptor p0) {
        }

        public void onRecommendChanged(boolean p0) {
        }

        public void onRoute(boolean p0) {
        }

        public void onRouteChangeReport(String p0, boolean p1) {
        }

        public void onRouteRequestDone() {
        }

        public void onSatelliteValidCountChanged(int p0) {
        }

        public void onSegmentProgress(long p0, int p1, int p2) {
        }

        public void onSelectRoute(String p0, List<LatLng> p1) {
        }

        public void onServerError(String p0) {
        }

        /**
         * onSessionStart, onSessionPause, onSessionResume and onSessionEnd are four separate
         * no-argument hooks, and nothing in this class ties them to an order.
         */
        public void onSessionEnd() {
        }

        public void onSessionPause() {
        }

        public void onSessionResume() {
        }

        public void onSessionStart() {
        }

        public void onSetDistanceToNextEvent(int p0) {
        }

        public void onSetDistanceTotalLeft(int p0) {
        }

        public void onSetNextRoadName(String p0) {
        }

        public void onSetTrafficEvent(List<Long> p0) {
        }

        public void onShowCamera(String p0, ArrayList<NavigationCameraDescriptor> p1) {
        }

        public void onShowCameraEnlargement(String p0, Drawable p1) {
        }

        public void onShowCrossingEnlargement(String p0, Drawable p1, int p2) {
        }

        public void onShowHighwayFacility(ArrayList<NavHighwayFacility> p0) {
        }

        public void onShowImage(String p0, Drawable p1) {
        }

        public void onShowLanePicture(String p0, NavigationLaneDescriptor p1) {
        }

        public void onShowStateChanged(boolean p0) {
        }

        public void onShowStreetViewOfDest(StreetViewOfDest p0) {
        }

        public void onShowToastText(int p0, String p1) {
        }

        public void onShowVecEnlargement() {
        }

        public void onSpeedInfo(NavSpeedInfo p0) {
        }

        public void onStatusReset() {
        }

        public void onStatusUpdate() {
        }

        public void onTmcUpdate(String p0) {
        }

        public void onTrafficCause(TrafficCauseInfo p0) {
        }

        public void onTrafficGetFinish(NavigationTrafficResult p0) {
        }

        public void onTrafficIconUpdate(MapTrafficIcon p0) {
        }

        public void onTrafficIconVisibility(MapTrafficIcon p0, boolean p1) {
        }

        public void onTrafficIconsChanged(List<MapTrafficIcon> p0) {
        }

        public void onTrafficIconsLoaded(List<MapTrafficIcon> p0) {
        }

        public void onTurnCompleted() {
        }

        public void onTurnDirection(int p0, long[] p1) {
        }

        public void onTurnStart() {
        }

        public void onUpdateDrivingRoadName(String p0) {
        }

        public void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> p0) {
        }

        public void onUpdateMapView(String p0, NavigationAttachResult p1, NavigationEventDescriptor p2) {
        }

        /**
         * The name is spelled onUpdateTraffc as declared, and an override must use exactly that
         * name.
         */
        public void onUpdateTraffc(ArrayList<Integer> p0, ArrayList<LatLng> p1) {
        }

        public void onViewRefresh() {
        }

        public void onVoiceBroadcast(String p0) {
        }

        public boolean shouldInterceptEvent() {
            return false;
        }

        public void showTrafficEvent() {
        }
    }

    /**
     * Its hooks default to no-ops, as in OnNavigationListener. Its onBeginToSearch takes an int,
     * unlike the no-argument one in OnNavigationPlanListener.
     */
    public static class OnNavigationLostListener {

        public void onBeginToSearch(int p0) {
        }

        /**
         * onFinishPassengerSyncRoud, onParallelRouteSearched, onRouteResultReceived,
         * onRouteSwitchFinish and onSyncRoutes share the (ArrayList of NavigationPlanDescriptor,
         * String) signature, and each is its own hook.
         */
        public void onFinishPassengerSyncRoud(ArrayList<NavigationPlanDescriptor> p0, String p1) {
        }

        /**
         * Unlike the nearby (list, String) hooks, this one takes a trailing boolean, so an
         * override must declare all three parameters.
         */
        public void onFinishToSearch(ArrayList<NavigationPlanDescriptor> p0, String p1, boolean p2) {
        }

        public void onNavigationFence() {
        }

        /**
         * Receives CarNavInternalEngine.WayOutInfo, a type nested in the engine class.
         */
        public void onNavigationLost(CarNavInternalEngine.WayOutInfo p0) {
        }

        public void onNavigationLostEnd() {
        }

        public void onOffRouteRequestTimeOut() {
        }

        public void onOffRouteRetryFail() {
        }

        public void onParallelRouteSearched(ArrayList<NavigationPlanDescriptor> p0, String p1) {
        }

        public void onRouteResultReceived(ArrayList<NavigationPlanDescriptor> p0, String p1) {
        }

        public void onRouteSwitchFinish(ArrayList<NavigationPlanDescriptor> p0, String p1) {
        }

        public void onSearchAborted() {
        }

        public void onSearchFail() {
        }

        public void onStopSearch() {
        }

        public void onSyncRoutes(ArrayList<NavigationPlanDescriptor> p0, String p1) {
        }
    }

    /** A plan listener that ignores every event, for callers that override only some of them. */
    public static class OnNavigationPlanListenerEmptyImpl extends OnNavigationPlanListener {
    }

    /**
     * Three empty hooks. OnNavigationPlanListenerEmptyImpl above extends this class without
     * overriding any of them.
     */
    public static class OnNavigationPlanListener {

        public void onBeginToSearch() {
        }

        /**
         * Gets a SearchRouteResultWrapper, while the lost listener's onFinishToSearch gets a plan
         * list, a string and a boolean.
         */
        public void onFinishToSearch(SearchRouteResultWrapper p0) {
        }

        public void onRetryFail() {
        }
    }

    /**
     * An interface rather than a class, so an implementer must define all four methods. Each
     * method is handed a NavigationStateWrapper.
     */
    public interface OnNavigationRequestStateListener {

        void onBeginToSearch2(NavigationStateWrapper p0);

        void onCancel(NavigationStateWrapper p0);

        void onFinishToSearch2(NavigationStateWrapper p0);

        void onTimeout(NavigationStateWrapper p0);
    }

    /** The navigation settings a caller hands to setOption (the vehicle is "car" unless set). */
    public static class Option {
        /**
         * Every field starts at its Java default (0, false or null) except vehicle. No setter
         * checks its argument.
         */
        private int autoOperationModel;
        private int naviMode;
        private int navigationLineWidth;
        private NavigationPlanConfig navigationPlanConfig;
        /**
         * Typed Object, so the setters accept any value and callers of the getters must cast. A
         * wrong cast fails with ClassCastException.
         */
        private Object planScene;
        private Object planStrategy;
        private Object planType;
        /**
         * setVehicle can replace this default with any string or null, and nothing in the class
         * sets it back to car.
         */
        private String vehicle = "car";
        private boolean autoChooseNaviRoute;
        private boolean compassMode;
        private boolean crossingEnlargePictureEnable;
        private boolean dynamicRouteEnabled;
        private boolean dynamicRouteForced;
        private boolean electriEyesPictureEnable;
        private boolean eraseLine;
        private boolean handleSoftWayOut;

        public int getAutoOperationModel() {
            return autoOperationModel;
        }

        public void setAutoOperationModel(int autoOperationModel) {
            this.autoOperationModel = autoOperationModel;
        }

        public int getNaviMode() {
            return naviMode;
        }

        public void setNaviMode(int naviMode) {
            this.naviMode = naviMode;
        }

        public int getNavigationLineWidth() {
            return navigationLineWidth;
        }

        public void setNavigationLineWidth(int navigationLineWidth) {
            this.navigationLineWidth = navigationLineWidth;
        }

        public NavigationPlanConfig getNavigationPlanConfig() {
            return navigationPlanConfig;
        }

        /**
         * Stores and returns the same reference, with no copy made.
         */
        public void setNavigationPlanConfig(NavigationPlanConfig navigationPlanConfig) {
            this.navigationPlanConfig = navigationPlanConfig;
        }

        public Object getPlanScene() {
            return planScene;
        }

        public void setPlanScene(Object planScene) {
            this.planScene = planScene;
        }

        public Object getPlanStrategy() {
            return planStrategy;
        }

        public void setPlanStrategy(Object planStrategy) {
            this.planStrategy = planStrategy;
        }

        public Object getPlanType() {
            return planType;
        }

        public void setPlanType(Object planType) {
            this.planType = planType;
        }

        public String getVehicle() {
            return vehicle;
        }

        public void setVehicle(String vehicle) {
            this.vehicle = vehicle;
        }

        public boolean isAutoChooseNaviRoute() {
            return autoChooseNaviRoute;
        }

        public void setAutoChooseNaviRoute(boolean autoChooseNaviRoute) {
            this.autoChooseNaviRoute = autoChooseNaviRoute;
        }

        public boolean isCompassMode() {
            return compassMode;
        }

        public void setCompassMode(boolean compassMode) {
            this.compassMode = compassMode;
        }

        public boolean isCrossingEnlargePictureEnable() {
            return crossingEnlargePictureEnable;
        }

        public void setCrossingEnlargePictureEnable(boolean crossingEnlargePictureEnable) {
            this.crossingEnlargePictureEnable = crossingEnlargePictureEnable;
        }

        public boolean isDynamicRouteEnabled() {
            return dynamicRouteEnabled;
        }

        public void setDynamicRouteEnabled(boolean dynamicRouteEnabled) {
            this.dynamicRouteEnabled = dynamicRouteEnabled;
        }

        public boolean isDynamicRouteForced() {
            return dynamicRouteForced;
        }

        public void setDynamicRouteForced(boolean dynamicRouteForced) {
            this.dynamicRouteForced = dynamicRouteForced;
        }

        public boolean isElectriEyesPictureEnable() {
            return electriEyesPictureEnable;
        }

        public void setElectriEyesPictureEnable(boolean electriEyesPictureEnable) {
            this.electriEyesPictureEnable = electriEyesPictureEnable;
        }

        public boolean isEraseLine() {
            return eraseLine;
        }

        public void setEraseLine(boolean eraseLine) {
            this.eraseLine = eraseLine;
        }

        public boolean isHandleSoftWayOut() {
            return handleSoftWayOut;
        }

        public void setHandleSoftWayOut(boolean handleSoftWayOut) {
            this.handleSoftWayOut = handleSoftWayOut;
        }
    }

    /**
     * Mutable holder passed to refreshRoute(int, RefreshOption). pointIndex is 0 and pointName is
     * null until assigned.
     */
    public static class RefreshOption {
        public int pointIndex;
        public CharSequence pointName;
    }

    /**
     * Five Object fields, all null until set, so readers need null checks and casts.
     */
    public static class RouteResult {
        public Object errMessage;
        public Object reason;
        public Object refreshType;
        public Object requestType;
        public Object routes;
    }

    /**
     * Has no members, and as a nested type it shadows the imported TrafficInfo inside this
     * interface.
     */
    public static class TrafficInfo {

    }
}
