/*
 * Acts as the navigation SDK's outer facade: it implements INaviWrapper by passing almost every
 * setter, query and command to a NavigationWrapper_V2, and it registers its own adapter listeners
 * with that wrapper so that engine callbacks reach the caller's listeners with some extra side
 * effects along the way. It also holds the route-refresh, reroute and destination-change logic.
 * These build NaviParams from the last GPS fix, the current route, the destination and the
 * downloader's request parameters, pass them to planners, and hand the results to changeRoute. A
 * static block registers a factory that returns the lazily built singleton. Before any refresh,
 * reroute or destination change, setRouteDownloader must have been called. Two inner task classes
 * run one-off route searches in the background and deliver the results to plan listeners.
 */
package com.didi.hawiinav.outer.navigation;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.didi.hawaii.apiinject.annotations.ClassLogInject;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.hawiinav.route.data.Route;
import com.didi.hawiinav.v2.request.FirstRouteRequester;
import com.didi.hawiinav.v2.request.planner.INaviPlanner;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.travel.DriverController;
import com.didi.map.travel.PassengerController;
import com.didi.navi.outer.NavCreater;
import com.didi.navi.outer.NavFactory;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnTrafficForPushListener;
import com.didi.navi.outer.wrapper.NavigationSimulateCreator;
import java.util.List;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.OmegaUtils;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.MapTrafficIcon;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.model.MissionInfo;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.NavigationServiceDescriptor;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import android.text.TextUtils;
import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.basic.HwAliveObjObserver;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawiinav.core.engine.car.CarNavInternalEngine;
import com.didi.hawiinav.outer.NaviUtil;
import com.didi.hawiinav.v2.request.params.DriverParams;
import com.didi.hawiinav.v2.request.params.NaviParams;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.planner.InnerNaviPlanerFactory;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.common.utils.NetSeqUtils;
import com.didi.map.hawiinavsdk.R;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.DriverRouteSourceReq;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didi.hawiinav.core.model.NavVoiceText_V2;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.hawaii.HwMapGlobal;
import com.didi.hawaii.apiinject.annotations.MethodLogIgnore;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.outer.model.MainThreadChecker;
import com.didi.navi.outer.json.PassengerRouteReq;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.constant.MapParamConstant;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.Marker;
import com.didi.navi.core.model.NavMatchedRouteInfo;
import com.didi.navi.outer.model.RemainTrafficInfo;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationGlobal;
import java.util.HashMap;
import android.graphics.Rect;
import com.didi.hawiinav.common.utils.OmegaExtParams;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.Polygon;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import android.graphics.PointF;
import com.didi.hawiinav.core.enlarge.EnlargementWebpCacher;
import com.didi.hawiinav.outer.wrapper.DriverSyncPassengerRouteStatus;
import com.didi.navi.outer.navigation.OnNavigationTtsListener;
import com.didichuxing.omega.sdk.Omega;
import java.util.Map;
import com.didi.hawaii.task.MapTask;
import com.didi.hawiinav.outer.json.NavigationPlannerJson;
import com.didi.util.CrashTryCatcher;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ISearchRouteTaskCallback.CANCLE_REQUEST;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ERROR_BIND_START_ROAD_ERROR;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ERROR_ONE_WAY_ROAD_ONROAD_ERROR;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ERROR_ONE_WAY_ROAD_YAW;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ERROR_SWITCH_PARALLEL_ERROR;

/**
 * 导航外层部分的总入口
 */
@ClassLogInject(methodModifiers = 1, methodReg = "\\w*")
@Keep
public class NaviWrapper implements INaviWrapper {
    /**
     * Lazily built singleton that getInstance returns and the registered factory hands out. It is
     * volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile NaviWrapper sInstance = null;
    /**
     * Engine-side wrapper to which nearly every public call in this class is delegated. It is
     * assigned exactly once, in whichever constructor runs, and init reads the flag, manager and
     * overlay from it.
     */
    private final NavigationWrapper_V2 wrapperV2;
    /**
     * Context used for resources, location lookups and initPre. getInstance passes the application
     * context here.
     */
    private Context context;
    /**
     * Link id last announced by onShowVecEnlargement or onShowVecEnlargeMap. The hide callbacks,
     * showNewVecEnlargeMap and hideNewVecEnlargeMap all reuse it, so show and hide act on the same
     * enlargement data. It starts empty.
     */
    private String cacheVecLinkId = "";

    /**
     * 获取运营位置置信度的间隔
     */
    public static final int CONFIDENCETIME = 9000;

    /**
     * Time, from HWSystem.currentTime, at which a parallel-road confidence was last recorded.
     * Together with confidenceTemp it forms the 9-second debounce used by the self-drive reroute
     * result handlers.
     */
    private long getConfidenceTime = 0;

    /**
     * Confidence value recorded at getConfidenceTime. When it is above the high threshold, a new
     * result within 9 seconds that is still above a threshold is dropped.
     */
    private int confidenceTemp = 0;

    /**
     * 标识场景
     */
    private final String ROUTE_SCENE_REF = "manualrefresh";

    private static final String TAG = "NaviWrapper";

    /**
     * 20000 ms, the same spacing the one-way warning voice checks in the lost-listener adapter
     * apply through the literal 20 * 1000.
     */
    private static final int OneWayVoiceInterval = 20000;

    /**
     * Voice package processor that init creates and starts right away.
     */
    private BriefVoicePkgProc briefVoicePkgProc;
    /**
     * Map set through setDidiMap. getDidiMap prefers it over mapView, and onDestroy clears it
     * after unbinding its engine.
     */
    private DidiMap didiMap;
    /**
     * Destination last passed to setDestinationPosition. Every refresh and reroute request uses it
     * as the destination point, and changeDestination updates it before switching routes.
     */
    private LatLng end;
    /**
     * Planner for the current single-route refresh or reroute. A new request cancels it before
     * replacing it, except for multi-route requests, which use multiNaviPlanner instead.
     */
    private INaviPlanner innerNaviPlaner;
    /**
     * Adapter that init creates. setNavigationRequestStateCallback hands it to wrapperV2 so that
     * request-state events come back through the post methods.
     */
    private NavigationRequestStateImpl mNavigationRequestState;
    /**
     * Fallback map source. getDidiMap uses mapView.getMap() only when didiMap is null.
     */
    private MapView mapView;
    /**
     * 多路线算路
     */
    private INaviPlanner multiNaviPlanner;
    /**
     * Shared state object taken from wrapperV2 in init. It holds the position, session, scene,
     * mode and route-strategy values that request building reads, and the wayout details that the
     * lost listener writes.
     */
    private NavigationFlag navigationFlag;
    /**
     * Null until setOption or getOption runs. The wayout listener reads isHandleSoftWayOut from it
     * and fullScreen2D reads getAutoOperationModel, so it must be set before those paths run.
     */
    private INaviWrapper.Option option;
    /**
     * List reference stored by setWayPoints. getWayPoints returns a copy of each point instead of
     * this list.
     */
    private List<LatLng> passPoints;

    /**
     * The one keyed SearchRouteTask in flight. startExtraRouteSearch replaces it when a new
     * request id arrives, and the task's onPostExecute or cancelSearch sets it back to null.
     */
    private SearchRouteTask searchRouteTask;
    /**
     * Start point last passed to setStartPosition, built as a LatLng from the descriptor's
     * coordinates.
     */
    private LatLng start;

    /**
     * Engine navigation manager taken from wrapperV2 in init. It plays voices, gives guidance
     * info, and accepts route appends and changes.
     */
    private INavigationManager navigationManager = null;
    /**
     * Overlay that draws the route and car. It is taken from wrapperV2 in init, and most display
     * setters first check whether it is null.
     */
    private INavigationView navigationOverlay = null;

    /**
     * Set by setSpecialLightMode. When it is true, fullScreen2D in mode 5 turns off every bubble
     * and the traffic lights but keeps label markers visible.
     */
    private boolean isSpecialLightMode = false;
    /**
     * Running total of the distance between successive matched points, added to in onUpdateMapView
     * and reset to zero in stopNavi. For example, matched points 30 and then 45 apart give 75.
     */
    private float drivedDistance = 0.0F;
    /**
     * Previous matched point. While it is null, the next matched point only seeds it and adds no
     * distance.
     */
    private LatLng drivedPosition = null;
    /**
     * Time the last one-way warning voice played. Both one-way prompts share it, so together they
     * are spaced at least 20 seconds apart.
     */
    private long lastOneWayVoiceTime = 0L;

    /**
     * Last near-road state passed on. It starts as true, so the first onNearRoad(true) is
     * swallowed and only changes of state reach the caller.
     */
    private boolean currentNearRoad = true;

    /**
     * 导航的各个监听器
     */
    private NavigationWrapper.OnNavigationListener onNavigationListener = new NavigationWrapper.OnNavigationListener() {


        // Adapter that wrapperV2 receives through setNaviCallback and fullScreen2D. Each engine
        // callback is passed on to navigationListener only when one is set. Methods that return a
        // value give false or 0 when there is none, and some callbacks also update fields or
        // report data, as noted on them.
        @Override
        public void onShowStreetViewOfDest(StreetViewOfDest streetViewOfDest) {
            if (navigationListener != null) {
                navigationListener.onShowStreetViewOfDest(streetViewOfDest);
            }
        }

        // With no caller listener this returns false, so the engine treats the event as not
        // intercepted.
        @Override
        public boolean shouldInterceptEvent() {
            if (navigationListener != null) {
                return navigationListener.shouldInterceptEvent();
            }
            return false;
        }

        @Override
        public void onStatusUpdate() {
            if (navigationListener != null) {
                navigationListener.onStatusUpdate();
            }
        }

        @Override
        public void onStatusReset() {
            if (navigationListener != null) {
                navigationListener.onStatusReset();
            }
        }

        @Override
        public void onTrafficIconsChanged(List<MapTrafficIcon> list) {
            if (navigationListener != null) {
                navigationListener.onTrafficIconsChanged(list);
            }
        }

        // The engine's idle event goes no further than this adapter.
        @Override
        public void onIdle() {

        }

        @Override
        public void onEventMessage(long id, String message) {
            if (navigationListener != null) {
                navigationListener.onEventMessage(id, message);
            }
        }

        // parallelRoadInfo is logged before the listener check, so a null info throws here even
        // when no listener is set.
        @Override
        public void onParallelRoad(ParallelRoadInfo parallelRoadInfo) {
            HWLog.log("nv", "onParallelRoad = " + parallelRoadInfo.toString());
            if (navigationListener != null) {
                // The confidence picks the callback: any value above zero goes to
                // onParallelRoadConfirmed, while zero or less goes to onParallelRoad. For example,
                // 60 is reported as confirmed and 0 as a plain parallel road.
                if (parallelRoadInfo.getConfidence() > 0) {
                    navigationListener.onParallelRoadConfirmed(parallelRoadInfo);
                } else {
                    navigationListener.onParallelRoad(parallelRoadInfo);
                }
            }
        }

        @Override
        public void onLaneUpdate(int i, NavigationLaneDescriptor navigationLaneDescriptor) {
            if (navigationListener != null) {
                navigationListener.onLaneUpdate(i, navigationLaneDescriptor);
            }
        }

        @Override
        public void onSegmentProgress(long id, int first, int second) {
            if (navigationListener != null) {
                navigationListener.onSegmentProgress(id, first, second);
            }
        }

        @Override
        public void onModeChanged(int i) {
            if (navigationListener != null) {
                navigationListener.onModeChanged(i);
            }
        }

        @Override
        public void onLevelChanged(int i) {
            if (navigationListener != null) {
                navigationListener.onLevelChanged(i);
            }
        }

        // Mission info is not passed on to the caller.
        @Override
        public void onMissionInfo(MissionInfo missionInfo) {

        }

        @Override
        public void onTrafficIconsLoaded(List<MapTrafficIcon> list) {
            if (navigationListener != null) {
                navigationListener.onTrafficIconsLoaded(list);
            }
        }

        @Override
        public void onMetricsUpdate(int i, double value, float ratio) {
            if (navigationListener != null) {
                navigationListener.onMetricsUpdate(i, value, ratio);
            }
        }

        // With no caller listener the display state is 0.
        @Override
        public int getDisplayState() {
            if (navigationListener != null) {
                return navigationListener.getDisplayState();
            }
            return 0;
        }

        @Override
        public void onTrafficIconUpdate(MapTrafficIcon mapTrafficIcon) {
            if (navigationListener != null) {
                navigationListener.onTrafficIconUpdate(mapTrafficIcon);
            }
        }

        @Override
        public void onViewRefresh() {
            if (navigationListener != null) {
                navigationListener.onViewRefresh();
            }
        }

        @Override
        public void onMessageUpdate(String first, String second) {
            if (navigationListener != null) {
                navigationListener.onMessageUpdate(first, second);
            }
        }

        // Runs whether or not a caller listener is set. It starts a multi-route refresh (request
        // type 5, refresh type -1) with the remaining pass points and the pass-point count.
        @Override
        public void onRefreshMultiRoute(String routeId, boolean force) {

            HWLog.log("nav", "refresh multi route for=" + routeId);
            // routeId goes into the serverRefreshType slot and force into the isReplaceTrip slot.
            // A non-empty routeId therefore also makes the request carry the all-route count and
            // the relocation flag. The current time is the request sequence, which the result
            // handler compares against the latest sequence.
            refreshRoute4Dolphin(5, -1, getRemainPassPoiInCurrentRoute(), getPassPointCnt(),
                    routeId, false, HWSystem.currentTime(), force, null);
        }

        @Override
        public void onSessionStart() {
            if (navigationListener != null) {
                navigationListener.onSessionStart();
            }
        }

        @Override
        public void onSessionEnd() {
            if (navigationListener != null) {
                navigationListener.onSessionEnd();
            }
        }

        @Override
        public void onSessionPause() {
            if (navigationListener != null) {
                navigationListener.onSessionPause();
            }
        }

        @Override
        public void onRecommendChanged(boolean recommend) {
            if (navigationListener != null) {
                navigationListener.onRecommendChanged(recommend);
            }
        }

        @Override
        public void onTrafficCause(TrafficCauseInfo trafficCauseInfo) {
            if (navigationListener != null) {
                navigationListener.onTrafficCause(trafficCauseInfo);
            }
        }

        @Override
        public void onPlanUpdate(NavigationPlanDescriptor navigationPlanDescriptor) {
            if (navigationListener != null) {
                navigationListener.onPlanUpdate(navigationPlanDescriptor);
            }
        }

        @Override
        public void onTmcUpdate(String tmcId) {
            if (navigationListener != null) {
                navigationListener.onTmcUpdate(tmcId);
            }
        }

        @Override
        public void onLostVoices(NavLostVoicesInfo navLostVoicesInfo) {
            if (navigationListener != null) {
                navigationListener.onLostVoices(navLostVoicesInfo);
            }
        }

        // Reports the request parameters' stats value only when a caller listener exists, the
        // downloader is set and it returns parameters.
        @Override
        public void onRouteRequestDone() {
            if (navigationListener != null) {
                navigationListener.onRouteRequestDone();
                if (navigationDataDownloaderJson != null && navigationDataDownloaderJson.doParamGet() != null) {
                    OmegaUtils.reportRequestParam(navigationDataDownloaderJson.doParamGet().statsValue);
                }
            }
        }

        @Override
        public void onTrafficIconVisibility(MapTrafficIcon mapTrafficIcon, boolean visible) {
            if (navigationListener != null) {
                navigationListener.onTrafficIconVisibility(mapTrafficIcon, visible);
            }
        }

        @Override
        public void onSessionResume() {
            if (navigationListener != null) {
                navigationListener.onSessionResume();
            }
        }

        @Override
        public void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> arrayList) {
            if (navigationListener != null) {
                navigationListener.onUpdateHighwayFacility(arrayList);
            }
        }

        @Override
        public void onDataRefresh() {
            if (navigationListener != null) {
                navigationListener.onDataRefresh();
            }
        }

        @Override
        public void onShowHighwayFacility(ArrayList<NavHighwayFacility> arrayList) {
            if (navigationListener != null) {
                HWLog.log("nv", "onShowHighwayFacility");
                navigationListener.onShowHighwayFacility(arrayList);
            }
        }

        @Override
        public void onDataClear() {
            if (navigationListener != null) {
                navigationListener.onDataClear();
            }

        }

        @Override
        public void onArriveDestination(NavArrivedEventBackInfo navArrivedEventBackInfo) {
            if (navigationListener != null) {
                navigationListener.onArriveDestination(navArrivedEventBackInfo);
            }
        }

        @Override
        public void onArrivingFreeWay() {
            if (navigationListener != null) {
                navigationListener.onArrivingFreeWay();
            }
        }

        @Override
        public void onChangeVehicleGray(boolean isGray) {
            if (navigationListener != null) {
                navigationListener.onChangeVehicleGray(isGray);
            }
        }

        // Mountain-road entry and exit events are not passed on.
        @Override
        public void onEnterMountainRoad() {

        }

        @Override
        public void onExitMountainRoad() {

        }

        @Override
        public void onGpsSignalLow(boolean isLow) {
            if (navigationListener != null) {
                navigationListener.onGpsSignalLow(isLow);
            }
        }

        // GPS status and switch events stop here and never reach the caller.
        @Override
        public void onGpsStatusChanged(boolean enabled) {

        }

        @Override
        public void onGpsSwitched(boolean enabled) {

        }

        @Override
        public void onHideCamera() {
            if (navigationListener != null) {
                navigationListener.onHideCamera();
            }
        }

        @Override
        public void onHideCameraEnlargement() {
            if (navigationListener != null) {
                navigationListener.onHideCameraEnlargement();
            }
        }

        @Override
        public void onHideCrossingEnlargement() {
            if (navigationListener != null) {
                navigationListener.onHideCrossingEnlargement();
            }
        }

        @Override
        public void onHideLanePicture(int id, int type, long version) {
            if (navigationListener != null) {
                navigationListener.onHideLanePicture(id, type, version);
            }
        }

        // Service-info and school-warning hide events are not passed on. fullScreen2D calls the
        // caller's versions directly.
        @Override
        public void onHideServiceInfo() {

        }

        @Override
        public void onHideWarningSchool() {

        }

        @Override
        public void onHighWayEntry(String tmcId) {
            if (navigationListener != null) {
                navigationListener.onHighWayEntry(tmcId);
            }
        }

        @Override
        public void onHighWayExit(String tmcId) {
            if (navigationListener != null) {
                navigationListener.onHighWayExit(tmcId);
            }
        }

        // Drops repeats: only a change from the stored state is recorded and passed on. For
        // example, true, true, false sends only false, because the field starts as true.
        @Override
        public void onNearRoad(boolean nearRoad) {
            if (nearRoad == currentNearRoad) {
                return;
            }
            currentNearRoad = nearRoad;
            if (navigationListener != null) {
                navigationListener.onNearRoad(nearRoad);
            }
        }

        @Override
        public void onOffRoute(int retCode) {
            if (navigationListener != null) {
                navigationListener.onOffRoute(retCode);
            }
        }

        @Override
        public void onPassPassed(String tmcId, NavArrivedEventBackInfo info) {
            if (navigationListener != null) {
                navigationListener.onPassPassed(tmcId, info);
            }
        }

        // Recompute start and finish events are not passed on.
        @Override
        public void onRecomputeRouteFinished(boolean segmentSuccess) {

        }

        @Override
        public void onRecomputeRouteStarted() {

        }

        @Override
        public void onRoute(boolean isOnRoute) {
            if (navigationListener != null) {
                navigationListener.onRoute(isOnRoute);
            }
        }

        @Override
        public void onSatelliteValidCountChanged(int count) {
            if (navigationListener != null) {
                navigationListener.onSatelliteValidCountChanged(count);
            }
        }

        @Override
        public void onSelectRoute(String routeId, List<LatLng> latLngs) {
            if (navigationListener != null) {
                navigationListener.onSelectRoute(routeId, latLngs);
            }
        }

        @Override
        public void onSetDistanceToNextEvent(int distanceMeters) {
            if (navigationListener != null) {
                navigationListener.onSetDistanceToNextEvent(distanceMeters);
            }
        }

        @Override
        public void onSetDistanceTotalLeft(int totalMeters) {
            if (navigationListener != null) {
                navigationListener.onSetDistanceTotalLeft(totalMeters);
            }
        }

        @Override
        public void onSetNextRoadName(String roadName) {
            if (navigationListener != null) {
                navigationListener.onSetNextRoadName(roadName);
            }
        }

        @Override
        public void onSetTrafficEvent(List<Long> list) {
            if (navigationListener != null) {
                navigationListener.onSetTrafficEvent(list);
            }
        }

        @Override
        public void onShowCamera(String ccid, ArrayList<NavigationCameraDescriptor> arrayList) {
            if (navigationListener != null) {
                navigationListener.onShowCamera(ccid, arrayList);
            }
        }

        @Override
        public void onShowCameraEnlargement(String ccid, Drawable drawable) {
            if (navigationListener != null) {
                navigationListener.onShowCameraEnlargement(ccid, drawable);
            }
        }

        @Override
        public void onShowCrossingEnlargement(String ccid, Drawable drawable, int version) {
            if (navigationListener != null) {
                navigationListener.onShowCrossingEnlargement(ccid, drawable, version);
            }
        }

        @Override
        public void onShowLanePicture(String ccid, NavigationLaneDescriptor laneDescriptor) {
            if (navigationListener != null) {
                navigationListener.onShowLanePicture(ccid, laneDescriptor);
            }
        }

        // Service-info and school-warning show events are not passed on.
        @Override
        public void onShowServiceInfo(NavigationServiceDescriptor navigationServiceDescriptor) {

        }

        @Override
        public void onShowToastText(int type, String text) {
            if (navigationListener != null) {
                navigationListener.onShowToastText(type, text);
            }
        }

        @Override
        public void onShowWarningSchool(LatLng latLng) {

        }

        @Override
        public void onTrafficGetFinish(NavigationTrafficResult trafficResult) {
            if (navigationListener != null) {
                navigationListener.onTrafficGetFinish(trafficResult);
            }
        }

        @Override
        public void onTurnCompleted() {
            if (navigationListener != null) {
                navigationListener.onTurnCompleted();
            }
        }

        @Override
        public void onTurnDirection(int unitIcon, long[] data) {
            if (navigationListener != null) {
                navigationListener.onTurnDirection(unitIcon, data);
            }
        }

        @Override
        public void onTurnStart() {
            if (navigationListener != null) {
                navigationListener.onTurnStart();
            }
        }

        @Override
        public void onUpdateDrivingRoadName(String roadName) {
            if (navigationListener != null) {
                navigationListener.onUpdateDrivingRoadName(roadName);
            }
        }

