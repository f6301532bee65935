package com.didi.hawiinav.outer.navigation;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import com.didi.hawaii.apiinject.annotations.ClassLogInject;
import com.didi.hawaii.apiinject.annotations.MethodLogIgnore;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.core.enlarge.EnlargementWebpCacher;
import com.didi.hawiinav.outer.wrapper.DriverSyncPassengerRouteStatus;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.hawiinav.route.data.Route;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MainThreadChecker;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnNavigationTtsListener;
import com.didi.navi.outer.navigation.OnTrafficForPushListener;
import com.didichuxing.omega.sdk.Omega;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
@ClassLogInject(methodModifiers = 1, methodReg = "\\w*")
public class NaviWrapper implements INaviWrapper {
    private DidiMap didiMap;
    private LatLng end;
    private NavigationFlag navigationFlag;
    private List<LatLng> passPoints;
    private SearchRouteTask searchRouteTask;
    private INavigationManager navigationManager = null;
    private INavigationView navigationOverlay = null;
    private float drivedDistance = 0.0f;
    private LatLng drivedPosition = null;
    private String cacheVecLinkId = "";

    /**
     * 外部监听器
     */
    private OnNavigationListener navigationListener;
    private OnNavigationPlanListener navigationPlanListener;
    private OnTrafficForPushListener navigationTrafficForPushListener;
    private OnNavigationDataDownloaderJson navigationDataDownloaderJson;
    private Route cacheRoute;
    private NavigationWrapper.OnTrafficForPushListener onTrafficForPushListener;
    private final NavigationWrapper_V2 wrapperV2;

    @Keep
    public NaviWrapper(Context context, DidiMap map) {
        this(context, map, false);
        HWLog.j("hw", "NaviWrapper: NaviWrapper (" + context + "," + map + ")");
    }

    @Override
    public void setTestData(byte[] data) {
        HWLog.j("hw", "NaviWrapper: setTestData (" + data + ")");

        MainThreadChecker.checkMainThread("nav_sdk");

        wrapperV2.setTestData(data);
    }

    @Override
    public void setTrafficDataForPush(byte[] data) {
        HWLog.j("hw", "NaviWrapper: setTrafficDataForPush (" + data + ")");

        MainThreadChecker.checkMainThread("nav_sdk");

        wrapperV2.setTrafficDataForPush(data);
    }

    @Override
    public void setTrafficDialogState(long keyId, boolean isShow) {
        HWLog.j("hw", "NaviWrapper: setTrafficDialogState (" + keyId + "," + isShow + ")");
        wrapperV2.setTrafficDialogState(keyId, isShow);
    }

    @Override
    public void setTrafficForPushListener(OnTrafficForPushListener listener) {
        HWLog.j("hw", "NaviWrapper: setTrafficForPushListener (" + listener + ")");

        MainThreadChecker.checkMainThread("nav_sdk");
        this.navigationTrafficForPushListener = listener;
        // The V2 wrapper is handed the onTrafficForPushListener field, not the listener argument.
        // The argument is only stored in navigationTrafficForPushListener.
        wrapperV2.setTrafficForPushListener(onTrafficForPushListener);
    }

    @Override
    public void setTrafficGuideBarn(double factor, PointF offsetAnchor, PointF offsetLabel, double skew) {
        HWLog.j("hw", "NaviWrapper: setTrafficGuideBarn (" + factor + "," + offsetAnchor + "," + offsetLabel + "," + skew + ")");
        if (navigationOverlay != null) {
            navigationOverlay.setTrafficGuideBarn(factor, offsetAnchor, offsetLabel, skew);
        }
    }

    @Override
    public void setTrafficGuideIconState(boolean state) {
        HWLog.j("hw", "NaviWrapper: setTrafficGuideIconState (" + state + ")");
        if (navigationOverlay != null) {
            navigationOverlay.setTrafficGuideIconState(state);
        }
    }

