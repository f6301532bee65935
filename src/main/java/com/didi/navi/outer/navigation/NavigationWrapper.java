/*
 * Declares a navigation engine's control surface as one interface: route calculation and choice,
 * real and simulated navigation, camera zoom and level, map overlays, day/night and voice
 * settings, and registration of callback objects. Most callback types its setters take are
 * declared inside it as concrete classes whose every method does nothing or returns 0, false or
 * null, so a caller subclasses one and overrides only the events it handles. Nothing here fixes a
 * call order, and each overload, such as the calculateRoute, startExtraRoutesearch and
 * zoomToLeftRoute forms, is a separate abstract method every implementation must supply.
 */
package com.didi.navi.outer.navigation;

import android.graphics.drawable.Drawable;
import com.didi.hawiinav.outer.navigation.OnNavigationLostListener;
import com.didi.hawiinav.outer.navigation.OnNavigationPlanListener;
import com.didi.hawiinav.outer.navigation.OnNavigationRequestStateListener;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.MapTrafficIcon;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.travel.DriverProperty;
import com.didi.map.travel.SameRouteAdapter;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavMatchedRouteInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.json.PassengerRouteReq;
import com.didi.navi.outer.model.MissionInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Inside this body the nested OnNavigationPlanListener and OnNavigationRequestStateListener shadow
 * the imported types with the same simple names, so setSearchRouteCallbck, startExtraRoutesearch
 * and setNavigationRequestStateCallback take the nested versions; every method declared here is
 * implicitly public and abstract.
 */
public interface NavigationWrapper {

    void FullScreen2D(int p0);

    boolean IsMandatoryLocalNav();

    void SwitchToRoadType(int p0, int p1);

    void animateToCarPosition();

    void animateToCarPositionAndLevel(int p0);

    boolean calculatePassengerRoute(PassengerRouteReq p0);

    /**
     * Overloaded with calculateRoute(int); the two are independent abstract methods, so an
     * implementation must define both, and neither forwards to the other here.
     */
    boolean calculateRoute();

    boolean calculateRoute(int p0);

    void chooseNewRoute();

    void chooseOldRoute();

    void clickMapLine(long p0, int p1);

    void dynamicRouteChoose();

    void forcePassNext();

    /**
     * Its Long element type matches the id list that onSelectRoute(long, List<Long>, int) takes.
     */
    public List<Long> getAllRouteIds();

    LatLng getCarPosition();

    /**
     * The returned descriptor's m() and e() read through overridable getters, so their values
     * depend on the runtime subclass the implementation hands back.
     */
    NavigationPlanDescriptor getCurrentRoute();

    NavMatchedRouteInfo getMatchedRouteInfo();

    String getNGVoiceContent(int p0);

    int getNaviBarHight();

    long getNaviDestinationId();

    int getNaviTime();

    int getRecentlyPassedIndex();

    /**
     * A separate abstract method from getRemainingTime(int) and getRemainingDistance(int);
     * implementing one does not provide the others.
     */
    int getRemainTime();

    int getRemainingDistance(int p0);

    int getRemainingTime(int p0);

    int getRouteABTest();

    /**
     * The points to bound come in as an argument; what an empty or null list yields is up to the
     * implementation.
     */
    LatLngBounds getRouteBounds(List<LatLng> p0);

    /**
     * getRouteDownloader, setRouteDownloader and setDefaultRouteDownloader all use
     * OnNavigationDataDownloaderJson; which setter's value this getter returns is left to the
     * implementation.
     */
    OnNavigationDataDownloaderJson getRouteDownloader();

    float getTurnDistancePercent();

    String getVersion();

    void hideCarMarkerInfoWindow();

    boolean isNight();

    void naviMissionDialogDisMiss();

    void naviMissionDialogShow(long p0);

    void notifyBigShow(boolean p0, float p1);

    void onDestroy();

    /**
     * Takes a NavigationGpsDescriptor, the same type that OnLastLocationGetter.getLastGps returns
     * and setStartPosition accepts, so one location object can feed all three.
     */
    void onLocationChanged(NavigationGpsDescriptor p0, int p1, String p2);

