package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.Check;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.OmegaUtils;
import com.didi.hawiinav.common.utils.RunOnUIUtils;
import com.didi.hawiinav.core.engine.car.CarNavSelectRouteCallback;
import com.didi.hawiinav.location.NaviLocationManager;
import com.didi.hawiinav.outer.NaviUtil;
import com.didi.hawiinav.outer.navigation.locationstate.LocationSwitchSateManager;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.map.MapApolloHawaii;
import com.didi.map.common.utils.DynamicStatisUtils;
import com.didi.map.constant.MapParamConstant;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.element.MapTrafficIcon;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationTestCallback;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import java.util.List;

/**
 * Links the navigation manager, the navigation view and the map for a navigation session. It also
 * serves as the route-selection and test callback.
 */
public class NavigationWrapper_V2 implements NavigationWrapper, NavigationTestCallback, CarNavSelectRouteCallback {

    public final Context context;
    public MapView mapView;

    // View
    public INavigationView navigationView;

    // Model
    public final INaviContract.IModel naviModel;
    public final LocationSwitchSateManager locationSwitchManager;

    public final Handler handler;
    public Runnable retryRunnable;
    public final Runnable timeoutRunnable2;
    public final TypeRunnable typeRunnable;

    public final Runnable gpsStatusCheckRunnable;
    public int maxRetryCount;
    public long gpsWeakToastTime = 0L;
    public long lastGpsVoiceTime = 0L;

    public List<IMapElement> mapElements;
    public NavigationPlanDescriptor_V2 currentRoute;
    public NavigationWrapper.OnNavigationPlanListener planListener;
    public NavigationWrapper.OnNavigationListener navigationListener;
    public NavigationWrapper.OnNavigationRequestStateListener requestStateListener;
    public DIDILocationListener locationListener;
    public Runnable deferredRunnable;
    public Runnable delayRunnable;
    public Runnable pendingRunnable;
    public Runnable autoNaviRunnable;

    /**
     * Volatile fields are read and written without locking, so writes from other threads become
     * visible.
     */
    public volatile boolean cancelRequested = false;

    public volatile boolean isCalcPaused;
    public int currentSegment;

    public long elapsedTime;

    public int naviState;

    public boolean boIsNavigation;
    public boolean isAvoidJam;
    public long lastTrafficTime;
    public boolean isCarMode;
    public String lastRouteId;
    public boolean isWayOutShown;
    public boolean autoSetNaviMode;
    public boolean skipStopReport;
    public boolean needStopReport;
    public DidiMap.OnPolylineClickListener polylineClickListener;
    public DidiMap.OnPolylineClickListener alternateLineClickListener;
    public int cameraMode;
    public int lastErrorCode;
    public int statusCode;
    /**
     * 600000 ms is 10 minutes.
     */
    public static final int ROUTE_TIMEOUT_MS = 600000;

    public int lastIndex;
    public boolean addToMapEnabled;

    @NonNull
    public final INavigationManager navigationManager;

    public final RouteStrategy routeStrategy;
    @NonNull
    public final NavigationFlag navigationFlag;

    public MapAllGestureListener gestureListener;
    public final OnMapScaleChangedListener mapScaleListener;
    public DynamicRouteListener dynamicRouteListener;

    /**
     * Records the time and schedules retryRunnable 65000 ms later. Each call queues one more post,
     * and stopTrafficErrorRunnable removes every pending one.
     */
    public void startTrafficErrorRunnable() {
        this.lastTrafficTime = HWSystem.currentTime();
        handler.postDelayed(retryRunnable, 65000);
        isAvoidJam = false;
    }

    /**
     * Search tasks are cancelled before isCalcPaused is raised.
     */
    @Override
    public void stopCalcuteRouteTask() {
        cancelSearchTasks();
        isCalcPaused = true;
    }

    /**
     * The count is set to -1 before the pending check is removed. stopNavi writes -1 as well.
     */
    public void stopGpsStatusCheck() {
        maxRetryCount = -1;
        handler.removeCallbacks(gpsStatusCheckRunnable);
    }