        // Adds up driven distance before passing the update on. Only updates that carry a matched
        // point count, and the first such point only seeds drivedPosition.
        @Override
        public void onUpdateMapView(String mapId, NavigationAttachResult attachResult, NavigationEventDescriptor eventDescriptor) {

            if (attachResult != null && attachResult.matchedPoint != null) {
                if (drivedPosition != null) {
                    // Adds the distance from the previous matched point to this one, as measured
                    // by TransformUtil.distanceBetweenPoints.
                    drivedDistance += TransformUtil.distanceBetweenPoints(attachResult.matchedPoint, drivedPosition);
                }
                drivedPosition = attachResult.matchedPoint;
            }
            if (navigationListener != null) {
                navigationListener.onUpdateMapView(mapId, attachResult, eventDescriptor);
            }
        }

        @Override
        public void onUpdateTraffc(ArrayList<Integer> arrayList, ArrayList<LatLng> arrayList1) {
            if (navigationListener != null) {
                navigationListener.onUpdateTraffc(arrayList, arrayList1);
            }
        }

        @Override
        public void onVoiceBroadcast(String voice) {
            if (navigationListener != null) {
                navigationListener.onVoiceBroadcast(voice);
            }
        }

        @Override
        public void onShowImage(@Nullable String tmcId, @Nullable Drawable drawable) {
            if (navigationListener != null) {
                navigationListener.onShowImage(tmcId, drawable);
            }
        }

        @Override
        public void onCamerasUpdate(ArrayList<NavigationCameraDescriptor> arrayList) {
            if (navigationListener != null) {
                navigationListener.onCamerasUpdate(arrayList);
            }
        }

        @Override
        public void onShowStateChanged(boolean show) {
            if (navigationListener != null) {
                navigationListener.onShowStateChanged(show);
            }
        }

        @Override
        public void onHideHighwayFacility() {
            if (navigationListener != null) {
                HWLog.log("nv", "onHideHighwayFacility");
                navigationListener.onHideHighwayFacility();
            }
        }

        @Override
        public void showTrafficEvent() {
            if (navigationListener != null) {
                navigationListener.showTrafficEvent();
            }
        }

        // When a caller listener exists, hides the enlargement, then calls loadVecEnlargeData with
        // false for the cached link id, the same id the show callback loaded with true.
        @Override
        public void onHideVecEnlargement() {
            if (navigationListener != null) {
                navigationListener.onHideVecEnlargement();
                HWLog.log("NewVecEnlargeMap", "hide cacheVecLinkId = " + cacheVecLinkId);
                wrapperV2.getNaviManager().loadVecEnlargeData(cacheVecLinkId, false);
            }
        }

        @Override
        public void onSpeedInfo(NavSpeedInfo navSpeedInfo) {
            if (navigationListener != null) {
                navigationListener.onSpeedInfo(navSpeedInfo);
            }
        }

        @Override
        public void onServerError(String msg) {
            HWLog.log("nv", "onServerError = " + msg);
            if (navigationListener != null) {
                navigationListener.onServerError(msg);
            }
        }

        @Override
        public void onClickBlockBubble(@NonNull ClickBlockBubbleParam clickBlockBubbleParam) {
            if (navigationListener != null) {
                navigationListener.onClickBlockBubble(clickBlockBubbleParam);
            }
        }

        // Caches the link id before the listener check, so later hide calls and
        // showNewVecEnlargeMap refer to it even when no listener was set.
        @Override
        public void onShowVecEnlargement(String linkId) {
            cacheVecLinkId = linkId;
            if (navigationListener != null) {
                // 先获取沙盘原始数据，取不到则不展示
                if (wrapperV2.getNaviManager().loadVecEnlargeData(cacheVecLinkId, true) == null) {
                    // loadVecEnlargeData with true returned null, so the caller is never told to
                    // show an enlargement that has no data.
                    HWLog.log("NewVecEnlargeMap", "show originalData == null and return");
                    return;
                }
                navigationListener.onShowVecEnlargement();
            }
        }

        @Override
        public void onDataReady() {
            if (navigationListener != null) {
                navigationListener.onDataReady();
            }
        }

        @Override
        public void onDataExpired() {
            if (navigationListener != null) {
                navigationListener.onDataExpired();
            }
        }

        @Override
        public void onShowDistanceIcon(@Nullable String distance, @Nullable Drawable icon) {
            if (navigationListener != null) {
                navigationListener.onShowDistanceIcon(distance, icon);
            }
        }

        @Override
        public void onEventInfo(long id, String info) {
            if (navigationListener != null) {
                navigationListener.onEventInfo(id, info);
            }
        }

        @Override
        public void onUpdateCameraValue(long id, int value, int fromCamera) {
            if (navigationListener != null) {
                navigationListener.onUpdateCameraValue(id, value, fromCamera);
            }
        }

        @Override
        public void onUpdateLocation(int type, double latitude, float longitude) {
            if (navigationListener != null) {
                navigationListener.onUpdateLocation(type, latitude, longitude);
            }
        }

        @Override
        public void onPlanUpdated(NavigationPlanDescriptor descriptor) {
            if (navigationListener != null) {
                navigationListener.onPlanUpdated(descriptor);
            }
        }

        // With no caller listener the position is 0.
        @Override
        public int getPosition() {
            if (navigationListener != null) {
                int pos = navigationListener.getPosition();
                return pos;
            }
            return 0;
        }

        @Override
        public void onToggleDisplay(boolean show) {
            if (navigationListener != null) {
                navigationListener.onToggleDisplay(show);
            }
        }

        @Override
        public boolean isIntercepted() {
            if (navigationListener != null) {
                return navigationListener.isIntercepted();
            }
            return false;
        }

        @Override
        public void onTrafficIconSelected(MapTrafficIcon mapTrafficIcon, boolean select) {
            if (navigationListener != null) {
                navigationListener.onTrafficIconSelected(mapTrafficIcon, select);
            }
        }

        @Override
        public void onUpdateLaneInfo(int index, NavigationLaneDescriptor naviLaneInfo) {
            if (navigationListener != null) {
                navigationListener.onUpdateLaneInfo(index, naviLaneInfo);
            }
        }

        @Override
        public void onUpdateLaneIndex(int index) {
            if (navigationListener != null) {
                navigationListener.onUpdateLaneIndex(index);
            }
        }

        @Override
        public void onSelectTrafficIcon(MapTrafficIcon mapTrafficIcon) {
            if (navigationListener != null) {
                navigationListener.onSelectTrafficIcon(mapTrafficIcon);
            }
        }

        @Override
        public void onUpdateMessage(String str, String str2) {
            if (navigationListener != null) {
                navigationListener.onUpdateMessage(str, str2);
            }
        }

        @Override
        public void onParallelStateChanged(boolean parallel) {
            if (navigationListener != null) {
                navigationListener.onParallelStateChanged(parallel);
            }
        }

        @Override
        public void onRouteIdChanged(String route) {
            if (navigationListener != null) {
                navigationListener.onRouteIdChanged(route);
            }
        }

        @Override
        public void onHideLostVoices() {
            if (navigationListener != null) {
                navigationListener.onHideLostVoices();
            }
        }

        @Override
        public void onNaviViewClear() {
            if (navigationListener != null) {
                navigationListener.onNaviViewClear();
            }
        }

        @Override
        public void onNaviViewRefresh() {
            if (navigationListener != null) {
                navigationListener.onNaviViewRefresh();
            }
        }

        @Override
        public void onHideStreetViewOfDest() {
            if (navigationListener != null) {
                navigationListener.onHideStreetViewOfDest();
            }
        }

        @Override
        public void onUnselectTrafficIcon() {
            if (navigationListener != null) {
                navigationListener.onUnselectTrafficIcon();
            }
        }

        @Override
        public void onHideSpeedInfo() {
            if (navigationListener != null) {
                navigationListener.onHideSpeedInfo();
            }
        }

