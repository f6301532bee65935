package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import androidx.annotation.NonNull;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.Check;
import com.didi.hawiinav.core.engine.car.CarNavSelectRouteCallback;
import com.didi.hawiinav.location.NaviLocationManager;
import com.didi.hawiinav.outer.navigation.manager.AvoidTrafficManager;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.hawiinav.route.data.Route;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.element.MapTrafficIcon;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.outer.json.DriverRouteSourceReq;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.didi.navi.outer.navigation.NavigationTestCallback;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.util.CrashTryCatcher;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Connects the navigation manager, the map and the navigation view. It turns route-selection
 * callbacks from the engine into drawing, toasts and listener events.
 */
public class NavigationWrapper_V2 implements NavigationWrapper, NavigationTestCallback, CarNavSelectRouteCallback {

    public static final int MODE_SINGLE = 1;
    public static final int MODE_ADVANCED = 2;
    /**
     * The default mode is the same value as MODE_SINGLE.
     */
    public static final int MODE_DEFAULT = 1;

    public DynamicRouteListener dynamicRouteListener;
    public NavigationTestCallback.OnMultiRouteListener multiRouteListener;
    public List<IMapElement> mapElements;
    public long lastEtaTime;
    public NavArrivedEventBackInfo arrivedEventInfo;
    public final int[] matchedOffset;
    public final List<LatLng> routePoints;
    public final RouteStrategy routeStrategy;
    public MapView mapView;
    public INavigationView navigationView;
    public NavigationPlanDescriptor_V2 currentRoute;
    public boolean isCameraLocked;
    public final byte[] dataBuffer;
    public NavigationWrapper.OnNavigationRequestStateListener requestStateListener;
    public NavigationWrapper.OnNavigationPlanListener planListener;
    public boolean navigationStateFlag;
    public List<LatLng> passPoints;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int mapPaddingBottom;
    public final Rect lineOffsetRect;
    public boolean isAutoZoom;
    public boolean hasLineMargin;
    public int gpsLostCount;
    public int cameraZoom;
    public int navigationLineWidth;
    public boolean cancelled;
    public boolean boIsNavigation;
    public NavigationWrapper.OnNavigationListener navigationListener;
    public NavigationWrapper.OnTrafficForPushListener trafficPushListener;
    public final Handler handler;
    public DIDILocationListener locationListener;
    public int lastErrorCode;
    public final OnMapScaleChangedListener mapScaleListener;
    public DidiMap.OnPolylineClickListener polylineClickListener;
    public DidiMap.OnPolylineClickListener alternateLineClickListener;
    public com.didi.navi.outer.navigation.OnNavigationListener outerNavigationListener;
    public final View.OnTouchListener touchListener;
    public final DidiMap.OnMapClickListener mapClickListener;
    public boolean isMapTouched;
    public MapAllGestureListener gestureListener;
    public Runnable delayRunnable;
    public final TypeRunnable typeRunnable;
    public boolean isDragging;
    public DidiMap.OnCompassClickedListener compassClickListener;
    public volatile boolean isCalcPaused;
    public LatLng currentLatLng;
    public DidiMap didiMap;
    @NonNull
    public final NavigationFlag navigationFlag;
    public boolean is3D;
    public final Context context;
    @NonNull
    public final INavigationManager navigationManager;
    public final INaviContract.IModel naviModel;
    @NonNull
    public final AvoidTrafficManager avoidTrafficManager;

    public final void dismissNavigationView() {
        final INavigationView view = this.navigationView;
        if (view != null)
            view.dismiss();
    }

    /**
     * Formats a value given in thousandths as whole units with at most one decimal place.
     */
    public final String formatInThousands(long value) {
        // Values under 1000, including zero and negatives, are returned as the raw number in the
        // input unit, not divided.
        if (value >= 1000L) {
            // Exact multiples print without a decimal part, e.g. 2000 gives "2" instead of "2.0".
            if (value % 1000L == 0L) {
                return String.valueOf(value / 1000L);
            }
            // Keeps one decimal by truncating, not rounding: 1234 gives 12340 / 1000 = 12.34, cast
            // to 12, then 12 / 10 = "1.2"; 1999 gives "1.9".
            return String.valueOf((long) (value * 10L / 1000.0F) / 10.0F);
        }
        return String.valueOf(value);
    }

