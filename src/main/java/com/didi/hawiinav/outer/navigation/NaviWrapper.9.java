package com.didi.hawiinav.outer.navigation;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.didi.hawaii.apiinject.annotations.ClassLogInject;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.OmegaUtils;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.hawiinav.route.data.Route;
import com.didi.hawiinav.v2.request.FirstRouteRequester;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.MapTrafficIcon;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.model.MissionInfo;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationServiceDescriptor;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnTrafficForPushListener;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;
import java.util.List;

@Keep
@ClassLogInject(methodModifiers = 1, methodReg = "\\w*")
public class NaviWrapper implements INaviWrapper {
    /**
     * Holds the id last passed to onShowVecEnlargeMap, so that onHideVecEnlargeMap can switch off
     * the same id later. It starts as "" from the constructor.
     */
    private String cacheVecLinkId;
    /**
     * Set only from onFinishToSearch, and only when the first plan's confidence is above
     * ApolloHawaii.getRouteCacheConfidence(). A result at or below that threshold keeps the
     * previous value.
     */
    private Route cacheRoute = null;

    private Context context;
    private final NavigationWrapper_V2 wrapperV2;
    private final String ROUTE_SCENE_REF = "manualrefresh";

    /**
     * 记录行驶距离
     */
    private float drivedDistance = 0.0f;
    /**
     * 记录当前位置
     */
    private LatLng drivedPosition = null;

    /**
     * Used to play the wrong-way and one-way voice warnings in onFinishToSearch.
     */
    private INavigationManager navigationManager = null;

    /**
     * A single timestamp throttles both the wrong-way and the one-way voice warnings, so either
     * warning silences the other for the window. It starts at 0, so the first warning plays at
     * once. Example: with a last warning at 5000 and now at 24000, the gap of 19000 is not over 20
     * * 1000, so no voice is played.
     */
    private long lastOneWayVoiceTime = 0;
    /**
     * Starts as true, so a first onNearRoad(true) is swallowed. Only changes of state reach the
     * listener.
     */
    private boolean currentNearRoad = true;