        @Override
        public void onHideParallelRoad() {
            if (navigationListener != null) {
                navigationListener.onHideParallelRoad();
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onNaviViewReset() {
            if (navigationListener != null) {
                navigationListener.onNaviViewReset();
            }
        }

        @Override
        public void onShowTrafficIcons(List<MapTrafficIcon> list) {
            if (navigationListener != null) {
                navigationListener.onShowTrafficIcons(list);
            }
        }

        @Override
        public void onUpdateTrafficIcons(List<MapTrafficIcon> list) {
            if (navigationListener != null) {
                navigationListener.onUpdateTrafficIcons(list);
            }
        }

        // After the caller hears that navigation started, the trace id of the current request
        // parameters is reported, provided the downloader and its parameters are present.
        @Override
        public void onNavigationStarted() {
            if (navigationListener != null) {
                navigationListener.onNavigationStarted();

                // 上报当前请求参数中的 traceId
                if (navigationDataDownloaderJson != null) {
                    if (navigationDataDownloaderJson.doParamGet() != null) {
                        OmegaUtils.reportNavStart(navigationDataDownloaderJson.doParamGet().traceId);
                    }
                }
            }
        }

        // Same as onHideVecEnlargement: it hides, then calls loadVecEnlargeData with false for the
        // cached id, but logs at info level.
        @Override
        public void onHideVecEnlargeMap() {
            if (navigationListener != null) {
                navigationListener.onHideVecEnlargeMap();
                HWLog.info("NewVecEnlargeMap", "hide cacheVecLinkId = " + cacheVecLinkId);
                wrapperV2.getNaviManager().loadVecEnlargeData(cacheVecLinkId, false);
            }
        }

        @Override
        public void onUpdateProgress(int progress) {
            if (navigationListener != null) {
                navigationListener.onUpdateProgress(progress);
            }
        }

        @Override
        public void onHideTrafficIcons() {
            if (navigationListener != null) {
                navigationListener.onHideTrafficIcons();
            }
        }

        @Override
        public void onHideCameras() {
            if (navigationListener != null) {
                navigationListener.onHideCameras();
            }
        }

        @Override
        public void onHideTrafficCause() {
            if (navigationListener != null) {
                navigationListener.onHideTrafficCause();
            }
        }

        // The id is cached before the listener check. If loadVecEnlargeData returns null, the
        // listener is not asked to show the map.
        @Override
        public void onShowVecEnlargeMap(String routeId) {
            cacheVecLinkId = routeId;

            if (navigationListener != null) {
                if (wrapperV2.getNaviManager().loadVecEnlargeData(cacheVecLinkId, true) == null) {
                    HWLog.info("NewVecEnlargeMap", "show originalData == null and return");
                    return;
                }
                navigationListener.onShowVecEnlargeMap();
            }

        }

        // Block-bubble hide events are not passed on.
        @Override
        public void onHideBlockBubble() {
        }

        @Override
        public void onUpdateCameras(ArrayList<NavigationCameraDescriptor> cameraInfos) {
            if (navigationListener != null) {
                navigationListener.onUpdateCameras(cameraInfos);
            }
        }
    };

    /**
     * Adapter that setSearchOffRouteCallback hands to wrapperV2.setLostListener. Most methods pass
     * events on to navigationLostListener when set. onFinishToSearch also caches a confident
     * route, holds back notifications below a confidence threshold, and handles one-way warnings.
     */
    private NavigationWrapper.OnNavigationLostListener onNavigationLostListener = new NavigationWrapper.OnNavigationLostListener() {
        @Override
        public void onRouteResultReceived(ArrayList<NavigationPlanDescriptor> arrayList, String requestId) {
            if (navigationLostListener != null) {
                navigationLostListener.onRouteResultReceived(arrayList, requestId);
            }
        }

        @Override
        public void onSearchAborted() {
            if (navigationLostListener != null) {
                navigationLostListener.onSearchAborted();
            }
        }

        @Override
        public void onBeginToSearch(int searchFlag) {
            if (navigationLostListener != null) {
                navigationLostListener.onBeginToSearch(searchFlag);
            }
        }

        @Override
        public void onFinishPassengerSyncRoud(ArrayList<NavigationPlanDescriptor> arrayList, String requestId) {
            if (navigationLostListener != null) {
                navigationLostListener.onFinishPassengerSyncRoud(arrayList, requestId);
            }
        }

        // Handles the engine's reroute result in three steps: caching the route, deciding whether
        // to notify the caller, then the one-way checks, which run even when the caller was not
        // notified.
        @Override
        public void onFinishToSearch(ArrayList<NavigationPlanDescriptor> arrayList, String requestId, boolean fromSilentRoute) {
            // The first plan is cast to NavigationPlanDescriptor_V2, so any other descriptor type
            // would throw here.
            if (arrayList != null && arrayList.size() > 0 && ((NavigationPlanDescriptor_V2) arrayList.get(0)).route != null) {
                NavigationPlanDescriptor_V2 firstPlan = ((NavigationPlanDescriptor_V2) arrayList.get(0));

                int confidence = firstPlan.route.getConfidence();
                HWLog.log("nv", "n confidence = " + confidence);
                // Only a first route whose confidence is above the ApolloHawaii cache threshold is
                // kept. switchToRoadType(50) later applies it and clears it.
                if (confidence > ApolloHawaii.getRouteCacheConfidence()) {
                    cacheRoute = firstPlan.route;
                }
            }

            // With no routes, a null first route, or a confidence of zero or less, the result is
            // always passed on. Otherwise it is passed on only above the notify threshold. With a
            // threshold of 50, confidence 0 is passed on, 30 is held back and 70 is passed on.
            if (arrayList == null || arrayList.size() <= 0 || ((NavigationPlanDescriptor_V2) arrayList.get(0)).route == null || ((NavigationPlanDescriptor_V2) arrayList.get(0)).route.getConfidence() <= 0) {
                if (navigationLostListener != null) {
                    navigationLostListener.onFinishToSearch(arrayList, requestId, fromSilentRoute);
                }
            } else {
                if (((NavigationPlanDescriptor_V2) arrayList.get(0)).route.getConfidence() > ApolloHawaii.getRouteNotifyConfidence()) {
                    if (navigationLostListener != null) {
                        navigationLostListener.onFinishToSearch(arrayList, requestId, fromSilentRoute);
                    }
                }
            }
            // Runs only when the one-way check switch is on. requestId is parsed with Long.valueOf
            // and compared with the one-way error constants, so a non-numeric id throws
            // NumberFormatException here.
            if (ApolloHawaii.isOneWayCheckEnabled()) {
                NavigationPlanDescriptor descriptor = getCurrentRoute();
                // One-way yaw result. With no routes, a warning voice may play and event kind 2 is
                // reported for the current route. With routes and known previous ids, kind 1 is
                // reported with the old and new route ids.
                if (Long.valueOf(requestId) == ERROR_ONE_WAY_ROAD_YAW) {
                    if(arrayList == null || arrayList.size() <= 0 ){
                        // Voice spacing: a prompt plays only when more than 20000 ms have passed
                        // since the last one. For example, a last prompt at 100000 blocks one at
                        // 115000, but one at 121000 plays and becomes the new reference time.
                        long now = HWSystem.currentTime();
                        if (now - lastOneWayVoiceTime > 20 * 1000) {
                            lastOneWayVoiceTime = now;
                            NavVoiceText ttsBroadcasterInfo = new NavVoiceText();
                            ttsBroadcasterInfo.text = "请注意可能正在逆行，请在适当位置调整方向";
                            ttsBroadcasterInfo.type = 0;
                            // navigationManager is set in init and is not checked for null here.
                            navigationManager.playVoiceText(ttsBroadcasterInfo);
                        }
                        if (descriptor != null) {
                            OmegaUtils.reportOneWayEvent(navigationFlag.getTrackValue(), 2, descriptor.getRouteId(), "no_route_id");
                        }
                    }else if(arrayList.size() > 0 && wrapperV2.getPreRouteIds() != null){
                        // The first new route's id is reported next to the first previous route
                        // id.
                        NavigationPlanDescriptor_V2 route = (NavigationPlanDescriptor_V2) arrayList.get(0);
                        OmegaUtils.reportOneWayEvent(navigationFlag.getTrackValue(), 1, wrapperV2.getPreRouteIds()[0], route.getRouteId());
                    }

                } else if (Long.valueOf(requestId) == ERROR_ONE_WAY_ROAD_ONROAD_ERROR) {
                    // On-road one-way error: the same spacing rule plays the one-way-road voice
                    // and event kind 3 is reported. It shares lastOneWayVoiceTime with the yaw
                    // prompt above.
                    long now = HWSystem.currentTime();
                    if (now - lastOneWayVoiceTime > 20 * 1000) {
                        lastOneWayVoiceTime = now;
                        NavVoiceText ttsBroadcasterInfo = new NavVoiceText();
                        ttsBroadcasterInfo.text = "当前路段为单行道，请注意行驶方向";
                        ttsBroadcasterInfo.type = 0;
                        navigationManager.playVoiceText(ttsBroadcasterInfo);
                    }

                    if (descriptor != null) {
                        OmegaUtils.reportOneWayEvent(navigationFlag.getTrackValue(), 3, descriptor.getRouteId(), "no_route_id");
                    }

                }
            }

        }

        @Override
        public void onNavigationFence() {
            if (navigationLostListener != null) {
                navigationLostListener.onNavigationFence();
            }
        }

        @Override
        public void onOffRouteRequestTimeOut() {
            if (navigationLostListener != null) {
                navigationLostListener.onOffRouteRequestTimeOut();
            }
        }

        @Override
        public void onOffRouteRetryFail() {
            if (navigationLostListener != null) {
                navigationLostListener.onOffRouteRetryFail();
            }
        }

        @Override
        public void onStopSearch() {
            if (navigationLostListener != null) {
                navigationLostListener.onStopSearch();
            }
        }

        @Override
        public void onSyncRoutes(ArrayList<NavigationPlanDescriptor> list, String preRouteId) {
            if (navigationLostListener != null) {
                navigationLostListener.onSyncRoutes(list, preRouteId);
            }

        }
    };

    /**
     * Adapter that setSearchRouteCallbck hands to wrapperV2. Every result is wrapped in a
     * SearchRouteResultWrapper before it goes to navigationPlanListener.
     */
    private NavigationWrapper.OnNavigationPlanListener onNavigationPlanListener = new NavigationWrapper.OnNavigationPlanListener() {

        // Builds the wrapper from routes, request id and route id only when a caller listener is
        // set.
        @Override
        public void onFinishToSearch(ArrayList<NavigationPlanDescriptor> arrayList, String requestId, String routeId) {
            if (navigationPlanListener != null) {
                SearchRouteResultWrapper resultWrapper = new SearchRouteResultWrapper
                        .Builder()
                        .routes(arrayList)
                        .requestId(requestId)
                        .routeId(routeId)
                        .build();
                navigationPlanListener.onFinishToSearch(resultWrapper);
            }

        }

        @Override
        public void onBeginToSearch() {
            if (navigationPlanListener != null) {
                navigationPlanListener.onBeginToSearch();
            }
        }

        @Override
        public void onRetryFail() {
            if (navigationPlanListener != null) {
                navigationPlanListener.onRetryFail();
            }
        }

        // The engine's second finish form goes to the same caller method. Its routeId argument
        // fills the wrapper's request-id slot and errorRouteId fills the route-id slot.
        @Override
        public void onSearchFinished(ArrayList<NavigationPlanDescriptor> list, String routeId, String errorRouteId) {
            if (navigationPlanListener != null) {
                navigationPlanListener.onFinishToSearch(new SearchRouteResultWrapper.Builder().routes(list).requestId(routeId).routeId(errorRouteId).build());
            }
        }
    };

    /**
     * Caller listener that the onNavigationListener adapter calls. It is null until
     * setNaviCallback and again after onDestroy.
     */
    private INaviWrapper.OnNavigationListener navigationListener = null;
    /**
     * Caller listener for reroute events, called through the onNavigationLostListener adapter.
     */
    private INaviWrapper.OnNavigationLostListener navigationLostListener = null;
    /**
     * Caller listener for plan results. calculateRoute also passes it to the navi model or to a
     * running SearchRouteTask.
     */
    private INaviWrapper.OnNavigationPlanListener navigationPlanListener = null;
    // 供用户回调
    private INaviWrapper.OnCalculateRouteListener calculateRouteListener = null;
    /**
     * Caller listener that the four post methods call.
     */
    private INaviWrapper.OnNavigationRequestStateListener mNavigationRequestSateListener = null;
    /**
     * Caller listener for pushed traffic data, called through onTrafficForPushListener.
     */
    private OnTrafficForPushListener navigationTrafficForPushListener = null;

    /**
     * Downloader whose doParamGet supplies request parameters. The refresh, reroute,
     * changeDestination and total-route paths call it without a null check, so setRouteDownloader
     * must run before them, and again after onDestroy.
     */
    private OnNavigationDataDownloaderJson navigationDataDownloaderJson = null;

    /**
     * High-confidence route cached from a reroute result until switchToRoadType(50) applies it or
     * switchToRoadType(60) discards it.
     */
    private Route cacheRoute = null;

    /**
     * Pending whole-route package request. searchTotalRoutePkg replaces it, and changeRoute
     * cancels it because a new route supersedes the package.
     */
    private FirstRouteRequester ngPackStrategyFirstRouteRequester = null;

    /**
     * Adapter that setTrafficForPushListener registers. With no caller listener it returns false.
     */
    private NavigationWrapper.OnTrafficForPushListener onTrafficForPushListener = new NavigationWrapper.OnTrafficForPushListener() {
        @Override
        public boolean onTrafficForPush(long index, byte[] bytes) {
            if (navigationTrafficForPushListener != null) {
                return navigationTrafficForPushListener.onTrafficForPush(index, bytes);
            }
            return false;
        }
    };


    /**
     * Request-state adapter registered with wrapperV2. Each engine callback goes to the matching
     * post method, which passes it on to mNavigationRequestSateListener.
     */
    public class NavigationRequestStateImpl implements  NavigationWrapper.OnNavigationRequestStateListener {

        @Override
        public void onFinishToSearch2(@NonNull NavigationStateWrapper navigationState) {
            postOnFinishToSearch(navigationState);
        }

        @Override
        public void onCancel(@NonNull NavigationStateWrapper navigationState) {
            postOnCancel(navigationState);
        }

        @Override
        public void onTimeout(@NonNull NavigationStateWrapper navigationState) {
            postOnTimeout(navigationState);
        }

        @Override
        public void onBeginToSearch2(@NonNull NavigationStateWrapper navigationState) {
            postOnBeginToSearch(navigationState);
        }

    }

    static {
        // Runs when the class is initialized and registers a factory under key 2. Only
        // createNaviWrapper builds anything, the shared singleton; the other factory methods
        // return null.
        NavCreater.registerFactory(2, new NavFactory() {
            @Override
            public NavigationWrapper createNavigationWrapper(Context context) {
                return null;
            }

            @Override
            public INaviWrapper createNaviWrapper(Context context) {
                return NaviWrapper.getInstance(context);
            }

            @Override
            public PassengerController createPassengerController(Context context) {
                return null;
            }

            @Override
            public DriverController createDriverController(Context context) {
                return null;
            }

            @Override
            public NavigationSimulateCreator createSimulateCreator(NavigationPlanDescriptor desc) {
                return null;
            }
        });
    }

    /**
     * 构造函数
     *
     * @param context          上下文
     * @param didiMap          地图对象
     * @param useSoloNavThread 传给 NavigationWrapper_V2
     */
    @Keep
    public NaviWrapper(Context context, DidiMap didiMap, boolean useSoloNavThread) {
        // Order matters: context must be set before initPre uses it, and initPre runs before
        // NavigationWrapper_V2 is built. init must follow the construction because it reads the
        // flag, manager and overlay from wrapperV2. setDidiMap runs last and passes the map to
        // wrapperV2.
        this.context = context;
        initPre();
        wrapperV2 = new NavigationWrapper_V2(context, didiMap, useSoloNavThread);
        init();
        setDidiMap(didiMap);
        HWLog.log("hw", new StringBuffer().append("NaviWrapper: NaviWrapper (")
                .append(context).append(",")
                .append(didiMap).append(",")
                .append(useSoloNavThread).append(")").toString());
    }

    /**
     * Applies a new route result. Any pending package request is cancelled first, and only in that
     * case can the traffic task be restarted. Then the route to keep is chosen and its Route is
     * handed to wrapperV2.changeNavRoute. A null or empty list only does the cancellation.
     */
    private void changeRoute(ArrayList<NavigationPlanDescriptor> routes) {
        if (ngPackStrategyFirstRouteRequester != null) {
            ngPackStrategyFirstRouteRequester.cancel();
            ngPackStrategyFirstRouteRequester = null;
            if (ApolloHawaii.isRunTrafficTaskOnChangeRoute()) {
                HWLog.info("nv", "runTrafficTask changeRoute");
                wrapperV2.runTrafficTask();
            }
        }

        if (routes != null && routes.size() > 0) {
            NavigationPlanDescriptor_V2 route = (NavigationPlanDescriptor_V2) routes.get(0);
            NavigationPlanDescriptor currRoute = getCurrentRoute();
            if (currRoute != null) {
                // Keeps the current route if the result still contains it, and otherwise takes the
                // first. For example, with current id "B" and results [A, B, C], B is applied.
                // With current id "D", A is applied.
                for (NavigationPlanDescriptor nr : routes) {
                    if (nr.getRouteId().equals(currRoute.getRouteId())) {
                        route = (NavigationPlanDescriptor_V2) nr;
                        break;
                    }
                }
            }

            wrapperV2.changeNavRoute(route.route);
        }
    }

    /**
     * One-time setup shared by every constructor. It registers the object with the alive-object
     * observer, caches the engine's shared objects, installs the wayout listener on the manager,
     * creates the request-state adapter and starts the voice package processor.
     */
    private void init() {
        HwAliveObjObserver.newObj(this, true);
        navigationFlag = wrapperV2.getNavigationFlag();

        HWLog.info("hw", "init NaviWrapper = " + this + " isDolphin=" + navigationFlag.isDolphin());


        HWLog.info("hw", "disable retry apollo = " + ApolloHawaii.isRetryDisabled());

        navigationManager = wrapperV2.getNaviManager();
        navigationOverlay = wrapperV2.getNaviOverlay();

        // Engine lost-route handler. It first copies every wayout field into navigationFlag so
        // that later request building can read them, then decides between dropping the event,
        // rerouting for self-drive, or the wrapper's own wayout search.
        com.didi.hawiinav.outer.navigation.OnNavigationLostListener onNavigationLostListener =
                new com.didi.hawiinav.outer.navigation.OnNavigationLostListener() {
            @Override
            public void onNavigationLost(CarNavInternalEngine.WayOutInfo wayOutInfo) {
                navigationFlag.setWayOutLinkId(wayOutInfo.wayOutLinkId);
                navigationFlag.setWayOutDistance(wayOutInfo.wayOutDistance);
                navigationFlag.setWayOutTime(wayOutInfo.wayOutTime);
                navigationFlag.setWayOutSeq(wayOutInfo.wayOutSeq);
                navigationFlag.setWayOutKind(wayOutInfo.wayOutKind);
                navigationFlag.setWayOutSpeed(wayOutInfo.wayOutSpeed);
                int type = wayOutInfo.searchType;

                // A wayout of kind 1 is dropped before anything else unless the option enables
                // handling it. option must therefore be set by this time, or this line throws.
                if (wayOutInfo.wayOutKind == 1) {
                    if (!option.isHandleSoftWayOut()) {
                        return;
                    }
                }

                // wrapperV2.onWayOut runs for every wayout that gets past the kind check, before
                // the route source is inspected.
                wrapperV2.onWayOut();

                if (navigationDataDownloaderJson != null) {
                    DriverRouteParamReq param = navigationDataDownloaderJson.doParamGet();
                    // Self-drive sources are rerouted here and never reach
                    // doWayOutSearchRouteTask. A kind-1 wayout also needs the ApolloHawaii
                    // soft-wayout switch, or it is dropped.
                    if (DriverRouteSourceReq.isSelfDrive(param.source)) {
                        if (wayOutInfo.wayOutKind == 1
                                && !ApolloHawaii.isSoftWayOutRerouteEnabled()) {
                            return;
                        }

                        rerouteForSelfDrive(wayOutInfo, type);
                        return;
                    }
                }

                // Every other source, and the case with no downloader, uses the wrapper's own
                // wayout search with the engine's search type and extra data.
                wrapperV2.doWayOutSearchRouteTask(type, wayOutInfo.wayOutExtra);
            }
        };
        navigationManager.setOnNavigationLostListener(onNavigationLostListener);

        mNavigationRequestState = new NavigationRequestStateImpl();

        briefVoicePkgProc = new BriefVoicePkgProc(context);
        briefVoicePkgProc.start();
    }

    /**
     * Double-checked locking builds the instance once, using the application context and the
     * private constructor in singleton mode. Later calls return the same instance whatever context
     * they pass.
     */
    public static NaviWrapper getInstance(Context context) {
        HWLog.info("hw", "NaviWrapper: getInstance (" + context + ")");

        if (sInstance == null) {
            synchronized (NaviWrapper.class) {
                if (sInstance == null) {
                    sInstance = new NaviWrapper(context.getApplicationContext(), true, false);
                }
            }
        }

        return sInstance;
    }

    /**
     * Sets up the context provider, async and network helpers, and the network sequence utility.
     * Constructors call it before the engine wrapper exists.
     */
    private void initPre() {
        HWContextProvider.setContextIfNecessary(context);
        AsyncNetUtils.init(context);
        NetUtil.initNet(context, MapUtil.getUserAgent());
        NetSeqUtils.init();
    }

    /**
     * Non-MVP route refresh. Request type 5 means a multi-route search, 9 a jump-point plan, 10 a
     * change-car plan and 11 a pass-point deletion. Only those four create a planner here, and the
     * callers in this class pass only those values. With the ApolloHawaii MVP switch on,
     * everything goes to refreshRoute4DolphinMVP instead.
     */
    private void refreshRoute4Dolphin(int requestType, int refreshType, List<NaviPoi> passList,
            int passCount, String serverRefreshType, boolean isAutoLeave, long requestSeq,
            boolean isReplaceTrip, @Nullable INaviWrapper.RefreshOption refreshOption) {
        if (ApolloHawaii.isRefreshMvpEnabled()) { //开启是MVP
            refreshRoute4DolphinMVP(requestType, refreshType, passList, passCount,
                    serverRefreshType, isAutoLeave, requestSeq, isReplaceTrip, refreshOption);
            return;
        }

        // requestType 5：多路线算路
        boolean isMultiNaviPlanner = requestType == 5;
        if (innerNaviPlaner != null) {
            // A multi-route search leaves any single-route request running. Every other type
            // cancels it first.
            if (!isMultiNaviPlanner) { //多路线算路时不取消之前的请求
                innerNaviPlaner.cancel();
            }
        }

        // Throws if no downloader has been set.
        DriverRouteParamReq paramReq = navigationDataDownloaderJson.doParamGet();

        DriverParams params = new DriverParams(paramReq.ticket, paramReq.remark, paramReq.driverId, paramReq.clientVersion, paramReq.cityId,
                paramReq.bizType, paramReq.source, paramReq.dispatchId, paramReq.dispatchType, paramReq.tag);

        // The start point defaults to the last navigation GPS fix. A multi-route search replaces
        // it with the flag's current position, and every other type replaces it with the last
        // known location when there is one.
        NavigationGpsDescriptor gpsDescriptorFrom = wrapperV2.getLastGpsForNavi();
        LatLng start;

        DIDILocation loc = DIDILocationManager.getInstance(context).getLastKnownLocation();

        start = new LatLng(gpsDescriptorFrom.getLatitude(), gpsDescriptorFrom.getLongitude());

        if (isMultiNaviPlanner) {
            start = new LatLng(navigationFlag.getCurrentPosition());
        } else {
            if (loc != null) {
                start = new LatLng(loc.getLatitude(), loc.getLongitude());
            }
        }

        NaviPoi startPoint = new NaviPoi();
        startPoint.point = start;
        NaviPoi destPoint = new NaviPoi();

        // Destination name, uid and address come from the current route's end POI. The point is
        // always the end field, and type 9 then overrides name and uid from the request
        // parameters.
        NavigationPlanDescriptor currentRoute = getCurrentRoute();
        if (currentRoute != null) {
            Route route = ((NavigationPlanDescriptor_V2) currentRoute).route;
            if (route != null
                    && route.getEndPoi() != null) {
                destPoint.uid = route.getEndPoi().uid;
                destPoint.name = route.getEndPoi().name;
                destPoint.address = route.getEndPoi().address;
            }
        }
        destPoint.point = end;
        destPoint.pointSource = paramReq.pointSource;

        if (requestType == 9) {
            destPoint.name = paramReq.toName;
            destPoint.uid = paramReq.toUid;
        }
        NaviParams naviParams = new NaviParams(startPoint, destPoint, passList);
        naviParams.setPassPointCount(passCount);
        naviParams.setNavScene(navigationFlag.getNavScene());
        naviParams.setTripId(paramReq.tripId);

        // Only multi-route searches carry a best-view rectangle, worked out from the overlay,
        // manager, operation status, flag and matched route info.
        if (isMultiNaviPlanner) {
            naviParams.setBestViewRect(BestViewForMultiRouteHelper.getBestViewRect(navigationOverlay, navigationManager,
                    wrapperV2.isOperationStatus(), navigationFlag, getMatchedRouteInfo()));
        }

        // The route strategy is attached only when the flag's strategy mode is not -1.
        if (navigationFlag.getRouteStrategyMode() != -1)
            naviParams.setRouteStrategy(wrapperV2.getRouteStrategy());
        naviParams.setLastGps(gpsDescriptorFrom);
        naviParams.setSessionId(navigationFlag.getNaviSessionId());
        naviParams.setNaviMode((int) navigationFlag.getNaviMode());
        naviParams.setBizStatus(navigationFlag.getBizStatus());
        naviParams.setNaviSessionId(navigationFlag.getNaviSessionId());
        naviParams.setCurrentPosition(NaviUtil.formatLatLng(navigationFlag.getCurrentPosition()));
        // Parses the current route's id as a long. With no current route it sends 0.
        naviParams.setCurrentRouteId(getCurrentRoute() == null ? 0L : Long.valueOf(getCurrentRoute().getRouteId()).longValue());
        // A non-empty server refresh type ("manualrefresh" from refreshRoute, or a route id from
        // onRefreshMultiRoute) also sends the all-route count and the relocation flag.
        if (!TextUtils.isEmpty(serverRefreshType)) {
            naviParams.setServerRefreshType(serverRefreshType);
            naviParams.setAllRouteCount(wrapperV2.getAllRouteCount());
            naviParams.setReLocation(navigationManager.isReLocation());
        }
        naviParams.setReplaceTrip(isReplaceTrip);

        /**
         * 指定刷路站点
         */
        if (refreshType == 5 && refreshOption != null
                && refreshOption.pointIndex >= 0 && !TextUtils.isEmpty(refreshOption.pointName)) {
            // Applies only to refresh type 5 with a RefreshOption that has a non-negative point
            // index and a non-empty point name. The all-route count is added here too.
            naviParams.setRefreshPointName(refreshOption.pointName);
            naviParams.setRefreshPointIndex(refreshOption.pointIndex);
            naviParams.setAllRouteCount(wrapperV2.getAllRouteCount());
        }
        // Result handler shared by all four planner types. requestType, refreshType and requestSeq
        // are captured from this call.
        INaviWrapper.OnNavigationPlanListener onNavigationPlanListener2 = new INaviWrapper.OnNavigationPlanListener() {
            @Override
            public void onBeginToSearch() {

            }

            @Override
            public void onFinishToSearch(SearchRouteResultWrapper searchRouteResultWrapper) {
                ArrayList<NavigationPlanDescriptor> routes = searchRouteResultWrapper.getRoutes();
                String msg = searchRouteResultWrapper.getErrMessage();
                HWLog.info("refreshRoute4Dolphin", "onFinishToSearch errMessage = " + msg);
                // The calculate-route listener hears every result, including results that the
                // check below then discards as stale.
                if (calculateRouteListener != null) {
                    INaviWrapper.RouteResult result = new INaviWrapper.RouteResult();
                    result.routes = routes;
                    result.requestType = requestType;
                    result.errMessage = msg;
                    result.refreshType = refreshType;
                    calculateRouteListener.onCalculateRouteFinish(result);
                }

                //过滤过期的请求结果
                if (requestSeq < navigationFlag.getLatestRequestSeq()) {
                    // A result whose sequence is older than the flag's latest request sequence is
                    // dropped. For example, sequence 1000 against a latest of 1200 never changes
                    // the route.
                    return;
                }

                // Multi-route results never go through changeRoute. They are handed to
                // setDynamicNavDataForSelf, even when empty, after a toast for message "30014" on
                // refresh types 0 and 5.
                if (requestType == 5) {
                    if (refreshType == 0) {
                        if ("30014".equals(msg)
                                && navigationListener != null) {
                            //没有满足条件的路线，提示
                            navigationListener.onShowToastText(-1, String.format(context.getResources().getString(R.string.manual_refresh_no_route)));
                        }
                    } else if (refreshType == 5) {
                        if ("30014".equals(msg))
                        {
                            if (navigationListener != null) {
                                navigationListener.onShowToastText(-1, context.getResources().getString(R.string.hawaii_not_find_better_route));
                            }
                        }
                    }
                    wrapperV2.setDynamicNavDataForSelf(requestType, routes);
                } else {
                    // Other types switch route only when the result has routes. Otherwise toasts
                    // may be shown, depending on type and message.
                    if (routes != null && routes.size() > 0) {
                        changeRoute(routes);
                    } else {
                        HWLog.info("refreshRoute4Dolphin", "requestType=" + requestType + ",errMessage=" + msg);

                        // The change-car toast needs strategy mode 0, message "30014", request
                        // type 10 and a strategy that is not auto-recommend. It names the current
                        // strategy.
                        if (navigationFlag.getRouteStrategyMode() == 0) {
                            if (navigationListener != null &&
                                    "30014".equals(msg)
                                    && requestType == 10) {
                                if (!wrapperV2.getRouteStrategy().isAutoRecommend()) {
                                    String text = String.format(context.getResources().getString(R.string.common_find_nofit_route), wrapperV2.getRouteStrategy().getRouteStrategyText());
                                    navigationListener.onShowToastText(-1, text);
                                }
                            }
                        }

                        // A failed pass-point deletion (type 11) always gets the deletion-failure
                        // toast when a caller listener exists, whatever the message.
                        if (requestType == 11
                                && navigationListener != null) {
                            navigationListener.onShowToastText(-1, context.getResources().getString(R.string.delete_passpoint_failure_str));
                        }
                    }
                }
            }

            @Override
            public void onRetryFail() {

            }
        };


        // Chooses the planner factory by request type. Types 9, 10 and 11 replace innerNaviPlaner,
        // and type 5 replaces multiNaviPlanner after cancelling its predecessor.
        if (requestType == 9) {
            innerNaviPlaner = InnerNaviPlanerFactory.createJumpPointPlanner(params, naviParams, onNavigationPlanListener2);
        } else if (requestType == 10) {   //切车选路
            innerNaviPlaner = InnerNaviPlanerFactory.createChangeCarPlanner(params, naviParams, onNavigationPlanListener2);
        } else if (requestType == 11) { //删除途经点
            innerNaviPlaner = InnerNaviPlanerFactory.createDeletePassPointPlanner(params, naviParams, onNavigationPlanListener2);
        } else if (requestType == 5) { //多路线算路
            if (multiNaviPlanner != null) {
                multiNaviPlanner.cancel();
            }
            multiNaviPlanner = InnerNaviPlanerFactory.createMultiRoutePlanner(params, naviParams, onNavigationPlanListener2);
        }

        // Runs whichever planner this call just created.
        if (!isMultiNaviPlanner) {
            innerNaviPlaner.execute();
        } else {
            multiNaviPlanner.execute();
        }
    }

    /**
     * Builds a request-state listener that behaves like NavigationRequestStateImpl: each callback
     * goes to the matching post method. The parallel and main-side planners receive one when the
     * ApolloHawaii request-state switch is on.
     */
    private INaviWrapper.OnNavigationRequestStateListener createRequestStateListener() {
        return new INaviWrapper.OnNavigationRequestStateListener() {
            @Override
            public void onFinishToSearch2(@NonNull NavigationStateWrapper wrapper) {
                postOnFinishToSearch(wrapper);
            }

            @Override
            public void onCancel(@NonNull NavigationStateWrapper wrapper) {
                postOnCancel(wrapper);
            }

            @Override
            public void onTimeout(@NonNull NavigationStateWrapper wrapper) {
                postOnTimeout(wrapper);
            }

            @Override
            public void onBeginToSearch2(@NonNull NavigationStateWrapper wrapper) {
                postOnBeginToSearch(wrapper);
            }
        };
    }

    /**
     * Converts the current route's waypoints that have not yet been reached into NaviPoi values.
     * For example, waypoints [P1 reached, P2, P3] give [P2, P3].
     */
    private List<NaviPoi> getRemainPassPoiInCurrentRoute() {
        if (wrapperV2.getCurrentRoute() != null) {
            List<NavigationNodeDescriptor> remainPass = wrapperV2.getCurrentRoute().getWayPoints();
            List<NaviPoi> naviPoiList = new ArrayList<NaviPoi>();

            if (remainPass != null) {
                for (NavigationNodeDescriptor pass : remainPass) {
                    HWLog.info("navpass", "route refresh pass=" + pass);

                    if (pass.hasArrived) {
                        continue;
                    }

                    NaviPoi naviPoi = new NaviPoi();
                    naviPoi.point = pass.poiLatLng;
                    naviPoi.uid = pass.poiUID;
                    naviPoi.name = pass.poiName;
                    naviPoi.address = pass.address;
                    naviPoiList.add(naviPoi);
                }

                // When every waypoint has been reached, the result is an empty list and not null.
                return naviPoiList;
            }
        }

        // Null means there is no current route or its waypoint list is null. Callers pass this
        // straight into NaviParams.
        return null;
    }

    private int getPassPointCnt() {
        if (wrapperV2.getCurrentRoute() == null) {
            return 0;
        }

        // Count is the last pass-point index plus one. For example, index 2 gives 3, and index -1
        // gives 0.
        return wrapperV2.getCurrentRoute().getLastPassPointIndex() + 1;
    }

    /**
     * Prefers the directly set map and falls back to the map view's map. Returns null when neither
     * is set.
     */
    private DidiMap getDidiMap() {
        if (didiMap != null) {
            return didiMap;
        }

        if (mapView != null) {
            return mapView.getMap();
        }

        return null;
    }

    /**
     * Each post method passes a request-state event on to the caller's listener when one is
     * registered. Cancel, finish and timeout log even when no listener is set.
     */
    private void postOnCancel(NavigationStateWrapper stateWrapper) {
        HWLog.info("RRS", "postCancel:" + stateWrapper.toString());
        if (mNavigationRequestSateListener != null) {
            mNavigationRequestSateListener.onCancel(stateWrapper);
        }
    }

    private void postOnFinishToSearch(NavigationStateWrapper stateWrapper) {
        HWLog.info("RRS", "postFinish:" + stateWrapper.toString());
        if (mNavigationRequestSateListener != null) {
            mNavigationRequestSateListener.onFinishToSearch2(stateWrapper);
        }
    }

    /**
     * Unlike the other post methods, this one logs only when a listener is present.
     */
    private void postOnBeginToSearch(NavigationStateWrapper stateWrapper) {
        if (mNavigationRequestSateListener != null) {
            HWLog.info("RRS", "postBegin:" + stateWrapper.toString());
            mNavigationRequestSateListener.onBeginToSearch2(stateWrapper);
        }
    }

    private void postOnTimeout(NavigationStateWrapper stateWrapper) {
        HWLog.info("RRS", "postTimeout:" + stateWrapper.toString());
        if (mNavigationRequestSateListener != null) {
            mNavigationRequestSateListener.onTimeout(stateWrapper);
        }
    }

    /**
     * Builds a ParallelRoadInfo marked as shown from the confidence, road type and main-side yaw
     * type, and sends it to the navigation adapter. The self-drive reroute handlers call it.
     */
    private void callbackParallelRoadEvent(int confidence, int roadType, int mainSideYawType) {
        ParallelRoadInfo info = new ParallelRoadInfo();
        info.setShow(true);
        info.setRoadType(roadType);
        info.setConfidence(confidence);
        info.setMainSideYawType(mainSideYawType);
        onNavigationListener.onParallelRoadInfo(info);
    }

    /**
     * MVP refresh: the route request is handed to the navi model. Arguments arrive positionally
     * from refreshRoute4Dolphin, so reason holds the refresh type, driveStatusInt the pass count,
     * driverID the server refresh type, isLogoutApollo the auto-leave flag, reqTime the request
     * sequence and isFromParallelRoadOfTimer the replace-trip flag.
     */
    private void refreshRoute4DolphinMVP(final int requestType, final int reason, final List<NaviPoi> naviPoiList,
                                         final int driveStatusInt, final String driverID,
                                         final boolean isLogoutApollo, final long reqTime, boolean isFromParallelRoadOfTimer,
                                         @Nullable RefreshOption option) {
        DriverRouteParamReq paramReq = navigationDataDownloaderJson.doParamGet();

        NavigationGpsDescriptor gps = wrapperV2.getLastGpsForNavi();
        DIDILocation didiLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
        LatLng orgLatLng = new LatLng(gps.getLatitude(), gps.getLongitude());
        LatLng bestLatLng = null;
        // Request type 5 starts from the flag's current point. Every other type uses the last
        // known location, or the last GPS fix when there is no location.
        if (requestType == 5) {//手动切路
            bestLatLng = new LatLng(navigationFlag.getCurrentPoint());
        } else {
            if (didiLocation != null) {
                bestLatLng = new LatLng(didiLocation.getLatitude(), didiLocation.getLongitude());
            } else {
                bestLatLng = orgLatLng;
            }
        }

        INaviWrapper.OnNavigationPlanListener planListener = new INaviWrapper.OnNavigationPlanListener() {
            @Override
            public void onBeginToSearch() {

            }

            @Override
            public void onFinishToSearch(SearchRouteResultWrapper resultWrapper) {
                ArrayList<NavigationPlanDescriptor> routes = resultWrapper.getRoutes();
                String errMessage = resultWrapper.getErrMessage();
                HWLog.info("refreshRoute4DolphinMVP", "onFinishToSearch errMessage = " + errMessage);
                // As in the non-MVP path, the calculate-route listener hears every result before
                // the staleness check. Here the result also carries the reason.
                if (calculateRouteListener != null) {
                    INaviWrapper.RouteResult routeResult = new INaviWrapper.RouteResult();
                    routeResult.routes = routes;
                    routeResult.requestType = requestType;
                    routeResult.errMessage = errMessage;
                    routeResult.reason = reason;
                    calculateRouteListener.onCalculateRouteFinish(routeResult);
                }

                // The staleness check here uses the flag's last request time, not the latest
                // request sequence.
                if (reqTime < navigationFlag.getLastRequestTime()) {
                    return;
                }

                if (requestType == 5) {
                    if (reason == 0) {//手动切路
                        if ("30014".equals(errMessage)) {
                            if (navigationListener != null) {
                                navigationListener.onShowToastText(-1, String.format(context.getResources().getString(R.string.manual_refresh_no_route)));
                            }
                        }
                    } else if (reason == 5) {//最优切路
                        // For reason 5 with message "30014", the no-better-route text is both
                        // shown as a toast and played as a voice.
                        if ("30014".equals(errMessage)) {
                            if (navigationListener != null) {
                                String text = context.getResources().getString(R.string.hawaii_not_find_better_route);
                                navigationListener.onShowToastText(-1, text);
                                NavVoiceText voice = new NavVoiceText();
                                voice.text = text;
                                navigationManager.playVoice(voice);
                            }
                        }
                    }
                    // Multi-route results go to setDynamicNavDataForSelf whatever the outcome, and
                    // changeRoute is not called for them.
                    wrapperV2.setDynamicNavDataForSelf(requestType, routes);
                } else {
                    if (routes != null && routes.size() > 0) {
                        changeRoute(routes);
                    } else {
                        HWLog.info("refreshRoute4Dolphin",
                                "requestType=" + requestType + ",errMessage=" + errMessage);
                        // The change-car toast here checks the strategy type, not the strategy
                        // mode used by the non-MVP path.
                        if (navigationFlag.getRouteStrategyType() == 0) {
                            if (navigationListener != null) {
                                if ("30014".equals(errMessage)) {
                                    if (requestType == 10) {
                                        if (!wrapperV2.getRouteStrategy().isAutoRecommend()) {
                                            navigationListener.onShowToastText(-1,
                                                    String.format(context.getResources().getString(R.string.common_find_nofit_route),
                                                            wrapperV2.getRouteStrategy().getRouteStrategyText()));
                                        }
                                    }
                                }
                            }
                        }
                        if (requestType == 11 && navigationListener != null) {
                            navigationListener.onShowToastText(-1,
                                    context.getResources().getString(R.string.delete_passpoint_failure_str));
                        }
                    }
                }
            }

            @Override
            public void onRetryFail() {

            }
        };

        // The best-view parameters are worked out for every MVP request, not only for multi-route
        // ones.
        String bestViewParams = BestViewForMultiRouteHelper.getBestViewParams(navigationOverlay, navigationManager, wrapperV2.isOperationStatus(), navigationFlag, getMatchedRouteInfo());
        wrapperV2.getNaviModel().refreshRoute(requestType, reason, naviPoiList, driveStatusInt, driverID,
                isLogoutApollo, reqTime, paramReq, gps, getCurrentRoute() == null ? 0 : Long.parseLong(getCurrentRoute().getRouteId()),
                wrapperV2.getAllRouteCount(), bestLatLng, end, bestViewParams, wrapperV2.getRouteStrategy(), planListener, isFromParallelRoadOfTimer, option);
    }

    /**
     * Reports a parallel-yaw route change. With external routing it goes out as a report through
     * the adapter; otherwise a multi-route calculation with reason "parallelyaw" is started.
     */
    private void reportRouteChangedForParallelYaw() {
        if (navigationFlag.isExternalRouting()) {
            onNavigationListener.onRouteChangeReport("parallelyaw", false);
        } else {
            wrapperV2.calculateMultiRoute(0, "parallelyaw", false);
        }
    }

    /**
     * Self-drive reroute after a wayout. With the ApolloHawaii MVP switch on,
     * rerouteForSelfDriveMVP takes over. Otherwise a planner is chosen from wayOut.type and fed
     * NaviParams built from the GPS fix, the current route and the wayout details. eventNumber 111
     * turns on the parallel-road confidence handling in the result.
     */
    private void rerouteForSelfDrive(CarNavInternalEngine.WayOutInfo wayOut, int eventNumber) {
        if (ApolloHawaii.isSelfDriveMvpEnabled()) {
            rerouteForSelfDriveMVP(wayOut, eventNumber);
            return;
        }

        // The earlier planner is cancelled before a new one is chosen.
        if (innerNaviPlaner != null) {
            innerNaviPlaner.cancel();
        }
        DriverRouteParamReq param = navigationDataDownloaderJson.doParamGet();
        DriverParams params = new DriverParams(param.driverId, param.phoneNum, param.ticket,
                param.orderId, param.bizType, param.imei, param.version, param.orderStage, param.productId, param.country);
        // Starts from the last navigation GPS fix and prefers the last known location when one
        // exists.
        NavigationGpsDescriptor gps = wrapperV2.getLastGpsForNavi();
        DIDILocation didiLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
        LatLng currentLatLng = new LatLng(gps.getLatitude(), gps.getLongitude());
        if (didiLocation != null) {
            currentLatLng = new LatLng(didiLocation.getLatitude(), didiLocation.getLongitude());
        }

        NaviPoi startPoint = new NaviPoi();
        startPoint.point = currentLatLng;
        NaviPoi destPoint = new NaviPoi();
        NavigationPlanDescriptor planDescriptor = getCurrentRoute();
        if (planDescriptor != null) {
            Route route = ((NavigationPlanDescriptor_V2) planDescriptor).route;
            if (route != null && route.getDestinationPoi() != null) {
                destPoint.uid = route.getDestinationPoi().uid;
                destPoint.name = route.getDestinationPoi().name;
                destPoint.address = route.getDestinationPoi().address;
            }
        }
        destPoint.point = end;
        destPoint.pointSource = param.destPointSource;

        // Remaining pass points and the pass count come from the current route, as in the refresh
        // paths.
        NaviParams naviParams = new NaviParams(startPoint, destPoint, getRemainPassPoiInCurrentRoute());
        naviParams.setPassPointCount(getPassPointCnt());

        naviParams.setOriginalLocation(gps);//originalLocation

        naviParams.setDeviationAngle(navigationFlag.getDeviationAngle());
        // Requires a current route: getCurrentRoute() is dereferenced and its id parsed without a
        // check.
        naviParams.setCurrentRouteId(Long.parseLong(getCurrentRoute().getRouteId()));//currentRouteId
        naviParams.setFirstSegmentIndex(wayOut.firstSegmentIndex);
        naviParams.setCurrentLinkId(navigationFlag.getCurrentLinkId());//currentLinkId
        naviParams.setYawFlag(wayOut.yawFlag == 1);

        NavigationGpsDescriptor offRouteOriginalLocation = null;
        // A type-1 wayout supplies its own last point, direction, speed and deviation angle. Every
        // other type uses the flag's current point, direction, speed and deviation.
        if (wayOut.type == 1) {//偏航上报
            offRouteOriginalLocation = NaviUtil.toGpsDescriptor(wayOut.lastPoint);//上次位置信息
            offRouteOriginalLocation.direction = wayOut.lastDirection;//上次定位方向角
            offRouteOriginalLocation.speed = wayOut.lastSpeed;//上次定位速度

            naviParams.setLastDirection((int) wayOut.lastDirection);//上次方向角
            naviParams.setLastDeviationAngle((int) wayOut.lastDeviationAngle);//上次误差角
        } else {
            offRouteOriginalLocation = NaviUtil.toGpsDescriptor(navigationFlag.getCurrentPoint());
            offRouteOriginalLocation.direction = navigationFlag.getDirection();//定位方向角
            offRouteOriginalLocation.speed = navigationFlag.getSpeed();//定位速度
            naviParams.setLastDirection((int) navigationFlag.getDirection());
            naviParams.setLastDeviationAngle(navigationFlag.getDeviationAngle());
        }
        // The off-route location holds either the wayout's last fix or the current one, with
        // direction and speed set.
        naviParams.setOffRouteLocation(offRouteOriginalLocation);//如果为偏航，则为上次偏航中的gps跟定位角
        naviParams.setNaviScene(navigationFlag.getNaviScene());
        naviParams.setRouteExtra(param.routeExtra);

        // The route strategy is attached only when the strategy type is not -1.
        if (navigationFlag.getRouteStrategyType() != -1) {
            naviParams.setRouteStrategy(wrapperV2.getRouteStrategy());
        }

        OnNavigationLostListener mListener = new OnNavigationLostListener() {
            @Override
            public void onRouteSwitchFinish(ArrayList<NavigationPlanDescriptor> routes, String errMessage) {
                // errMessage is parsed as a long, so a non-numeric message throws. For a
                // switch-parallel error, yaw types 4 and 7 choose the serving-road error voice and
                // 3 and 6 the main-road one.
                if (Long.parseLong(errMessage) == ERROR_SWITCH_PARALLEL_ERROR) {
                    int yawType = -1;
                    switch (wayOut.yawType) {
                        case 4:
                        case 7:
                            yawType = 0;
                            break;
                        case 3:
                        case 6:
                            yawType = 1;
                            break;
                    }

                    // Any other yaw type returns here, so on this error neither changeRoute nor
                    // the lost listener runs.
                    if (yawType < 0) {
                        return;
                    }
                    NavVoiceText voiceText = new NavVoiceText_V2();
                    voiceText.text =
                            context.getResources().getString(yawType == 1 ? R.string.switch_main_parallel_route_error : R.string.switch_serving_parallel_route_error);
                    navigationManager.playVoice(voiceText);
                }

                if (onNavigationLostListener == null) {
                    return;
                }
                // The route change comes before the listener call.
                changeRoute(routes);
                onNavigationLostListener.onRouteSwitchFinish(routes, errMessage);


            }

            @Override
            public void onSearchFail() {
                if (onNavigationLostListener == null) {
                    return;
                }
                onNavigationLostListener.onSearchFail();
            }

            @Override
            public void onBeginToSearch(int reason) {
                if (onNavigationLostListener == null) {
                    return;
                }
                // Passes on the wayout's searchReason instead of the reason the planner supplied.
                onNavigationLostListener.onBeginToSearch(wayOut.searchReason);
            }

            @Override
            public void onFinishPassengerSyncRoud(ArrayList<NavigationPlanDescriptor> routes,
                                                  String errorCode) {
                if (onNavigationLostListener == null) {
                    return;
                }
                onNavigationLostListener.onFinishPassengerSyncRoud(routes, errorCode);

            }

            @Override
            public void onFinishToSearch(ArrayList<NavigationPlanDescriptor> routes, String errMessage,
                                         boolean success) {
                if (onNavigationLostListener == null) {
                    return;
                }
                // errMessage is parsed as an int. A bind-start-road error goes through the
                // adapter's onNearRoad, which passes it on only if the state was near-road.
                int errorCode = Integer.valueOf(errMessage);
                if (errorCode == ERROR_BIND_START_ROAD_ERROR) {
                    onNavigationListener.onNearRoad(false);
                }
                onNavigationLostListener.onFinishToSearch(routes, errMessage, success);

                // The confidence and main-side yaw type of the first route decide what happens
                // next. The cast and the route field access assume a NavigationPlanDescriptor_V2
                // with a Route.
                if (routes != null && routes.size() > 0 && routes.get(0) != null) {
                    NavigationPlanDescriptor_V2 mainRoute = (NavigationPlanDescriptor_V2) routes.get(0);
                    int confidence = mainRoute.route.getConfidence();
                    int mainSideYawType = mainRoute.route.getMainSideYawType();
                    HWLog.info("nv", "confidence value = " + confidence + " mainSideYawType = " + mainSideYawType);
                    // For event 111, the mode sent with the confidence tracking is 0 when there is
                    // an order id. Otherwise travel mode 5 gives 1, travel mode 9 gives 2,
                    // external routing gives 4, and anything else gives 3.
                    if (eventNumber == 111) {
                        int tourMode = 0;
                        if (!navigationFlag.getOrderId().isEmpty()) {
                            tourMode = 0;
                        } else if (navigationFlag.getTravelMode() == 5) {
                            tourMode = 1;
                        } else if (navigationFlag.getTravelMode() == 9) {
                            tourMode = 2;
                        } else {
                            if (navigationFlag.isExternalRouting()) {
                                tourMode = 4;
                            } else {
                                tourMode = 3;
                            }
                        }
                        String originId = getCurrentRoute() == null ? "" : getCurrentRoute().getRouteId();
                        OmegaUtils.trackParallelConfidence(navigationFlag.getOrderId(), confidence, tourMode, originId, mainSideYawType);
                        OmegaUtils.trackParallelConfidenceDetail(navigationFlag.getOrderId(), naviParams.getSessionId(), confidence, tourMode, originId, mainSideYawType);

                        // Debounce: a result is dropped when it arrives within 9 seconds of the
                        // last recorded one, the recorded confidence was above the high threshold,
                        // and this confidence is above either threshold. With high 80 and low 40,
                        // a recorded 90 followed 5 seconds later by 60 is dropped.
                        long newTime = HWSystem.currentTime();
                        if (Math.abs(newTime - getConfidenceTime) < 9 * 1000
                                && confidenceTemp > ApolloHawaii.getHighConfidenceThreshold()
                                && (confidence > ApolloHawaii.getHighConfidenceThreshold() || confidence > ApolloHawaii.getLowConfidenceThreshold())) {
                            return;
                        } else {
                            // Every result that is not dropped becomes the new reference for the
                            // next debounce check.
                            getConfidenceTime = newTime;
                            confidenceTemp = confidence;
                        }

                        // A confidence in the band (low, high] only raises a parallel-road event
                        // and returns without switching route. At or below low, it returns
                        // silently. Above high, it falls through to switch route.
                        if (confidence <= ApolloHawaii.getHighConfidenceThreshold()
                                && confidence > ApolloHawaii.getLowConfidenceThreshold()) {
                            int yawMode = 4;
                            RouteGuidanceJniWrapper.GuidInfo guidInfo = navigationManager.getGuidInfo();
                            if (guidInfo != null && guidInfo.w != null && guidInfo.w.length > 0) {
                                yawMode = 4;
                                // Looks for the first guidance type of 4, 7, 3 or 6. Any
                                // non-matching entry resets yawMode to the first element, so w =
                                // [2, 6] gives 6 and w = [2, 5] gives 2. Without guidance the
                                // value stays 4.
                                for (int i = 0; i < guidInfo.w.length; i++) {
                                    yawMode = guidInfo.w[i];
                                    if (yawMode == 4
                                            || yawMode == 7
                                            || yawMode == 3
                                            || yawMode == 6) {
                                        break;
                                    } else {
                                        yawMode = guidInfo.w[0];
                                    }
                                }
                            }
                            callbackParallelRoadEvent(confidence, yawMode, mainSideYawType);
                            return;
                        } else {
                            if (confidence <= ApolloHawaii.getLowConfidenceThreshold()) {
                                return;
                            }
                        }
                    }

                    // Above the high threshold, the matched guidance type is mapped before the
                    // event: 4 becomes 3, 7 becomes 6, 6 becomes 7, and anything else, including
                    // 3, becomes 4. For example, w = [1, 7] gives 6.
                    if (eventNumber == 111) {
                        int yawMode = 4;
                        RouteGuidanceJniWrapper.GuidInfo guidInfo = navigationManager.getGuidInfo();
                        if (guidInfo != null) {
                            if (guidInfo.w != null && guidInfo.w.length > 0) {
                                yawMode = guidInfo.w[0];
                                for (int i = 0; i < guidInfo.w.length; i++) {
                                    if (guidInfo.w[i] == 4
                                            || guidInfo.w[i] == 7
                                            || guidInfo.w[i] == 3
                                            || guidInfo.w[i] == 6) {
                                        yawMode = guidInfo.w[i];
                                        break;
                                    }
                                }

                                // map the guidance way type to the parallel road event type
                                if (yawMode == 4) {
                                    yawMode = 3;
                                } else if (yawMode == 7) {
                                    yawMode = 6;
                                } else if (yawMode == 6) {
                                    yawMode = 7;
                                } else {
                                    yawMode = 4;
                                }

                            }
                        }
                        callbackParallelRoadEvent(confidence, yawMode, mainSideYawType);

                    }

                    // Non-111 results with routes reach this point directly. 111 results reach it
                    // only above the high threshold. The route is switched, parallel yaw is
                    // reported for 111, and the change is tracked by navigation scene.
                    changeRoute(routes);
                    if (eventNumber == 111) {
                        wrapperV2.reportRouteChangedForParallelYaw();
                    }
                    final NavigationPlanDescriptor mainPlanDescriptor = getCurrentRoute();
                    if (mainPlanDescriptor != null) {
                        if (navigationFlag.getNaviScene() == 0) {
                            OmegaUtils.trackRouteChanged(navigationFlag.getOrderId(), mainPlanDescriptor.getRouteId());
                        } else {
                            OmegaUtils.trackSceneRouteChanged(navigationFlag.getOrderId(), mainPlanDescriptor.getRouteId());
                        }
                    }
                }
            }

            @Override
            public void onNavigationFence() {
                if (onNavigationLostListener == null) {
                    return;
                }
                onNavigationLostListener.onNavigationFence();
            }

            @Override
            public void onOffRouteRequestTimeOut() {
                if (onNavigationLostListener == null) {
                    return;
                }
                onNavigationLostListener.onOffRouteRequestTimeOut();
            }

            @Override
            public void onOffRouteRetryFail() {
                if (onNavigationLostListener == null) {
                    return;
                }
                onNavigationLostListener.onOffRouteRetryFail();
            }
        };

        // Wayout types 111 and 1 use the off-route planner. 6 uses the parallel planner and 8 the
        // main-side planner, and these two also get a request-state listener when the switch is
        // on. No other type creates a new planner.
        switch (wayOut.type) {
            case 111:
            case 1:
                innerNaviPlaner = InnerNaviPlanerFactory.createOffRoutePlanner(params, naviParams, mListener);
                break;
            case 6:
                INaviWrapper.OnNavigationRequestStateListener requestStateListener = null;
                if (ApolloHawaii.isRequestStateEnabled()) {
                    requestStateListener = createRequestStateListener();
                }
                innerNaviPlaner = InnerNaviPlanerFactory.createParallelPlanner(params, naviParams, mListener, requestStateListener, wayOut.yawType);
                break;
            case 8:
                INaviWrapper.OnNavigationRequestStateListener rsl = null;
                if (ApolloHawaii.isRequestStateEnabled()) {
                    rsl = createRequestStateListener();
                }
                innerNaviPlaner = InnerNaviPlanerFactory.createMainSidePlanner(params, naviParams, mListener, rsl, wayOut.yawType);
                break;
        }
        if (innerNaviPlaner != null) {
            innerNaviPlaner.execute();
        }
    }


    /**
     * The public entry always clears the driver-sync status. syncPassengerRoute uses the private
     * overload to keep it.
     */
    @Override
    @MethodLogIgnore
    public boolean calculateRoute(int naviType) {
        return calculateRoute(naviType, true);
    }


    /**
     * Passenger route calculation goes straight to wrapperV2 after the main-thread check.
     */
    @Override
    public boolean calculatePassengerRoute(PassengerRouteReq req) {
        HWLog.log("hw", "NaviWrapper: calculatePassengerRoute (" + req + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        return wrapperV2.calculatePassengerRoute(req);
    }

    /**
     * Asks wrapperV2 to change to its best route and returns its result.
     */
    @Override
    public boolean changeBetterRoute() {
        HWLog.log("hw", "NaviWrapper: changeBetterRoute ()");
        return wrapperV2.changeBestRoute();
    }

    /**
     * Replans toward a new destination POI with the current pass points. The route is switched
     * only when the result succeeds. Requires a downloader and a current route, whose id is parsed
     * without a check.
     */
    @Override
    public void changeDestination(final NaviPoi poi, final INaviWrapper.OnNavigationPlanListener listener) {
        HWLog.log("hw", "NaviWrapper: changeDestination (" + poi + "," + listener + ")");
        // A null POI is logged and ignored, and the caller's listener is never called.
        if (poi == null) {
            HWLog.log("nv","changeDestination dest is null");
            return;
        }
        final DriverRouteParamReq req = navigationDataDownloaderJson.doParamGet();

        final NavigationGpsDescriptor lastGps = wrapperV2.getLastGpsForNavi();

        DIDILocationManager didiLocationManager = DIDILocationManager.getInstance(context);
        DIDILocation location = didiLocationManager.getLastKnownLocation();
        // Starts from the last navigation GPS fix and prefers the last known location when one
        // exists.
        LatLng gpsPoint = new LatLng(lastGps.getLatitude(), lastGps.getLongitude());

        if (location != null) {
            gpsPoint = new LatLng(location.getLatitude(), location.getLongitude());

        }

        // Any single-route planner still running is cancelled so its result cannot overwrite the
        // new destination.
        if (innerNaviPlaner != null) {
            innerNaviPlaner.cancel();
        }

        INaviWrapper.OnNavigationPlanListener myListener = new INaviWrapper.OnNavigationPlanListener() {
            @Override
            public void onBeginToSearch() {
                if (listener != null) {
                    listener.onBeginToSearch();
                }
            }

            @Override
            public void onFinishToSearch(SearchRouteResultWrapper result) {
                // A result switches route only when its error message is non-empty, is not the
                // cancel code, and routes exist. A message such as "0" with routes switches; an
                // empty message or the cancel code does not.
                if (!TextUtils.isEmpty(result.getErrMessage()) && !result.getErrMessage().equals(String.valueOf(CANCLE_REQUEST))) {
                    if (result.getRoutes() != null && result.getRoutes().size() > 0) {
                        //先更新end,再调用changeRoute
                        NaviWrapper.this.setDestinationPosition(poi.point);
                        // setDestinationPosition has already updated end, so changeRoute and the
                        // guideline destination below both see the new point.
                        NaviWrapper.this.changeRoute(result.getRoutes());
                        NaviWrapper.this.navigationOverlay.setGuidelineDest(NaviWrapper.this.end);
                        NaviWrapper.this.navigationOverlay.setGuideInfo(poi, result.getRecommendInfo());
                    }
                }
                // The caller's listener gets every result, whether or not the route was switched.
                if (listener != null) {
                    listener.onFinishToSearch(result);
                }
            }

            @Override
            public void onRetryFail() {
                if (listener != null) {
                    listener.onRetryFail();
                }
            }
        };

        // The navi model carries out the request with the resolved start point, the remaining pass
        // points, the current route id and the pass count.
        wrapperV2.getNaviModel().changeDestination(req, gpsPoint, poi, getRemainPassPoiInCurrentRoute(),
                lastGps, Long.parseLong(getCurrentRoute().getRouteId()), getPassPointCnt(),
                wrapperV2.getRouteStrategy(), myListener);

    }


    /**
     * All three arrival steps (stop navigating, remove the line, tell the manager) run only when
     * an overlay exists.
     */
    @Override
    public void arriveDestination() {
        HWLog.log("hw", "NaviWrapper: arriveDestination ()");
        MainThreadChecker.checkMainThread("nav_sdk");
        if (navigationOverlay != null) {
            navigationOverlay.setNavigating(false);
            navigationOverlay.removeLineFromMap();
            navigationManager.arriveDestination();
        }
    }

    /**
     * Switches to the new route offered by wrapperV2. chooseOldRoute keeps the old one.
     */
    @Override
    public void chooseNewRoute() {
        HWLog.log("hw", "NaviWrapper: chooseNewRoute ()");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.chooseNewRoute();

    }

    @Override
    public void chooseOldRoute() {
        HWLog.log("hw", "NaviWrapper: chooseOldRoute ()");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.chooseOldRoute();
    }


    /**
     * Calls the overlay without a null check.
     */
    @Override
    public void closeCurrentMJO() {
        HWLog.log("hw", "NaviWrapper: closeCurrentMJO ()");
        navigationOverlay.closeMJO(true);
    }

    /**
     * Result comes from wrapperV2 after the main-thread check.
     */
    @Override
    public boolean IsMandatoryLocalNav() {
        HWLog.log("hw", "NaviWrapper: IsMandatoryLocalNav ()");
        MainThreadChecker.checkMainThread("nav_sdk");
        return wrapperV2.IsMandatoryLocalNav();
    }

    /**
     * MVP self-drive reroute: the navi model does the planning and the handler below reacts to
     * parallel-road, confidence and result events. Requires a downloader and a current route.
     */
    private void rerouteForSelfDriveMVP(final CarNavInternalEngine.WayOutInfo wayOutInfo, int naviType) {
        DriverRouteParamReq req = navigationDataDownloaderJson.doParamGet();

        final NavigationGpsDescriptor lastGpsForNavi = wrapperV2.getLastGpsForNavi();

        DIDILocationManager didiLocationManager = DIDILocationManager.getInstance(context);
        DIDILocation location = didiLocationManager.getLastKnownLocation();

        // Starts from the last navigation GPS fix and prefers the last known location when one
        // exists.
        LatLng gpsPoint = new LatLng(lastGpsForNavi.getLatitude(), lastGpsForNavi.getLongitude());

        if (location != null) {
            gpsPoint = new LatLng(location.getLatitude(), location.getLongitude());

        }


        OnNavigationLostListener onSearchResultListener = new OnNavigationLostListener() {

            @Override
            public void onParallelRouteSearched(final ArrayList<NavigationPlanDescriptor> routes, String error) {

                // error is parsed as a long. For a switch-parallel error, wayout types 4 and 7
                // choose the serving-road error text and 3 and 6 the main-road one. Unlike the
                // non-MVP path, other types do not stop the rest of the handler.
                long longError = Long.parseLong(error);
                int parallelRouteType = -1;
                if (longError == ERROR_SWITCH_PARALLEL_ERROR) {
                    int currentWayoutType = wayOutInfo.wayOutType;
                    if (currentWayoutType == 4 || currentWayoutType == 7) {
                        parallelRouteType = 0;
                    } else if (currentWayoutType == 3 || currentWayoutType == 6) {
                        parallelRouteType = 1;
                    }

                    if (parallelRouteType >= 0) {
                        NavVoiceText navVoiceText = new NavVoiceText_V2();
                        String toast;
                        if (parallelRouteType == 1) {
                            toast = context.getResources().getString(R.string.switch_main_parallel_route_error);
                        } else {
                            toast = context.getResources().getString(R.string.switch_serving_parallel_route_error);
                        }
                        navVoiceText.text = toast;
                        navigationManager.playVoiceText(navVoiceText);
                    }
                }

                if (onNavigationLostListener == null) {
                    return;
                }
                // A parallel-route result switches route and is also handed on as dynamic
                // navigation data of type 6 before the listener hears it.
                changeRoute(routes);
                wrapperV2.setDynamicNavDataForSelf(6, routes);
                onNavigationLostListener.onParallelRouteSearched(routes, error);

            }

            @Override
            public void onNavigationLostEnd() {
                if (onNavigationLostListener == null) {
                    return;
                }
                onNavigationLostListener.onNavigationLostEnd();
            }

            @Override
            public void onBeginToSearch(int isOffRoute) {
                if (onNavigationLostListener == null) {
                    return;
                }
                // Passes on the wayout's off-route flag instead of the value the model supplied.
                onNavigationLostListener.onBeginToSearch(wayOutInfo.offRouteFlag);
            }

            @Override
            public void onFinishPassengerSyncRoud(ArrayList<NavigationPlanDescriptor> routes, String errMsg) {
                if (onNavigationLostListener == null) {
                    return;
                }
                onNavigationLostListener.onFinishPassengerSyncRoud(routes, errMsg);
            }

            @Override
            public void onFinishToSearch(ArrayList<NavigationPlanDescriptor> routes, String error, boolean isFinalRetry) {
                if (onNavigationLostListener == null) {
                    return;
                }

                // error is parsed as an int. A bind-start-road error sets near-road to false
                // through the adapter.
                int errCode = Integer.valueOf(error).intValue();
                if (errCode == ERROR_BIND_START_ROAD_ERROR) {
                    onNavigationListener.onNearRoad(false);
                }

                onNavigationLostListener.onFinishToSearch(routes, error, isFinalRetry);

                //侧路播报
                if (routes != null && routes.size() > 0 && routes.get(0) != null) {
                    // Reads confidence and main-side yaw type from routeInfo, where the non-MVP
                    // path reads them from route.
                    NavigationPlanDescriptor_V2 route = (NavigationPlanDescriptor_V2) routes.get(0);
                    int confidence = route.routeInfo.getConfidence();
                    int mainSideYawType = route.routeInfo.getMainSideYawType();
                    HWLog.log("nv", "confidence value = " + confidence + ", mainSideYawType = " + mainSideYawType);
                    //Android 选路上报omega，选路上报侧路事件，更新侧路缓存状态
                    if (naviType == 111) {
                        // The package id sent with the tracking is 0 when there is an order id.
                        // Otherwise biz type 5 gives 1, biz type 9 gives 2, light navigation gives
                        // 4, and anything else gives 3.
                        int packageId = 0;
                        if (navigationFlag.getOrderId().isEmpty()) {
                            if (navigationFlag.getBizType() == 5) {
                                packageId = 1;
                            } else if (navigationFlag.getBizType() == 9) {
                                packageId = 2;
                            } else if (navigationFlag.isLightNavi()) {
                                packageId = 4;
                            } else {
                                packageId = 3;
                            }
                        }

                        String routeId = "";
                        if (getCurrentRoute() != null) {
                            routeId = getCurrentRoute().getRouteId();
                        }
                        OmegaUtils.trackParallelConfidence(navigationFlag.getOrderId(), (double) confidence,
                                packageId, routeId, mainSideYawType);
                        OmegaUtils.trackParallelConfidenceWithTrace(navigationFlag.getOrderId(), req.traceId, (double) confidence,
                                packageId, routeId, mainSideYawType);

                        long time = HWSystem.currentTime();
                        // The window is 9000 ms despite the variable's name. Within it, if the
                        // recorded confidence was above the high threshold, a new confidence above
                        // either threshold returns early without being recorded.
                        boolean isOneSecond = Math.abs(time - getConfidenceTime) < 9000;
                        if (isOneSecond) {  //上次检测侧路的时间
                            if (confidenceTemp > ApolloHawaii.getParallelHighConfidence()) {//上次置信度已超过阈值
                                if (confidence > ApolloHawaii.getParallelHighConfidence()) {
                                    return;
                                }
                                if (confidence > ApolloHawaii.getParallelLowConfidence()) {
                                    return;
                                }
                            }
                        }
                        //本次的识别结果要替换上次的缓存值
                        getConfidenceTime = time;
                        // The confidence is recorded only when the debounce above lets the result
                        // through.
                        confidenceTemp = confidence;

                        // Mid band (low, high]: only a parallel-road event is raised, and the
                        // handler returns before switching route.
                        if (confidence <= ApolloHawaii.getParallelHighConfidence() && confidence > ApolloHawaii.getParallelLowConfidence()) {
                            //Eng响应点坐标层更新服务识别侧路warning事件回调
                            RouteGuidanceJniWrapper.GuidInfo guideInfo = navigationManager.getGuidInfo();
                            // Guidance yaw events give the event type: the first of 4, 7, 3 or 6.
                            // A non-matching entry resets it to the first element, so [2, 6] gives
                            // 6 and [2, 5] gives 2. Without events it stays 4.
                            int yawEvent = 4;
                            if (guideInfo != null && guideInfo.yawEvents != null && guideInfo.yawEvents.length > 0) {
                                //识别事件类型只对侧路播报事件进行处理
                                yawEvent = 4;
                                for (int e = 0; e < guideInfo.yawEvents.length; e++) {
                                    int type = guideInfo.yawEvents[e];
                                    if (type == 4
                                            || type == 7
                                            || type == 3
                                            || type == 6) {
                                        yawEvent = type;
                                        break;
                                    } else {//否则是巡航播报，默认选路播报即可
                                        yawEvent = guideInfo.yawEvents[0];
                                    }
                                }
                            }
                            callbackParallelRoadEvent(confidence, yawEvent, mainSideYawType);
                            return;
                        }


                        // At or below the low threshold nothing further happens for event 111.
                        if (confidence <= ApolloHawaii.getParallelLowConfidence()) {
                            return;
                        }
                    }

                    // Above the high threshold for event 111, the first matching guidance type
                    // maps 4 to 3, 7 to 6 and 6 to 7. Any other value, including 3 or no guidance,
                    // leaves 4. For example, events [2, 3] give 4.
                    int eventType = 4;
                    if (naviType == 111) {
                        //从引导信息中取偏航事件类型，并映射为侧路事件类型
                        RouteGuidanceJniWrapper.GuidInfo currentGuideInfo = navigationManager.getGuidInfo();
                        if (currentGuideInfo != null) {
                            if (currentGuideInfo.yawEvents != null && currentGuideInfo.yawEvents.length > 0) {
                                int currentEventId = currentGuideInfo.yawEvents[0];
                                for (int e = 0; e < currentGuideInfo.yawEvents.length; e++) {
                                    int type = currentGuideInfo.yawEvents[e];
                                    if (type == 4
                                            || type == 7
                                            || type == 3
                                            || type == 6) {
                                        currentEventId = type;
                                        break;
                                    }
                                }
                                if (currentEventId == 4) {
                                    eventType = 3;
                                } else if (currentEventId == 7) {
                                    eventType = 6;
                                } else if (currentEventId == 6) {
                                    eventType = 7;
                                }
                            }
                        }
                        callbackParallelRoadEvent(confidence, eventType, mainSideYawType);
                    }

                    // Switches route, reports parallel yaw for 111, passes the result on as
                    // dynamic data type 1, then tracks reroute success by navigation mode.
                    changeRoute(routes);
                    if (naviType == 111) {
                        wrapperV2.reportRouteChangedForParallelYaw();
                    }

                    wrapperV2.setDynamicNavDataForSelf(1, routes);  //切换新算路结果
                    NavigationPlanDescriptor currentRoute = getCurrentRoute();
                    if (currentRoute != null) {
                        if (navigationFlag.getNaviMode() == 0) {
                            OmegaUtils.trackRerouteSucceeded(navigationFlag.getOrderId(), currentRoute.getRouteId());
                        } else {
                            OmegaUtils.trackRerouteSucceededWithMode(navigationFlag.getOrderId(), currentRoute.getRouteId());
                        }
                    }
                }

            }

            @Override
            public void onNavigationFence() {
                if (onNavigationLostListener == null) {
                    return;
                }
                onNavigationLostListener.onNavigationFence();
            }

            @Override
            public void onOffRouteRequestTimeOut() {
                if (onNavigationLostListener == null) {
                    return;
                }
                onNavigationLostListener.onOffRouteRequestTimeOut();
            }

            @Override
            public void onOffRouteRetryFail() {
                if (onNavigationLostListener == null) {
                    return;
                }
                onNavigationLostListener.onOffRouteRetryFail();
            }


        };

        // The navi model runs the reroute. The current route id is parsed without a null check.
        wrapperV2.getNaviModel().rerouteForSelfDrive(wayOutInfo, naviType, req, lastGpsForNavi, Long.parseLong(getCurrentRoute().getRouteId()), getPassPointCnt(), gpsPoint, end, getRemainPassPoiInCurrentRoute(), wrapperV2.getRouteStrategy(), onSearchResultListener);

    }



    /**
     * Only package strategy 1 requests a whole-route package, which is later appended to the
     * current route. Strategies 0 and 2 do nothing, and any other value is logged.
     */
    private void searchTotalRoutePkg(NavigationPlanDescriptor_V2 descriptor) {
        switch (descriptor.routeInfo.ngPackStrategy) {
            case 1:
                //根路由TotalRoute
                final DriverRouteParamReq params = navigationDataDownloaderJson.doParamGet();
                // Delay in seconds between now and the route's timestamp. For example, now 5000250
                // ms becomes 5000 s, and a timestamp of 4997 gives 3.
                long length = HWSystem.currentTime();
                length /= 1000;
                long offsetTime = length - descriptor.routeInfo.timestamp;
                OmegaUtils.trackTotalRouteDelay(params.traceId, offsetTime, 1);
                // Driver parameters for the package request come from the downloader's parameters.
                DriverParams driverParams = new DriverParams(params.token,params.phoneNum,params.uid,params.appVersion,params.urbo,params.orderId,params.orderStage,params.bizGroup,params.productId,params.country);

                NaviParams naviParams;

                // Reuses the NaviParams stored on the descriptor under "naviParams". Otherwise
                // they are rebuilt from the route's start and end points, with the remaining pass
                // points, request scene and extra.
                Object naviParamsInDescriptor = descriptor.getExtra("naviParams");
                if (naviParamsInDescriptor != null) {
                    naviParams = (NaviParams) naviParamsInDescriptor;
                } else {
                    NaviPoi src = new NaviPoi();
                    src.point = descriptor.routeInfo.getStartPoint().point;
                    src.name = descriptor.routeInfo.getStartPoint().name;
                    src.uid = descriptor.routeInfo.getStartPoint().uid;

                    NaviPoi dest = new NaviPoi();
                    dest.point = descriptor.routeInfo.getEndPoint().point;
                    dest.name = descriptor.routeInfo.getEndPoint().name;
                    dest.uid = descriptor.routeInfo.getEndPoint().uid;
                    dest.pointSource = params.destPointSource;

                    naviParams = new NaviParams(src, dest, getRemainPassPoiInCurrentRoute());
                    naviParams.setRequestScene(descriptor.getRequestScene());
                    naviParams.setRequestExtra(descriptor.getRequestExtra());
                    HWLog.log("hw", "searchTotalRoutePkg : naviParams in route is null");
                }
                // Route request type 2 with the route's id, or 0 when the id is empty, marks this
                // as a package request for an existing route.
                naviParams.setRouteReqType(2);

                naviParams.setRouteId(StringUtil.isEmpty(descriptor.routeInfo.getRouteId()) ? 0 : Long.parseLong(descriptor.routeInfo.getRouteId()));

                /**
                 * 整段规划的结果监听
                 */
                final OnNavigationPlanListener onNavigationPlanListener = new OnNavigationPlanListener() {
                    @Override
                    public void onBeginToSearch() {
                        //整段规划无需处理
                        return;
                    }

                    @Override
                    public void onFinishToSearch(SearchRouteResultWrapper wrapper) {

                        // A missing or empty result leaves the current route untouched.
                        if (null == wrapper || null == wrapper.getRoutes() || wrapper.getRoutes().size() <= 0) {
                            return;
                        }

                        //判等初始规划下发appendNavRoute、changeNavRoute结果
                        boolean appendFailed = true;
                        // Only a returned route whose id matches the manager's current route id is
                        // appended. Any return code other than NG_RET_BIGPACKAGE_ROUTEID_INVALID,
                        // including OK, counts as success.
                        long currentRouteId = navigationManager.getCurrentRouteId();

                        for (NavigationPlanDescriptor descriptor : wrapper.getRoutes()) {
                            if (null == descriptor || !descriptor.getRouteId().equals(String.valueOf(currentRouteId))) {
                                continue;
                            } else {
                                int appendRetCode = navigationManager.appendNavRoute(((NavigationPlanDescriptor_V2) descriptor).routeInfo);
                                HWLog.log("hw", "appendNavRoute return " + appendRetCode);
                                if (appendRetCode == swig_hawiinav_didiConstants.NG_RET_OK) {
                                    appendFailed = false;
                                } else if (appendRetCode != swig_hawiinav_didiConstants.NG_RET_BIGPACKAGE_ROUTEID_INVALID) {
                                    appendFailed = false;
                                }
                                break;
                            }
                        }

                        // When no matching route was appended, because none matched or the id was
                        // reported invalid, the first returned route replaces the current one.
                        if (appendFailed) {
                            HWLog.log("hw", "appendNavRoute failed, downgrade to changeNavRoute" );
                            navigationManager.changeNavRoute(((NavigationPlanDescriptor_V2)wrapper.getRoutes().get(0)).routeInfo);
                        }

                        //整段规划在changeNavRoute/appendNavRoute之后再启动交通态势任务
                        if (ApolloHawaii.isTotalRouteTrafficEnabled()) {
                            // The traffic task starts only after the route is appended or changed,
                            // and only when the total-route traffic switch is on.
                            HWLog.log("nv", "runTrafficTask total");
                            wrapperV2.runTrafficTask();
                        }

                        return;
                    }

                    @Override
                    public void onRetryFail() {
                        HWLog.log("hw", "searchTotalRoutePkg(): retry failed .");
                    }
                };

                // At most one package request is pending. The older one is cancelled before the
                // new one starts.
                if (ngPackStrategyFirstRouteRequester != null) {
                    ngPackStrategyFirstRouteRequester.cancel();
                    ngPackStrategyFirstRouteRequester = null;
                }
                ngPackStrategyFirstRouteRequester = new FirstRouteRequester(driverParams, naviParams, onNavigationPlanListener);
                ngPackStrategyFirstRouteRequester.request();

                break;
            case 0:
            case 2:
                //do nothing
                break;
            default:
                HWLog.log("hw", "error : invalid NgPackStrategy = " + descriptor.routeInfo.ngPackStrategy);
        }
    }

    /**
     * Copies the user, version, phone, token and urbo values from the request parameters into
     * HwMapGlobal. setRouteDownloader calls it.
     */
    private void setHwMapGlobalParam(@NonNull  DriverRouteParamReq params) {
        HwMapGlobal.setUid(params.uid);
        HwMapGlobal.setAppVersion(params.appVersion);
        HwMapGlobal.setPhoneNum(params.phoneNum);
        HwMapGlobal.setToken(params.token);
        HwMapGlobal.setUrbo(params.urbo);
    }


    /**
     * Every node is converted, including ones already reached, and replanned as a pass-point
     * deletion (type 11). The pass count is 0 and the current time is the request sequence.
     */
    @Override
    public void doPassPointChangedRequest(List<NavigationNodeDescriptor> waypoints) {
        HWLog.info("hw", "NaviWrapper: doPassPointChangedRequest (" + waypoints + ")");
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

    /**
     * Returns false when there is no manager.
     */
    @Override
    public boolean forcePassNext() {
        HWLog.info("hw", "NaviWrapper: forcePassNext ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        if (navigationManager != null) {
            return navigationManager.forcePassNext();
        }
        return false;
    }

    /**
     * Switches display mode. Mode 5 sets up the browse/overview state (navi type 0, browse
     * overlay, zoom to remaining route). Any other mode sets up following navigation (navi type
     * 1). Both paths then refresh the overlay and reapply the navigation scene.
     */
    @Override
    public void fullScreen2D(int naviMapMode) {
        HWLog.info("hw", "NaviWrapper: fullScreen2D (" + naviMapMode + ")");
        MainThreadChecker.checkMainThread("nav_sdk");

        // Does nothing at all when there is no overlay.
        if (navigationOverlay == null) {
            return;
        }

        HWLog.info("nv", "nav mode = " + naviMapMode);
        // The map is cast to DidiMapExt so that all traffic icons can be turned on.
        if(getDidiMap() != null){
            ((DidiMapExt)getDidiMap()).setAllTrafficIconVisible(true);
        }
        navigationOverlay.setNavMode(naviMapMode);
        navigationOverlay.setFullScreen(true);
        navigationOverlay.setAutoScaleEnabled(NavigationGlobal.isAutoScaleEnabled());
        navigationOverlay.updateMapMode(naviMapMode, false);

        wrapperV2.cancelGpsRefresh();

        // Reads option without a null check, so setOption or getOption must have run.
        wrapperV2.setAutoOperationModel(option.getAutoOperationModel());

        LableMarkerManager.BubblesSwitch bs = new LableMarkerManager.BubblesSwitch();

        // In browse mode, pulling a new route is forced on when a refresh mode is set (not -1).
        // Otherwise the flag's own setting is used.
        if (naviMapMode == 5) {
            NavigationGlobal.setNaviType(0);
            navigationFlag.setNaviType(0);

            if (navigationFlag.getRefreshMode() != -1) {
                wrapperV2.setPullNewRoute(true);
            } else {
                wrapperV2.setPullNewRoute(navigationFlag.isPullNewRoute());
            }

            DidiMap map = getDidiMap();
            if (map != null) {
                map.setModNav(true);
                map.setMapMode();
                // Traffic icons are limited to those on the current route.
                MapParamConstant.setTrafficColor(map, false);

                NavigationPlanDescriptor plan = getCurrentRoute();
                if (plan != null) {
                    map.setTrafficIconInRouteVisible(
                        TransformUtil.routeIdString2Long(plan
                            .getRouteId()));
                }
            }

            // Registers the adapter again so engine callbacks keep reaching it in browse mode.
            wrapperV2.setNaviCallback(onNavigationListener);

            NavigationConfiguration.naviMapMode = 5;
            navigationFlag.setNaviMapMode(5);

            // The overlay was already checked non-null at entry. These calls hide navigation
            // elements for browsing.
            if(navigationOverlay != null){
                navigationOverlay.setDebugViewVisible(false);
                navigationOverlay.setCarAnimationEnabled(false);
                navigationOverlay.stopAnimation();
                navigationOverlay.setGuideLineVisible(false);
                navigationOverlay.setGuidanceVisible(false);
                navigationOverlay.setTrafficBubbleVisible(false);
                navigationOverlay.setTrafficEventVisible(false);


                // Three bubble setups. Special light mode turns off all bubbles, shows label
                // markers and hides traffic lights. With the browse-label switch on, only
                // illegal-parking bubbles and labels show. Otherwise only illegal-parking bubbles
                // show and labels are hidden.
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
                // 2D view, not navigating, flat camera and browse mode describe the overview
                // state.
                set3D(false);
                navigationOverlay.setNavigating(false);
                navigationOverlay.setAutoZoomEnabled(false);
                navigationOverlay.setCameraAngles(0.0f,0.0f);
                navigationOverlay.setBrowseMode(true);

                navigationOverlay.setAutoScaleEnabled(false);
                navigationOverlay.setIsEraseLine(false);
                navigationOverlay.setEnlargeMapVisible(false);
                navigationOverlay.setLaneInfoVisible(false);
                navigationOverlay.setGuidanceVisible(false);
                navigationOverlay.setRouteBubblesVisible(false);
                navigationOverlay.setTravelLineVisible(false);
                // Keeps the label-marker callback's map mode in step with the flag, which was just
                // set to 5.
                DidiMap didiMap = wrapperV2.getDidiMap();
                if (didiMap != null) {
                    if (didiMap.getLableMarkerCallback() != null) {
                        didiMap.getLableMarkerCallback().setNaviMapMode(
                                navigationFlag.getNaviMapMode()
                        );
                    }
                }
            }

            // Refresh mode 1 zooms with the overlay's zoom margin, and any other refresh mode
            // zooms without one. Both use the most recently passed index.
            if (navigationFlag.getRefreshMode() == 1) {
                wrapperV2.zoomToLeftRoute(null,
                        navigationOverlay.getZoomMargin(),
                        getRecentlyPassedIndex());
            } else {
                wrapperV2.zoomToLeftRoute(null, null,
                        getRecentlyPassedIndex());
            }

            // Tells the caller to hide lane, crossing, camera, service and school items. It also
            // reports the remaining distance for route id -1 and reports arrival with null info
            // when the flag says the destination was reached.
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
            // Navigation modes: modes 2 and 22 show traffic icons for all routes (id -1); other
            // modes show only the current route's. Traffic bubbles and events are turned on in
            // both cases.
            DidiMap map = getDidiMap();
            if (map != null) {
                map.setModNav(true);
                map.setMapMode();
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
            // Coming from browse (navi type 0), the manager hears of the mode change, and mode 1
            // also resets the camera.
            if (navigationFlag.getNaviType() == 0) {
                navigationManager.onNaviModeChanged();
                if (naviMapMode == 1) {
                    navigationOverlay.resetCamera();
                }

            }
            NavigationGlobal.setNaviType(1);
            navigationFlag.setNaviType(1);

            wrapperV2.setPullNewRoute(true);

            // Applies the stored on-order-travel state to the overlay again.
            setOnOrderTravel(navigationFlag.isOnOrderTravel());

            navigationOverlay.setAutoScaleEnabled(NavigationGlobal.isAutoScaleEnabled());
            navigationOverlay.setNavigating(true);
            navigationOverlay.setLabelMarkersVisible(true);
            navigationOverlay.setIsEraseLine(false);
            navigationOverlay.setRouteBubblesVisible(true);
            navigationOverlay.setGuidanceVisible(true);
            navigationOverlay.setFollowCar(true);
            navigationOverlay.setTravelLineVisible(true);
            // wrapperV2 finishes the mode switch after the overlay has been set to follow the car.
            wrapperV2.FullScreen2D(naviMapMode);
        }

        // Checked again because the browse branch uses this same final step.
        if (navigationOverlay != null) {
            navigationOverlay.refreshOverlay();

            navigationOverlay.refreshRoute();
        }

        // The navigation scene is reapplied after every mode switch.
        wrapperV2.setNaviScene();
        if (navigationOverlay != null) {
            navigationOverlay.applyNaviScene();
        }
    }

    /**
     * The overlay is used without a null check.
     */
    @Override
    public Marker getCarMarker() {
        HWLog.info("hw", "NaviWrapper: getCarMarker ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        return navigationOverlay.getCarMarker();
    }

    /**
     * Position comes from wrapperV2.
     */
    @Override
    public LatLng getCarPosition() {
        HWLog.info("hw", "NaviWrapper: getCarPosition ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        return wrapperV2.getCarPosition();
    }

    /**
     * Current route comes from wrapperV2. Many paths here cast it to NavigationPlanDescriptor_V2.
     */
    @MethodLogIgnore
    @Override
    public NavigationPlanDescriptor getCurrentRoute() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return wrapperV2.getCurrentRoute();
    }
    /**
     * Returns the total built up by onUpdateMapView since the last stopNavi.
     */
    @MethodLogIgnore
    @Override
    public float getDrivedDistance() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return drivedDistance;
    }

    /**
     * Matched point comes from the overlay without a null check.
     */
    @Override
    public LatLng getMatchedPoint() {
        HWLog.info("hw", "NaviWrapper: getMatchedPoint ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        return navigationOverlay.getMatchedPoint();
    }

    /**
     * Also feeds the best-view calculations in the refresh paths.
     */
    @MethodLogIgnore
    @Override
    public NavMatchedRouteInfo getMatchedRouteInfo() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return wrapperV2.getMatchedRouteInfo();
    }

    /**
     * Voice content for the id comes from the manager.
     */
    @Override
    public String getNGVoiceContent(int id) {
        HWLog.info("hw", "NaviWrapper: getNGVoiceContent (" + id + ")");
        MainThreadChecker.checkMainThread("nav_sdk");

        return navigationManager.getNGVoiceContent(id);
    }

    /**
     * Property 0 is the traffic time to destination, 1 the distance and 2 the traffic count. Any
     * other property returns 0.
     */
    @Override
    public long getNavRouteProperty(long routeId, int property) {
        HWLog.info("hw", "NaviWrapper: getNavRouteProperty (" + routeId + "," + property + ")");
        MainThreadChecker.checkMainThread("nav_sdk");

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

    /**
     * Destination id comes from wrapperV2.
     */
    @Override
    public long getNaviDestinationId() {
        HWLog.info("hw", "NaviWrapper: getNaviDestinationId ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        return wrapperV2.getNaviDestinationId();
    }

    /**
     * Builds a default Option on first access through setOption, so wrapperV2 and the flag also
     * receive the defaults.
     */
    @MethodLogIgnore
    @Override
    public Option getOption() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (option == null) {
            setOption(new Option());
        }
        return option;
    }

    /**
     * Returns null when there is no manager.
     */
    @Override
    public List<Long> getOptionalNavRouteIds() {
        HWLog.info("hw", "NaviWrapper: getOptionalNavRouteIds ()");
        if (navigationManager != null) {
            return navigationManager.getOptionalNavRouteIds();
        }
        return null;
    }

    /**
     * Property 1 returns the ETD map and 0 the ETA map. Any other property returns null.
     */
    @Override
    public HashMap<Long, Long> getOptionalNavRouteProperty(int property) {
        HWLog.info("hw", "NaviWrapper: getOptionalNavRouteProperty (" + property + ")");
        MainThreadChecker.checkMainThread("nav_sdk");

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


    /**
     * Index comes from wrapperV2. fullScreen2D also uses it for the zoom.
     */
    @Override
    public int getRecentlyPassedIndex() {
        HWLog.info("hw", "NaviWrapper: getRecentlyPassedIndex ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        return wrapperV2.getRecentlyPassedIndex();
    }

    /**
     * May return null, as the annotation says.
     */
    @Nullable
    @Override
    public RemainTrafficInfo getRemainTrafficInfo(int routeId) {
        HWLog.info("hw", "NaviWrapper: getRemainTrafficInfo (" + routeId + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        return wrapperV2.getRemainTrafficInfo(routeId);
    }

    /**
     * fullScreen2D calls this with -1 for the remaining total.
     */
    @Override
    public int getRemainingDistance(int routeId) {
        HWLog.info("hw", "NaviWrapper: getRemainingDistance (" + routeId + ")");
        MainThreadChecker.checkMainThread("nav_sdk");

        return wrapperV2.getRemainingDistance(routeId);
    }

    /**
     * The value is logged and then returned unchanged.
     */
    @Override
    public int getRemainingTime(int routeId) {
        HWLog.info("hw", "NaviWrapper: getRemainingTime (" + routeId + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        int time = wrapperV2.getRemainingTime(routeId);
        HWLog.print(1, "NaviWrapper" ,"getRemainingTime = " + time);
        return time;
    }

    /**
     * Reads the downloader from wrapperV2, not the field in this class.
     */
    @Override
    public OnNavigationDataDownloaderJson getRouteDownloader() {
        HWLog.info("hw", "NaviWrapper: getRouteDownloader ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        return wrapperV2.getRouteDownloader();
    }

    /**
     * Traffic info comes from wrapperV2.
     */
    @Override
    public TrafficInfo getTrafficInfo() {
        HWLog.info("hw", "NaviWrapper: getTrafficInfo ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        return wrapperV2.getTrafficInfo();
    }

    /**
     * Percentage comes from wrapperV2.
     */
    @Override
    public float getTurnDistancePercent() {
        HWLog.info("hw", "NaviWrapper: getTurnDistancePercent ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        return wrapperV2.getTurnDistancePercent();
    }

    /**
     * Returns copies of the stored pass points, so callers cannot change the stored list through
     * the result. Returns null when setWayPoints has not been called or was called with null.
     */
    @MethodLogIgnore
    @Override
    public List<LatLng> getWayPoints() {
        List<LatLng> ret = null;
        if (passPoints != null) {
            ret = new ArrayList<LatLng>();
            for (LatLng point : passPoints) {
                ret.add(new LatLng(point));
            }
        }
        return ret;
    }

    /**
     * Hides the enlargement for the cached link id and, if asked, destroys its data. With no map
     * it returns without doing anything.
     */
    @Override
    public void hideNewVecEnlargeMap(boolean isRemoveData) {
        HWLog.info("hw", "NaviWrapper: hideNewVecEnlargeMap (" + isRemoveData + ")");
        if(getDidiMap()==null){
            return;
        }
        DidiMapExt didiMapExt = (DidiMapExt) getDidiMap();
        HWLog.info("nav", "hideNewVecEnlargeMap cacheVecLinkId = " + cacheVecLinkId+", destroy = "+isRemoveData);

        // A false result is only logged.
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
    /**
     * Reads the flag without the main-thread check.
     */
    @Override
    public boolean isArrivedDestination() {
       HWLog.info("hw", "NaviWrapper: isArrivedDestination ()");
       return navigationFlag.isArrivedDestination();
    }

    /**
     * Result comes from wrapperV2.
     */
    @Override
    public boolean isNight() {
        HWLog.info("hw", "NaviWrapper: isNight ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        return wrapperV2.isNight();
    }

    /**
     * The manager is used without a null check.
     */
    @Override
    public void navPushData(int type, String languageType) {
        HWLog.info("hw", "NaviWrapper: navPushData (" + type + "," + languageType + ")");
        MainThreadChecker.checkMainThread("nav_sdk");

        navigationManager.navPushData(type, languageType);
    }

    /**
     * Passed straight to wrapperV2.
     */
    @Override
    public void naviMissionDialogDisMiss() {
        HWLog.info("hw", "NaviWrapper: naviMissionDialogDisMiss ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        wrapperV2.naviMissionDialogDisMiss();
    }

    /**
     * The unfinished route id goes straight to wrapperV2.
     */
    @Override
    public void naviMissionDialogShow(long unfinishRouteId) {
        HWLog.info("hw", "NaviWrapper: naviMissionDialogShow (" + unfinishRouteId + ")");
        MainThreadChecker.checkMainThread("nav_sdk");

        wrapperV2.naviMissionDialogShow(unfinishRouteId);
    }

    /**
     * Not logged, because of the ignore annotation, and passed straight on.
     */
    @MethodLogIgnore
    @Override
    public void notifyBigShow(boolean showBigView, float scale) {
        wrapperV2.notifyBigShow(showBigView, scale);
    }

    /**
     * The overlay is used without a null check.
     */
    @Override
    public void notifyTrafficDialogShow(long strategyId, boolean ishow) {
        HWLog.info("hw", "NaviWrapper: notifyTrafficDialogShow (" + strategyId + "," + ishow + ")");
        navigationOverlay.notifyTrafficDialogShow(strategyId, ishow);
    }

    /**
     * Tears down the session. Bubbles are hidden before wrapperV2 is destroyed, then the
     * downloader, maps and every caller listener are cleared, planners are cancelled and the
     * session id is emptied. Afterwards setRouteDownloader and the callbacks must be set again
     * before use.
     */
    @Override
    public void onDestroy() {
        HWLog.info("hw", "NaviWrapper: onDestroy ()");
        MainThreadChecker.checkMainThread("nav_sdk");

        // Marks the next route calculation as a first route.
        wrapperV2.setIsFirstRoute(true);
        if (navigationOverlay != null) {
            LableMarkerManager.BubblesSwitch bs =new LableMarkerManager.BubblesSwitch();
            bs.all(false);
            navigationOverlay.setBubbles(false,bs);
            navigationOverlay.setRouteNameVisible(false);
        }
        wrapperV2.onDestroy();
        // Later refresh or reroute paths would throw until a new downloader is set.
        navigationDataDownloaderJson = null;

        // Map mode is set back to 5 in both the global configuration and the flag.
        NavigationConfiguration.naviMapMode = 5;
        navigationFlag.setNaviMapMode(5);

        mapView = null;
        // The map's bound engine is released before the reference is dropped.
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

        // The manager's TTS listener and downloader are cleared too.
        if (navigationManager != null) {
            navigationManager.setTtsListener(null);
            navigationManager.setRouteDownloader(null);
        }

        // Both planners are cancelled so no result arrives after teardown.
        if (innerNaviPlaner != null) {
            innerNaviPlaner.cancel();
        }

        if (multiNaviPlanner != null) {
            multiNaviPlanner.cancel();
        }

        // Clears the session id both globally and in the flag.
        NavigationGlobal.setSessionId("");
        navigationFlag.setSessionId("");
    }

    /**
     * Stores the view and passes it to wrapperV2. When an overlay exists, mapView.getMap() is
     * called, so a null view throws there.
     */
    @Override
    public void setMapView(MapView mapView) {
        HWLog.log("hw", "NaviWrapper: setMapView (" + mapView + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        this.mapView = mapView;
        wrapperV2.setMapView(mapView);
        if (navigationOverlay != null) {
            navigationOverlay.setMap(mapView.getMap());
        }
    }

    /**
     * Stores the map and passes it to wrapperV2. The constructor calls this last.
     */
    @MethodLogIgnore
    @Override
    public void setDidiMap(DidiMap map) {
        HWLog.log("NaviWrapper", this + "setDidiMap = " + map);
        MainThreadChecker.checkMainThread("nav_sdk");
        this.didiMap = map;
        wrapperV2.setDidiMap(didiMap);
    }

    /**
     * Applies an option to wrapperV2, the overlay and the flag. The option must not be null. A
     * missing plan config is built from its plan type, strategy and scene and stored back on the
     * given option.
     */
    @MethodLogIgnore
    @Override
    public void setOption(Option option) {
        MainThreadChecker.checkMainThread("nav_sdk");
        this.option = option;

        wrapperV2.setCrossingEnlargePictureEnable(option.isCrossingEnlargePictureEnable());
        wrapperV2.setElectriEyesPictureEnable(option.isElectriEyesPictureEnable());
        wrapperV2.setVehicle(option.getVehicle());
        wrapperV2.setNavigationLineWidth(option.getNavigationLineWidth());
        wrapperV2.setAutoChooseNaviRoute(option.isAutoChooseNaviRoute());

        if (navigationOverlay != null) {
            navigationOverlay.setIsEraseLine(option.isEraseLine());
            navigationOverlay.setCompassMode(option.isCompassMode());
        }

        // Dynamic routing is on when it is either enabled or forced.
        wrapperV2.setDynamicRouteState(option.isDynamicRouteEnabled() || option.isDynamicRouteForced());

        if (option.getNavigationPlanConfig() == null) {
            NavigationWrapper.NavigationPlanConfig config = new NavigationWrapper.NavigationPlanConfig();
            config.planType = option.getPlanType();
            config.planStrategy = option.getPlanStrategy();
            config.planScene = option.getPlanScene();
            option.setNavigationPlanConfig(config);
        }
        // The config is passed on after the missing-config case has been filled in.
        wrapperV2.setConfig(option.getNavigationPlanConfig());
        navigationFlag.setNaviMode(option.getNaviMode());
        wrapperV2.setAutoOperationModel(option.getAutoOperationModel());
        navigationFlag.setOption(this.option);
    }

    /**
     * The overlay is updated only if it exists, but the screen orientation is always recorded for
     * analytics.
     */
    @Override
    public void setLandScapeView(boolean isLandScape) {
        HWLog.log("hw", "NaviWrapper: setLandScapeView (" + isLandScape + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        if (navigationOverlay != null) {
            navigationOverlay.setLandScapeView(isLandScape);
        }
        OmegaExtParams.setScreenOrientation(isLandScape);
    }

    /**
     * The overlay is used without a null check.
     */
    @Override
    public void setMJOEnable(boolean enable) {
        HWLog.log("hw", "NaviWrapper: setMJOEnable (" + enable + ")");
        navigationOverlay.setMJOEnabled(enable);
    }

    /**
     * The overlay is used without a null check.
     */
    @Override
    public void setMapVisibility(boolean visibility) {
        HWLog.log("hw", "NaviWrapper: setMapVisibility (" + visibility + ")");
        navigationOverlay.setMapVisibility(visibility);
    }

    /**
     * start must not be null, because its latitude and longitude are read.
     */
    @Override
    public void setStartPosition(NavigationGpsDescriptor start) {
        HWLog.log("hw", "NaviWrapper: setStartPosition (" + start + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setStartPosition(start);
        this.start = new LatLng(start.latitude, start.longitude);
    }

    /**
     * Updates wrapperV2 and the end field used by every later refresh and reroute request.
     */
    @Override
    public void setDestinationPosition(LatLng end) {
        HWLog.log("hw", "NaviWrapper: setDestinationPosition (" + end + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setDestinationPosition(end);
        this.end = end;
    }

    /**
     * Stores the downloader and passes it to wrapperV2. When its parameters exist, order, source,
     * remark, version, driver, stage and page type are copied into the flag, the trip id into the
     * analytics parameters, and the user data into HwMapGlobal.
     */
    @MethodLogIgnore
    @Override
    public void setRouteDownloader(OnNavigationDataDownloaderJson downloader) {
        HWLog.log("NaviWrapper", this + "setRouteDownloader = " + downloader);
        MainThreadChecker.checkMainThread("nav_sdk");
        navigationDataDownloaderJson = downloader;
        wrapperV2.setRouteDownloader(downloader);

        if (downloader != null) {
            DriverRouteParamReq doParamGet = downloader.doParamGet();
            if (doParamGet != null) {
                navigationFlag.setOrderId(doParamGet.orderId);
                navigationFlag.setSource(doParamGet.source);
                navigationFlag.setRemark(doParamGet.remark);
                navigationFlag.setClientVersion(doParamGet.clientVersion);
                navigationFlag.setDriverId(doParamGet.driverId);
                OmegaExtParams.setTripId(doParamGet.tripId);
                navigationFlag.setOrderStage(doParamGet.orderStage);
                navigationFlag.setPageType(doParamGet.pageType);

                setHwMapGlobalParam(doParamGet);
            }
        }
    }

    /**
     * Stores the caller's listener, but registers the adapter with wrapperV2, so the adapter's
     * distance counting and enlargement handling keep running.
     */
    @Override
    public void setNaviCallback(OnNavigationListener listener) {
        HWLog.log("hw", "NaviWrapper: setNaviCallback (" + listener + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        this.navigationListener = listener;
        wrapperV2.setNaviCallback(onNavigationListener);

    }

    /**
     * The caller's callback is stored, and the request-state adapter is what wrapperV2 receives.
     */
    @Override
    public void setNavigationRequestStateCallback(OnNavigationRequestStateListener callback) {
        HWLog.log("hw", "NaviWrapper: setNavigationRequestStateCallback (" + callback + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        this.mNavigationRequestSateListener = callback;
        wrapperV2.setNavigationRequestStateCallback(mNavigationRequestState);
    }

    /**
     * The caller's listener is stored, and the lost-listener adapter is what wrapperV2 receives,
     * so route caching and one-way checks happen first.
     */
    @Override
    public void setSearchOffRouteCallback(OnNavigationLostListener listener) {
        HWLog.log("hw", "NaviWrapper: setSearchOffRouteCallback (" + listener + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        this.navigationLostListener = listener;
        wrapperV2.setLostListener(onNavigationLostListener);

    }

    /**
     * The caller's listener is stored, and the plan adapter, which wraps results into
     * SearchRouteResultWrapper, is what wrapperV2 receives.
     */
    @Override
    public void setSearchRouteCallbck(OnNavigationPlanListener listener) {
        HWLog.log("hw", "NaviWrapper: setSearchRouteCallbck (" + listener + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        this.navigationPlanListener = listener;
        wrapperV2.setSearchRouteCallbck(onNavigationPlanListener);

    }

    /**
     * Not passed to wrapperV2. Only the refresh result handlers in this class call it.
     */
    @Override
    public void setCalculateRouteCallback(OnCalculateRouteListener listener) {
        HWLog.log("hw", "NaviWrapper: setCalculateRouteCallback (" + listener + ")");
        this.calculateRouteListener = listener;
    }


    /**
     * Result comes from wrapperV2.
     */
    @Override
    public boolean setPassPointNavMode(int mode){
        HWLog.log("hw", "NaviWrapper: setPassPointNavMode (" + mode + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        return wrapperV2.setPassPointNavMode(mode);
    }

    /**
     * Same as refreshRoute with no RefreshOption.
     */
    @Override
    public void refreshRoute(int type) {
        HWLog.log("hw", "NaviWrapper: refreshRoute (" + type + ")");
        refreshRoute(type, null);
    }

    /**
     * Does nothing when there is no overlay.
     */
    @Override
    public void removeFromMap() {
        HWLog.log("hw", "NaviWrapper: removeFromMap ()");
        MainThreadChecker.checkMainThread("nav_sdk");
        if (navigationOverlay != null) {
            navigationOverlay.removeFromMap();
        }
    }

    /**
     * The main route drawing is cleared only when the scene actually changes. Scene 1 turns on the
     * rapid-arrival strategy, and every other scene turns it off.
     */
    @Override
    public void setNaviScene(int scene) {
        HWLog.log("hw", "NaviWrapper: setNaviScene (" + scene + ")");
        if (navigationFlag.getNaviScene() != scene) {// 切换出行方式，清图
            wrapperV2.clearMainRouteDraw();
        }
        navigationFlag.setNaviScene(scene);
        wrapperV2.getRouteStrategy().setRapidArrival(scene == 1);
        wrapperV2.setNaviScene();
    }

    /**
     * Margins go straight to wrapperV2.
     */
    @Override
    public void setNavigationLineMargin(int left_margin, int top_margin, int right_margin, int bottom_margin) {
        HWLog.log("hw", "NaviWrapper: setNavigationLineMargin (" + left_margin + "," + top_margin + "," + right_margin + "," + bottom_margin + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setNavigationLineMargin(left_margin, top_margin, right_margin, bottom_margin);
    }

    /**
     * 3D offsets go straight to wrapperV2.
     */
    @Override
    public void setNavigationLineMargin3DOffset(int left_margin, int top_margin, int right_margin, int bottom_margin) {
        HWLog.log("hw", "NaviWrapper: setNavigationLineMargin3DOffset (" + left_margin + "," + top_margin + "," + right_margin + "," + bottom_margin + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setNavigationLineMargin3DOffset(left_margin, top_margin, right_margin, bottom_margin);
    }

    /**
     * Does nothing without an overlay.
     */
    @Override
    public void setFullScreenViewBounds(List<DidiMap.ViewBounds> list, int x, int y, int width, int height) {
        HWLog.log("hw", "NaviWrapper: setFullScreenViewBounds (" + list + "," + x + "," + y + "," + width + "," + height + ")");
        if (navigationOverlay == null) {
            return;
        }

        // Rect takes left, top, right and bottom, so width and height fill the right and bottom
        // slots. For example, x 0, y 100, width 1080 and height 1920 give right 1080 and bottom
        // 1920.
        Rect rect = new Rect(x, y, width, height);
        navigationOverlay.setFullScreenViewBounds(list, rect);
    }

    /**
     * fullScreen2D and zoomAndOverview call this with false.
     */
    @Override
    public void set3D(boolean is3D) {
        HWLog.log("hw", "NaviWrapper: set3D (" + is3D + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.set3D(is3D);
    }

    /**
     * Guideline destination goes to wrapperV2. changeDestination sets it on the overlay directly.
     */
    @Override
    public void setGuidelineDest(LatLng latLng) {
        HWLog.log("hw", "NaviWrapper: setGuidelineDest (" + latLng + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setGuidelineDest(latLng);
    }

    /**
     * POI and text go to wrapperV2.
     */
    @Override
    public void setGuideInfo(NaviPoi navyPoi, String s) {
        HWLog.log("hw", "NaviWrapper: setGuideInfo (" + navyPoi + "," + s + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setGuideInfo(navyPoi, s);
    }

    /**
     * Passed straight to wrapperV2.
     */
    @Override
    public void setRealDayNight(boolean isRealDayNight) {
        HWLog.log("hw", "NaviWrapper: setRealDayNight (" + isRealDayNight + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setRealDayNight(isRealDayNight);
    }

    /**
     * Passed straight to wrapperV2.
     */
    @Override
    public void setDayNight(boolean isDay) {
        HWLog.log("hw", "NaviWrapper: setDayNight (" + isDay + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setDayNight(isDay);
    }

    /**
     * When the global order-travel switch is off, neither the flag nor the overlay changes. The
     * overlay is used without a null check.
     */
    @Override
    public void setOnOrderTravel(boolean is) {
        HWLog.log("hw", "NaviWrapper: setOnOrderTravel (" + is + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        if (ApolloHawaii.disableOrderTravel) {
            return;
        }
        navigationFlag.setOnOrderTravel(is);
        navigationOverlay.setOnOrderTravel(is);
    }

    /**
     * Applies to the shared route strategy object.
     */
    @Override
    public void rejectChargeRoute() {
        HWLog.log("hw", "NaviWrapper: rejectChargeRoute ()");
        wrapperV2.getRouteStrategy().rejectCharge();
    }

    /**
     * The line is clicked with source code 7.
     */
    @Override
    public void selectMapLine(long lineIndex) {
        HWLog.log("hw", "NaviWrapper: selectMapLine (" + lineIndex + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.clickMapLine(lineIndex, 7);
    }

    /**
     * Read only by fullScreen2D in mode 5.
     */
    @Override
    public void setSpecialLightMode(boolean isSpecialLightMode) {
        HWLog.log("hw", "NaviWrapper: setSpecialLightMode (" + isSpecialLightMode + ")");
        this.isSpecialLightMode = isSpecialLightMode;
    }

    /**
     * Passed straight to wrapperV2.
     */
    @Override
    public void setAutoSetNaviMode(boolean isAuto) {
        HWLog.log("hw", "NaviWrapper: setAutoSetNaviMode (" + isAuto + ")");
        wrapperV2.setAutoSetNaviMode(isAuto);
    }

    /**
     * Stored on the flag when the flag exists.
     */
    @Override
    public void setQueryMultiRouteLightOrderNav(boolean isQueryMultiRouteLightOrderNav) {
        HWLog.log("hw", "NaviWrapper: setQueryMultiRouteLightOrderNav (" + isQueryMultiRouteLightOrderNav + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        if (navigationFlag != null) {
            navigationFlag.setQueryMultiRouteLightOrderNav(isQueryMultiRouteLightOrderNav);
        }
    }

    /**
     * The manager is used without a null check.
     */
    @Override
    public boolean playMannalVoice() {
        HWLog.log("hw", "NaviWrapper: playMannalVoice ()");
        MainThreadChecker.checkMainThread("nav_sdk");
        return navigationManager.playMannalVoice();
    }

    /**
     * The action goes to the manager without a null check.
     */
    @Override
    public void sendActionToNG(int action) {
        HWLog.log("hw", "NaviWrapper: sendActionToNG (" + action + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        navigationManager.sendActionToNG(action);
    }

    /**
     * Passed straight to wrapperV2.
     */
    @Override
    public void setDynamicRouteListener(DynamicRouteListener listener) {
        HWLog.log("hw", "NaviWrapper: setDynamicRouteListener (" + listener + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setDynamicRouteListener(listener);
    }

    /**
     * Passed straight to wrapperV2.
     */
    @Override
    public void setNaviMissionListener(NaviMissionListener listener) {
        HWLog.log("hw", "NaviWrapper: setNaviMissionListener (" + listener + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setNaviMissionListener(listener);
    }
    /**
     * Only the first bitmap is passed to the overlay, and only when an overlay exists.
     */
    @Override
    public void setCarMarkerBitmap(BitmapDescriptor bitmap, BitmapDescriptor weakBitmap) {
        HWLog.log("hw", "NaviWrapper: setCarMarkerBitmap (" + bitmap + "," + weakBitmap + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        if (navigationOverlay != null) {
            navigationOverlay.setCarMarkerBitmap(bitmap);
        }
    }

        /**
         * Does nothing without an overlay.
         */
        @Override
    public void setDestinationAOI(Polygon aoiConvexHullPloygon) {
        HWLog.log("hw", "NaviWrapper: setDestinationAOI (" + aoiConvexHullPloygon + ")");
        if (navigationOverlay != null) {
            navigationOverlay.setDestinationAOI(aoiConvexHullPloygon);
        }
    }

    /**
     * Passed straight to wrapperV2.
     */
    @Override
    public void setElements4FullScreen(List<IMapElement> elements) {
        HWLog.log("hw", "NaviWrapper: setElements4FullScreen (" + elements + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setElements4FullScreen(elements);
    }

    /**
     * Passed straight to wrapperV2.
     */
    @Override
    public void setAccidentDialogState(long lastUpdateTimeStamp, boolean isRequest) {
        HWLog.log("hw", "NaviWrapper: setAccidentDialogState (" + lastUpdateTimeStamp + "," + isRequest + ")");
        wrapperV2.setAccidentDialogState(lastUpdateTimeStamp, isRequest);
    }

    /**
     * Passed straight to wrapperV2.
     */
    @Override
    public void setKeepTrafficEvent(boolean trafficEvent) {
        HWLog.log("hw", "NaviWrapper: setKeepTrafficEvent (" + trafficEvent + ")");
        wrapperV2.setKeepTrafficEvent(trafficEvent);
    }

    /**
     * Passed straight to wrapperV2.
     */
    @Override
    public void setCurRoadNameVisible(boolean isVisible) {
        HWLog.log("hw", "NaviWrapper: setCurRoadNameVisible (" + isVisible + ")");
        wrapperV2.setCurRouteNameVisibleOut(isVisible);
    }

    /**
     * Sets the six flags on the shared route strategy object. No new route calculation starts
     * here; later requests pick the flags up through getRouteStrategy.
     */
    @Override
    public void setRouteStrategy(boolean autoRecommend, boolean timeFirst, boolean highwayFirst, boolean avoidJam, boolean avoidCharge, boolean avoidRestrict) {
        HWLog.log("hw", "NaviWrapper: setRouteStrategy (" + autoRecommend + "," + timeFirst + "," + highwayFirst + "," + avoidJam + "," + avoidCharge + "," + avoidRestrict + ")");
        wrapperV2.getRouteStrategy().setAutoRecommend(autoRecommend);
        wrapperV2.getRouteStrategy().setTimeFirst(timeFirst);
        wrapperV2.getRouteStrategy().setHighwayFirst(highwayFirst);
        wrapperV2.getRouteStrategy().setAvoidJam(avoidJam);
        wrapperV2.getRouteStrategy().setAvoidCharge(avoidCharge);
        wrapperV2.getRouteStrategy().setAvoidRestrict(avoidRestrict);
    }

    /**
     * Stored on the flag and passed to wrapperV2.
     */
    @Override
    public void setNGVoicePlayMode(int mode) {
        HWLog.log("hw", "NaviWrapper: setNGVoicePlayMode (" + mode + ")");
        navigationFlag.setNGVoicePlayMode(mode);
        wrapperV2.setNGVoicePlayMode(mode);
    }

    /**
     * The flag always takes the value, including null, but wrapperV2 receives it only when it is
     * not null.
     */
    @Override
    public void setMp3PkgDirName(String mp3PkgDirName) {
        HWLog.log("hw", "NaviWrapper: setMp3PkgDirName (" + mp3PkgDirName + ")");
        navigationFlag.setMp3PkgDirName(mp3PkgDirName);
        if (mp3PkgDirName != null) {
            wrapperV2.setMp3PkgDirName(mp3PkgDirName);
        }
    }

    /**
     * Same as the three-argument constructor with useSoloNavThread set to false.
     */
    @Keep
    public NaviWrapper(Context context, DidiMap map) {
        this(context, map, false);
        HWLog.j("hw", "NaviWrapper: NaviWrapper (" + context + "," + map + ")");
    }

    /**
     * Passed to wrapperV2 after the main-thread check.
     */
    @Override
    public void setTestData(byte[] data) {
        HWLog.j("hw", "NaviWrapper: setTestData (" + data + ")");

        MainThreadChecker.checkMainThread("nav_sdk");

        wrapperV2.setTestData(data);
    }

    /**
     * Passed to wrapperV2 after the main-thread check.
     */
    @Override
    public void setTrafficDataForPush(byte[] data) {
        HWLog.j("hw", "NaviWrapper: setTrafficDataForPush (" + data + ")");

        MainThreadChecker.checkMainThread("nav_sdk");

        wrapperV2.setTrafficDataForPush(data);
    }

    /**
     * Passed straight to wrapperV2.
     */
    @Override
    public void setTrafficDialogState(long keyId, boolean isShow) {
        HWLog.j("hw", "NaviWrapper: setTrafficDialogState (" + keyId + "," + isShow + ")");
        wrapperV2.setTrafficDialogState(keyId, isShow);
    }

    /**
     * The caller's listener is stored, and the push adapter, which returns false when there is no
     * listener, is what wrapperV2 receives.
     */
    @Override
    public void setTrafficForPushListener(OnTrafficForPushListener listener) {
        HWLog.j("hw", "NaviWrapper: setTrafficForPushListener (" + listener + ")");

        MainThreadChecker.checkMainThread("nav_sdk");
        this.navigationTrafficForPushListener = listener;
        wrapperV2.setTrafficForPushListener(onTrafficForPushListener);
    }

    /**
     * Does nothing without an overlay.
     */
    @Override
    public void setTrafficGuideBarn(double factor, PointF offsetAnchor, PointF offsetLabel, double skew) {
        HWLog.j("hw", "NaviWrapper: setTrafficGuideBarn (" + factor + "," + offsetAnchor + "," + offsetLabel + "," + skew + ")");
        if (navigationOverlay != null) {
            navigationOverlay.setTrafficGuideBarn(factor, offsetAnchor, offsetLabel, skew);
        }
    }

    /**
     * Does nothing without an overlay.
     */
    @Override
    public void setTrafficGuideIconState(boolean state) {
        HWLog.j("hw", "NaviWrapper: setTrafficGuideIconState (" + state + ")");
        if (navigationOverlay != null) {
            navigationOverlay.setTrafficGuideIconState(state);
        }
    }

    /**
     * Passed straight to wrapperV2.
     */
    @Override
    public void setTtsListener(OnNavigationTtsListener ttsListener) {
        HWLog.j("hw", "NaviWrapper: setTtsListener (" + ttsListener + ")");

        MainThreadChecker.checkMainThread("nav_sdk");

        wrapperV2.setTtsListener(ttsListener);
    }

    /**
     * The manager is used without a null check.
     */
    @Override
    public void setVoiceAssistantState(int state) {
        HWLog.j("hw", "NaviWrapper: setVoiceAssistantState (" + state + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        navigationManager.setVoiceAssistantState(state);
    }

    /**
     * wrapperV2 receives the list, and this class keeps the same reference.
     */
    @Override
    public void setWayPoints(List<LatLng> list) {
        HWLog.j("hw", "NaviWrapper: setWayPoints (" + list + ")");

        MainThreadChecker.checkMainThread("nav_sdk");

        wrapperV2.setWayPoints(list);
        passPoints = list;
    }

    /**
     * Shows the enlargement for the cached link id. Cached data is pushed to the map first. When
     * none is cached, a bad-case analytics event with case type 6 is sent, and showing is still
     * attempted.
     */
    @Override
    public void showNewVecEnlargeMap() {
        HWLog.j("hw", "NaviWrapper: showNewVecEnlargeMap ()");

        if (getDidiMap() == null) {
            return;
        }

        DidiMapExt mapExt = (DidiMapExt) getDidiMap();
        HWLog.j("nav", "showNewVecEnlargeMap cacheVecLinkId = " + cacheVecLinkId);

        // The cache is looked up with true for the cached link id.
        EnlargementWebpCacher.EnlargeCache cache
                = wrapperV2.getNaviManager().getEnlargeCache(cacheVecLinkId, true);
        if (cache != null && cache.data != null) {
            mapExt.setVecEnlargeData(cacheVecLinkId,
                    cache.data, cache.data.length, cache.enlargeType);
        } else {
            HWLog.j("showNewVecEnlargeMap", "cache enlarge data == null");
            Map<String, Object> param = new HashMap<>();
            param.put("case_type", 6);
            Omega.trackEvent("tech_hawaii_sdk_bad_case", param);
        }
        // A false result is only logged.
        boolean isShow = mapExt.setVecEnlargeIsVisible(cacheVecLinkId, true);
        if (!isShow) {
            HWLog.j("showNewVecEnlargeMap", "failed");
        }
    }

    /**
     * One-off route search that does not change the navigation state. With the navi-model switch
     * on, the model handles it. Otherwise an empty request id runs an untracked
     * SearchRouteSubTask, and a non-empty id runs a SearchRouteTask that calculateRoute can later
     * join.
     */
    @Override
    public void startExtraRouteSearch(String requestId,
                                      final OnNavigationPlanListener listener,
                                      OnNavigationDataDownloaderJson downloader,
                                      LatLng origin, LatLng destination,
                                      float earthOrientation, boolean avoidCongestion,
                                      boolean avoidHighway, boolean avoidToll,
                                      boolean useTraffic,
                                      List<LatLng> passPoints,
                                      int multiRouteStrategy,
                                      int wm_type,
                                      float wm_weight,
                                      String wm_plate,
                                      int toll_type,
                                      int fuel_type) {
        HWLog.j("hw", "NaviWrapper: startExtraRouteSearch (" + requestId + "," + listener + "," + downloader + ","
                + origin + "," + destination + "," + earthOrientation + "," + avoidCongestion + "," + avoidHighway + ","
                + avoidToll + "," + useTraffic + "," + passPoints + "," + multiRouteStrategy + "," + wm_type + ","
                + wm_weight + "," + wm_plate + "," + toll_type + "," + fuel_type + ")");

        MainThreadChecker.checkMainThread("nav_sdk");
        if (ApolloHawaii.isNaviModelEnabled()) {
            wrapperV2.getNaviModel().startExtraRouteSearch(requestId,
                    listener,
                    downloader,
                    origin,
                    destination,
                    earthOrientation,
                    avoidCongestion,
                    avoidHighway,
                    avoidToll,
                    useTraffic,
                    passPoints,
                    multiRouteStrategy,
                    wm_type,
                    wm_weight,
                    wm_plate,
                    toll_type,
                    fuel_type);
        } else {
            if (TextUtils.isEmpty(requestId)) {
                // Arguments map by position: multiRouteStrategy goes to strategy, wm_type to mode,
                // wm_weight to speed, wm_plate to plate, toll_type to vehicleType and fuel_type to
                // vehicleLevel.
                SearchRouteSubTask task = new SearchRouteSubTask(origin,
                        destination,
                        earthOrientation,
                        avoidCongestion,
                        avoidHighway,
                        avoidToll,
                        useTraffic,
                        passPoints,
                        multiRouteStrategy,
                        wm_type,
                        wm_weight,
                        wm_plate,
                        toll_type,
                        fuel_type);
                //设置监听回来
                task.addListener(listener);
                task.setDownloader(downloader);
                task.execute();
            } else {
                // A running, uncancelled task with the same request id is left alone, and this
                // caller's listener is not added to it.
                if (searchRouteTask != null
                        && requestId.equals(SearchRouteTask.extractRequestId(searchRouteTask))
                        && !searchRouteTask.isCancelled()) {
                    return;
                }
                // A task for a different id is cancelled, which also clears the field, before the
                // new one is stored.
                if (searchRouteTask != null) {
                    searchRouteTask.cancelSearch(true);
                }
                searchRouteTask = new SearchRouteTask(origin,
                        destination,
                        earthOrientation,
                        avoidCongestion,
                        avoidHighway,
                        avoidToll,
                        useTraffic,
                        passPoints,
                        multiRouteStrategy,
                        wm_type,
                        wm_weight,
                        wm_plate,
                        toll_type,
                        fuel_type);
                // The request id is what calculateRoute compares against the flag's request id.
                searchRouteTask.setRequestId(requestId);
                //设置监听回来
                searchRouteTask.addListener(listener);
                searchRouteTask.setDownloader(downloader);
                searchRouteTask.execute();
            }
        }
    }

    /**
     * Starts navigation on a plan. Without a plan, only the overlay's end point is set. In both
     * cases the location listener is registered. The session id is taken from the downloader's
     * parameters first.
     */
    @Override
    @MethodLogIgnore
    public void startNavi(NavigationPlanDescriptor plan) {
        HWLog.j("NaviWrapper", this + "startNavi = " + plan);

        MainThreadChecker.checkMainThread("nav_sdk");

        if (navigationDataDownloaderJson != null) {
            navigationFlag.setSessionId(navigationDataDownloaderJson.doParamGet().sessionId);
        }

        // The plan is cast to NavigationPlanDescriptor_V2.
        if (null != plan) {
            NavigationPlanDescriptor_V2 planV2 = (NavigationPlanDescriptor_V2) plan;

            wrapperV2.setRouteCurrentStartNavi(planV2);
            // When a map exists, the overlay is drawn and a BindEngineWrap is bound to the map
            // before wrapperV2 starts navigation.
            DidiMap didiMap = getDidiMap();
            if (didiMap != null) {
                if (navigationOverlay != null) {
                    navigationOverlay.addToMap(didiMap, false);
                }
                DidiMapExt mapExt = (DidiMapExt) didiMap;
                mapExt.setBindEngine(new BindEngineWrap());
            }
            wrapperV2.startNavi();
            if (null != navigationManager) {
                // The global and flag navigation states are set to 1 together, and the manager
                // is marked navigating. This only happens when a manager exists.
                NavigationGlobal_V2.navState = 1;
                navigationFlag.setNaviState(1);
                navigationManager.setNavigating(true);
            }
            // The whole-route package request runs only when its switch is on and the flag reports
            // navigation in progress.
            if (ApolloHawaii.isTotalRoutePkgEnabled() && navigationFlag.isNavigating()) {//正式导航中
                searchTotalRoutePkg(planV2);
            }
        } else {
            // The overlay is used without a null check.
            this.navigationOverlay.setEndPoint(end);
        }
        wrapperV2.registerLocationListener();
    }

    /**
     * Stops navigation. The current route is cleared before wrapperV2 stops, the map's engine
     * binding is released, the navigation type is set back to 5 and the driven-distance tracking
     * is reset.
     */
    @Override
    @MethodLogIgnore
    public void stopNavi() {
        HWLog.j("NaviWrapper", this + "stopNavi = ");

        MainThreadChecker.checkMainThread("nav_sdk");

        wrapperV2.setRouteCurrrent(null);
        wrapperV2.stopNavi();
        if (didiMap != null) {
            DidiMapExt map = (DidiMapExt) didiMap;
            map.setBindEngine(null);
        }
        NavigationConfiguration.navType = 5;
        navigationFlag.setNavType(5);
        // getDrivedDistance returns 0 until new matched points arrive.
        drivedDistance = 0.0f;
        drivedPosition = null;
    }

    /**
     * Road-type switch. Types 1 and 2 go to wrapperV2 with first argument 8, and 3 and 4 with
     * first argument 6. 50 applies the cached confident route and reports a parallel-yaw change.
     * 60 discards the cached route. Anything else is logged.
     */
    @Override
    public void switchToRoadType(int type) {
        HWLog.j("hw", "NaviWrapper: switchToRoadType (" + type + ")");

        MainThreadChecker.checkMainThread("nav_sdk");

        HWLog.j("nv", "switchToRoadType" + type);

        switch (type) {
            case 1:
            case 2:
                wrapperV2.SwitchToRoadType(8, type);
                break;
            case 3:
            case 4:
                wrapperV2.SwitchToRoadType(6, type);
                break;
            case 50:
                // Without a cached route, type 50 only logs.
                if (cacheRoute != null) {
                    wrapperV2.changeNavRoute(cacheRoute);
                    cacheRoute = null;
                    wrapperV2.reportRouteChangedForParallelYaw();
                } else {
                    HWLog.j("nv", "choose new paralled error");
                }
                break;
            case 60:
                cacheRoute = null;
                break;
            default:
                HWLog.j("nv", "switchType err" + type);
                break;
        }
    }

    /**
     * Syncs the driver to the passenger's route. With the recalculate switch on, a type-3
     * calculation runs, and it also clears the sync status. Otherwise the multi-route choice is
     * tried, its outcome stored as the sync status, and a type-3 calculation that keeps that
     * status follows.
     */
    @Override
    public void syncPassengerRoute(long mulReqId, long passengerEndTime,final String toastText) {
        HWLog.j("hw", "NaviWrapper: syncPassengerRoute (" + mulReqId + "," + passengerEndTime + "," + toastText + ")");

        MainThreadChecker.checkMainThread("nav_sdk");

        if (ApolloHawaii.syncPassengerRouteByRecalculate) {//直接主动发起一次路线规划
            calculateRoute(3);
            return;
        }


        boolean isMulRouteChoosed = wrapperV2.multiRouteChoose(mulReqId, 3);

        DriverSyncPassengerRouteStatus driverSyncStatus =
                new DriverSyncPassengerRouteStatus();

        driverSyncStatus.setMulReqId(mulReqId);
        driverSyncStatus.setMulRouteChosen(isMulRouteChoosed);
        driverSyncStatus.setPassengerEndTime(passengerEndTime);
        navigationFlag.setDriverSyncStatus(driverSyncStatus);


        // The toast and broadcast happen only when a route was chosen and a caller listener
        // exists.
        if (isMulRouteChoosed) {
            if (navigationListener != null) {
                navigationListener.onShowToastText(-1, toastText);
                wrapperV2.transRouteSelectBroadcast(toastText);
            }
        }

        // False keeps the sync status that was just stored.
        calculateRoute(3, false);
    }



    /**
     * Passes the map to the overlay again before moving the default position, and only when both
     * exist.
     */
    @Override
    public void updateDefaultPosition(LatLng position, float carDir) {
        HWLog.j("hw", "NaviWrapper: updateDefaultPosition (" + position + "," + carDir + ")");

        MainThreadChecker.checkMainThread("nav_sdk");

        DidiMap didiMap = getDidiMap();
        if (didiMap != null && navigationOverlay != null) {
            navigationOverlay.setDidiMap(didiMap);
            navigationOverlay.updateDefaultPosition(position, carDir);
        }
    }

    /**
     * Switches to an overview framing the given elements. Navigation type 5, browse camera and map
     * modes are set, GPS refresh and auto-operation are stopped, traffic, buildings, compass,
     * location and route are hidden, and the overlay then zooms. The overlay is used without a
     * null check.
     */
    @Override
    public void zoomAndOverview(List<IMapElement> dentifys, int top, int right, int bottom, int left) {
        HWLog.j("hw", "NaviWrapper: zoomAndOverview (" + dentifys + "," + top + "," + right + "," + bottom + "," + left + ")");

        navigationFlag.setNavType(5);
        LableMarkerManager.BubblesSwitch bubblesSwitch = new LableMarkerManager.BubblesSwitch();
        bubblesSwitch.all(false);
        navigationOverlay.setBubblesSwitch(true, bubblesSwitch);
        navigationOverlay.setMapMode(5);
        navigationOverlay.setCameraMode(5, false);
        NavigationConfiguration.navType = 5;
        wrapperV2.cancelGpsRefresh();
        wrapperV2.setAutoOperationModel(0);
        navigationFlag.setNavType(5);

        navigationOverlay.setTrafficEnabled(false);// 关闭路况
        navigationOverlay.setBuildingEnabled(false);
        navigationOverlay.stopAnimation();
        navigationOverlay.setCompassEnabled(false);
        navigationOverlay.setLocationEnabled(false);
        navigationOverlay.setOverviewEnabled(false);
        navigationOverlay.setZoomEnabled(true);
        navigationOverlay.setRouteVisible(false);
        set3D(false);
        // Traffic icons are turned off and the label-marker callback is set to mode 5, only when
        // the map and its callback exist.
        DidiMap pickMap = wrapperV2.getDidiMap();
        if (pickMap != null && pickMap.getLableMarkerCallback() != null) {
            ((DidiMapExt) pickMap).setAllTrafficIconVisible(false);
            pickMap.getLableMarkerCallback().setNaviMapMode(5);
        }

        navigationOverlay.zoomAndOverview(dentifys, top, right, bottom, left);
    }

    /**
     * Does nothing without an overlay.
     */
    @Override
    public void zoomToLeftRoute(List<LatLng> remainingRoutePoints, List<IMapElement> labelsToDisappear, int showHiScaleMap) {
        HWLog.j("hw", "NaviWrapper: zoomToLeftRoute (" + remainingRoutePoints + "," + labelsToDisappear + "," + showHiScaleMap + ")");

        MainThreadChecker.checkMainThread("nav_sdk");

        if (navigationOverlay == null) return;
        wrapperV2.zoomToLeftRoute(remainingRoutePoints, labelsToDisappear, showHiScaleMap);
    }

    /**
     * Shared route calculation. The navi model handles it when its switch is on. A running
     * SearchRouteTask whose request id matches the flag's request id is joined instead of starting
     * a new search. Otherwise wrapperV2 calculates.
     */
    private boolean calculateRoute(final int type, boolean cleanSyncStatus) {

        HWLog.j("NaviWrapper", this + "calculateRoute = " + type);

        MainThreadChecker.checkMainThread("nav_sdk");

        // The sync status is cleared only when asked, which syncPassengerRoute avoids.
        if (cleanSyncStatus && navigationFlag != null) {
            navigationFlag.setDriverSyncStatus(null);
        }

        // The navi model always reports success here and uses the caller's plan listener.
        if (ApolloHawaii.isNaviModelEnabled()) {
            wrapperV2.getNaviModel().calculateRouteWithListener(type, navigationPlanListener);
            return true;
        }

        // Joining adds the plan listener, so it receives that task's result through
        // onFinishToSearch.
        if (navigationFlag.getRequestId() != null && null != searchRouteTask &&
                navigationFlag.getRequestId().equals(searchRouteTask.getRequestId())) {
            searchRouteTask.addListener(navigationPlanListener);
            return true;
        } else {
            boolean isFirst = true;
            // Types 2, 3 and 4 are marked as not-first route calculations.
            if (type == 2 || type == 3 || type == 4) {
                isFirst = false;
            }
            wrapperV2.setIsFirstRoute(isFirst);

            int inner_type = type;

            // type 2 is handled as type 0
            if (type == 2) {
                inner_type = 0;
            }
            // Type 2 is sent as 0 with isFirst false, and type 1 is sent as 1 with isFirst true.
            return wrapperV2.calculateRoute(inner_type);
        }
    }

    /**
     * Public refresh. The time is recorded on the flag and used as the request sequence, and the
     * remaining pass points and count are gathered. Types 0 and 4 become a multi-route
     * "manualrefresh" request, 1 a change-car request (10), 2 and 3 a jump-point request (9), and
     * 5 a multi-route request. Any other type only records the time.
     */
    @Override
    public void refreshRoute(final int type, final @Nullable RefreshOption option) {
        HWLog.j("hw", "NaviWrapper: refreshRoute (" + type + "," + option + ")");

        long refreshTime = HWSystem.currentTime();
        navigationFlag.setRefreshTime(refreshTime);
        List<NaviPoi> passPois = getRemainPassPoiInCurrentRoute();
        int calledPassCnt = getPassPointCnt();

        if (type == 0 || type == 4) {
            refreshRoute4Dolphin(5,  type, passPois,
                    calledPassCnt, "manualrefresh",
                    true, refreshTime, false, option);
        } else if (type == 1) {
            // Change-car refresh without a server refresh type and with auto-leave off.
            refreshRoute4Dolphin(10, type, passPois,
                    calledPassCnt, "", false, refreshTime, false, option);
        } else if (type == 2 || type == 3) {
            // Jump-point refresh, which takes the destination name and uid from the request
            // parameters.
            refreshRoute4Dolphin(9, type, passPois,
                    calledPassCnt, "", false, refreshTime, false, option);
        } else if (type == 5) {
            // Best-route refresh without a server refresh type. The multi-route handler treats
            // refresh type 5 separately from 0.
            refreshRoute4Dolphin(5,  type, passPois,
                    calledPassCnt, "", true, refreshTime, false, option);
        }
    }

    /**
     * Sets the overlay's view bounds from the ignored bounds and paddings before wrapperV2 zooms
     * to the remaining route. Does nothing without an overlay.
     */
    @Override
    public void zoomToLeftRoute(List<LatLng> remainingRoutePoints,
                                List<IMapElement> labelsToDisappear, int showHiScaleMap,
                                List<DidiMap.ViewBounds> ignoredBounds,
                                int paddingTop, int paddingRight,
                                int paddingBottom, int paddingLeft) {
        HWLog.j("hw", "NaviWrapper: zoomToLeftRoute (" + remainingRoutePoints + "," + labelsToDisappear + "," + showHiScaleMap + "," + ignoredBounds + "," + paddingTop + "," + paddingRight + "," + paddingBottom + "," + paddingLeft + ")");

        if (null == navigationOverlay) {
            return;
        }

        // The four paddings fill android.graphics.Rect's (left, top, right, bottom) slots in the
        // order left, top, right, bottom.
        Rect rect = new Rect(paddingLeft, paddingTop, paddingRight, paddingBottom);
        navigationOverlay.setViewBounds(ignoredBounds, rect);

        // The zoom itself is the same as the three-argument overload.
        wrapperV2.zoomToLeftRoute(remainingRoutePoints, labelsToDisappear, showHiScaleMap);
    }


    /**
     * Constructor used by getInstance. In singleton mode it shares
     * NavigationWrapper_V2.getInstance; otherwise it builds a new wrapper in trip mode or not. No
     * map is set here.
     */
    @Deprecated
    @Keep
    private NaviWrapper(Context context, boolean isSingleton, boolean isTripMode) {
        this.cacheVecLinkId = "";
        this.currentNearRoad = true;
        this.context = context;
        initPre();
        if (isSingleton) {
            wrapperV2 = (NavigationWrapper_V2) NavigationWrapper_V2.getInstance(context);
        } else {
            wrapperV2 = new NavigationWrapper_V2(context, isTripMode);
        }

        // 初始化配置
        init();
    }

    /**
     * Background route search tied to a request id. startExtraRouteSearch keeps at most one in the
     * outer field, and calculateRoute joins it by adding listeners. With no result it falls back
     * to a normal route calculation.
     */
    public class SearchRouteTask extends MapTask<Void, Integer, ArrayList<NavigationPlanDescriptor>> {
        /** The request id of a task, or null for none. */
        public static String extractRequestId(SearchRouteTask task) {
            // Null-safe, unlike requestIdOf.
            return task == null ? null : task.requestId;
        }


        /**
         * Set after construction. onPostExecute empties it so calculateRoute stops matching this
         * task.
         */
        public String requestId;

        /**
         * Once it is true, onPostExecute returns before any listener hears the result.
         */
        public boolean cancelled = false;

        /**
         * Listeners that receive begin and finish. It is cleared after results are delivered.
         */
        public ArrayList<OnNavigationPlanListener> listeners = new ArrayList<OnNavigationPlanListener>();

        public LatLng start;

        public LatLng end;

        public float bearing;

        public boolean avoidCongestion;

        public boolean avoidHighway;

        public boolean avoidTolls;

        public boolean useTraffic;

        public List<LatLng> waypoints;

        public int strategy;

        public int mode;

        public float speed;

        public String plate;

        public int vehicleType;

        public int vehicleLevel;

        /**
         * Filled from the planner result in doInBackground and passed to listeners as a string.
         */
        public int routeGroupId;

        /**
         * Filled from the planner result and passed to listeners.
         */
        public String routeExtra;

        public OnNavigationDataDownloaderJson downloader;

        /**
         * Stores the search inputs unchanged. strategy is kept on the task, but doInBackground
         * does not send it.
         */
        public SearchRouteTask(LatLng $start, LatLng $end, float $bearing, boolean $avoidCongestion, boolean $avoidHighway, boolean $avoidTolls, boolean $useTraffic, List<LatLng> $waypoints, int $strategy, int $mode, float $speed, String $plate, int $vehicleType, int $vehicleLevel) {
            this.start = $start;
            this.end = $end;
            this.bearing = $bearing;
            this.avoidCongestion = $avoidCongestion;
            this.avoidHighway = $avoidHighway;
            this.avoidTolls = $avoidTolls;
            this.useTraffic = $useTraffic;
            this.waypoints = $waypoints;
            this.strategy = $strategy;
            this.mode = $mode;
            this.speed = $speed;
            this.plate = $plate;
            this.vehicleType = $vehicleType;
            this.vehicleLevel = $vehicleLevel;
        }

        /**
         * Throws NullPointerException for a null task.
         */
        public static String requestIdOf(SearchRouteTask task) {
            return task.requestId;
        }

        public void setRequestId(String $requestId) {
            this.requestId = $requestId;
        }

        public String getRequestId() {
            return requestId;
        }

        /**
         * Reports this class's own flag, not the task framework's cancel state.
         */
        public boolean isSearchCancelled() {
            return cancelled;
        }

        /**
         * Null listeners are ignored.
         */
        public void addListener(OnNavigationPlanListener $listener) {
            if ($listener != null) {
                listeners.add($listener);
            }
        }

        /**
         * Runs in the background. Up to 20 recent location fixes are added to the global GPS
         * history before the planner searches. Any exception is reported and gives null, the same
         * as an empty result.
         */
        @Override
        public ArrayList<NavigationPlanDescriptor> doInBackground(Void... params) {
            try {
                NavigationPlannerJson json = new NavigationPlannerJson(null, NaviWrapper.this.navigationFlag.getFlag());
                json.setDownloader(downloader);
                // Feed the latest location fixes into the global GPS history before planning.
                List<DIDILocation> locations = DIDILocBusinessHelper.getInstance().getRecentLocations(20);
                if (locations != null) {
                    for (DIDILocation location : locations) {
                        if (location != null) {
                            NavigationGpsDescriptor descriptor = new NavigationGpsDescriptor();
                            descriptor.longitude = location.getLongitude();
                            descriptor.latitude = location.getLatitude();
                            descriptor.provider = location.getProvider();
                            descriptor.accuracy = location.getAccuracy();
                            descriptor.direction = location.getBearing();
                            descriptor.velocity = location.getSpeed();
                            descriptor.time = location.getTime();
                            NavigationGlobal.addGpsDescriptor(descriptor);
                        }
                    }
                }
                // vehicleType and vehicleLevel are sent unchanged, and the strategy is not sent.
                NavigationPlanResult result = json.searchRoute(NaviWrapper.this.context, start, this.end, bearing,
                        avoidCongestion, avoidHighway, avoidTolls, useTraffic, waypoints, mode, speed, plate,
                        vehicleType, vehicleLevel, "", 0L, false, 0, null, false);
                // A null result or an empty route list gives null, which starts the fallback in
                // onPostExecute.
                if (result != null) {
                    ArrayList<NavigationPlanDescriptor_V2> routes = result.routes;
                    if (routes != null && routes.size() > 0) {
                        // Group id and extra are kept for onPostExecute on the calling side.
                        routeGroupId = result.routeGroupId;
                        routeExtra = result.routeExtra;
                        return new ArrayList<>(result.routes);
                    }
                }
            } catch (Exception e) {
                CrashTryCatcher.report(e);
            }
            return null;
        }

        /**
         * Begin goes only to listeners already added when the task starts. A listener joined later
         * through calculateRoute hears only the finish.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            HWLog.log("hw", "SearchRouteTask for FirstVoice start");
            for (OnNavigationPlanListener listener : listeners) {
                if (listener != null) {
                    listener.onBeginToSearch();
                }
            }
        }

        @Override
        public void onPostExecute(ArrayList<NavigationPlanDescriptor> navigationPlanDescriptors) {
            super.onPostExecute(navigationPlanDescriptors);
            HWLog.log("hw", "SearchRouteTask for FirstVoice end");
            // The request id is emptied before the cancel check, so a cancelled task no longer
            // matches calculateRoute either.
            requestId = "";
            if (cancelled) {
                return;
            }
            // Every listener gets the same kind of wrapper with routes, group id and extra. A null
            // route list is passed on as it is.
            for (OnNavigationPlanListener listener : listeners) {
                if (listener != null) {
                    listener.onFinishToSearch(new SearchRouteResultWrapper.Builder()
                            .setRoutes(navigationPlanDescriptors)
                            .setRouteGroupId(String.valueOf(routeGroupId))
                            .setRouteExtra(routeExtra)
                            .build());
                    if (navigationPlanDescriptors != null && navigationPlanDescriptors.size() > 0) {
                        HWLog.log("hw", "route size = " + navigationPlanDescriptors.size()
                                + " ,RouteStartNaviSentence = "
                                + navigationPlanDescriptors.get(0).getRouteStartNaviSentence());
                    }
                }
            }
            // Clearing the listeners and the outer field lets the next startExtraRouteSearch start
            // a new task.
            listeners.clear();
            NaviWrapper.this.searchRouteTask = null;
            // Without a result, fall back to a regular route calculation.
            if (navigationPlanDescriptors == null && !ApolloHawaii.isFallbackSearchDisabled()) {
                NaviWrapper.this.calculateRoute(0);
            }
        }

        /**
         * Sets the flag, then cancels and clears the task held in the outer field.
         * startExtraRouteSearch calls this on that stored task.
         */
        public void cancelSearch(boolean $cancelled) {
            this.cancelled = $cancelled;
            NaviWrapper.this.searchRouteTask.cancel(true);
            NaviWrapper.this.searchRouteTask = null;
        }

        public void setDownloader(OnNavigationDataDownloaderJson $downloader) {
            this.downloader = $downloader;
        }

    }

    /**
     * Untracked background route search used when no request id is given. It is not stored in any
     * field, cannot be joined, and starts no fallback calculation.
     */
    public class SearchRouteSubTask extends MapTask<Void, Integer, ArrayList<NavigationPlanDescriptor>> {

        /**
         * Once it is true, onPostExecute skips the listeners.
         */
        public boolean cancelled = false;

        public ArrayList<OnNavigationPlanListener> listeners = new ArrayList<OnNavigationPlanListener>();

        public LatLng start;

        public LatLng end;

        public float bearing;

        public boolean avoidCongestion;

        public boolean avoidHighway;

        public boolean avoidTolls;

        public boolean useTraffic;

        public List<LatLng> waypoints;

        public int strategy;

        public int mode;

        public float speed;

        public String plate;

        public int vehicleType;

        public int vehicleLevel;

        /**
         * Filled from the planner result and passed to listeners as a string.
         */
        public int routeGroupId;

        public OnNavigationDataDownloaderJson downloader;

        /**
         * Stores the search inputs unchanged.
         */
        public SearchRouteSubTask(LatLng $start, LatLng $end, float $bearing, boolean $avoidCongestion, boolean $avoidHighway, boolean $avoidTolls, boolean $useTraffic, List<LatLng> $waypoints, int $strategy, int $mode, float $speed, String $plate, int $vehicleType, int $vehicleLevel) {
            this.start = $start;
            this.end = $end;
            this.bearing = $bearing;
            this.avoidCongestion = $avoidCongestion;
            this.avoidHighway = $avoidHighway;
            this.avoidTolls = $avoidTolls;
            this.useTraffic = $useTraffic;
            this.waypoints = $waypoints;
            this.strategy = $strategy;
            this.mode = $mode;
            this.speed = $speed;
            this.plate = $plate;
            this.vehicleType = $vehicleType;
            this.vehicleLevel = $vehicleLevel;
        }

        /**
         * Null listeners are ignored.
         */
        public void addListener(OnNavigationPlanListener $listener) {
            if ($listener != null) {
                listeners.add($listener);
            }
        }

        /**
         * Runs in the background without feeding GPS history. Any exception is reported and gives
         * null.
         */
        @Override
        public ArrayList<NavigationPlanDescriptor> doInBackground(Void... params) {
            try {
                NavigationPlannerJson json = new NavigationPlannerJson(null, NaviWrapper.this.navigationFlag.getFlag());
                json.setDownloader(downloader);
                // A non-zero strategy is sent to the planner as type 20001.
                NavigationPlanResult result = json.searchRoute(NaviWrapper.this.context, start, this.end, bearing,
                        avoidCongestion, avoidHighway, avoidTolls, useTraffic, waypoints, mode, speed, plate,
                        strategy == 0 ? 0 : 20001, vehicleLevel, "", 0L, false, 0, null, false);
                // A null result or an empty route list gives null.
                if (result != null) {
                    ArrayList<NavigationPlanDescriptor_V2> routes = result.routes;
                    if (routes != null && routes.size() > 0) {
                        routeGroupId = result.routeGroupId;
                        return new ArrayList<>(result.routes);
                    }
                }
            } catch (Exception e) {
                CrashTryCatcher.report(e);
            }
            return null;
        }

        /**
         * Begin goes to the listeners added before execute.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            HWLog.log("hw", "SearchRouteSubTask start");
            for (OnNavigationPlanListener listener : listeners) {
                if (listener != null) {
                    listener.onBeginToSearch();
                }
            }
        }

        /**
         * Logs the result size, then delivers it unless cancelled. No fallback runs on a null
         * result.
         */
        @Override
        public void onPostExecute(ArrayList<NavigationPlanDescriptor> navigationPlanDescriptors) {
            super.onPostExecute(navigationPlanDescriptors);
            HWLog.log("hw",
                    new StringBuilder().append("SearchRouteSubTask end ")
                    .append(navigationPlanDescriptors == null ? "route null"
                            : "route size \uff1a " + navigationPlanDescriptors.size()).toString());
            if (cancelled) {
                return;
            }
            for (OnNavigationPlanListener listener : listeners) {
                if (listener != null) {
                    listener.onFinishToSearch(new SearchRouteResultWrapper.Builder()
                            .setRoutes(navigationPlanDescriptors)
                            .setRouteGroupId(String.valueOf(routeGroupId))
                            .build());
                }
            }
            // Listeners are dropped after one delivery.
            listeners.clear();
        }

        /**
         * Sets the flag and cancels this task itself, not the outer field's task.
         */
        public void cancelSearch(boolean $cancelled) {
            this.cancelled = $cancelled;
            cancel(true);
        }

        /**
         * The downloader is handed to the planner in doInBackground.
         */
        public void setDownloader(OnNavigationDataDownloaderJson $downloader) {
            this.downloader = $downloader;
        }

    }
}