    public boolean multiRouteChoose(long uselessId, int reason) {
        HWLog.info("navsdk", "multiRouteChoose() called with: routeId = [" + uselessId + "]");
        if (navigationManager != null) {
            // Returns false when no plan exists for the id or the manager is absent.
            NavigationPlanDescriptor_V2 route = navigationManager.getNavigationPlan(uselessId);
            if (route != null) {
                return navigationManager.chooseRoute(route.route, false, reason);
            }

        }
        return false;
    }

    public final void createNavigationView() {
        // The view is built once. These settings are copied only at creation, so later changes to
        // the fields are not pushed to an existing view.
        if (navigationView == null) {
            navigationView = new NavigationView(navigationManager, this);
            navigationView.setShowNaviBar(isCameraLocked);
            navigationView.setUseDefaultRes(false);
            navigationView.setAutoZoom(isAutoZoom);
            navigationView.setCompassMode(true);
            // While cancelled is set, the navi bar height is applied from gpsLostCount and
            // cameraZoom.
            if (cancelled) {
                navigationView.setNaviBarHigh(gpsLostCount, cameraZoom);
            }
            // A width of zero or less keeps the view's default line width.
            if (navigationLineWidth > 0) {
                navigationView.setNavigationLineWidth(navigationLineWidth);
            }
            navigationView.set3D(is3D);
            // The 2D margins are applied only after hasLineMargin has been set. The 3D offset is
            // always applied.
            if (hasLineMargin) {
                navigationView.setNavigationLineMargin(marginLeft, marginTop, marginRight, mapPaddingBottom);
            }
            navigationView.setNavigationLineMargin3DOffset(lineOffsetRect.left, lineOffsetRect.right, lineOffsetRect.top, lineOffsetRect.bottom);
        }
    }

    public final void updateTrafficEtas(List<NavigationData.TrafficEta> etas, long cTime) {
        if (etas != null && navigationManager != null && etas.size() > 0) {
            // An update is applied only if its timestamp is strictly newer than the last one
            // accepted; equal or older times are dropped. lastEtaTime is shared with
            // updateEtaList, so an update through either method gates the other.
            if (cTime - lastEtaTime <= 0L) {
                HWLog.info("BJW", "overtime_eta");
                return;
            }
            lastEtaTime = cTime;
            navigationManager.setTrafficEtas(etas);
        } else {
            HWLog.info("BJW", "Etas=null");
        }
    }

    @Override
    public void naviMissionDialogDisMiss() {
        if (navigationView != null) {
            navigationView.naviMissionDialogDisMiss();
        }
    }

    @Override
    public void naviMissionDialogShow(long time) {
        if (navigationView != null) {
            navigationView.naviMissionDialogShow(time);
        }
    }

    @Override
    public void notifyBigShow(boolean show, float scale) {
        navigationView.notifyBigShow(show, scale);
    }

    public final void showRouteOverview(long uselessId, final boolean isCancelNav) {
        if (navigationView != null) {
            navigationView.setIsEraseLine(false);
            navigationView.setOverviewMode(true);
            selectRoute(uselessId);
            navigationView.drawRoute(currentRoute, true, isCancelNav);
            navigationView.zoomToRoute();
            dismissNavigationView();
            navigationView.clearOverlays();
            navigationView.refresh();
        }
        // The navi polyline click listener is cleared even when there is no navigation view.
        DidiMapExt map = (DidiMapExt) getDidiMap();
        if (map != null) {
            map.setNaviOnPolylineClickListener(null);
        }
    }

    public final void updateEtaList(List<Integer> etaList, long cTime) {
        if (etaList != null && navigationManager != null && etaList.size() > 0) {
            // Same strictly-newer rule as updateTrafficEtas, using the same shared lastEtaTime.
            if (cTime - lastEtaTime <= 0L) {
                HWLog.info("BJW", "overtime_eta");
                return;
            }
            lastEtaTime = cTime;
            int[] etas = new int[etaList.size()];

            for (int i = 0; i < etaList.size(); i++) {
                // A null entry stays 0 in the array, so the array keeps the list's length and
                // every later entry stays at its index.
                if (etaList.get(i) != null) {
                    etas[i] = etaList.get(i);
                } else {
                    HWLog.info("BJW", "bad_etadata");
                }
            }

            navigationManager.setEtaArray(etas);
            return;
        } else {
            HWLog.info("BJW", "Etas=null");
        }
    }