    void onSearchReplaceRoute(int p0, String p1, boolean p2);

    /**
     * Route ids here are Long values like those getAllRouteIds returns; the nested listener's
     * onSelectRoute(String, List<LatLng>) is an unrelated method with a different signature.
     */
    void onSelectRoute(long p0, List<Long> p1, int p2);

    void onStatusUpdate(String p0, int p1, String p2);

    boolean playMannalVoice();

    void removeNavigationOverlay();

    void resumeCalcuteRouteTaskStatus();

    void sendActionToNG(int p0);

    void set3D(boolean p0);

    void setAccidentDialogState(long p0, boolean p1);

    void setAutoChooseNaviRoute(boolean p0);

    void setAutoSetNaviMode(boolean p0);

    void setAvoidHighway(boolean p0);

    void setAvoidToll(boolean p0);

    void setBusUserPoints(List<LatLng> p0);

    void setCarMarkerBitmap(BitmapDescriptor p0);

    void setCarMarkerZIndex(float p0);

    /**
     * Takes the nested NavigationPlanConfig, whose three Object fields accept any value without
     * compile-time type checks.
     */
    void setConfig(NavigationWrapper.NavigationPlanConfig p0);

    void setCrossingEnlargePictureEnable(boolean p0);

    void setCurRouteNameViewSpaceY(float p0);

    void setDayNight(boolean p0);

    void setDebug(boolean p0);

    void setDefaultRouteDownloader(OnNavigationDataDownloaderJson p0);

    void setDestinationPosition(LatLng p0);

    void setDidiDriverPhoneNumber(String p0);

    void setDidiOrder(NavigationExtendInfo p0);

    void setDynamicRouteListener(DynamicRouteListener p0);

    void setDynamicRouteState(boolean p0);

    void setElectriEyesPictureEnable(boolean p0);

    void setGetLatestLocationListener(OnLastLocationGetter p0);

    void setGuideInfo(NaviPoi p0, String p1);

    void setGuidelineDest(LatLng p0);

    void setKeDaXunFei(boolean p0);

    /**
     * Qualified with NavigationWrapper so the parameter is the nested OnNavigationLostListener
     * class, not the imported type with the same simple name.
     */
    void setLostListener(NavigationWrapper.OnNavigationLostListener p0);

    void setMapView(MapView p0);

    void setMarkerOvelayVisible(boolean p0);

    void setMaxNaviLevel(int p0);

    void setMinNaviLevel(int p0);

    void setMultipleRoutes(boolean p0);

    void setNavOverlayVisible(boolean p0);

    void setNaviBarHighAndBom(int p0, int p1);

    /**
     * Takes the nested OnNavigationListener class, not the top-level OnNavigationListener
     * interface; the two are unrelated types, so an OnNavigationListenerAdapter cannot be passed
     * here.
     */
    void setNaviCallback(NavigationWrapper.OnNavigationListener p0);

    void setNaviFixingProportion(float p0, float p1);

    void setNaviFixingProportion2D(float p0, float p1);

    void setNaviMissionListener(NaviMissionListener p0);

    void setNaviRoute(NavigationPlanDescriptor p0);

    void setNavigationLineMargin(int p0, int p1, int p2, int p3);

    void setNavigationLineMargin3DOffset(int p0, int p1, int p2, int p3);

    void setNavigationLineWidth(int p0);

    void setNavigationOverlayEnable(boolean p0);

    /**
     * The nested listener type has four abstract methods, so it cannot be given as a lambda; an
     * implementer must define onBeginToSearch2, onCancel, onFinishToSearch2 and onTimeout.
     */
    void setNavigationRequestStateCallback(OnNavigationRequestStateListener p0);

    void setOffRouteEnable(boolean p0);

    /**
     * Takes the class nested in NavigationTestCallback, whose onMultiRoute() is a no-op unless
     * overridden.
     */
    void setOnMultiRouteCallback(NavigationTestCallback.OnMultiRouteListener p0);

