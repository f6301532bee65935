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
import com.didi.map.outer.map.DidiMap;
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

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 开放的导航对象类，包装了V2对象
 */
@Keep
@ClassLogInject(methodModifiers = Modifier.PUBLIC, methodReg = "\\w*")
public class NaviWrapper implements INaviWrapper {

    /**
     * Last near-road state seen. Starting at true means the listener hears nothing until the
     * engine first reports false.
     */
    private boolean currentNearRoad = true;
    /**
     * 用于缓存沙盘需要展示的原始数据路线id
     */
    private String cacheVecLinkId = "";

    /**
     * 标识场景
     */
    private final String ROUTE_SCENE_REF = "manualrefresh";

    /**
     * 导航的各个监听器
     */
    private NavigationWrapper.OnNavigationListener onNavigationListener = new NavigationWrapper.OnNavigationListener() {


        // Each callback reads navigationListener when the event arrives. Setting or clearing the
        // listener later takes effect on the next event without re-registering this adapter.
        @Override
        public void onShowStreetViewOfDest(StreetViewOfDest streetViewOfDest) {
            if (navigationListener != null) {
                navigationListener.onShowStreetViewOfDest(streetViewOfDest);
            }
        }

        @Override
        public boolean shouldInterceptEvent() {
            // With no listener the event is not intercepted.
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

        // Empty handler: this event never reaches navigationListener. The same holds for the other
        // empty callbacks below.
        @Override
        public void onIdle() {

        }

        @Override
        public void onEventMessage(long id, String message) {
            if (navigationListener != null) {
                navigationListener.onEventMessage(id, message);
            }
        }

        @Override
        public void onParallelRoad(ParallelRoadInfo parallelRoadInfo) {
            HWLog.log("nv", "onParallelRoad = " + parallelRoadInfo.toString());
            if (navigationListener != null) {
                // Confidence above zero is forwarded as confirmed; zero or negative goes to plain
                // onParallelRoad. The log line before the listener check dereferences
                // parallelRoadInfo unconditionally.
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

        @Override
        public int getDisplayState() {
            // With no listener the display state reported back to the engine is 0.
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

        @Override
        public void onRefreshMultiRoute(String routeId, boolean force) {

            HWLog.log("nav", "refresh multi route for=" + routeId);
            // Triggers the refresh regardless of whether a listener is registered. The caller's
            // routeId and force flag are passed through, stamped with the current time.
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

        @Override
        public void onRouteRequestDone() {
            if (navigationListener != null) {
                navigationListener.onRouteRequestDone();
                // The request statistics are reported only after the listener is notified, and
                // only when a listener is registered. doParamGet() is called again for the value,
                // so it must keep returning a non-null result.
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
                // Logged only when a listener is registered, so an unheard show leaves no log
                // entry.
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

        @Override
        public void onNearRoad(boolean nearRoad) {
            // Only changes are forwarded. Because currentNearRoad starts true, a first
            // onNearRoad(true) is swallowed and the first event the listener sees is false.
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

        @Override
        public void onUpdateMapView(String mapId, NavigationAttachResult attachResult, NavigationEventDescriptor eventDescriptor) {

            // Adds up the distance between successive matched points. The first matched point only
            // seeds drivedPosition, and updates without a matched point are skipped. Example:
            // matched points 30 and then 40 apart give drivedDistance 70. This runs even when no
            // listener is registered.
            if (attachResult != null && attachResult.matchedPoint != null) {
                if (drivedPosition != null) {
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
                // Logged only when a listener is registered, matching the show case.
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

        @Override
        public void onHideVecEnlargement() {
            if (navigationListener != null) {
                navigationListener.onHideVecEnlargement();
                HWLog.log("NewVecEnlargeMap", "hide cacheVecLinkId = " + cacheVecLinkId);
                // Reloads with the cached link id and false after notifying the listener. The
                // reload happens only when a listener is registered.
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

        @Override
        public void onShowVecEnlargement(String linkId) {
            // The link id is cached before the listener check, so a later hide can reload with the
            // same id. Showing is skipped when the load with true returns null.
            cacheVecLinkId = linkId;
            if (navigationListener != null) {
                // 先获取沙盘原始数据，取不到则不展示
                if (wrapperV2.getNaviManager().loadVecEnlargeData(cacheVecLinkId, true) == null) {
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
    };

    /**
     * Adapter that forwards off-route and re-search events to navigationLostListener. It also
     * caches confident routes and drives the one-way voice checks.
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

        @Override
        public void onFinishToSearch(ArrayList<NavigationPlanDescriptor> arrayList, String requestId, boolean fromSilentRoute) {
            // The cast assumes every element the engine delivers is a NavigationPlanDescriptor_V2;
            // any other descriptor type throws ClassCastException here. Only the first route's
            // confidence is read. It is cached only when it is strictly above the cache threshold,
            // so a later weaker result leaves the earlier cacheRoute in place.
            if (arrayList != null && arrayList.size() > 0) {
                NavigationPlanDescriptor_V2 v2 = ((NavigationPlanDescriptor_V2) arrayList.get(0));

                int confidence = v2.route.getConfidence();
                HWLog.log("nv", "n confidence = " + confidence);
                if (confidence > ApolloHawaii.getRouteCacheConfidence()) {
                    cacheRoute = v2.route;
                }
            }

            // An empty or null list, a null route, or a confidence of zero or below is always
            // forwarded. A positive confidence is forwarded only when it is strictly above the
            // notify threshold. A route with confidence between 1 and that threshold is therefore
            // silently dropped, though it may still have been cached above.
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
            if (ApolloHawaii.isOneWayCheckEnabled()) {
                NavigationPlanDescriptor descriptor = getCurrentRoute();
                // requestId must be a decimal number string here: null or non-numeric text throws
                // NumberFormatException from Long.valueOf. The boxed Long is unboxed for the
                // comparison, so == compares values, not references.
                if (Long.valueOf(requestId) == 31010) {
                    // With no routes returned, the voice warns that the driver may be going the
                    // wrong way. The event is reported with code 2 against the current route, and
                    // only if one exists.
                    if(arrayList == null || arrayList.size() <= 0 ){
                        long now = HWSystem.currentTime();
                        // Both voice prompts share lastOneWayVoiceTime, so at most one one-way
                        // prompt plays per 20 000 ms, whichever branch fires. Example: a prompt at
                        // t=0 ms suppresses another at t=15 000 ms; one at t=21 000 ms plays and
                        // resets the window.
                        if (now - lastOneWayVoiceTime > 20 * 1000) {
                            lastOneWayVoiceTime = now;
                            NavVoiceText ttsBroadcasterInfo = new NavVoiceText();
                            ttsBroadcasterInfo.text = "请注意可能正在逆行，请在适当位置调整方向";
                            ttsBroadcasterInfo.type = 0;
                            navigationManager.playVoiceText(ttsBroadcasterInfo);
                        }
                        if (descriptor != null) {
                            OmegaUtils.reportOneWayEvent(navigationFlag.getTrackValue(), 2, descriptor.getRouteId(), "no_route_id");
                        }
                    }else if(arrayList.size() > 0 && wrapperV2.getPreRouteIds() != null){
                        NavigationPlanDescriptor_V2 route = (NavigationPlanDescriptor_V2) arrayList.get(0);
                        OmegaUtils.reportOneWayEvent(navigationFlag.getTrackValue(), 1, wrapperV2.getPreRouteIds()[0], route.getRouteId());
                    }

                } else if (Long.valueOf(requestId) == 31011) {
                    // Unlike the 31010 case, this prompt and the code 3 report do not depend on
                    // whether any routes came back.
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
    };

    /**
     * Adapter that packs the three search results into a SearchRouteResultWrapper for
     * navigationPlanListener.
     */
    private NavigationWrapper.OnNavigationPlanListener onNavigationPlanListener = new NavigationWrapper.OnNavigationPlanListener() {

        @Override
        public void onFinishToSearch(ArrayList<NavigationPlanDescriptor> arrayList, String requestId, String routeId) {
            if (navigationPlanListener != null) {
                // The wrapper is built only when a listener exists, so no object is created for
                // results nobody receives.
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
    };

    /**
     * Used to play the one-way voice prompts. It must be non-null whenever the one-way check is
     * enabled and those prompts fire.
     */
    private INavigationManager navigationManager = null;

    private Context context;
    /**
     * Running total from onUpdateMapView, in the unit TransformUtil.distanceBetweenPoints returns.
     * It only grows.
     */
    private float drivedDistance = 0;
    /**
     * Previous matched point, or null before the first match.
     */
    private LatLng drivedPosition = null;
    /**
     * Zero lets the first one-way prompt play as soon as the current time is past 20 000 ms.
     */
    private long lastOneWayVoiceTime = 0L;

    /**
     * Caller-supplied listeners. While any is null, the adapters above drop its events and return
     * defaults.
     */
    private INaviWrapper.OnNavigationListener navigationListener = null;
    private INaviWrapper.OnNavigationLostListener navigationLostListener = null;
    private INaviWrapper.OnNavigationPlanListener navigationPlanListener = null;
    private INaviWrapper.OnCalculateRouteListener calculateRouteListener = null;
    private INaviWrapper.OnNavigationRequestStateListener mNavigationRequestSateListener = null;
    private OnTrafficForPushListener navigationTrafficForPushListener = null;

    private OnNavigationDataDownloaderJson navigationDataDownloaderJson = null;

    private final NavigationWrapper_V2 wrapperV2;

    private NavigationFlag navigationFlag;

    /**
     * Last first-route whose confidence beat the cache threshold. It is only replaced by a
     * stronger match, never cleared here.
     */
    private Route cacheRoute = null;

    private FirstRouteRequester ngPackStrategyFirstRouteRequester = null;

    /**
     * 构造函数
     *
     * @param context          上下文
     * @param didiMap          地图对象
     * @param useSoloNavThread 传给 NavigationWrapper_V2
     */
    @Keep
    public NaviWrapper(Context context, DidiMap didiMap, boolean useSoloNavThread) {
        // Field initializers, including all the listener adapters, have already run by now, even
        // the one declared below the constructor. The context is stored before initPre runs.
        this.context = context;
        initPre();
        // wrapperV2 is final and created between initPre and init. Code that needs it must run in
        // init or setDidiMap, not in initPre.
        wrapperV2 = new NavigationWrapper_V2(context, didiMap, useSoloNavThread);
        init();
        // setDidiMap runs after init, so whatever init prepares on wrapperV2 is in place when the
        // map is attached.
        setDidiMap(didiMap);
        HWLog.log("hw", new StringBuffer().append("NaviWrapper: NaviWrapper (")
                .append(context).append(",")
                .append(didiMap).append(",")
                .append(useSoloNavThread).append(")").toString());
    }

    private NavigationWrapper.OnTrafficForPushListener onTrafficForPushListener = new NavigationWrapper.OnTrafficForPushListener() {
        @Override
        public boolean onTrafficForPush(long index, byte[] bytes) {
            // With no push listener the push is reported as not handled (false).
            if (navigationTrafficForPushListener != null) {
                return navigationTrafficForPushListener.onTrafficForPush(index, bytes);
            }
            return false;
        }
    };

}