    @Override
    public void onDestroy() {
        Flp.setFlpEnabled(false, context);
        // Removes every pending callback and message, so nothing posted earlier runs during or
        // after the teardown below.
        handler.removeCallbacksAndMessages(null);
        naviModel.destroy();
        passPoints = null;
        mapElements = null;
        resetNavigationView();
        dismissNavigationView();
        dynamicRouteListener = null;
        planListener = null;
        cancelPendingSearch();
        boIsNavigation = false;
        hasLineMargin = false;

        if (navigationView != null) {
            navigationView.clearOverlays();
        }

        HWLog.info("hw", "NavigationWrapper onDestroy");
        setTraverId(false, "", "", "", null);
        requestStateListener = null;

        stopCalcuteRouteTask();


        // The view is detached and destroyed, but the field is not cleared. Calls that check
        // navigationView for null still reach the destroyed view.
        if (navigationView != null) {
            navigationView.removeFromMap();
            navigationView.onDestroy();
        }
        stopSimulateNavi();
        stopNavi();
        // The manager is destroyed only after simulation and navigation have been stopped above.
        navigationManager.onDestroy();
        DidiMap map = getDidiMap();
        // The gesture and scale listeners are removed before the click listeners are cleared, and
        // the same map is used as a DidiMapExt for the navi-specific ones.
        if (map != null) {
            map.removeMapGestureListener(gestureListener);
            DidiMapExt mapExt = (DidiMapExt) map;
            mapExt.removeScaleChangeListener(mapScaleListener);
            mapExt.setNaviOnPolylineClickListener(null);
            mapExt.setNaviOnMapClickListener(null);
            map.setOnCompassClickedListener(null);
            map.setOnMapClickListener(null);
        }

        currentRoute = null;
        mapView = null;
        didiMap = null;
        planListener = null;
        trafficPushListener = null;
        // These static route values are shared across instances, so they are reset here along with
        // this instance's navigation flag.
        NavigationGlobal.tmpRouteFlag = 0;
        NavigationGlobal.tmpRouteId = 0L;
        NavigationGlobal.tmpRouteTime = 0L;
        navigationFlag.setNaviFlag(0);
        navigationFlag.setUselessId(0L);
        navigationFlag.setTmpRouteId(0L);

        routeStrategy.resetStrategy();
    }

    @Override
    public void onSearchReplaceRoute(int defaultPriority, String strategyStr, boolean canSearchMutipleRoutes) {
        // A replacement search is handled only while navigating and after runTrafficTask has set
        // isDragging. An external route source takes precedence: the listener is asked to reroute.
        // After that, multi-route replacement is tried, then dynamic replacement.
        if (boIsNavigation && isDragging) {
            HWLog.d("navdev", "SearchReplaceRoute callback");
            OnNavigationDataDownloaderJson routeDownloader = getRouteDownloader();
            if (routeDownloader != null && DriverRouteSourceReq.isValidSource(routeDownloader.doParamGet().routeSource)) {
                if (navigationListener != null) {
                    navigationListener.onRequestReroute(strategyStr, canSearchMutipleRoutes);
                }
            } else if (com.didi.hawiinav.common.utils.ApolloHawaii.isMultiRouteReplaceEnabled()) {
                calculateMultiRoute(defaultPriority, strategyStr, canSearchMutipleRoutes);
            } else if (com.didi.hawiinav.common.utils.ApolloHawaii.isDynamicRouteReplaceEnabled()) {
                calculateDynamicRoute(defaultPriority, strategyStr);
            }
        }
    }