    /**
     * Every map, view and listener access is null-checked, and the report flags are cleared, so a
     * repeated stop does not track again.
     */
    @Override
    public void stopNavi() {
        Flp.setFlpEnabled(false, context);
        Check.trace("停止导航", "停止导航");

        // Removing the listener first keeps new location fixes from reaching this wrapper while
        // its state is reset.
        NaviLocationManager.getInstance().removeLocationListener(locationListener);
        // lastIndex is set to -1 below, so a second stop in a row skips this report.
        if (lastIndex > 0) {
            OmegaUtils.trackNaviStop(navigationFlag.getTrackScene(), lastIndex);
        }
        // With this cleared, isDynamicRouteEnabled returns false from here on.
        requestStateListener = null;

        lastIndex = -1;

        final DidiMap didiMap = getDidiMap();
        if (null != didiMap) {
            DidiMapExt didiMapExt = (DidiMapExt) didiMap;
            didiMapExt.clearHWBussColliedRoute();
            didiMap.clearActions();
            // Traffic event data stays on the map while isWayOutShown is true.
            if (!isWayOutShown) {
                didiMap.clearTrafficEventData();
            }
            MapParamConstant.setLightNavTrafficColor(didiMap);
            didiMapExt.destroyAllVecEnlarge();
        }
        resetNavigationView();

        dismissNavigationView();
        if (null != navigationView) {
            navigationView.refreshOverlays();
            navigationView.resetElementStyle();
            navigationView.setElementsVisible(false);
        }

        stopGpsStatusCheck();
        locationSwitchManager.reset();
        stopTrafficErrorRunnable();
        // A config switch decides whether the model or this wrapper stops traffic monitoring.
        if (ApolloHawaii.isModelStopEnabled()) {
            naviModel.onStopNavi();
        } else {
            stopTrafficMonitoring();
        }
        if (null != navigationView) {
            navigationView.setViewMode(1);
            navigationView.setOverviewMode(navigationFlag.getOverviewMode(), true);
        }

        if (null != navigationListener) {
            navigationListener.onHideLanePicture(-1,-1,-1);
            navigationListener.onHideCrossingEnlargement();
            navigationListener.onHideCamera();
            navigationListener.onHideCameraEnlargement();
            navigationListener.onHideServiceInfo();
            navigationListener.onHideWarningSchool();
        }
        autoSetNaviMode = false;

        cancelPendingSearch();

        if (null != didiMap) {
            didiMap.setDrawPillarWith2DStyle(false);
            didiMap.setModNav(false);
            didiMap.setMapMode();
        }

        if (ApolloHawaii.isParkingClearEnabled() && didiMap != null) {
            ((DidiMapExt) didiMap).setExtendEventData(null);
            HWLog.info("nv", "clear parking");
        }

        cancelSearchTasks();

        if (null != navigationManager) {
            navigationManager.stopNavi();
        }
        if (null != navigationView) {
            navigationView.stopNavi();
        }
        boIsNavigation = false;
        // The global state and navigationFlag carry the same values, and both are reset to 0.
        NavigationGlobal.naviState = 0;
        NavigationGlobal.naviStartTime = 0;
        NavigationGlobal.naviEndTime = 0;

        navigationFlag.setNaviState(0);
        navigationFlag.setNaviStartTime(0L);
        navigationFlag.setNaviEndTime(0L);
        // The cancel event is tracked only when a report is due and not suppressed. needStopReport
        // is cleared right after, so a second stop stays silent.
        if (!skipStopReport && needStopReport) {
            OmegaUtils.trackNaviCancel();
        }
        needStopReport = false;

        // The local state becomes 2, while the global and flag states become 0.
        naviState = 2;

        setNavigationActive(false);
        maxRetryCount = -1;
        gpsWeakToastTime = 0;
        isCarMode = true;
    }

    public void stopTrafficErrorRunnable() {
        handler.removeCallbacks(retryRunnable);
    }

    /**
     * gps弱提示
     */
    public final void checkGpsWeakToast() {
        String toast = ApolloHawaii.getGpsWeakToastText();
        long curTime = HWSystem.currentTime();
        // The interval is in seconds and the timestamps in milliseconds, so an interval of 30
        // needs 30000 ms since the last toast. A null text shows nothing. stopNavi resets
        // gpsWeakToastTime to 0, so the next check measures from 0.
        if (null != toast && (curTime - gpsWeakToastTime) >= ApolloHawaii.getGpsWeakToastInterval() * 1000) {
            HWLog.info("nv", "gpsWeakToast=" + curTime + ",last=" + lastGpsVoiceTime);
            gpsWeakToastTime = curTime;
            navigationListener.onShowToastText(1, toast);
        }
    }