    void setOverSpeedListener(OnNavigationOverSpeedListener p0);

    boolean setPassPointNavMode(int p0);

    void setRealDayNight(boolean p0);

    void setRoadNameMarkerVisible(boolean p0);

    void setRouteDownloader(OnNavigationDataDownloaderJson p0);

    /**
     * Resolves to the nested OnNavigationPlanListener class declared below, the same type that
     * both startExtraRoutesearch overloads take as their first argument.
     */
    void setSearchRouteCallbck(OnNavigationPlanListener p0);

    void setShortestTimeOrShortestDist(boolean p0);

    void setSimTickCountCallBack(boolean p0);

    void setStartPosition(NavigationGpsDescriptor p0);

    void setTestData(byte[] p0);

    void setTrafficData(NavigationData p0);

    void setTrafficDataForPush(byte[] p0);

    void setTrafficDialogState(long p0, boolean p1);

    /**
     * OnTrafficForPushListener has exactly one abstract method, so a lambda such as (a, b) -> true
     * fits; onTrafficData then keeps its default result of false.
     */
    void setTrafficForPushListener(OnTrafficForPushListener p0);

    /**
     * Overloaded with a five-argument form that takes three Strings in place of the
     * DriverProperty; both end with a SameRouteAdapter and are separate abstract methods.
     */
    void setTraverId(boolean p0, DriverProperty p1, SameRouteAdapter p2);

    void setTraverId(boolean p0, String p1, String p2, String p3, SameRouteAdapter p4);

    void setTtsListener(OnNavigationTtsListener p0);

    void setUseDefaultRes(boolean p0);

    void setUserAttachPoints(List<NavigationGpsDescriptor> p0);

    void setVehicle(String p0);

    void setVoiceAssistantState(int p0);

    void setWayPoints(List<LatLng> p0);

    void setZoomToRouteAnimEnable(boolean p0);

    void setmManualFullScreen(boolean p0);

    void showCarMarkerInfoWindow(DidiMap.MultiPositionInfoWindowAdapter p0);

    void showNaviOverlay(boolean p0);

    void simTickCountIncrease();

    boolean simulateNavi();

    /**
     * The nine- and ten-argument forms differ only by the trailing int, so a call without it binds
     * here; the four consecutive booleans are positional, and the compiler cannot flag two of them
     * passed in swapped order.
     */
    boolean startExtraRoutesearch(OnNavigationPlanListener p0, LatLng p1, LatLng p2, float p3, boolean p4, boolean p5, boolean p6, boolean p7, List<LatLng> p8);

    boolean startExtraRoutesearch(OnNavigationPlanListener p0, LatLng p1, LatLng p2, float p3, boolean p4, boolean p5, boolean p6, boolean p7, List<LatLng> p8, int p9);

    boolean startNavi();

    void stopCalcuteRouteTask();

    void stopNavi();

    void stopSimulateNavi();

    void zoomToLeftRoute();

    /**
     * One of three zoomToLeftRoute overloads (no arguments, points plus map elements, and the same
     * with an extra int); a call passing exactly two lists binds to this one.
     */
    void zoomToLeftRoute(List<LatLng> p0, List<IMapElement> p1);

    void zoomToLeftRoute(List<LatLng> p0, List<IMapElement> p1, int p2);

    void zoomToLeftRoute2D();

    void zoomToNaviRoute();

    void zoomtoLevel(int p0);

    /**
     * Public mutable fields that default to 0 and null; the three Object fields take any value, so
     * a wrong type only surfaces where a reader casts it.
     */
    public static class NavigationPlanConfig {
        public int b;
        public int c;
        public Object planScene;
        public Object planStrategy;
        public Object planType;
    }

    /**
     * Concrete listener whose every method is empty or returns 0, false or null, so a subclass
     * overrides only the events it handles; it shares its simple name with the top-level
     * OnNavigationListener interface but is a separate, unrelated type.
     */
    public static class OnNavigationListener {

        /**
         * Returns 0 unless overridden; getIntValue and getPosition behave the same.
         */
        public int getDisplayState() {
            return 0;
        }