    @Override
    public void onSelectRoute(long currentRouteId, List<Long> allRouteIds, int discardReason) {
        // The whole selection flow runs inside this try. Any exception is handed to
        // CrashTryCatcher, and the steps after the throw are skipped.
        try {
            HWLog.info("ccTestt", "onDiscardRoute " + discardReason);

            long uselessId = navigationFlag.getUselessId();

            // A null list is replaced by an empty one so the size checks and loops below need no
            // null checks.
            if (allRouteIds == null) {
                HWLog.info("mul", "SelectRoute:currentRouteid:" + currentRouteId + " ,allRouteIds = null");
                allRouteIds = new ArrayList<>();
            } else {
                HWLog.info("mul", "SelectRoute:currentRouteid:" + currentRouteId + " ,other size = " + allRouteIds.size());
            }
            // Calls made while not navigating are logged and then ignored.
            if (!boIsNavigation) return;
            navigationView.setIsEraseLine(false);
            final int type = navigationManager.getNavigationPlan(currentRouteId).getRouteType();
            // It is a first round when the route type is 9 or no useless id has been recorded yet
            // (0). Every first round also counts as a rapid route.
            final boolean isFirstRound = type == 9 || uselessId == 0;
            final boolean isRapidRoute = isFirstRound || type == 6 || type == 111 || type == 8 || type == 1;
            final String nullString = navigationManager.getSelectRouteToast();
            // The select-route toast is shown only when discardReason is 0. The toasts in the
            // naviFlag 0 branch run only when this toast is empty.
            if (!TextUtils.isEmpty(nullString) && navigationListener != null && discardReason == 0) {
                navigationListener.onShowToastText(-1, navigationManager.getSelectRouteToast());
            }
            // A discardReason of 2 marks a manual selection.
            boolean isManual = 2 == discardReason;

            int rapidRouteSelect = 0;
            if (navigationFlag.getNaviFlag() == 1) {
                notifyRouteChangeEvent(type, true);
                navigationView.highlightRoute(currentRouteId);
                if (isManual && uselessId != 0) {
                    selectMultiRoute(currentRouteId, allRouteIds, 2);
                } else if (allRouteIds.size() == 0) {

                    for (int i = 0; i < allRouteIds.size(); i++) {
                        HWLog.info("rapid_navscene", "SelectMultiRoute:allRouteIds[" + i + "]:" + allRouteIds.get(i));
                    }
                    if (isRapidRoute && navigationFlag.getNaviScene() == 5) {
                        if (uselessId == 0) {
                            MainRouteDrawer.setComingDelay(800L);
                        } else {
                            MainRouteDrawer.setComingDelay(50L);
                        }
                        showRouteOverview(currentRouteId, true);

                    } else {
                        selectMultiRoute(currentRouteId, allRouteIds, 2);
                    }
                    boolean isShowVoice = false;
                    // Selecting the useless id again with no alternatives suppresses the rapid
                    // auto-switch callback.
                    if (currentRouteId == uselessId && allRouteIds.size() == 0) {
                        isShowVoice = true;
                    }

                    if (dynamicRouteListener != null && !isShowVoice) {

                        String toast = "";
                        int toastType;
                        if (isRapidRoute) {
                            if (isFirstRound) {
                                toast = navigationManager.getFirstRoundToast();
                            }
                            if (TextUtils.isEmpty(toast)) {
                                toast = context.getResources().getString(R.string.rapid_toast_first);
                            }
                            toastType = 1;
                        } else {

                            String format = context.getResources().getString(R.string.rapid_toast);
                            int time = navigationManager.getTimeSaving(currentRouteId);
                            int min = 1;
                            // Converts saved seconds to minutes, rounding up once the remainder
                            // reaches 20 s: 130 s gives 2, 140 s gives 3, 95 s gives 2. A saving
                            // of zero or less is shown as 1 minute.
                            if (time > 0) {
                                min = time / 60;
                                if (time % 60 >= 20) {
                                    min++;
                                }
                            }
                            // The inner-route toast (type 3) is used only when the route is not a
                            // no-fit route and carries inner route info; otherwise type 2.
                            if (!navigationManager.isNoFitRoute(currentRouteId)
                                    && navigationManager.getNavigationPlan(currentRouteId).getInnerRouteInfo() != null) {
                                format = String.format(context.getResources().getString(R.string.rapid_inner_route_toast), min);
                                toastType = 3;
                            } else {
                                toastType = 2;
                            }
                            toast = String.format(format, min);
                        }
                        HWLog.info("ccTestt", "onRapidAutoSwitchRoute:" + toastType);
                        dynamicRouteListener.onRapidAutoSwitchRoute(currentRouteId, toast, toastType);
                    }
                } else if (allRouteIds.size() > 0) {
                    if (allRouteIds.size() != 0) {
                        for (int i = 0; i < allRouteIds.size(); i++) {
                            HWLog.info("rapid_navscene", "SelectRoute:allRouteIds[" + i + "]:" + allRouteIds.get(i));
                        }
                        HWLog.info("ccTestt", "selectRapidRoute:");
                        selectRapidRoute(currentRouteId, allRouteIds);
                        rapidRouteSelect = 1;
                    } else {
                        HWLog.info("rapid_navscene", "SelectRoute:allRouteIds cnt: 0");
                        selectMultiRoute(currentRouteId, allRouteIds, 2);
                    }
                }
            } else {
                HWLog.info("dolphinnav", "flag=" + navigationFlag.getNaviFlag() + ",type=" + navigationManager.getNavigationPlan(currentRouteId).getRouteType() + ",isFirstRound=" + isFirstRound + ",toast=" + navigationManager.getRouteToast() + ",discardReaon=" + discardReason);
                if (navigationFlag.getNaviFlag() == 0) {
                    if (navigationManager.getNavigationPlan(currentRouteId).getRouteType() == 1
                            && navigationManager.isNoFitRoute(currentRouteId)
                            && routeStrategy.isAvoidCharge()) {
                        if (navigationListener != null && TextUtils.isEmpty(nullString)) {
                            navigationListener.onShowToastText(-1, String.format(context.getResources().getString(R.string.common_find_nofit_route), "避免收费"));
                        }
                    }

                    //type=10的情况下要播报
                    boolean isCreateRoute = discardReason == 0;
                    if (isFirstRound || (navigationManager.getNavigationPlan(currentRouteId).getRouteType() == 10 && isCreateRoute)) {
                        String toast = navigationManager.getRouteToast();
                        if (!TextUtils.isEmpty(toast) && navigationListener != null && TextUtils.isEmpty(nullString)) {
                            navigationListener.onShowToastText(-1, toast);
                        }
                    }
                }

                // When checkRouteStatus holds, all routes are shown in advanced multi-route mode.
                // More than 3 routes are reported as an issue; otherwise only a message is
                // reported.
                if (checkRouteStatus(currentRouteId)) {
                    if (multiRouteListener != null) {
                        multiRouteListener.onMultiRoute();
                    }

                    for (int i = 0; i < allRouteIds.size(); i++) {
                        HWLog.info("mul", "SelectMultiRoute:allRouteIds[" + i + "]:" + allRouteIds.get(i));
                    }

                    selectMultiRoute(currentRouteId, allRouteIds, MODE_ADVANCED);
                    if (getAllRouteCount() > 3)
                        Check.reportIssue("出现多路线", 0, "multiroute size=" + getAllRouteCount());
                    else
                        Check.reportMessage("出现多路线", "multiroute size=" + getAllRouteCount());
                } else {
                    HWLog.info("dynamic ", "isManual =" + isManual);
                    // An automatic selection with no alternatives goes through dynamicRouteChoose
                    // with reason 3. With alternatives, selectRoute gets the full list. A manual
                    // selection always uses the default multi-route mode.
                    if (!isManual) {
                        if (allRouteIds.size() == 0) {
                            HWLog.info("mul", "SelectRoute:allRouteIds cnt:0");
                            dynamicRouteChoose(currentRouteId, 3);
                        } else {
                            for (int i = 0; i < allRouteIds.size(); i++) {
                                HWLog.info("mul", "SelectRoute:allRouteIds[" + i + "]:" + allRouteIds.get(i));
                            }
                            selectRoute(currentRouteId, allRouteIds);
                        }
                    } else {
                        for (int i = 0; i < allRouteIds.size(); i++) {
                            HWLog.info("mul", "SelectMultiRoute:allRouteIds[" + i + "]:" + allRouteIds.get(i));
                        }
                        selectMultiRoute(currentRouteId, allRouteIds, MODE_DEFAULT);
                    }
                }
            }
            // Markers, route points and traffic results are sent only if selecting the route
            // succeeds. The traffic reset and icon refresh below run either way.
            if (selectRoute(currentRouteId)) {
                if (NavigationConfiguration.naviScene == 5) {
                    if (navigationFlag.getNaviFlag() == 1) {
                        if (rapidRouteSelect == 0) {//不是rapid路线才能进来
                            HWLog.info("ccTestt", "drawRouteTollAndInnerRouteMarker:");
                            if (isFirstRound) {
                                navigationView.drawRouteTollAndInnerRouteMarker(currentRouteId, MainRouteDrawer.comingDelay + 800L);
                            } else {
                                navigationView.drawRouteTollAndInnerRouteMarker(currentRouteId, 0L);
                            }
                        }
                    } else if (navigationFlag.getNaviFlag() == 0) {
                        // In scene 5 with naviFlag 0, only toll markers are drawn, with no delay.
                        navigationView.drawRouteTollMarker(currentRouteId);
                    }
                }


                routePoints.clear();
                Route route = currentRoute.route;
                if (route == null || route.points.size() < 1) {
                    // This return also skips the avoid-traffic reset, the traffic icon refresh and
                    // the icon visibility update below. routePoints has already been cleared by
                    // then.
                    return;
                }
                for (LatLng point : currentRoute.route.points) {
                    routePoints.add(new LatLng(point));
                }

                if (navigationListener != null) {
                    navigationListener.onSelectRoute("" + currentRouteId, routePoints);
                }


                // nCurrent is the index of the last point. For a single-point route it is 0, and
                // start and end are the same point.
                int nCurrent = currentRoute.route.points.size() - 1;
                LatLng start = currentRoute.route.points.get(0);
                LatLng end = currentRoute.route.points.get(nCurrent);
                navigationManager.matchRoutePoints(start, end, nCurrent, 0.0, matchedOffset);
                NavigationTrafficResult trafficResult = new NavigationTrafficResult();
                trafficResult.routeId = "" + currentRouteId;

                ArrayList<RouteGuidanceTrafficStatus> trafficStatuses = currentRoute.route.trafficStatuses;
                if (trafficStatuses != null) {
                    for (int i = 0; i < trafficStatuses.size(); i++) {
                        NavigationTrafficResult.NavigationTraffic traffic = new NavigationTrafficResult.NavigationTraffic();
                        traffic.color = trafficStatuses.get(i).color;
                        traffic.status = trafficStatuses.get(i).status;
                        traffic.startCoorIndex = trafficStatuses.get(i).startIndex;
                        int startOffset = navigationManager.getShapeOffset(traffic.startCoorIndex, trafficStatuses.get(i).startOffset);
                        // Shape offsets of 5 or less are sent as 0. The end offset at 513 follows
                        // the same rule.
                        traffic.startShapeOffset = startOffset > 5 ? startOffset : 0;
                        traffic.endCoorIndex = trafficStatuses.get(i).endIndex;
                        int endOffset = navigationManager.getShapeOffset(traffic.endCoorIndex, trafficStatuses.get(i).endOffset);
                        traffic.endShapeOffset = endOffset > 5 ? endOffset : 0;
                        trafficResult.navigationTraffics.add(traffic);
                        HWLog.info("nav", "traffic " + i + ": color=" + traffic.color + "|| status =" + traffic.status + " ||startCoorIndex=" + traffic.startCoorIndex
                                + " ||endCoorIndex=" + traffic.endCoorIndex);
                    }
                    if (navigationListener != null) {
                        navigationListener.onTrafficGetFinish(trafficResult);
                    }
                }
            }
            avoidTrafficManager.reset();
            refreshTrafficIcons(currentRouteId, allRouteIds);

            int mode = navigationFlag.getNaviScene();
            // In-route traffic icon visibility is not set for scenes 2 and 22.
            if (mode != 2 && mode != 22) {
                didiMap.setTrafficIconInRouteVisible(currentRouteId);
            }
        } catch (Exception e) {
            CrashTryCatcher.catchException(e);
        }
    }