    /**
     * 把选中的路线广播出去
     * @param realRoute
     */
    public void transRouteSelectBroadcast(String realRoute) {
        if(navigationManager != null){
            navigationManager.sendRouteSelectBroadcast(realRoute);
        }
    }

    /**
     * Only route type "4" counts. A null route, a non-numeric route id or any exception gives
     * false.
     */
    public final boolean isAvoidTrafficRoute(NavigationPlanDescriptor_V2 route) {
        boolean isAvoidTrafficRoute = false;
        try {
            if(route != null){
                long curRouteId = Long.parseLong(route.getRouteId());
                String expVal = navigationManager.getRouteType(curRouteId);
                isAvoidTrafficRoute = "4".equals(expVal);
            }
        } catch (Exception e) {
            HWLog.info("hw","isAvoidTrafficRoute e = "+e);
        }
        return isAvoidTrafficRoute;
    }
    public final boolean isDynamicRouteEnabled() {
        return ApolloHawaii.isRequestStateEnabled() && requestStateListener != null;
    }
    public final boolean checkRouteStatus(long chooseRouteId) {
        // Only status 2 counts.
        return navigationManager.getRouteStatus(chooseRouteId) == 2;
    }
    public final boolean isNaviStateActive() {
        // Camera modes 1 to 4 count as active. Any other value, including 0, does not.
        return 1 == cameraMode || 2 == cameraMode || 3 == cameraMode || 4 == cameraMode;
    }

    public void notifyNaviActionStart() {
        if (null != navigationListener) {
            navigationListener.onNaviActionStart();
        }
    }

    public void notifyNaviActionEnd() {
        if (null != navigationListener) {
            navigationListener.onNaviActionEnd();
        }
    }

    @Override
    public void zoomToLeftRoute(List<com.didi.map.outer.model.LatLng> outPoints,
                                List<IMapElement> uiElement) {
        HWLog.d("mira","NavigationWrapper_V2-zoomToLeftRoute(List<LatLng> outPoints, List<IMapElement> uiElement):");
        if (navigationView != null) {
            navigationView.zoomToLeftRoute(outPoints, uiElement);
        }
    }

    @Override
    public void zoomToLeftRoute2D() {
        // Delegates to the no-argument overload, which passes null points and elements.
        if (null != navigationView) {
            zoomToLeftRoute();
        }
    }