    @Override
    public void setTtsListener(OnNavigationTtsListener ttsListener) {
        HWLog.j("hw", "NaviWrapper: setTtsListener (" + ttsListener + ")");

        MainThreadChecker.checkMainThread("nav_sdk");

        wrapperV2.setTtsListener(ttsListener);
    }

    @Override
    public void setVoiceAssistantState(int state) {
        HWLog.j("hw", "NaviWrapper: setVoiceAssistantState (" + state + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        navigationManager.setVoiceAssistantState(state);
    }

    @Override
    public void setWayPoints(List<LatLng> list) {
        HWLog.j("hw", "NaviWrapper: setWayPoints (" + list + ")");

        MainThreadChecker.checkMainThread("nav_sdk");

        wrapperV2.setWayPoints(list);
        // The list reference is kept as given after the V2 wrapper has received it.
        passPoints = list;
    }

    @Override
    public void showNewVecEnlargeMap() {
        HWLog.j("hw", "NaviWrapper: showNewVecEnlargeMap ()");

        if (getDidiMap() == null) {
            return;
        }

        // The map must be a DidiMapExt, or this cast throws.
        DidiMapExt mapExt = (DidiMapExt) getDidiMap();
        HWLog.j("nav", "showNewVecEnlargeMap cacheVecLinkId = " + cacheVecLinkId);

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
        boolean isShow = mapExt.setVecEnlargeIsVisible(cacheVecLinkId, true);
        if (!isShow) {
            HWLog.j("showNewVecEnlargeMap", "failed");
        }
    }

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
        // When the navi model switch is on, the model handles the whole search and none of the
        // task objects below are created or touched.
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
            // Without a request id, the sub-task is not stored in searchRouteTask. A later call
            // cannot cancel or dedupe it, and several can run at once.
            if (TextUtils.isEmpty(requestId)) {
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
                // The same request id with a live task means a repeat call. It returns without
                // adding the new listener, so only the first caller is notified.
                if (searchRouteTask != null
                        && requestId.equals(SearchRouteTask.extractRequestId(searchRouteTask))
                        && !searchRouteTask.isCancelled()) {
                    return;
                }
                // Any other running task is cancelled before it is replaced, so at most one
                // id-tagged search is in flight.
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
                searchRouteTask.setRequestId(requestId);
                //设置监听回来
                searchRouteTask.addListener(listener);
                searchRouteTask.setDownloader(downloader);
                searchRouteTask.execute();
            }
        }
    }

    @Override
    @MethodLogIgnore
    public void startNavi(NavigationPlanDescriptor plan) {
        HWLog.j("NaviWrapper", this + "startNavi = " + plan);

        MainThreadChecker.checkMainThread("nav_sdk");

        // The session id is copied from the downloader's parameters before anything starts, so the
        // flag carries it for this run.
        if (navigationDataDownloaderJson != null) {
            navigationFlag.setSessionId(navigationDataDownloaderJson.doParamGet().sessionId);
        }

        if (null != plan) {
            // A non-null plan must be a NavigationPlanDescriptor_V2, or this cast throws
            // ClassCastException.
            NavigationPlanDescriptor_V2 planV2 = (NavigationPlanDescriptor_V2) plan;

            // The route is set on the V2 wrapper before the overlay is added and before startNavi,
            // so both see the chosen plan.
            wrapperV2.setRouteCurrentStartNavi(planV2);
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
                // The global and flag navigation states are reset to 0 together, and the manager
                // is marked not navigating. This only happens when a manager exists.
                NavigationGlobal_V2.navState = 0;
                navigationFlag.setNaviState(0);
                navigationManager.setNavigating(false);
            }
            if (ApolloHawaii.isTotalRoutePkgEnabled() && navigationFlag.isNavigating()) {//正式导航中
                searchTotalRoutePkg(planV2);
            }
        } else {
            // A null plan only moves the overlay's end point to the stored end. This needs a
            // non-null overlay.
            this.navigationOverlay.setEndPoint(end);
        }
        // The location listener is registered on both the plan and the no-plan path.
        wrapperV2.registerLocationListener();
    }

    @Override
    @MethodLogIgnore
    public void stopNavi() {
        HWLog.j("NaviWrapper", this + "stopNavi = ");

        MainThreadChecker.checkMainThread("nav_sdk");

        // The current route is cleared before the V2 wrapper stops, and the map's bind engine is
        // detached afterwards.
        wrapperV2.setRouteCurrrent(null);
        wrapperV2.stopNavi();
        if (didiMap != null) {
            DidiMapExt map = (DidiMapExt) didiMap;
            map.setBindEngine(null);
        }
        // Nav type 5 is written to both the static configuration and the flag. The driven distance
        // and position restart from zero and null.
        NavigationConfiguration.navType = 5;
        navigationFlag.setNavType(5);
        drivedDistance = 0.0f;
        drivedPosition = null;
    }

    @Override
    public void switchToRoadType(int type) {
        HWLog.j("hw", "NaviWrapper: switchToRoadType (" + type + ")");

        MainThreadChecker.checkMainThread("nav_sdk");

        HWLog.j("nv", "switchToRoadType" + type);

        // Types 1 and 2 map to road mode 8, and types 3 and 4 map to mode 6. The original type is
        // passed along too.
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
                // The cached parallel route can be applied only once. It is cleared right after
                // use, so a second 50 only logs an error.
                if (cacheRoute != null) {
                    wrapperV2.changeNavRoute(cacheRoute);
                    cacheRoute = null;
                    wrapperV2.reportRouteChangedForParallelYaw();
                } else {
                    HWLog.j("nv", "choose new paralled error");
                }
                break;
            case 60:
                // Type 60 drops the cached parallel route without applying it.
                cacheRoute = null;
                break;
            default:
                HWLog.j("nv", "switchType err" + type);
                break;
        }
    }

    @Override
    public void syncPassengerRoute(long mulReqId, long passengerEndTime,final String toastText) {
        HWLog.j("hw", "NaviWrapper: syncPassengerRoute (" + mulReqId + "," + passengerEndTime + "," + toastText + ")");

        MainThreadChecker.checkMainThread("nav_sdk");

        // With this switch on, a fresh plan of type 3 is requested and the method returns. No sync
        // status is recorded and no toast is shown.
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


        // The toast and broadcast only happen when the route choice succeeded and a listener is
        // set.
        if (isMulRouteChoosed) {
            if (navigationListener != null) {
                navigationListener.onShowToastText(-1, toastText);
                wrapperV2.transRouteSelectBroadcast(toastText);
            }
        }

        // cleanSyncStatus is false, so the status just stored on the flag survives this
        // recalculation.
        calculateRoute(3, false);
    }



    @Override
    public void updateDefaultPosition(LatLng position, float carDir) {
        HWLog.j("hw", "NaviWrapper: updateDefaultPosition (" + position + "," + carDir + ")");

        MainThreadChecker.checkMainThread("nav_sdk");

        DidiMap didiMap = getDidiMap();
        if (didiMap != null && navigationOverlay != null) {
            navigationOverlay.bindMap(didiMap);
            navigationOverlay.updateDefaultPosition(position, carDir);
        }
    }

    @Override
    public void zoomAndOverview(List<IMapElement> dentifys, int top, int right, int bottom, int left) {
        HWLog.j("hw", "NaviWrapper: zoomAndOverview (" + dentifys + "," + top + "," + right + "," + bottom + "," + left + ")");

        // The flag and the static configuration are both put in nav type 5. Bubbles, traffic, the
        // compass, location and the route are turned off before the overview zoom is applied. The
        // overlay is used without a null check.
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
        DidiMap pickMap = wrapperV2.getDidiMap();
        if (pickMap != null && pickMap.getLableMarkerCallback() != null) {
            ((DidiMapExt) pickMap).setAllTrafficIconVisible(false);
            pickMap.getLableMarkerCallback().setNaviMapMode(5);
        }

        navigationOverlay.zoomAndOverview(dentifys, top, right, bottom, left);
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> remainingRoutePoints, List<IMapElement> labelsToDisappear, int showHiScaleMap) {
        HWLog.j("hw", "NaviWrapper: zoomToLeftRoute (" + remainingRoutePoints + "," + labelsToDisappear + "," + showHiScaleMap + ")");

        MainThreadChecker.checkMainThread("nav_sdk");

        if (navigationOverlay == null) return;
        wrapperV2.zoomToLeftRoute(remainingRoutePoints, labelsToDisappear, showHiScaleMap);
    }

    private boolean calculateRoute(final int type, boolean cleanSyncStatus) {

        HWLog.j("NaviWrapper", this + "calculateRoute = " + type);

        MainThreadChecker.checkMainThread("nav_sdk");

        // The sync status is cleared only when asked, so syncPassengerRoute can keep what it just
        // wrote.
        if (cleanSyncStatus && navigationFlag != null) {
            navigationFlag.setDriverSyncStatus(null);
        }

        // The navi model path always reports true, whatever the model does with the request.
        if (ApolloHawaii.isNaviModelEnabled()) {
            wrapperV2.getNaviModel().calculateRouteWithListener(type, navigationPlanListener);
            return true;
        }

        // If the flag's request id matches the running task, the plan listener joins that task and
        // no second request is sent.
        if (navigationFlag.getRequestId() != null && null != searchRouteTask &&
                navigationFlag.getRequestId().equals(searchRouteTask.getRequestId())) {
            searchRouteTask.addListener(navigationPlanListener);
            return true;
        } else {
            boolean isFirst = true;
            // Types 2, 3 and 4 are never treated as a first route. For example, type 2 gives
            // isFirst false and inner_type 0, while type 0 gives isFirst true and inner_type 0.
            if (type == 2 || type == 3 || type == 4) {
                isFirst = false;
            }
            wrapperV2.setIsFirstRoute(isFirst);

            int inner_type = type;

            // type 2 is handled as type 0
            if (type == 2) {
                inner_type = 0;
            }
            return wrapperV2.calculateRoute(inner_type);
        }
    }

    @Override
    public void refreshRoute(final int type, final @Nullable RefreshOption option) {
        HWLog.j("hw", "NaviWrapper: refreshRoute (" + type + "," + option + ")");

        long refreshTime = HWSystem.currentTime();
        // The refresh time is recorded for every type, including types that trigger no refresh
        // below.
        navigationFlag.setRefreshTime(refreshTime);
        List<NaviPoi> passPois = getRemainPassPoiInCurrentRoute();
        int calledPassCnt = getPassPointCnt();

        // Types 0 and 4 send code 5 tagged "manualrefresh" with the flag true. Type 1 sends 10,
        // types 2 and 3 send 9, and type 5 sends 5 untagged with the flag true. Any other type
        // sends nothing.
        if (type == 0 || type == 4) {
            refreshRoute4Dolphin(5,  type, passPois,
                    calledPassCnt, "manualrefresh",
                    true, refreshTime, false, option);
        } else if (type == 1) {
            refreshRoute4Dolphin(10, type, passPois,
                    calledPassCnt, "", false, refreshTime, false, option);
        } else if (type == 2 || type == 3) {
            refreshRoute4Dolphin(9, type, passPois,
                    calledPassCnt, "", false, refreshTime, false, option);
        } else if (type == 5) {
            refreshRoute4Dolphin(5,  type, passPois,
                    calledPassCnt, "", true, refreshTime, false, option);
        }
    }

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
        // order top, right, bottom, left.
        Rect rect = new Rect(paddingTop, paddingRight, paddingBottom, paddingLeft);
        // The bounds and padding go to the overlay before the zoom, so the zoom can use them.
        // There is no main-thread check on this overload.
        navigationOverlay.setViewBounds(ignoredBounds, rect);

        wrapperV2.zoomToLeftRoute(remainingRoutePoints, labelsToDisappear, showHiScaleMap);
    }
}