    public void onShowAccidentBubble(long uselessId, int x, int y) {
        if (navigationListener != null) {
            navigationListener.onShowAccidentBubble(uselessId, x, y);
        }
    }

    @Override
    public void onStatusUpdate(String routeId, int type, String msg) {
        dispatchNavigationEvent(0, routeId, type, msg);
    }

    public void onTrafficEventListChanged(List<MapTrafficIcon> list) {
        if (navigationListener != null) {
            navigationListener.onTrafficEventListChanged(list);
        }
    }

    public void onWayOut() {
        // The view is notified before the flag records the way-out.
        if (navigationView != null) {
            navigationView.onWayOut();
        }
        navigationFlag.onWayOut();
    }

    public boolean isListenerFlagSet() {
        if (navigationListener != null) {
            return navigationListener.isFlagSet();
        }
        return false;
    }

    @Override
    public boolean playMannalVoice() {
        return navigationManager.playMannalVoice();
    }

    public int getListenerIntValue() {
        if (navigationListener != null)
            return navigationListener.getIntValue();
        else
            return 0;
    }

    public final long findAlternativeRouteId(boolean d) {
        if (navigationManager != null) {
            List<NavigationPlanDescriptor_V2> navigationPlans = navigationManager.getNavigationPlans();

            if (navigationPlans != null && navigationPlans.size() > 0) {

                for (int i = 0; i < navigationPlans.size(); i++) {
                    // When d is true and getRouteABTest() returns 0, this returns the first plan
                    // that is not the current route. A nonzero A/B value flips the test to the
                    // current route, and d false flips it again. getRouteABTest() is read on every
                    // pass.
                    if (d) {
                        if (getRouteABTest() == 0) {
                            // Route ids must parse as long. A non-numeric id throws
                            // NumberFormatException out of this method.
                            if (navigationPlans.get(i) != null && Long.parseLong(navigationPlans.get(i).getRouteId()) != navigationManager.getCurrentRouteId()) {
                                return Long.parseLong(navigationPlans.get(i).getRouteId());
                            }
                        } else {
                            if (navigationPlans.get(i) != null && Long.parseLong(navigationPlans.get(i).getRouteId()) == navigationManager.getCurrentRouteId()) {
                                return Long.parseLong(navigationPlans.get(i).getRouteId());
                            }
                        }
                    } else {
                        if (getRouteABTest() == 0) {
                            if (navigationPlans.get(i) != null && Long.parseLong(navigationPlans.get(i).getRouteId()) == navigationManager.getCurrentRouteId()) {
                                return Long.parseLong(navigationPlans.get(i).getRouteId());
                            }
                        } else {
                            if (navigationPlans.get(i) != null && Long.parseLong(navigationPlans.get(i).getRouteId()) != navigationManager.getCurrentRouteId()) {
                                return Long.parseLong(navigationPlans.get(i).getRouteId());
                            }
                        }
                    }

                }
            }
        }

        // Returns -1 when there are no plans or none matches.
        return -1;
    }

