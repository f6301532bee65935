package com.didi.hawiinav.outer.navigation;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import com.didi.hawaii.apiinject.annotations.ClassLogInject;
import com.didi.hawaii.apiinject.annotations.MethodLogIgnore;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.planner.INaviPlanner;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.constant.MapParamConstant;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MainThreadChecker;
import com.didi.map.outer.model.Marker;
import com.didi.navi.core.model.NavMatchedRouteInfo;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.model.RemainTrafficInfo;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnTrafficForPushListener;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Public facade over NavigationWrapper_V2 and the navigation overlay. Most calls assert the main
 * thread with tag "nav_sdk" before delegating.
 */
@ClassLogInject(methodModifiers = Modifier.PUBLIC , methodReg = "\\w*")
@Keep
public class NaviWrapper implements INaviWrapper {

    private final NavigationWrapper_V2 wrapperV2;
    private INaviWrapper.Option option;
    // 导航管理器
    private INavigationManager navigationManager = null;
    /**
     * Per-session state (map mode, naviType, session id, arrival); several values are mirrored
     * into NavigationGlobal and NavigationConfiguration.
     */
    private NavigationFlag navigationFlag;
    private INaviPlanner innerNaviPlaner;
    private INaviPlanner multiNaviPlanner;
    private List<LatLng> passPoints;
    private INaviWrapper.OnNavigationListener navigationListener;
    private INaviWrapper.OnNavigationLostListener navigationLostListener;
    private INaviWrapper.OnNavigationPlanListener navigationPlanListener;
    private INaviWrapper.OnCalculateRouteListener calculateRouteListener;
    private INaviWrapper.OnNavigationRequestStateListener mNavigationRequestSateListener;
    private OnTrafficForPushListener navigationTrafficForPushListener;
    private OnNavigationDataDownloaderJson navigationDataDownloaderJson;


    @Override
    public void doPassPointChangedRequest(List<NavigationNodeDescriptor> waypoints) {
        // Waypoint order is kept. An empty list still sends a request with no points, and a null
        // list throws in the loop.
        HWLog.info("hw", "NaviWrapper: doPassPointChangedRequest (" + waypoints + ")");
        // This local list shadows the passPoints field, and this method leaves that field
        // unchanged.
        List<NaviPoi> passPoints = new ArrayList<NaviPoi>();
        for (NavigationNodeDescriptor waypoint : waypoints) {
            NaviPoi onePassPoint = new NaviPoi();
            onePassPoint.point = waypoint.poiLatLng;
            onePassPoint.uid = waypoint.poiUID;
            onePassPoint.name = waypoint.poiName;
            onePassPoint.address = waypoint.address;
            passPoints.add(onePassPoint);
        }
        refreshRoute4Dolphin(11, -1, passPoints, 0, "", false, HWSystem.currentTime(), false, null);
    }