        public int getIntValue() {
            return 0;
        }

        public int getPosition() {
            return 0;
        }

        /**
         * Returns false unless overridden, as do isIntercepted and shouldInterceptEvent.
         */
        public boolean isFlagSet() {
            return false;
        }

        public boolean isIntercepted() {
            return false;
        }

        /**
         * Declared to return Object but yields null by default, as does every other
         * Object-returning handler in this class, so code that uses the result must allow for
         * null.
         */
        public Object notifyErrorCode(String p0) {
            return null;
        }

        public void onArriveDestination(NavArrivedEventBackInfo p0) {
        }

        public void onArrivingFreeWay() {
        }

        /**
         * onCamerasUpdate and onUpdateCameras take the same ArrayList parameter yet are distinct
         * methods; overriding one does not receive calls made to the other.
         */
        public void onCamerasUpdate(ArrayList<NavigationCameraDescriptor> p0) {
        }

        public void onChangeVehicleGray(boolean p0) {
        }

        public Object onClearEvents() {
            return null;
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

        public void onEnterMountainRoad() {
        }

        public Object onEventEnd() {
            return null;
        }

        public void onEventInfo(long p0, String p1) {
        }

        public void onEventMessage(long p0, String p1) {
        }

        public Object onEventStart() {
            return null;
        }

        public void onExitMountainRoad() {
        }

        public Object onExtraInfo(String p0) {
            return null;
        }

        public Object onFollowMode() {
            return null;
        }

        public void onGpsSignalLow(boolean p0) {
        }

        public void onGpsStatusChanged(boolean p0) {
        }

        public void onGpsSwitched(boolean p0) {
        }

        public void onHideBlockBubble() {
        }

        public void onHideCamera() {
        }

        public void onHideCameraEnlargement() {
        }

        public void onHideCameras() {
        }

        public void onHideCrossingEnlargement() {
        }

        public Object onHideGuideImage() {
            return null;
        }

        public void onHideHighwayFacility() {
        }

        /**
         * Overloaded on the third parameter: onHideLanePicture(1, 2, 3) binds to this int form,
         * while onHideLanePicture(1, 2, 3L) binds to the long form below, so overriding just one
         * misses calls made through the other.
         */
        public void onHideLanePicture(int p0, int p1, int p2) {
        }

        public void onHideLanePicture(int p0, int p1, long p2) {
        }

        public void onHideLostVoices() {
        }

        public void onHideParallelRoad() {
        }

        public void onHideServiceInfo() {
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

        public void onHideVecEnlargement() {
        }

        public void onHideWarningSchool() {
        }

        public void onHighWayEntry(String p0) {
        }

        public void onHighWayExit(String p0) {
        }

        public void onIdle() {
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

        public void onMissionInfo(MissionInfo p0) {
        }

        public void onModeChanged(int p0) {
        }

        public void onNaviActionEnd() {
        }

        public void onNaviActionStart() {
        }

        public void onNavigationStarted() {
        }

        public void onNaviViewClear() {
        }

        public void onNaviViewRefresh() {
        }

        public void onNaviViewReset() {
        }

        public void onNearRoad(boolean p0) {
        }

        public void onOffRoute(int p0) {
        }

        public void onOperationStatusChanged(boolean p0) {
        }

        public Object onOverviewMode() {
            return null;
        }

        /**
         * onParallelRoad and onParallelRoadInfo share a parameter type but are separate methods,
         * as is updateParallelRoad further down, which returns Object; each must be overridden on
         * its own.
         */
        public void onParallelRoad(ParallelRoadInfo p0) {
        }

        public void onParallelRoadInfo(ParallelRoadInfo p0) {
        }

        public void onParallelStateChanged(boolean p0) {
        }

        public void onPassPassed(String p0, NavArrivedEventBackInfo p1) {
        }

        /**
         * onPlanUpdate and onPlanUpdated are distinct methods with the same parameter; overriding
         * one does not receive calls made to the other.
         */
        public void onPlanUpdate(NavigationPlanDescriptor p0) {
        }

        public void onPlanUpdated(NavigationPlanDescriptor p0) {
        }

        public void onRecommendChanged(boolean p0) {
        }

        public void onRecomputeRouteFinished(boolean p0) {
        }

        public void onRecomputeRouteStarted() {
        }

        public void onRefreshMultiRoute(String p0, boolean p1) {
        }

        public Object onResetView() {
            return null;
        }

        public void onRoute(boolean p0) {
        }

        public void onRouteChangeReport(String p0, boolean p1) {
        }

        public Object onRouteError(String p0) {
            return null;
        }

        public void onRouteIdChanged(String p0) {
        }

        public Object onRouteRefreshed() {
            return null;
        }

        public void onRouteRequestDone() {
        }

        public void onSatelliteValidCountChanged(int p0) {
        }

        public Object onSearchResultCode(String p0) {
            return null;
        }

        public void onSegmentProgress(long p0, int p1, int p2) {
        }

        public void onSelectRoute(String p0, List<LatLng> p1) {
        }

        public void onSelectTrafficIcon(MapTrafficIcon p0) {
        }

        public void onServerError(String p0) {
        }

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

        public Object onSetTotalLeftTime(int p0) {
            return null;
        }

        public void onSetTrafficEvent(List<Long> p0) {
        }

        /**
         * Two overloads, one taking a MapTrafficIcon and one taking a long and two ints; each must
         * be overridden separately.
         */
        public void onShowAccidentBubble(MapTrafficIcon p0) {
        }

        public void onShowAccidentBubble(long p0, int p1, int p2) {
        }

        public void onShowCamera(String p0, ArrayList<NavigationCameraDescriptor> p1) {
        }

        public void onShowCameraEnlargement(String p0, Drawable p1) {
        }

        public void onShowCrossingEnlargement(String p0, Drawable p1, int p2) {
        }

        public void onShowDistanceIcon(String p0, Drawable p1) {
        }

        public void onShowHighwayFacility(ArrayList<NavHighwayFacility> p0) {
        }

        public void onShowImage(String p0, Drawable p1) {
        }

        public void onShowLanePicture(String p0, NavigationLaneDescriptor p1) {
        }

        public Object onShowMessage(String p0) {
            return null;
        }

        public void onShowServiceInfo(NavigationServiceDescriptor p0) {
        }

        public void onShowStateChanged(boolean p0) {
        }

        public void onShowStreetViewOfDest(StreetViewOfDest p0) {
        }

        public void onShowToastText(int p0, String p1) {
        }

        public void onShowTrafficIcons(List<MapTrafficIcon> p0) {
        }

        public void onShowVecEnlargeMap(String p0) {
        }

        public void onShowVecEnlargement(String p0) {
        }

        public void onShowWarningSchool(LatLng p0) {
        }

        public void onSpeedInfo(NavSpeedInfo p0) {
        }

        public void onStatusReset() {
        }

        public void onStatusUpdate() {
        }

        public Object onTipsMessage(String p0) {
            return null;
        }

        public void onTmcUpdate(String p0) {
        }

        public void onToggleDisplay(boolean p0) {
        }

        public void onTrafficCause(TrafficCauseInfo p0) {
        }

        public void onTrafficEventListChanged(List<MapTrafficIcon> p0) {
        }

        public void onTrafficGetFinish(NavigationTrafficResult p0) {
        }

        public void onTrafficIconSelected(MapTrafficIcon p0, boolean p1) {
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

        public void onUnselectTrafficIcon() {
        }

        public void onUpdateCameras(ArrayList<NavigationCameraDescriptor> p0) {
        }

        public void onUpdateCameraValue(long p0, int p1, int p2) {
        }

        public void onUpdateDrivingRoadName(String p0) {
        }

        public void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> p0) {
        }

        public void onUpdateLaneIndex(int p0) {
        }

        public void onUpdateLaneInfo(int p0, NavigationLaneDescriptor p1) {
        }

        public void onUpdateLocation(int p0, double p1, float p2) {
        }

        public void onUpdateMapView(String p0, NavigationAttachResult p1, NavigationEventDescriptor p2) {
        }

        public void onUpdateMessage(String p0, String p1) {
        }

        public void onUpdateProgress(int p0) {
        }

        public void onUpdateTraffc(ArrayList<Integer> p0, ArrayList<LatLng> p1) {
        }

        public void onUpdateTrafficIcons(List<MapTrafficIcon> p0) {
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

        /**
         * The top-level OnNavigationListener declares a void updateParallelRoad with the same
         * parameter; the two types are unrelated, so no override relation links them.
         */
        public Object updateParallelRoad(ParallelRoadInfo p0) {
            return null;
        }
    }

    /**
     * Concrete class whose every handler is empty or returns null; several handlers take the route
     * list as ArrayList<NavigationPlanDescriptor> with a String alongside.
     */
    public static class OnNavigationLostListener {

        public void onBeginToSearch(int p0) {
        }

        public void onFinishPassengerSyncRoud(ArrayList<NavigationPlanDescriptor> p0, String p1) {
        }

        /**
         * Overloaded with an Object first parameter: an ArrayList or a null literal binds here as
         * the more specific form, while an argument typed as List or Object binds to the next
         * method, so a subclass handling both must override both.
         */
        public void onFinishToSearch(ArrayList<NavigationPlanDescriptor> p0, String p1, boolean p2) {
        }

        public Object onFinishToSearch(Object p0, String p1, boolean p2) {
            return null;
        }

        /**
         * Same ArrayList-versus-Object pair as onFinishToSearch: an ArrayList argument binds here
         * and gets null back by default.
         */
        public Object onFinishToSearchParallel(ArrayList<NavigationPlanDescriptor> p0, String p1) {
            return null;
        }

        public Object onFinishToSearchParallel(Object p0, String p1) {
            return null;
        }

        public void onNavigationFence() {
        }

        public void onNavigationLostEnd() {
        }

        public void onOffRouteRequestTimeOut() {
        }

        public void onOffRouteRetryFail() {
        }

        public Object onParallelRoadFail() {
            return null;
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

    /**
     * Concrete class whose handlers do nothing or return null unless overridden.
     */
    public static class OnNavigationPlanListener {

        public void onBeginToSearch() {
        }

        /**
         * Differs from the next overload only in the third parameter: a String argument or a null
         * literal binds to the String form, and any other value, for example an Integer, binds
         * here.
         */
        public void onFinishToSearch(ArrayList<NavigationPlanDescriptor> p0, String p1, Object p2) {
        }

        public void onFinishToSearch(ArrayList<NavigationPlanDescriptor> p0, String p1, String p2) {
        }

        public void onRetryFail() {
        }

        /**
         * Returns null unless overridden.
         */
        public Object onRouteSearchFinished(ArrayList<NavigationPlanDescriptor> p0, String p1, String p2) {
            return null;
        }

        public void onSearchFinished(ArrayList<NavigationPlanDescriptor> p0, String p1, String p2) {
        }
    }

    /**
     * Implicitly static as a nested interface; implementers must supply its four abstract methods
     * and may leave the four onState defaults as no-ops.
     */
    public interface OnNavigationRequestStateListener {

        void onBeginToSearch2(NavigationStateWrapper p0);

        void onCancel(NavigationStateWrapper p0);

        void onFinishToSearch2(NavigationStateWrapper p0);

        default void onStateBegin(NavigationStateWrapper p0) {
        }

        default void onStateChange(NavigationStateWrapper p0) {
        }

        default void onStateEnd(NavigationStateWrapper p0) {
        }

        default void onStateUpdate(NavigationStateWrapper p0) {
        }

        void onTimeout(NavigationStateWrapper p0);
    }

    /**
     * One abstract method plus a default, so this is a functional interface.
     */
    public interface OnTrafficForPushListener {

        /**
         * Returns false unless overridden; a lambda implementation only supplies onTrafficForPush.
         */
        default boolean onTrafficData(long p0, byte[] p1) {
            return false;
        }

        boolean onTrafficForPush(long p0, byte[] p1);
    }
}