    public void registerLocationListener() {
        NaviLocationManager.getInstance().addLocationListener(context, locationListener);
    }

    @Override
    public void removeNavigationOverlay() {
        if (navigationView == null) {
            return;
        }
        navigationView.removeFromMap();
    }

    public void reportRouteChangedForParallelYaw() {
        // In external route mode the reroute is delegated to the listener. Otherwise a multi-route
        // calculation starts locally with priority 0.
        if (navigationFlag.isExternalRouteMode()) {
            if (navigationListener != null) {
                navigationListener.onRequestReroute("parallelyaw", false);
            }
        } else {
            calculateMultiRoute(0, "parallelyaw", false);
        }
    }

    @Override
    public void resumeCalcuteRouteTaskStatus() {
        isCalcPaused = false;
    }

    public void runTrafficTask() {
        // the traffic task is started only once
        if (isDragging) {
            return;
        }
        // The flag is set before any task starts, so later calls return at the guard above. The
        // first enabled option wins: model traffic, then ETA timer, then parallel timer (external
        // route mode only), then the plain traffic timer.
        isDragging = true;
        if (com.didi.hawiinav.common.utils.ApolloHawaii.isModelTrafficEnabled()) {
            naviModel.startTrafficTask(trafficPushListener);
        } else if (com.didi.hawiinav.common.utils.ApolloHawaii.isEtaTrafficEnabled()) {
            startEtaTrafficTimer(true, -1L, -1L);
            startTrafficTimer(false);
        } else if (navigationFlag.isExternalRouteMode() && com.didi.hawiinav.common.utils.ApolloHawaii.isParallelTrafficEnabled()) {
            startParallelTrafficTimer(true);
            startTrafficTimer(false);
        } else {
            startTrafficTimer(true);
        }
    }

    public final NavigationStateWrapper createStateWrapper(int type) {
        NavigationStateWrapper stateInfo = new NavigationStateWrapper();
        stateInfo.setType(type);
        return stateInfo;
    }
}