    @Override
    public boolean forcePassNext() {
        HWLog.info("hw", "NaviWrapper: forcePassNext ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        // Returns false when no navigation manager is attached.
        if (navigationManager != null) {
            return navigationManager.forcePassNext();
        }
        return false;
    }

    @Override
    public void fullScreen2D(int naviMapMode) {
        HWLog.info("hw", "NaviWrapper: fullScreen2D (" + naviMapMode + ")");
        MainThreadChecker.checkMainThread("nav_sdk");

        // Without an overlay the call does nothing: no mode, flag or map state changes.
        if (navigationOverlay == null) {
            return;
        }

        HWLog.info("nv", "nav mode = " + naviMapMode);
        // getDidiMap must return a DidiMapExt or this cast throws. All traffic icons are shown
        // first and then narrowed per mode below.
        if(getDidiMap() != null){
            ((DidiMapExt)getDidiMap()).setAllTrafficIconVisible(true);
        }
        navigationOverlay.setNavMode(naviMapMode);
        navigationOverlay.setFullScreen(true);
        navigationOverlay.setAutoScaleEnabled(NavigationGlobal.isAutoScaleEnabled());
        navigationOverlay.updateMapMode(naviMapMode, false);

        wrapperV2.cancelGpsRefresh();

        wrapperV2.setAutoOperationModel(option.getAutoOperationModel());

        LableMarkerManager.BubblesSwitch bs = new LableMarkerManager.BubblesSwitch();

        // Mode 5 is the browse branch: naviType 0, navigating and auto zoom off, browse mode on.
        // Every other mode takes the navigation branch with naviType 1.
        if (naviMapMode == 5) {
            // NavigationGlobal and navigationFlag hold the same naviType and are always set
            // together.
            NavigationGlobal.setNaviType(0);
            navigationFlag.setNaviType(0);

            // Any refresh mode other than -1 forces pulling a new route. With -1, the value stored
            // in the flag is kept.
            if (navigationFlag.getRefreshMode() != -1) {
                wrapperV2.setPullNewRoute(true);
            } else {
                wrapperV2.setPullNewRoute(navigationFlag.isPullNewRoute());
            }

            DidiMap map = getDidiMap();
            if (map != null) {
                map.setModNav(true);
                map.setMapMode();
                MapParamConstant.setTrafficColor(map, false);

                NavigationPlanDescriptor plan = getCurrentRoute();
                if (plan != null) {
                    map.setTrafficIconInRouteVisible(
                        TransformUtil.routeIdString2Long(plan
                            .getRouteId()));
                }
            }

            wrapperV2.setNaviCallback(onNavigationListener);

            // The static map mode and the flag's copy are kept in step; onDestroy resets both to 5
            // the same way.
            NavigationConfiguration.naviMapMode = 5;
            navigationFlag.setNaviMapMode(5);

            if(navigationOverlay != null){
                navigationOverlay.setDebugViewVisible(false);
                navigationOverlay.setCarAnimationEnabled(false);
                navigationOverlay.stopAnimation();
                navigationOverlay.setGuideLineVisible(false);
                navigationOverlay.setGuidanceVisible(false);
                navigationOverlay.setTrafficBubbleVisible(false);
                navigationOverlay.setTrafficEventVisible(false);


                // Special light mode hides every bubble and the traffic lights. Otherwise only the
                // illegal-park bubble is shown, and label markers follow the Apollo switch.
                if (isSpecialLightMode) {
                    bs.all(false);
                    navigationOverlay.setBubbles(false,bs);
                    navigationOverlay.setLabelMarkersVisible(true);
                    navigationOverlay.setTrafficLightVisible(false);
                } else if (ApolloHawaii.isBrowseLabelMarkersEnabled()) {
                    bs.all(false);
                    bs.illegalParkVisible=true;
                    navigationOverlay.setBubbles(true,bs);
                    navigationOverlay.setLabelMarkersVisible(true);

                } else {
                    bs.all(false);
                    bs.illegalParkVisible=true;
                    navigationOverlay.setBubbles(true,bs);
                    navigationOverlay.setLabelMarkersVisible(false);
                }
                navigationOverlay.setRouteNameVisible(true);
                set3D(false);
                navigationOverlay.setNavigating(false);
                navigationOverlay.setAutoZoomEnabled(false);
                navigationOverlay.setCameraAngles(0.0f,0.0f);
                navigationOverlay.setBrowseMode(true);

                // This overrides the global auto-scale value applied at the top, so browse mode
                // always ends with auto scale off.
                navigationOverlay.setAutoScaleEnabled(false);
                navigationOverlay.setIsEraseLine(false);
                navigationOverlay.setEnlargeMapVisible(false);
                navigationOverlay.setLaneInfoVisible(false);
                navigationOverlay.setGuidanceVisible(false);
                navigationOverlay.setRouteBubblesVisible(false);
                navigationOverlay.setTravelLineVisible(false);
                DidiMap didiMap = wrapperV2.getDidiMap();
                if (didiMap != null) {
                    if (didiMap.getLableMarkerCallback() != null) {
                        // The label marker callback gets the mode back from navigationFlag, so
                        // setNaviMapMode(5) above must run before this.
                        didiMap.getLableMarkerCallback().setNaviMapMode(
                                navigationFlag.getNaviMapMode()
                        );
                    }
                }
            }

            // Only refresh mode 1 zooms with the overlay's margin; other modes pass a null margin.
            if (navigationFlag.getRefreshMode() == 1) {
                wrapperV2.zoomToLeftRoute(null,
                        navigationOverlay.getZoomMargin(),
                        getRecentlyPassedIndex());
            } else {
                wrapperV2.zoomToLeftRoute(null, null,
                        getRecentlyPassedIndex());
            }

            // The listener is told to hide every guidance panel. Distance is reported for route id
            // -1, and arrival is announced again with null if it already happened.
            if (navigationListener != null) {
                navigationListener.onHideLanePicture(-1, -1, -1L);
                navigationListener.onHideCrossingEnlargement();
                navigationListener.onHideCamera();
                navigationListener.onHideCameraEnlargement();
                navigationListener.onHideServiceInfo();
                navigationListener.onHideWarningSchool();
                navigationListener.onSetDistanceTotalLeft(getRemainingDistance(-1));
                if (navigationFlag.isArrivedDestination()) {
                    navigationListener.onArriveDestination(null);
                }
            }

            navigationManager.onNaviModeChanged();
        } else {
            DidiMap map = getDidiMap();
            if (map != null) {
                map.setModNav(true);
                map.setMapMode();
                // Modes 2 and 22 pass -1L in place of a route id. Other modes filter traffic icons
                // by the current route's id, and with no current route the filter is left as it
                // was.
                if (naviMapMode == 2 || naviMapMode == 22) {
                    map.setTrafficIconInRouteVisible(-1L);
                    navigationOverlay.setTrafficBubbleVisible(true);
                    navigationOverlay.setTrafficEventVisible(true);
                } else {
                    NavigationPlanDescriptor plan = getCurrentRoute();
                    if (plan != null) {
                        map.setTrafficIconInRouteVisible(
                            TransformUtil.routeIdString2Long(plan
                                .getRouteId()));
                    }
                    navigationOverlay.setTrafficBubbleVisible(true);
                    navigationOverlay.setTrafficEventVisible(true);
                }
            }
            // naviType is read here before it is set to 1 below, so onNaviModeChanged and the
            // mode-1 camera reset only run when switching from browse (type 0) into navigation,
            // not on every call.
            if (navigationFlag.getNaviType() == 0) {
                navigationManager.onNaviModeChanged();
                if (naviMapMode == 1) {
                    navigationOverlay.resetCamera();
                }

            }
            NavigationGlobal.setNaviType(1);
            navigationFlag.setNaviType(1);

            wrapperV2.setPullNewRoute(true);

            setOnOrderTravel(navigationFlag.isOnOrderTravel());

            navigationOverlay.setAutoScaleEnabled(NavigationGlobal.isAutoScaleEnabled());
            navigationOverlay.setNavigating(true);
            navigationOverlay.setLabelMarkersVisible(true);
            navigationOverlay.setIsEraseLine(false);
            navigationOverlay.setRouteBubblesVisible(true);
            navigationOverlay.setGuidanceVisible(true);
            navigationOverlay.setFollowCar(true);
            navigationOverlay.setTravelLineVisible(true);
            wrapperV2.FullScreen2D(naviMapMode);
        }

        // The overlay and route are redrawn only after all mode flags above are set.
        if (navigationOverlay != null) {
            navigationOverlay.refreshOverlay();

            navigationOverlay.refreshRoute();
        }

        // The scene is set on the wrapper before the overlay applies it; keep this order.
        wrapperV2.setNaviScene();
        if (navigationOverlay != null) {
            navigationOverlay.applyNaviScene();
        }
    }

    @Override
    public Marker getCarMarker() {
        HWLog.info("hw", "NaviWrapper: getCarMarker ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        return navigationOverlay.getCarMarker();
    }

    @Override
    public LatLng getCarPosition() {
        HWLog.info("hw", "NaviWrapper: getCarPosition ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        return wrapperV2.getCarPosition();
    }

    @MethodLogIgnore
    @Override
    public NavigationPlanDescriptor getCurrentRoute() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return wrapperV2.getCurrentRoute();
    }

    /**
     * Handed to wrapperV2 as its callback when entering browse mode 5.
     */
    private NavigationWrapper.OnNavigationListener onNavigationListener;

    private INavigationView navigationOverlay = null;

    private DidiMap didiMap;
    private MapView mapView;

    /**
     * Starts at 0; this class only reads it.
     */
    private float drivedDistance = 0;
    @MethodLogIgnore
    @Override
    public float getDrivedDistance() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return drivedDistance;
    }

    @Override
    public LatLng getMatchedPoint() {
        HWLog.info("hw", "NaviWrapper: getMatchedPoint ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        return navigationOverlay.getMatchedPoint();
    }

    @MethodLogIgnore
    @Override
    public NavMatchedRouteInfo getMatchedRouteInfo() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return wrapperV2.getMatchedRouteInfo();
    }

    @Override
    public String getNGVoiceContent(int id) {
        HWLog.info("hw", "NaviWrapper: getNGVoiceContent (" + id + ")");
        MainThreadChecker.checkMainThread("nav_sdk");

        return navigationManager.getNGVoiceContent(id);
    }

    @Override
    public long getNavRouteProperty(long routeId, int property) {
        HWLog.info("hw", "NaviWrapper: getNavRouteProperty (" + routeId + "," + property + ")");
        MainThreadChecker.checkMainThread("nav_sdk");

        // Property 0 is traffic time, 1 is distance and 2 is traffic count to the destination. Any
        // other value returns 0.
        switch (property) {
            case 0:
                return wrapperV2.getTrafficTime2Destination(routeId);
            case 1:
                return wrapperV2.getDistance2Destination(routeId);
            case 2:
                return wrapperV2.getTafficCnt2Destination(routeId);
            default:
                return 0;
        }
    }

    @Override
    public long getNaviDestinationId() {
        HWLog.info("hw", "NaviWrapper: getNaviDestinationId ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        return wrapperV2.getNaviDestinationId();
    }

    @MethodLogIgnore
    @Override
    public Option getOption() {
        MainThreadChecker.checkMainThread("nav_sdk");
        // The first call with no option creates a default one through setOption.
        if (option == null) {
            setOption(new Option());
        }
        return option;
    }

    @Override
    public List<Long> getOptionalNavRouteIds() {
        HWLog.info("hw", "NaviWrapper: getOptionalNavRouteIds ()");
        // Unlike most calls, this one skips the main-thread check and returns null without a
        // manager.
        if (navigationManager != null) {
            return navigationManager.getOptionalNavRouteIds();
        }
        return null;
    }

    @Override
    public HashMap<Long, Long> getOptionalNavRouteProperty(int property) {
        HWLog.info("hw", "NaviWrapper: getOptionalNavRouteProperty (" + property + ")");
        MainThreadChecker.checkMainThread("nav_sdk");

        // Property 1 gives the ETD map and 0 the ETA map, keyed by route id. Any other value
        // returns null.
        switch (property) {
            case 1:
                return wrapperV2.getOptonalRoutesETD();
            case 0:
                return wrapperV2.getOptonalRoutesETA();
            default:
                break;
        }
        return null;
    }


    @Override
    public int getRecentlyPassedIndex() {
        HWLog.info("hw", "NaviWrapper: getRecentlyPassedIndex ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        return wrapperV2.getRecentlyPassedIndex();
    }

    @Nullable
    @Override
    public RemainTrafficInfo getRemainTrafficInfo(int routeId) {
        HWLog.info("hw", "NaviWrapper: getRemainTrafficInfo (" + routeId + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        return wrapperV2.getRemainTrafficInfo(routeId);
    }

    @Override
    public int getRemainingDistance(int routeId) {
        HWLog.info("hw", "NaviWrapper: getRemainingDistance (" + routeId + ")");
        MainThreadChecker.checkMainThread("nav_sdk");

        return wrapperV2.getRemainingDistance(routeId);
    }

    @Override
    public int getRemainingTime(int routeId) {
        HWLog.info("hw", "NaviWrapper: getRemainingTime (" + routeId + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        int time = wrapperV2.getRemainingTime(routeId);
        HWLog.print(1, "NaviWrapper" ,"getRemainingTime = " + time);
        return time;
    }

    @Override
    public OnNavigationDataDownloaderJson getRouteDownloader() {
        HWLog.info("hw", "NaviWrapper: getRouteDownloader ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        return wrapperV2.getRouteDownloader();
    }

    @Override
    public TrafficInfo getTrafficInfo() {
        HWLog.info("hw", "NaviWrapper: getTrafficInfo ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        return wrapperV2.getTrafficInfo();
    }

    @Override
    public float getTurnDistancePercent() {
        HWLog.info("hw", "NaviWrapper: getTurnDistancePercent ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        return wrapperV2.getTurnDistancePercent();
    }

    @MethodLogIgnore
    @Override
    public List<LatLng> getWayPoints() {
        // Each point is copied, so callers cannot change stored points. Returns null, not an empty
        // list, when no points are set.
        List<LatLng> ret = null;
        if (passPoints != null) {
            ret = new ArrayList<LatLng>();
            for (LatLng point : passPoints) {
                ret.add(new LatLng(point));
            }
        }
        return ret;
    }

    @Override
    public void hideNewVecEnlargeMap(boolean isRemoveData) {
        HWLog.info("hw", "NaviWrapper: hideNewVecEnlargeMap (" + isRemoveData + ")");
        if(getDidiMap()==null){
            return;
        }
        DidiMapExt didiMapExt = (DidiMapExt) getDidiMap();
        HWLog.info("nav", "hideNewVecEnlargeMap cacheVecLinkId = " + cacheVecLinkId+", destroy = "+isRemoveData);

        // Failures to hide or destroy are only logged; the method does not retry.
        boolean visible = didiMapExt.setVecEnlargeIsVisible(cacheVecLinkId,false);
        if(!visible){
            HWLog.info("hideNewVecEnlargeMap","failed");
        }
        if(isRemoveData){
           boolean destroy = didiMapExt.destroyNewVecEnlarge(cacheVecLinkId);
           if(!destroy){
               HWLog.info("hideNewVecEnlargeMap","destroy failed");
           }
        }
    }

    private String cacheVecLinkId = "";
    /**
     * No main-thread check here; it reads the flag directly.
     */
    @Override
    public boolean isArrivedDestination() {
       HWLog.info("hw", "NaviWrapper: isArrivedDestination ()");
       return navigationFlag.isArrivedDestination();
    }

    @Override
    public boolean isNight() {
        HWLog.info("hw", "NaviWrapper: isNight ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        return wrapperV2.isNight();
    }

    /**
     * Chooses the reduced bubble setup in browse mode.
     */
    private boolean isSpecialLightMode = false;

    @Override
    public void navPushData(int type, String languageType) {
        HWLog.info("hw", "NaviWrapper: navPushData (" + type + "," + languageType + ")");
        MainThreadChecker.checkMainThread("nav_sdk");

        navigationManager.navPushData(type, languageType);
    }

    @Override
    public void naviMissionDialogDisMiss() {
        HWLog.info("hw", "NaviWrapper: naviMissionDialogDisMiss ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        wrapperV2.naviMissionDialogDisMiss();
    }

    @Override
    public void naviMissionDialogShow(long unfinishRouteId) {
        HWLog.info("hw", "NaviWrapper: naviMissionDialogShow (" + unfinishRouteId + ")");
        MainThreadChecker.checkMainThread("nav_sdk");

        wrapperV2.naviMissionDialogShow(unfinishRouteId);
    }

    @MethodLogIgnore
    @Override
    public void notifyBigShow(boolean showBigView, float scale) {
        wrapperV2.notifyBigShow(showBigView, scale);
    }

    @Override
    public void notifyTrafficDialogShow(long strategyId, boolean ishow) {
        HWLog.info("hw", "NaviWrapper: notifyTrafficDialogShow (" + strategyId + "," + ishow + ")");
        navigationOverlay.notifyTrafficDialogShow(strategyId, ishow);
    }

    @Override
    public void onDestroy() {
        HWLog.info("hw", "NaviWrapper: onDestroy ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        // Flags the next route as first again before the inner wrapper is torn down.
        wrapperV2.setIsFirstRoute(true);
        if (navigationOverlay != null) {
            // Bubbles and route names are hidden while the overlay is still reachable, before
            // wrapperV2.onDestroy.
            LableMarkerManager.BubblesSwitch bs =new LableMarkerManager.BubblesSwitch();
            bs.all(false);
            navigationOverlay.setBubbles(false,bs);
            navigationOverlay.setRouteNameVisible(false);
        }
        wrapperV2.onDestroy();
        navigationDataDownloaderJson = null;

        NavigationConfiguration.naviMapMode = 5;
        navigationFlag.setNaviMapMode(5);

        mapView = null;
        // The map is unbound from the engine before the reference is dropped.
        if (didiMap != null) {
            ((DidiMapExt)didiMap).setBindEngine(null);
        }
        didiMap = null;

        navigationPlanListener = null;
        calculateRouteListener = null;
        navigationTrafficForPushListener = null;
        navigationLostListener = null;
        mNavigationRequestSateListener = null;

        navigationListener = null;

        // The manager is kept, but its TTS listener and downloader are detached.
        if (navigationManager != null) {
            navigationManager.setTtsListener(null);
            navigationManager.setRouteDownloader(null);
        }

        // Pending route planning is cancelled so no result arrives after destroy.
        if (innerNaviPlaner != null) {
            innerNaviPlaner.cancel();
        }

        if (multiNaviPlanner != null) {
            multiNaviPlanner.cancel();
        }

        // The session id is cleared in both the global state and the flag.
        NavigationGlobal.setSessionId("");
        navigationFlag.setSessionId("");
    }
}