    @Override
    public void zoomToNaviRoute() {
        if (null != navigationView) {
            navigationView.zoomToLeftRoute2D();
        }
    }
    @Override
    public void zoomtoLevel(int zoom) {
        DidiMap map = getDidiMap();
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.zoomTo(zoom));
        }
    }

    public void showNaviOverlay(boolean isFireTile, final int type) {
        // With adding disabled, the manager shows the route without checking the map or
        // currentRoute.
        if (!addToMapEnabled) {
            navigationManager.showRoute(currentRoute, isFireTile);
            return;
        }

        DidiMap didiMap = getDidiMap();
        if (null == didiMap || null == currentRoute) {
            NaviUtil.reportException(null, "setMapView",
                    "NavigationManager showNaviOverlay didimap = null or route = null");
            return;
        }

        navigationManager.showRoute(currentRoute, isFireTile);
        // addToMap failures are logged, so the zoom and the erase-line reset still run.
        try {
            navigationView.addToMap(didiMap, isFireTile);
        } catch (Exception e) {
            HWLog.info("hw", "navigationer addToMap exception e:" + e.getMessage());
        }

        // Zooms only for a draw that is not a fire tile and has type 0.
        if (!isFireTile && type == 0) {
            navigationView.zoomToNaviRoute();
        }
        navigationView.setIsEraseLine(false);
    }

    public void onShowAccidentBubble(MapTrafficIcon eventItem) {
        if (null != navigationListener) {
            navigationListener.onShowAccidentBubble(eventItem);
        }
    }



    @Override
    public void zoomToLeftRoute(final List<com.didi.map.outer.model.LatLng> outPoints,
                                final List<IMapElement> uiElement, int firstIndex) {
        if (null == navigationView) {
            return;
        }

        // Overview mode is set before any zoom.
        navigationView.setOverviewMode(NavigationConfiguration.overviewMode, false);

        if (getCurrentRoute() != null) {
            List<NavigationNodeDescriptor> wayPoints= getCurrentRoute().getWayPoints();

            // A valid waypoint index zooms from that waypoint's coordinate index and returns at
            // once. Only the fallback paths and a null currentRoute reach the removal of
            // autoNaviRunnable and setOperationStatus(false).
            if (null != wayPoints && wayPoints.size() > 0 &&
                    firstIndex >= 0
                    && firstIndex < wayPoints.size()) {
                NavigationNodeDescriptor desc = wayPoints.get(firstIndex);
                if (desc != null) {
                    navigationView.zoomToLeftRouteFrom(outPoints, uiElement, desc.coorIndex);
                    return;
                } else {
                    zoomToLeftRoute(outPoints, uiElement);
                }
            } else {
                zoomToLeftRoute(outPoints, uiElement);
            }
        }
        if (null != autoNaviRunnable) {
            handler.removeCallbacks(autoNaviRunnable);
        }
        setOperationStatus(false);
    }

    /**
     * 前往该路线
     *
     * @param chooseRouteId
     * @param toggleType
     */
    public void dynamicRouteChoose(long chooseRouteId, int toggleType) {
        HWLog.info("navsdk", "dynamicRouteChoose() called with: routeId = [" + chooseRouteId + "], toggleType = [" + toggleType + "]");
        // This id is read before selectRoute runs, so the manual-switch check below compares
        // against the route that was current on entry. The check that picks applyRoute's arguments
        // reads the id again after selectRoute.
        long currentRouteId = navigationManager.getCurrentRouteId();
        if (getRouteABTest() == 0) {
            DynamicStatisUtils.trackDynamicEvent("A");
        } else {
            DynamicStatisUtils.trackDynamicEvent("B");
        }
        // The global and the flag both hold the selected id and are set together.
        NavigationGlobal.selectedRouteId = chooseRouteId;
        navigationFlag.setSelectedRouteId(chooseRouteId);
        selectRoute(chooseRouteId);
        if (dynamicRouteListener != null) {
            dynamicRouteListener.onRouteChoosed(getRouteABTest(), toggleType);
        }
        if (null != navigationManager) {
            NavigationPlanDescriptor_V2 rd = navigationManager.getRouteById(chooseRouteId);
            if (null != navigationView && null != rd) {
                navigationView.setIsEraseLine(false);
                navigationView.resetRouteState();
                int htsMode = 0;
                // Traffic prediction is on only for the exact string "1". It is forced off when
                // currentRoute, read after selectRoute, is an avoid-traffic route.
                boolean b = ApolloHawaii.getTrafficPredictSwitch().equals("1");
                // 避拥堵路线不开启
                if (isAvoidTrafficRoute(currentRoute)) {
                    b = false;
                    HWLog.info("dynamicRouteChoose", "avoid traffic");
                }
                // When the route switch mode is not 1, toggle type 4 maps to htsMode 1, type 5 to
                // 2 and anything else to 0. In mode 1 the current route is applied with htsMode 0.
                if (navigationManager.getCurrentRouteId() == chooseRouteId) {
                    if (navigationFlag.getRouteSwitchMode() != 1) {
                        if (toggleType == 4) {
                            htsMode = 1;
                        } else if (toggleType == 5) {
                            htsMode = 2;
                        }
                    }
                    navigationManager.applyRoute(rd.routeHandle, b, htsMode);
                } else {
                    // Choosing a route other than the current one with toggle type 3 applies
                    // nothing here. In switch mode 1 the route is applied with prediction forced
                    // on and htsMode 0.
                    if (3 != toggleType) {
                        if (navigationFlag.getRouteSwitchMode() != 1) {
                            if (toggleType == 4) {
                                htsMode = 1;
                            } else if (toggleType == 5) {
                                htsMode = 2;
                            }
                            navigationManager.applyRoute(rd.routeHandle, b, htsMode);
                        } else {
                            navigationManager.applyRoute(rd.routeHandle, true, 0);
                        }
                    }
                }
                // The manual switch and charge acceptance happen only in switch mode 1, AB group
                // 0, and when the choice differs from the route current on entry.
                if (navigationFlag.getRouteSwitchMode() == 1) {
                    if (getRouteABTest() == 0) {
                        if (chooseRouteId != currentRouteId){
                            navigationManager.onManualRouteSwitch();
                            routeStrategy.setAcceptCharge(true);
                        }
                    }
                }
                navigationView.onRouteChosen(chooseRouteId);

                navigationView.refreshOverlays();
                navigationView.updateRouteDirection();
            }
        }
        // With toggle type 3 the polyline click listener is cleared, so route taps no longer reach
        // the listener that selectRoute installed.
        DidiMap didiMap = getDidiMap();
        // 选路之后清空listener
        if (null != didiMap && toggleType == 3) {
            ((DidiMapExt) didiMap).setNaviOnPolylineClickListener(null);
        }

    }




    /**
     * 切换到指定路线，并把新旧路线的差异通知给动态路线监听器。
     *
     * @param routeId 被点击的路线Id
     * @param option  可选的路线
     */
    public void selectRoute(final long routeId, final List<Long> option) {
        // option is only checked for being non-empty and plays no other part. An unknown route id,
        // or a null or empty option, returns before anything on the view changes.
        if (navigationManager.getRouteById(routeId) == null || (option == null || option.size() == 0)) {
            HWLog.info("mul","selectRoute fail route == null");
            return;
        }
        NavigationPlanDescriptor_V2 usedRoute = this.currentRoute;
        String routeExp = navigationManager.getRouteType(routeId);
        // An empty route type counts as 0. Type 3 keeps the other routes from being dimmed and
        // stops the popup below.
        int avoidJamPopType = Integer.parseInt(TextUtils.isEmpty(routeExp) ? "0" : routeExp);
        long eda = 0;
        long etaFirstRecommendRouteId = 0;
        String jamEdaStr = "";
        int jamCount = 0;
        long diffCongestionLen = 0;
        int newDiffTrafficLightCnt = 0;
        boolean isInconsistentScence = false;
        String diffEda = "，";
        String distanceStr = "";
        String trafficCountStr = "";
        int windowType = -1;

        List<NavigationPlanDescriptor_V2> routes = navigationManager.getRoutes();
        if (null != navigationView) {
            navigationView.prepareRouteSelection();
            String chosenRouteFlag = null;
            String otherRouteFlag = null;
            // Every route other than the chosen one overwrites the same difference values. With
            // three or more routes, the popup text and TextParam describe only the last non-chosen
            // route in list order.
            for (int i = 0; i < routes.size(); i++) {
                long curRouteId = Long.parseLong(routes.get(i).getRouteId());
                if (routeId == curRouteId) {
                    usedRoute = routes.get(i);
                    chosenRouteFlag = navigationManager.getRouteFlag(routeId);
                } else {
                    if (avoidJamPopType != 3 && navigationFlag.getDisplayMode() == 0) {
                        if (navigationFlag.isFollowEnabled()) {
                            navigationView.setFollowCar(false);
                            navigationView.setRouteDimmed(true);
                        }
                    }
                    navigationView.setRouteSelected(routes.get(i), false, false);
                    long routeIdEta = navigationManager.getRouteEta(routeId);
                    long curRouteIdEta = navigationManager.getRouteEta(curRouteId);
                    eda = Math.abs(routeIdEta - curRouteIdEta);
                    // This is the other route's ETA minus the chosen route's ETA. Zero or negative
                    // gives the "快" label: chosen 900 and other 600 give -300, so the text is "快"
                    // plus the converted difference.
                    etaFirstRecommendRouteId = curRouteIdEta - routeIdEta;
                    long diffMinutes = NavigationView.toMinutes(Math.abs(etaFirstRecommendRouteId));
                    jamEdaStr = etaFirstRecommendRouteId <= 0 ? "快" + diffMinutes + "分钟" : "慢" + diffMinutes + "分钟";
                    String str1 = navigationManager.getJamLength(routeId);
                    String str2 = navigationManager.getJamLength(curRouteId);
                    // Jam lengths count only when both are non-empty digit strings. Otherwise
                    // jamCount keeps its earlier value, which is 0 if no earlier route set it.
                    if (str1 != null && !str1.isEmpty() && TextUtils.isDigitsOnly(str1)
                            && str2 != null
                            && !str2.isEmpty() && TextUtils.isDigitsOnly(str2)) {
                        jamCount = Math.abs(Integer.valueOf(str1) - Integer.valueOf(str2));
                    }

                    long routeIdEda = getDistance2Destination(routeId);
                    long curRouteIdEda = getDistance2Destination(curRouteId);
                    diffEda = diffEda + combineDiffEda(routeIdEda - curRouteIdEda);

                    // This is the other route's remaining distance minus the chosen route's.
                    // Within 200 either way the text is "少0米". Other 5000 and chosen 3500 give
                    // 1500, so the text is "多" plus formatSeconds(1500) plus "公里". A difference of
                    // 700 would give "多700米".
                    diffCongestionLen = curRouteIdEda - routeIdEda;
                    long pointCount;
                    if (Math.abs(diffCongestionLen) <= 200) {
                        pointCount = 0;
                        distanceStr = "少" + pointCount + "米";
                    } else if (diffCongestionLen > 0) {
                        if (Math.abs(diffCongestionLen) < 1000) {
                            pointCount = Math.abs(diffCongestionLen);
                            distanceStr = "多" + pointCount + "米";
                        } else {
                            pointCount = Math.abs(diffCongestionLen);
                            distanceStr = "多" + formatSeconds(pointCount) + "公里";
                        }
                    } else {
                        if (Math.abs(diffCongestionLen) < 1000) {
                            pointCount = Math.abs(diffCongestionLen);
                            distanceStr = "少" + pointCount + "米";
                        } else {
                            pointCount = Math.abs(diffCongestionLen);
                            distanceStr = "少" + formatSeconds(pointCount) + "公里";
                        }
                    }
                    int routeCrossCount = navigationManager.getTrafficLightCount(routeId);
                    // This is the other route's traffic light count minus the chosen route's.
                    // Other 8 and chosen 10 give -2, so the text is "少2个红绿灯". Zero gives "少0个红绿灯".
                    int cutCrossCount = navigationManager.getTrafficLightCount(curRouteId) - routeCrossCount;
                    newDiffTrafficLightCnt = cutCrossCount;
                    if (cutCrossCount <= 0) {
                        trafficCountStr = "少" + Math.abs(cutCrossCount) + "个红绿灯";
                    } else {
                        trafficCountStr = "多" + Math.abs(cutCrossCount) + "个红绿灯";
                    }

                    otherRouteFlag = navigationManager.getRouteFlag(curRouteId);
                    String exp = navigationManager.getRouteType(curRouteId);
                    if (!TextUtils.isEmpty(exp)) {
                        // windowType comes only from the type of the last non-chosen route. It
                        // stays -1 when that type is empty.
                        windowType = Integer.parseInt(exp);
                    }
                }
            }
            // 选中状态
            navigationView.setRouteSelected(usedRoute, true, false);
            // The inconsistent case needs the chosen route's flag to be 1 and the last other
            // route's flag to be 0. Both flags are read only while navigationView is set.
            if (!TextUtils.isEmpty(chosenRouteFlag) && !TextUtils.isEmpty(otherRouteFlag)
                    &&
                    Integer.parseInt(chosenRouteFlag) == 1
                    && Integer.parseInt(otherRouteFlag) == 0) {
                isInconsistentScence = true;
            }
        }
        selectRoute(routeId);
        if (routes != null && routes.size() > 0) {
            if (routes.size() > 1) {
                if (MapApolloHawaii.canShowRouteBubbles()) {
                    for (int i = 0; i < routes.size(); i++) {
                        if (routeId == Long.parseLong(routes.get(i).getRouteId())) {
                            if (null != navigationView) {
                                navigationView.showRouteBubble(Long.parseLong(routes.get(i).getRouteId()),
                                        1);
                            }
                        }
                    }
                } else {
                    addDynamicRouteMarkers();
                }
                // 回到2D全览
                setmManualFullScreen(false);
                HWLog.info("hw", "NavigationWrapper_V2---selectRoute---FullScreen2D(NAVI_MAP_MODE_2DFULLBROWSER)");
                DynamicStatisUtils.setDynamicStatus(1);

                if (dynamicRouteListener != null) {
                    HWLog.d("mira", "mDynamicRouteListener!=null");

                    DynamicRouteListener.TextParam textParam =
                            new DynamicRouteListener.TextParam();
                    textParam.eta = eda;
                    textParam.diffEda = diffEda;
                    textParam.diffJamLen = jamCount;
                    textParam.newDiffEta = etaFirstRecommendRouteId;
                    textParam.newDiffEda = diffCongestionLen;
                    textParam.newDiffTrafficLightCnt = newDiffTrafficLightCnt;
                    textParam.windowText = "新路线" + jamEdaStr + "，" + trafficCountStr + "，" +
                            distanceStr;
                    textParam.avoidEventId = lastRouteId;
                    // Type 3 returns before any popup is posted. This also skips the listener swap
                    // at the end of the method.
                    if (avoidJamPopType == 3) {
                        return;
                    }
                    if (isInconsistentScence) {
                        if (windowType != 0 && windowType != 2) {
                            textParam.windowText = "发现比发单更快路线，请与乘客沟通换路。新路线约节省" + NavigationView.toMinutes(Math.abs(etaFirstRecommendRouteId)) + "分钟";
                            if (textParam.diffJamLen != 0) {
                                textParam.windowText += "," + combineDiffEda(textParam.diffJamLen) + "拥堵";
                            }
                        } else {
                            textParam.windowText = "发单路线拥堵，请与乘客沟通换路。新路线约节省" + NavigationView.toMinutes(Math.abs(etaFirstRecommendRouteId)) + "分钟";
                            if (textParam.diffJamLen != 0) {
                                textParam.windowText += "," + combineDiffEda(textParam.diffJamLen) + "拥堵";
                            }
                        }
                        textParam.isInconsistentScence = true;
                        final int tmpWindowType = windowType;
                        // After the 500 ms delay the listener may already be cleared, so run()
                        // checks it again before the call.
                        RunOnUIUtils.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                HWLog.info("hw", "abtest = " + getRouteABTest() + ", windowType = " + tmpWindowType + ", mDynamicRouteListener =" + (dynamicRouteListener == null ? "null" : dynamicRouteListener));
                                if (dynamicRouteListener != null) {
                                    HWLog.info("hw", "mDynamicRouteListener.OnDynamicRouteFound execute : " + dynamicRouteListener + ", textParam = " + textParam);
                                    dynamicRouteListener.onDynamicRouteFound(textParam, getRouteABTest(),
                                            tmpWindowType);
                                }
                            }
                        }, 500);
                    } else {
                        final int tmpAvoidJamPopType = avoidJamPopType;
                        final DynamicRouteListener.TextParam finalTextParam = textParam;
                        RunOnUIUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HWLog.info("hw", "abtest = " + getRouteABTest() + ", avoidJamPopType = " + tmpAvoidJamPopType + ", mDynamicRouteListener =" + (dynamicRouteListener == null ? "null" : dynamicRouteListener));
                                if (dynamicRouteListener != null) {
                                    HWLog.info("hw", "mDynamicRouteListener.OnDynamicRouteFound execute : " + dynamicRouteListener + ", textParam = " + finalTextParam);
                                    dynamicRouteListener.onDynamicRouteFound(finalTextParam, getRouteABTest(),
                                            tmpAvoidJamPopType);
                                }
                            }
                        });
                    }
                } else {
                    HWLog.d("mira", "mDynamicRouteListener==null");
                }
            } else {// 只有一条路线
                // With a single route no differences were computed, and the choice is reported
                // with toggle type 3.
                if (null != dynamicRouteListener) {
                    HWLog.d("mira", "mDynamicRouteListener.onRouteChoosed");
                    dynamicRouteListener.onRouteChoosed(getRouteABTest(), 3);
                }
            }
        }
        final DidiMap didiMap = getDidiMap();
        // Routes drawn after a selection report clicks to alternateLineClickListener.
        // dynamicRouteChoose clears this listener when the toggle type is 3.
        if (null != didiMap) {
            ((DidiMapExt) didiMap).setNaviOnPolylineClickListener(alternateLineClickListener);// 更换监听
        }

    }

    @Override
    public boolean startExtraRoutesearch(final OnNavigationPlanListener listener, LatLng start, LatLng end, float angle,
                              boolean isGuide, boolean isContinuousSearch, final boolean create_watershedoint,
                              boolean notUseStartPoint,
                              List<LatLng> states) {
        // Passes 5 as the last argument.
        return startExtraRoutesearch(listener, start, end, angle, isGuide, isContinuousSearch, create_watershedoint, notUseStartPoint, states, 5);

    }

    @Override
    public void zoomToLeftRoute() {
        if (null != navigationView) {
            navigationView.zoomToLeftRoute(null, null);
        }
    }
}