    /**
     * The order matters here. initPre runs before wrapperV2 is assigned, and init runs after it.
     * In singleton mode the shared instance is used and isTripMode has no effect.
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
     * This instance is created during field initialization, before navigationListener is declared
     * further down. That is fine because each method reads navigationListener when it is called,
     * not when this object is built.
     */
    private NavigationWrapper.OnNavigationListener onNavigationListener = new NavigationWrapper.OnNavigationListener() {
        @Override
        public void onArrivingFreeWay() {
            if (navigationListener != null) {
                navigationListener.onArrivingFreeWay();
            }
        }

        @Override
        public void onShowDistanceIcon(@Nullable String distance, @Nullable Drawable icon) {
            if (navigationListener != null) {
                navigationListener.onShowDistanceIcon(distance, icon);
            }
        }

        @Override
        public void onShowToastText(int type, String text) {
            if (navigationListener != null) {
                navigationListener.onShowToastText(type, text);
            }
        }

        @Override
        public void onShowLanePicture(String id, NavigationLaneDescriptor naviLaneInfo) {
            if (navigationListener != null) {
                navigationListener.onShowLanePicture(id, naviLaneInfo);
            }
        }

        @Override
        public void onHideLanePicture(int type, int x, long id) {
            if (navigationListener != null) {
                navigationListener.onHideLanePicture(type, x, id);
            }
        }

        @Override
        public void showTrafficEvent() {
            if (navigationListener != null) {
                navigationListener.showTrafficEvent();
            }
        }

        @Override
        public void onSetDistanceToNextEvent(int value) {
            if (navigationListener != null) {
                navigationListener.onSetDistanceToNextEvent(value);
            }
        }

        @Override
        public void onSetNextRoadName(String name) {
            if (navigationListener != null) {
                navigationListener.onSetNextRoadName(name);
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onUpdateDrivingRoadName(String name) {
            if (navigationListener != null) {
                navigationListener.onUpdateDrivingRoadName(name);
            }
        }

        @Override
        public void onEventInfo(long id, String info) {
            if (navigationListener != null) {
                navigationListener.onEventInfo(id, info);
            }
        }

        @Override
        public void onParallelRoad(ParallelRoadInfo info) {
            // info.toString() runs before the listener check, so info must not be null even when
            // no listener is set.
            HWLog.info("nv", "onParallelRoad = " + info.toString());
            if (navigationListener != null) {
                // A confidence above 0 reports a confirmed parallel road. Zero or a negative value
                // reports an unconfirmed one.
                if (info.getConfidence() > 0) {
                    navigationListener.onParallelRoadConfirmed(info);
                } else {
                    navigationListener.onParallelRoad(info);
                }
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

        @SuppressWarnings("deprecation")
        @Override
        public void onOffRoute(int error) {
            if (navigationListener != null) {
                navigationListener.onOffRoute(error);
            }
        }

        @Override
        public void onSetDistanceTotalLeft(int distance) {
            if (navigationListener != null) {
                navigationListener.onSetDistanceTotalLeft(distance);
            }
        }

        @Override
        public void onChangeVehicleGray(boolean gray) {
            if (navigationListener != null) {
                navigationListener.onChangeVehicleGray(gray);
            }
        }

        @Override
        public void onTrafficCause(TrafficCauseInfo trafficCauseInfo) {
            if (navigationListener != null) {
                navigationListener.onTrafficCause(trafficCauseInfo);
            }
        }

        @Override
        public void onPlanUpdated(NavigationPlanDescriptor descriptor) {
            if (navigationListener != null) {
                navigationListener.onPlanUpdated(descriptor);
            }
        }

        @Override
        public int getPosition() {
            // With no listener the position falls back to 0. In the same way, isIntercepted falls
            // back to false.
            if (navigationListener != null) {
                int pos = navigationListener.getPosition();
                return pos;
            }
            return 0;
        }

        @Override
        public void onSetTrafficEvent(List<Long> list) {
            if (navigationListener != null) {
                navigationListener.onSetTrafficEvent(list);
            }
        }

        @Override
        public void onTurnCompleted() {
            if (navigationListener != null) {
                navigationListener.onTurnCompleted();
            }
        }

        @Override
        public void onTurnDirection(int direction, long[] values) {
            if (navigationListener != null) {
                navigationListener.onTurnDirection(direction, values);
            }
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
        public void onTurnStart() {
            if (navigationListener != null) {
                navigationListener.onTurnStart();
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

        // This event is not forwarded. It always starts a route refresh for the given id, whether
        // or not a listener is set, and it passes the remaining pass points of the current route.
        @Override
        public void onRefreshMultiRoute(String id, boolean autoRouteSelect) {
            HWLog.info("nav", "refresh multi route for=" + id);
            refreshRoute4Dolphin(5, -1, getRemainPassPoiInCurrentRoute(), getPassPointCnt(), id, false, HWSystem.currentTime(), autoRouteSelect, null);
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
        public void onShowStreetViewOfDest(StreetViewOfDest streetViewOfDest) {
            if (navigationListener != null) {
                navigationListener.onShowStreetViewOfDest(streetViewOfDest);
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
        public void onServerError(String s) {
            HWLog.info("nv", "onServerError = " + s);
            if (navigationListener != null) {
                navigationListener.onServerError(s);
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
        public void onUpdateTraffc(ArrayList<Integer> list, ArrayList<LatLng> latLngList) {
            if (navigationListener != null) {
                navigationListener.onUpdateTraffc(list, latLngList);
            }
        }

        @Override
        public void onVoiceBroadcast(String str) {
            if (navigationListener != null) {
                navigationListener.onVoiceBroadcast(str);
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

        @Override
        public void onHideCamera() {
            if (navigationListener != null) {
                navigationListener.onHideCamera();
            }
        }

        @Override
        public void onLostVoices(NavLostVoicesInfo info) {
            if (navigationListener != null) {
                navigationListener.onLostVoices(info);
            }
        }

        @Override
        public void onSpeedInfo(NavSpeedInfo info) {
            if (navigationListener != null) {
                navigationListener.onSpeedInfo(info);
            }
        }

        // The traceId is reported only when a listener is set and the downloader returns non-null
        // request parameters. The start itself is forwarded first.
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

        @Override
        public void onHideHighwayFacility() {
            if (navigationListener != null) {
                HWLog.info("nv", "onHideHighwayFacility");
                navigationListener.onHideHighwayFacility();
            }
        }

        // The vector enlarge map is switched off with the cached id only while a listener is set.
        // Without a listener, the state set by onShowVecEnlargeMap is left on.
        @Override
        public void onHideVecEnlargeMap() {
            if (navigationListener != null) {
                navigationListener.onHideVecEnlargeMap();
                HWLog.info("NewVecEnlargeMap", "hide cacheVecLinkId = " + cacheVecLinkId);
                wrapperV2.getNaviManager().updateVecEnlargeMap(cacheVecLinkId, false);
            }
        }

        @Override
        public void onShowHighwayFacility(ArrayList<NavHighwayFacility> param) {
            if (navigationListener != null) {
                HWLog.info("nv", "onShowHighwayFacility");
                navigationListener.onShowHighwayFacility(param);
            }
        }

        @Override
        public void onUpdateProgress(int progress) {
            if (navigationListener != null) {
                navigationListener.onUpdateProgress(progress);
            }
        }

        @Override
        public void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> param) {
            if (navigationListener != null) {
                navigationListener.onUpdateHighwayFacility(param);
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

        // The GPS, mission, school-warning, recompute, mountain-road and service-info events in
        // this class have empty bodies. They never reach the outer listener.
        @Override
        public void onGpsStatusChanged(boolean z) {

        }

        @Override
        public void onSatelliteValidCountChanged(int num) {
            if (navigationListener != null) {
                navigationListener.onSatelliteValidCountChanged(num);
            }
        }

        @Override
        public void onMissionInfo(MissionInfo info) {
        }

        @Override
        public void onGpsSwitched(boolean isDeductionNav) {
        }

        @Override
        public void onTrafficGetFinish(NavigationTrafficResult result) {
            if (navigationListener != null) {
                navigationListener.onTrafficGetFinish(result);
            }
        }

        @Override
        public void onGpsSignalLow(boolean low) {
            if (navigationListener != null) {
                navigationListener.onGpsSignalLow(low);
            }
        }

        @Override
        public void onHideWarningSchool() {

        }

        @Override
        public void onRecomputeRouteStarted() {

        }

        @Override
        public void onRecomputeRouteFinished(boolean success) {

        }

        @Override
        public void onRoute(boolean onRoute) {
            if (navigationListener != null) {
                navigationListener.onRoute(onRoute);
            }
        }

        @Override
        public void onArriveDestination(NavArrivedEventBackInfo info) {
            if (navigationListener != null) {
                navigationListener.onArriveDestination(info);
            }
        }

        @Override
        public void onPassPassed(String passid, NavArrivedEventBackInfo info) {
            if (navigationListener != null) {
                navigationListener.onPassPassed(passid, info);
            }
        }

        @Override
        public void onSelectRoute(String planID, List<LatLng> points) {
            if (navigationListener != null) {
                navigationListener.onSelectRoute(planID, points);
            }
        }

        @Override
        public void onShowCameraEnlargement(String routeId, Drawable drawable) {
            if (navigationListener != null) {
                navigationListener.onShowCameraEnlargement(routeId, drawable);
            }
        }

        @Override
        public void onHideCameraEnlargement() {
            if (navigationListener != null) {
                navigationListener.onHideCameraEnlargement();
            }
        }

        @Override
        public void onShowCrossingEnlargement(String routeId, Drawable drawable, int gravity) {
            if (navigationListener != null) {
                navigationListener.onShowCrossingEnlargement(routeId, drawable, gravity);
            }
        }

        @Override
        public void onHideCrossingEnlargement() {
            if (navigationListener != null) {
                navigationListener.onHideCrossingEnlargement();
            }
        }

        // Adds the straight-line distance between consecutive attached points, whether or not a
        // listener is set. The first point only seeds drivedPosition. Example: three points 30 m
        // and then 40 m apart give drivedDistance = 70. A null result or point leaves both values
        // unchanged.
        @Override
        public void onUpdateMapView(String passId, NavigationAttachResult attachResult, NavigationEventDescriptor eventDescriptor) {
            if (attachResult != null && attachResult.point != null) {
                if (drivedPosition != null) {
                    drivedDistance = drivedDistance + TransformUtil.distanceBetweenPoints(attachResult.point, drivedPosition);
                }
                drivedPosition = attachResult.point;
            }
            if (navigationListener != null) {
                navigationListener.onUpdateMapView(passId, attachResult, eventDescriptor);
            }
        }

        @Override
        public void onHighWayEntry(String passedName) {
            if (navigationListener != null) {
                navigationListener.onHighWayEntry(passedName);
            }
        }

        @Override
        public void onHighWayExit(String passedName) {
            if (navigationListener != null) {
                navigationListener.onHighWayExit(passedName);
            }
        }

        @Override
        public void onEnterMountainRoad() {
        }

        @Override
        public void onShowServiceInfo(NavigationServiceDescriptor serviceInfo) {

        }

        @Override
        public void onHideServiceInfo() {

        }

        @Override
        public void onShowWarningSchool(LatLng point) {

        }

        // This is edge-triggered. currentNearRoad is updated even with no listener, so a listener
        // added later hears only the next change.
        @Override
        public void onNearRoad(boolean isNearRoad) {
            // 避免反复回调
            if (isNearRoad == currentNearRoad) {
                return;
            }
            currentNearRoad = isNearRoad;

            if (navigationListener != null) {
                navigationListener.onNearRoad(isNearRoad);
            }
        }

        @Override
        public void onExitMountainRoad() {
        }

        @Override
        public void onClickBlockBubble(@NonNull ClickBlockBubbleParam clickBlockBubbleParam) {
            if (navigationListener != null) {
                navigationListener.onClickBlockBubble(clickBlockBubbleParam);
            }
        }

        // The id is cached before the listener check. If updateVecEnlargeMap returns null, the
        // listener is not asked to show the map.
        @Override
        public void onShowVecEnlargeMap(String routeId) {
            cacheVecLinkId = routeId;

            if (navigationListener != null) {
                if (wrapperV2.getNaviManager().updateVecEnlargeMap(cacheVecLinkId, true) == null) {
                    HWLog.info("NewVecEnlargeMap", "show originalData == null and return");
                    return;
                }
                navigationListener.onShowVecEnlargeMap();
            }

        }

        @Override
        public void onHideBlockBubble() {
        }

        @Override
        public void onShowCamera(String routeId, ArrayList<NavigationCameraDescriptor> cameraInfos) {
            if (navigationListener != null) {
                navigationListener.onShowCamera(routeId, cameraInfos);
            }
        }

        @Override
        public void onUpdateCameras(ArrayList<NavigationCameraDescriptor> cameraInfos) {
            if (navigationListener != null) {
                navigationListener.onUpdateCameras(cameraInfos);
            }
        }
    };

    // 导航相关的监听
    private NavigationWrapper.OnNavigationLostListener onNavigationLostListener = new NavigationWrapper.OnNavigationLostListener() {
        // Each lost-route event except onFinishToSearch is forwarded unchanged when
        // navigationLostListener is set.
        @Override
        public void onBeginToSearch(int routeType) {
            if (navigationLostListener != null) {
                navigationLostListener.onBeginToSearch(routeType);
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

        // The first plan decides both the route cache and whether the result is forwarded. The
        // one-way and wrong-way handling below runs after forwarding, whatever the forwarding
        // outcome.
        @Override
        public void onFinishToSearch(ArrayList<NavigationPlanDescriptor> list, String prRouteId, boolean isSelectMainPlan) {
            if (list != null && list.size() > 0) {
                NavigationPlanDescriptor_V2 descriptor = (NavigationPlanDescriptor_V2) list.get(0);
                int confidence = descriptor.prRoute.getConfidence();
                HWLog.info("nv", "n confidence = " + confidence);
                if (confidence > ApolloHawaii.getRouteCacheConfidence()) {
                    cacheRoute = descriptor.prRoute;
                }
            }
            // A first plan with positive confidence is forwarded only above
            // ApolloHawaii.getOffRouteConfidence(). A null or empty list, a null route or a
            // confidence of 0 or less is always forwarded. Example: with a threshold of 50,
            // confidence 40 is dropped, 60 is forwarded, and 0 is forwarded.
            if (list != null && list.size() > 0 && ((NavigationPlanDescriptor_V2) list.get(0)).prRoute != null
                    && ((NavigationPlanDescriptor_V2) list.get(0)).prRoute.getConfidence() > 0) {
                if (((NavigationPlanDescriptor_V2) list.get(0)).prRoute.getConfidence() > ApolloHawaii.getOffRouteConfidence()) {
                    // 大于阈值才回调偏航结果
                    if (navigationLostListener != null) {
                        navigationLostListener.onFinishToSearch(list, prRouteId, isSelectMainPlan);
                    }
                }
            } else {
                if (navigationLostListener != null) {
                    navigationLostListener.onFinishToSearch(list, prRouteId, isSelectMainPlan);
                }
            }

            // The one-way and wrong-way handling runs only when this check is switched on in
            // configuration.
            if (!ApolloHawaii.isOneWayCheckEnabled()) {
                return;
            }
            NavigationPlanDescriptor currentRoute = getCurrentRoute();
            // prRouteId is parsed with Long.valueOf, so a null or non-numeric id throws
            // NumberFormatException here. Any value other than the two codes below does nothing
            // more.
            if (Long.valueOf(prRouteId).longValue() == 31010L) {
                // 逆行
                if (list != null && list.size() > 0) {
                    // A replacement route was found, so no voice is played. Report type 1 pairs
                    // the first previous route id with the new plan's id, and is skipped when
                    // getPreRouteIds() is null.
                    if (list.size() > 0 && wrapperV2.getPreRouteIds() != null) {
                        NavigationPlanDescriptor_V2 descriptor = (NavigationPlanDescriptor_V2) list.get(0);
                        OmegaUtils.reportOffRouteRetry(navigationFlag.getSessionId(), 1,
                                wrapperV2.getPreRouteIds()[0],
                                descriptor.getRouteId());
                    }
                } else {
                    // No replacement route was found. A throttled voice warning is played, and
                    // report type 2 is sent with "no_route_id" as the new id.
                    long now = HWSystem.currentTime();
                    if (now - lastOneWayVoiceTime > 20 * 1000) {
                        lastOneWayVoiceTime = now;
                        NavVoiceText naviVoice = new NavVoiceText();
                        naviVoice.content = "请注意可能正在逆行，请在适当位置调整方向";
                        naviVoice.timeType = 0;
                        navigationManager.playVoice(naviVoice);
                    }

                    if (currentRoute != null) {
                        OmegaUtils.reportOffRouteRetry(navigationFlag.getSessionId(), 2,
                                currentRoute.getRouteId(),
                                "no_route_id");
                    }
                }
            } else if (Long.valueOf(prRouteId).longValue() == 31011L) {
                // 单行道
                long now = HWSystem.currentTime();
                // This shares lastOneWayVoiceTime with the wrong-way branch, so it is throttled by
                // that warning too. Report type 3 follows and does not depend on the throttle.
                if (now - lastOneWayVoiceTime > 20 * 1000) {
                    lastOneWayVoiceTime = now;
                    NavVoiceText naviVoice = new NavVoiceText();
                    naviVoice.content = "当前路段为单行道，请注意行驶方向";
                    naviVoice.timeType = 0;
                    navigationManager.playVoice(naviVoice);
                }

                if (currentRoute != null) {
                    OmegaUtils.reportOffRouteRetry(navigationFlag.getSessionId(), 3,
                            currentRoute.getRouteId(),
                            "no_route_id");
                }
            }
        }

        @Override
        public void onFinishPassengerSyncRoud(ArrayList<NavigationPlanDescriptor> list, String prRouteId) {
            if (navigationLostListener != null) {
                navigationLostListener.onFinishPassengerSyncRoud(list, prRouteId);
            }
        }

        @Override
        public void onNavigationFence() {
            if (navigationLostListener != null) {
                navigationLostListener.onNavigationFence();
            }
        }
    };

    // 算路的监听
    private NavigationWrapper.OnNavigationPlanListener onNavigationPlanListener = new NavigationWrapper.OnNavigationPlanListener() {
        // Plan events are forwarded only when navigationPlanListener is set.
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

        // The three values are packed into one SearchRouteResultWrapper, because the outer
        // interface takes a single argument.
        @Override
        public void onSearchFinished(ArrayList<NavigationPlanDescriptor> list, String routeId, String errorRouteId) {
            if (navigationPlanListener != null) {
                navigationPlanListener.onFinishToSearch(new SearchRouteResultWrapper.Builder().setPlans(list).setRouteId(routeId).setErrorRouteId(errorRouteId).build());
            }
        }
    };


    /**
     * All outer listeners start as null. Every adapter above checks for null on each call, so a
     * listener can be set or cleared at any time.
     */
    private INaviWrapper.OnNavigationListener navigationListener = null;
    private INaviWrapper.OnNavigationLostListener navigationLostListener = null;
    private INaviWrapper.OnNavigationPlanListener navigationPlanListener = null;
    private INaviWrapper.OnCalculateRouteListener calculateRouteListener = null;
    private INaviWrapper.OnNavigationRequestStateListener mNavigationRequestSateListener = null;

    private OnTrafficForPushListener navigationTrafficForPushListener = null;

    /**
     * Read only by onNavigationStarted, to report the traceId of the current request.
     */
    private OnNavigationDataDownloaderJson navigationDataDownloaderJson = null;

    /**
     * Without an outer listener the push is reported as not handled, by returning false.
     */
    private NavigationWrapper.OnTrafficForPushListener onTrafficForPushListener = new NavigationWrapper.OnTrafficForPushListener() {
        @Override
        public boolean onTrafficForPush(long timestamp, byte[] params) {
            if (navigationTrafficForPushListener != null) {
                return navigationTrafficForPushListener.onTrafficForPush(timestamp, params);
            }
            return false;
        }
    };

    /**
     * 过程特征
     */
    private NavigationFlag navigationFlag;

    private FirstRouteRequester ngPackStrategyFirstRouteRequester = null;
}
