package com.didi.hawiinav.outer.navigation;
import android.os.Handler;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.Check;
import com.didi.hawiinav.common.utils.OmegaUtils;
import com.didi.hawiinav.core.engine.car.CarNavSelectRouteCallback;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.hawiinav.outer.NaviUtil;
import com.didi.hawiinav.outer.navigation.locationstate.LocationSwitchSateManager;
import com.didi.hawiinav.outer.navigation.manager.AvoidTrafficManager;
import com.didi.hawiinav.outer.navigation.manager.WayOutTrackerManager;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.hawiinav.route.data.Route;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MainThreadChecker;
import com.didi.navi.core.model.NavMatchedRouteInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.model.RemainTrafficInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationTestCallback;
import com.didi.navi.outer.navigation.NavigationWrapper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NavigationWrapper_V2 implements NavigationWrapper, NavigationTestCallback, CarNavSelectRouteCallback {

    public static final int MODE_DEFAULT = 1;
    public static final int MODE_ADVANCED = 2;
    public static final int DEFAULT_FLAG = 0;
    public static final int MODE_SINGLE = 1;

    public INavigationView navigationView;
    public SearchRouteTask routeSearchTask;
    public SearchRouteTask pendingRouteTask;

    public Runnable timeoutRunnable;
    public final Runnable timeoutRunnable2;
    public Runnable autoNaviRunnable;
    public Runnable pendingRunnable;
    public NavigationPlanDescriptor_V2 currentRoute;
    public DidiMap didiMap;
    public MapView mapView;
    public NavigationGpsDescriptor gpsDescriptor;
    public LatLng lastLatLng;
    public List<LatLng> passPoints;
    public String driverTicket;
    public NavigationWrapper.OnNavigationLostListener navigationLostListener;
    public com.didi.navi.outer.navigation.OnNavigationListener legacyNavigationListener;
    public DidiMap.OnPolylineClickListener polylineClickListener;
    public boolean offRouteEnable;
    public int wayOutIndex;
    public boolean wayOutSearFlag;
    public int cameraMode;
    public int cameraState;
    public boolean is3D;
    public NavigationGpsDescriptor cachedLastGps;

    public int passStartIndex;
    /**
     * 最近一次请求的请求类型
     */
    public int lastRequestType;

    public boolean isMapTouched;
    @NonNull
    public final NavigationFlag navigationFlag2;
    public final INaviContract.IModel naviModel;
    /**
     * 本次gps惯导情况 true为弱
     */
    public volatile boolean cancelRequested = false;
    public final LocationSwitchSateManager locationSwitchManager;

    public final Trafficer trafficer;
    @Nullable
    public WayOutTrackerManager wayOutTrackerManager;

    public DynamicRouteListener dynamicRouteListener;

    public final byte[] dataBuffer;
    public final Handler handler;
    @NonNull
    public final INavigationManager manager;
    @NonNull
    public final AvoidTrafficManager avoidTrafficManager;
    public final RouteStrategy routeStrategy;
    public final OnMapScaleChangedListener mapScaleListener;

    public String[] routeIds;

    public void changeNavRoute(Route route) {
        // Extend data is handed to the view before the manager switches to the route.
        cacheExtendData(route);
        manager.changeRoute(route);

        HWLog.info("navsdk", "changeNavRoute");
        setTrafficEventData(route.trafficEventData, route.getRouteId());
    }

    @Override
    public void chooseNewRoute() {

        // Counters and click statistics are only touched when the current route is not itself an
        // avoid-traffic route. The view update and the route switch below run either way.
        boolean isAvoidTraffic = isAvoidTrafficRoute(currentRoute);
        HWLog.info("nv", "chooseNewRoute isAvoidTraffic = " + isAvoidTraffic);
        if (!isAvoidTraffic) {
            // Choosing the new route resets both the global and the per-navigation rejection
            // counters and lifts the avoid-jam rejection.
            NavigationGlobal_V2.chooseOldRouteTimes = 0;
            navigationFlag2.setOldRouteTimes(0);
            HWLog.info("nv", "chooseNewRoute oldtimes = " + navigationFlag2.getOldRouteTimes());
            if (manager != null) {
                HWLog.info("nv", "setRejectAvoidJam false , " + navigationFlag2.getOldRouteTimes());
                manager.setRejectAvoidJam(false);
            }

            // The stored counter must already hold a decimal integer string, because parseInt
            // throws on anything else, including null.
            OmegaUtils.putValue("click_banner_times", String.valueOf(Integer.parseInt(OmegaUtils.getValue("click_banner_times")) + 1));
        }
        if (navigationFlag2.isChooseRouteMode() && navigationFlag2.getNaviMode() == 0) {
            navigationView.setRouteChosen(true);
            navigationView.showRouteChooseView(false);
        }
        // Switches to the alternative found for the "new" side with reason 4; chooseOldRoute uses
        // reason 5.
        dynamicRouteChoose(findAlternativeRouteId(true), 4);
    }

    @Override
    public void chooseOldRoute() {
        boolean isAvoidTraffic = isAvoidTrafficRoute(currentRoute);
        HWLog.info("nv", "chooseOldRoute isAvoidTraffic = " + isAvoidTraffic);
        if (!isAvoidTraffic) {
            NavigationGlobal_V2.chooseOldRouteTimes++;

            navigationFlag2.setOldRouteTimes(navigationFlag2.getOldRouteTimes() + 1);
            HWLog.info("nv", "chooseOldRoute oldtimes = " + navigationFlag2.getOldRouteTimes());
            if (navigationFlag2.getNaviType() != 1) {
                // Once the number of consecutive old-route choices reaches the configured
                // threshold, the manager is told to reject avoid-jam offers. This never happens
                // when naviType is 1.
                if (navigationFlag2.getOldRouteTimes() >= com.didi.hawiinav.common.utils.ApolloHawaii.getRejectAvoidJamTimes() && manager != null) {
                    HWLog.info("nv", "setRejectAvoidJam true , " + navigationFlag2.getOldRouteTimes());
                    manager.setRejectAvoidJam(true);
                }
            }

            // Omega
            OmegaUtils.putValue("click_banner_times", String.valueOf(Integer.parseInt(OmegaUtils.getValue("click_banner_times")) + 1));
        }
        if (navigationFlag2.isChooseRouteMode() && navigationFlag2.getNaviMode() == 0) {
            navigationView.setRouteChosen(true);
            navigationView.showRouteChooseView(false);
        }
        dynamicRouteChoose(findAlternativeRouteId(false), 5);
    }

    public void clearMainRouteDraw() {
        if (null != navigationView) {
            navigationView.clearMainRoute();
        }
    }

    @Override
    public void clickMapLine(long routeId, int offlineId) {
        HWLog.info("hw", "clickMapLine:" + routeId + ",type = " + offlineId);
        // 当前主路线id是否与将要选择的路线一致
        if (routeId == manager.getCurrentRouteId()) {

            return;
        }
        boolean isAutoChange = navigationView.isAutoChangeRoute();
        // While the view is switching routes automatically, a click only shows alert text 1 and
        // does not change the route.
        if (isAutoChange) {
            this.showChangeRouteAlertText(1);
            return;
        }

        // Type 1 clicks are ignored while route-choose mode is active.
        if (offlineId == 1 && navigationFlag2.isChooseRouteMode()) {
            return;
        }

        // Types 6 and 7 take the multi-route path with multiRouteChoose reason 3; every other type
        // goes through dynamicRouteChoose using the click type as its reason.
        if (offlineId != 6 && offlineId != 7) {
            if (null != navigationView) {
                navigationView.updateMainRouteUi();
            }
            if (null != dynamicRouteListener) {
                dynamicRouteListener.onRouteSwitch(getRouteABTest(), offlineId);
            }

            // Click counters only grow when the manager knows the clicked route. Types 1 and 6
            // count as route clicks; types 2 and 7 count as bubble clicks.
            if (null != manager.getRoute(routeId)) {
                if (offlineId == 1) {
                    OmegaUtils.putValue("click_route_times", String.valueOf(Integer.parseInt(OmegaUtils.getValue("click_route_times")) + 1));
                } else if (offlineId == 2) {
                    OmegaUtils.putValue("click_bubble_times", String.valueOf(Integer.parseInt(OmegaUtils.getValue("click_bubble_times")) + 1));
                }
            }

            dynamicRouteChoose(routeId, offlineId);
        } else {
            if (null != manager.getRoute(routeId)) {
                if (offlineId == 6) {
                    OmegaUtils.putValue("click_route_times", String.valueOf(Integer.parseInt(OmegaUtils.getValue("click_route_times")) + 1));
                } else {
                    OmegaUtils.putValue("click_bubble_times", String.valueOf(Integer.parseInt(OmegaUtils.getValue("click_bubble_times")) + 1));
                }
            }
            if (navigationView != null) {
                navigationView.onMultiRouteClicked();
            }
            multiRouteChoose(routeId, 3);
            if (dynamicRouteListener != null) {
                dynamicRouteListener.onMultiRouteClick(routeId, offlineId);
            }
            Check.info("多路线点击", "click routeid=" + routeId);
        }

        // Without a downloader or a non-empty driverId in its parameters, the event is tracked
        // with an empty driver id.
        String driverId = "";
        OnNavigationDataDownloaderJson routeDownloader = getRouteDownloader();
        DriverRouteParamReq driverRouteParam;
        if (routeDownloader != null) {
            driverRouteParam = routeDownloader.doParamGet();
            if (driverRouteParam != null && !TextUtils.isEmpty(driverRouteParam.driverId)) {
                driverId = driverRouteParam.driverId;
            }
        }
        // naviMode 0 is reported as light navigation; every other mode is reported as full
        // navigation.
        OmegaUtils.trackClickRoute(navigationFlag2.getOrderId(), driverId, String.valueOf(navigationFlag2.getBizType()), offlineId, navigationFlag2.getNaviMode() == 0 ? "light_navi" : "full_navi");
    }

    /**
     * Turns a signed difference into Chinese text: a positive value gets "多" (more), zero or
     * negative gets "少" (less), and the magnitude is shown in 公里 (km) from 1000 up, otherwise in 米
     * (m). For example, 3000 gives "多3公里", 2567 gives "多2.5公里", -450 gives "少450米", and 0 gives an
     * empty string.
     */
    public String combineDiffEda(long timeDif) {
        String editString;
        String result = "";

        if (timeDif > 0) {
            editString = "" + "多";
        } else {
            editString = "" + "少";
        }
        timeDif = Math.abs(timeDif);
        if (timeDif >= 1000) {
            if (timeDif % 1000 == 0) {
                result = editString + (int) timeDif / 1000;
            } else {
                // Truncates to one decimal place rather than rounding: 2567 * 10 / 1000.0f =
                // 25.67, cast to 25, then divided to 2.5.
                result = editString + ((int) (timeDif * 10 / 1000.0f)) / 10.0f;
            }
            result += "公里";
        } else if (timeDif != 0) {
            result = editString + timeDif;
            result += "米";
        } else if (timeDif != 0) {
            result = editString;
        }
        return result;
    }

    public final void setTrafficMonitor(boolean value) {
        if (null == trafficer) {
            return;
        }
        // Resets the monitor before applying the new value; setTrafficTimer and setTrafficAlert
        // follow the same order.
        trafficer.resetMonitor();
        trafficer.setMonitor(value);
    }

    public void doWayOutSearchRouteTask(final int iSearchType, int iMode) {

        // When this switch is on, the model performs the whole way-out search, and none of the
        // local fields below are updated.
        if (com.didi.hawiinav.common.utils.ApolloHawaii.isWayOutSearchInModel()) {
            naviModel.doWayOutSearch(iSearchType, gpsDescriptor, lastLatLng, passPoints, driverTicket, navigationLostListener, legacyNavigationListener, iMode);
            return;
        }

        int iSearch;
        // Search type 111 is sent as type 1, with wayOutSearFlag recording that it came from 111.
        if (iSearchType == 111) {
            wayOutSearFlag = true;
            iSearch = 1;
        } else {
            wayOutSearFlag = false;
            iSearch = iSearchType;
        }
        // Index and camera mode are stored even when off-route recalculation is disabled and the
        // method returns early.
        this.wayOutIndex = iSearch;
        this.cameraMode = iMode;
        HWLog.info("hw", "NavigationWrapper onOffRoute boOffRouteEnable:" + offRouteEnable + " searchType: " + iSearch);
        // 偏航重算未开启时不重算路线
        if (!offRouteEnable) {
            return;
        }
        this.lastRequestType = 1;
        // Removing before posting keeps at most one pending timeoutRunnable2 in the queue.
        handler.removeCallbacks(timeoutRunnable2);
        handler.post(timeoutRunnable2);
    }

    @Override
    public void dynamicRouteChoose() {
        if (manager != null) {
            List<NavigationPlanDescriptor_V2> all = manager.getAllRoutes();
            if (all != null && all.size() > 0) {
                for (int i = 0; i < all.size(); i++) {
                    // Switches to the first route whose id differs from the current one, with
                    // reason 0. Route ids must parse as long values, or parseLong throws.
                    if (all.get(i) != null &&
                            Long.parseLong(all.get(i).getRouteId()) != manager.getCurrentRouteId()) {
                        dynamicRouteChoose(Long.parseLong(all.get(i).getRouteId()), 0);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void forcePassNext() {
        if (manager != null) {
            manager.forcePassNext();
        }
    }

    /**
     * 为所有路线添加道路标记
     */
    public final void addDynamicRouteMarkers() {
        // In naviMode 5, no markers are added and the view is left unchanged.
        if (NavigationConfiguration.naviMode == 5) {
            return;
        }
        List<RouteGuidanceJniWrapper.MarkerInfo> allMakers = new ArrayList<RouteGuidanceJniWrapper.MarkerInfo>();
        if (manager != null) {
            List<NavigationPlanDescriptor_V2> all = manager.getAllRoutes();
            int size = all.size();
            for (int i = 0; i < size; i++) {
                NavigationPlanDescriptor_V2 route = all.get(i);
                if (route != null && !TextUtils.isEmpty(route.getRouteId())) {
                    List<RouteGuidanceJniWrapper.MarkerInfo> markerInfos = manager.getRoadMarkers(Long.parseLong(route.getRouteId()));
                    if (markerInfos != null) {
                        new StringBuilder().append("NavigationWrapper_V2-addDynamicRouteMarker() called naviManager.getRoadMarkers")
                                .append(route.getRouteId()).append("有").append(markerInfos.size()).append("个Marker");
                        for (int j = 0; j < markerInfos.size(); j++) {
                            // Each marker is tagged with the id of its route so the view can tell
                            // which route it belongs to.
                            markerInfos.get(j).routeId = Long.parseLong(route.getRouteId());
                        }
                        allMakers.addAll(markerInfos);
                    }
                }
            }
            if (navigationView != null) {
                navigationView.addDynamicRouteMarkers(allMakers);
            }
        }
    }

    public final void setTrafficTimer(boolean value, long timeOutTimer, long timeGap) {
        if (null == trafficer) {
            return;
        }
        trafficer.resetTimer();
        trafficer.setTimer(value, timeOutTimer, timeGap);
    }

    public final void startTrafficMonitoring() {
        setTrafficMonitor(true);
        // The timeout is 2 * 60 * 1000 = 120000 ms, with a gap of 0.
        setTrafficTimer(true, 2 * 60 * 1000L, 0);
    }

    public final void setTrafficAlert(boolean value) {
        if (null == trafficer) {
            return;
        }
        trafficer.resetAlert();
        trafficer.setAlert(value);
    }

    /**
     * 获取所有路线(包括主路线和备选路线)数量
     *
     * @return 路线条数
     */
    public int getAllRouteCount() {
        List<Long> all = null;
        if (manager != null) {
            all = manager.getAllRouteIds();
        }
        if (null != all) {
            // Adds one for the main route on top of the returned id list. With no manager or a
            // null list, the result is 1.
            return 1 + all.size();
        }
        return 1;
    }

    /**
     * 获取路线ID List
     *
     * @return 路线ID List
     */
    @Override
    public List<Long> getAllRouteIds() {
        if (manager != null) {
            return manager.getAllRouteIds();
        }
        return null;
    }

    @Override
    public LatLng getCarPosition() {
        return null == navigationView ? null : navigationView.getCarPosition();
    }

    @Override
    public NavigationPlanDescriptor getCurrentRoute() {
        return currentRoute;
    }

    public LatLng getDestinationPosition() {
        return lastLatLng;
    }

    public DidiMap getDidiMap() {
        // The didiMap field takes precedence over the map held by mapView.
        if (null != didiMap) {
            return didiMap;
        }
        if (null != mapView) {
            return mapView.getMap();
        }
        return null;
    }

    public long getDistance2Destination(long routeId) {
        return manager.getDistance2Destination(routeId);
    }

    public NavigationGpsDescriptor getLastGpsForNavi() {
        if (null == cachedLastGps) {
            // The conversion is done once and cached. Later changes to the flag's last location
            // are not seen while cachedLastGps is non-null.
            cachedLastGps = NaviUtil.toNavigationGpsDescriptor(navigationFlag2.getLastLocation());
        }
        return cachedLastGps;
    }

    public LocationSwitchSateManager getLocationSwitchStateManager() {
        return locationSwitchManager;
    }

    @Override
    public NavMatchedRouteInfo getMatchedRouteInfo() {
        return manager.getMatchedRouteInfo();
    }

    @Override
    public String getNGVoiceContent(int type) {
        return manager.getNGVoiceContent(type);
    }

    @Override
    public int getNaviBarHight() {
        return null == navigationView ? 0 : navigationView.getNaviBarHight();
    }

    @Override
    public long getNaviDestinationId() {
        return null == manager ? 0 : manager.getNaviDestinationId();
    }

    @NonNull
    public INavigationManager getNaviManager() {
        return manager;
    }

    public INaviContract.IModel getNaviModel() {
        return naviModel;
    }

    public INavigationView getNaviOverlay() {
        return navigationView;
    }

    @Override
    public int getNaviTime() {
        // -1 means there is no current route.
        if (currentRoute == null) {
            return -1;
        }
        return currentRoute.getTime();
    }

    @NonNull
    public NavigationFlag getNavigationFlag() {
        return navigationFlag2;
    }

    public HashMap<Long, Long> getOptonalRoutesETA() {
        List<Long> allrouteid = manager.getAllRouteIds();
        // Returns null, not an empty map, when there are no route ids. getOptonalRoutesETD does
        // the same.
        if (allrouteid == null || allrouteid.isEmpty()) {
            return null;
        }

        HashMap<Long, Long> routeETA = new HashMap<Long, Long>();
        for (Long routeID : allrouteid) {
            routeETA.put(routeID, (long) manager.getTrafficTime2Destination(routeID));
        }
        return routeETA;
    }

    public HashMap<Long, Long> getOptonalRoutesETD() {
        List<Long> allrouteid = manager.getAllRouteIds();
        if (allrouteid == null || allrouteid.isEmpty()) {
            return null;
        }

        HashMap<Long, Long> routeETD = new HashMap<Long, Long>();
        for (Long routeID : allrouteid) {
            routeETD.put(routeID, manager.getDistance2Destination(routeID));
        }
        return routeETD;

    }

    public String[] getPreRouteIds() {
        return routeIds;
    }

    @Override
    public int getRecentlyPassedIndex() {
        if (manager != null) return manager.getRecentlyPassedIndex();

        return -1;
    }

    public int getRemainDistance() {
        if (manager != null) return (int) manager.getRemainDistance();

        return 0;
    }

    /**
     * 获取剩余的途经点
     */
    public List<LatLng> getRemainPassPoint() {
        if (passPoints == null) {
            return null;
        }
        // A negative passStartIndex means no remaining pass points are reported. The result is
        // built from the route's way points; passPoints is only checked for null.
        if (passStartIndex < 0) {
            return null;
        }
        if (currentRoute == null) {
            return null;
        }

        List<NavigationNodeDescriptor> nodeList = currentRoute.getWayPoints();

        if (nodeList == null) {
            return null;
        }
        int listLength = nodeList.size();
        if (listLength <= 0) {
            return null;
        }
        List<LatLng> remainPasspoints = new ArrayList<LatLng>();
        for (int i = 0; i < listLength; i++) {
            // Way points up to the most recently passed index are skipped. Without a manager that
            // index is -1, so none are skipped.
            if (i <= getRecentlyPassedIndex()) {
                continue;
            }
            NavigationNodeDescriptor node = nodeList.get(i);
            if (node == null) {
                continue;
            }
            // Only nodes at or after passStartIndex on the route's coordinate list are kept.
            if (node.coorIndex >= passStartIndex) {
                remainPasspoints.add(new LatLng(node.targetPoint.latitude, node.targetPoint.longitude));
            }
        }
        return remainPasspoints;
    }

    @Override
    public int getRemainTime() {
        return getRemainingTime(-1);
    }

    @Nullable
    public RemainTrafficInfo getRemainTrafficInfo(int indx) {
        MainThreadChecker.checkMainThread("nav_sdk");
        RemainTrafficInfo remainTrafficInfo = manager.getRemainTrafficInfo(indx);

        return remainTrafficInfo;

    }

    @Override
    public int getRemainingDistance(int nWayPointIndex) {
        if (currentRoute == null) {
            return 0;
        }
        // For naviType -1, values come from the route descriptor. Index -1 and index == way point
        // count both mean the destination, and larger indices give 0. Other types ask the manager
        // for every index except -1.
        if (navigationFlag2.getNaviType() == -1) {
            if (nWayPointIndex == -1) {
                return currentRoute.getDestinationRemain().getDistance();
            } else {
                if (currentRoute.getWayPoints() != null) {
                    int wayCount = currentRoute.getWayPoints().size();
                    if (nWayPointIndex < wayCount && wayCount >= 0) {
                        return currentRoute.getWayPointRemain(nWayPointIndex).getDistance();
                    } else if (nWayPointIndex == wayCount) {
                        return currentRoute.getDestinationRemain().getDistance();
                    }
                }
                return 0;
            }
        } else {
            if (nWayPointIndex == -1) {
                return currentRoute.getDestinationRemain().getDistance();
            }
            return manager.getRemainingDistance(nWayPointIndex);
        }
    }

    @Override
    public int getRemainingTime(int nWayPointIndex) {
        if (currentRoute == null) {
            return 0;
        }
        // Same index rules as getRemainingDistance, applied to time.
        if (navigationFlag2.getNaviType() == -1) {
            if (nWayPointIndex == -1) {
                return currentRoute.getDestinationRemain().getTime();
            } else {
                if (currentRoute.getWayPoints() != null) {
                    int wayCount = currentRoute.getWayPoints().size();
                    if (nWayPointIndex < wayCount && wayCount >= 0) {
                        return currentRoute.getWayPointRemain(nWayPointIndex).getTime();
                    } else if (nWayPointIndex == wayCount) {
                        return currentRoute.getDestinationRemain().getTime();
                    }
                }
                return 0;
            }

        } else {
            if (nWayPointIndex == -1) {
                return currentRoute.getDestinationRemain().getTime();
            }
            return manager.getRemainingTime(nWayPointIndex);
        }
    }

    @Override
    public int getRouteABTest() {
        // naviType 1 always reports 0, whatever the remote AB setting is.
        if (navigationFlag2.getNaviType() == 1) {
            return 0;
        } else if (com.didi.hawiinav.common.utils.ApolloHawaii.getRouteABTest() == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public LatLngBounds getRouteBounds(List<LatLng> pPoints) {
        if (null != navigationView) {
            return navigationView.getRouteBounds(pPoints);
        }
        return null;
    }

    @Override
    public OnNavigationDataDownloaderJson getRouteDownloader() {
        return manager.getRouteDownloader();
    }

    public RouteStrategy getRouteStrategy() {
        return routeStrategy;
    }

    public int getTafficCnt2Destination(long routeId) {
        return manager.getTrafficCount2Destination(routeId);
    }

    public INaviWrapper.TrafficInfo getTrafficInfo() {
        if (null != currentRoute) {
            Route route = currentRoute.route;
            if (null != route) {
                long routeid = Long.parseLong(route.getRouteId());
                return manager.getTrafficInfo(routeid);
            } else {
                return null;
            }
        } else
            return null;
    }

    public int getTrafficTime2Destination(long routeId) {
        return manager.getTrafficTime2Destination(routeId);
    }

    @Override
    public float getTurnDistancePercent() {
        return manager.getTurnDistancePercent();
    }

    @Override
    public String getVersion() {
        return manager.getVersion();
    }

    @NonNull
    public WayOutTrackerManager getWayOutTrackerManager() {
        // Created lazily on first access, so this never returns null.
        if (null == wayOutTrackerManager) {
            wayOutTrackerManager = new WayOutTrackerManager();
        }
        return wayOutTrackerManager;
    }

    /**
     * 为非导航选路路线添加泡泡
     */
    public final void addMultiRouteBubbles(long drivenRouteId) {
        if (NavigationConfiguration.naviMode == 5) {
            return;
        }
        List<RouteGuidanceJniWrapper.MarkerInfo> allMakers = new ArrayList<RouteGuidanceJniWrapper.MarkerInfo>();
        if (manager != null && currentRoute != null) {
            long curEta = manager.getTrafficTime2Destination(Long.parseLong(currentRoute.getRouteId()));
            List<NavigationPlanDescriptor_V2> all = manager.getAllRoutes();
            if (all == null) return;
            int size = all.size();
            for (int i = 0; i < size; i++) {
                NavigationPlanDescriptor_V2 route = all.get(i);
                if (route != null && !TextUtils.isEmpty(route.getRouteId())) {
                    List<RouteGuidanceJniWrapper.MarkerInfo> markerInfos = manager.getRoadMarkers(Long.parseLong(route.getRouteId()));
                    if (markerInfos != null) {
                        HWLog.info("mul", "addMultiBubble, routeid = " + route.getRouteId() + ",bubble size = " + markerInfos.size());
                        for (int j = 0; j < markerInfos.size(); j++) {
                            RouteGuidanceJniWrapper.MarkerInfo info = markerInfos.get(j);
                            HWLog.info("mul", "bubble latlng = " + info.position.latitude + "," + info.position.longitude);
                            // The marker is tagged with its route id before the driven-route
                            // check, so markers skipped below are tagged too.
                            info.routeId = Long.parseLong(route.getRouteId());

                            // 主路线不再加泡泡
                            if (drivenRouteId == Long.parseLong(route.getRouteId())) {
                                continue;
                            }

                            // 按分钟取整，余数超过30秒进一
                            long diff = curEta - manager.getTrafficTime2Destination(info.routeId);
                            long extra = ((curEta - manager.getTrafficTime2Destination(info.routeId)) % 60L > 30L) ? 1 : 0;
                            String timeDiff = "";
                            // Only a gap of more than 2 whole minutes either way gets a 快/慢 label;
                            // anything from -2 to 2 shows as close in time.
                            if (diff / 60 + extra > 2) {
                                timeDiff = "快" + Math.abs(diff / 60 + extra) + "分钟";
                            } else if (diff / 60 + extra < -2) {
                                timeDiff = "慢" + Math.abs(diff / 60 + extra) + "分钟";
                            } else {
                                timeDiff = "用时接近";
                            }
                            info.text = timeDiff;
                            allMakers.add(info);
                        }
                    }
                }
            }
            if (navigationView != null) {
                navigationView.addMultiRouteBubbles(allMakers);
            }
        }
    }

    public final void stopTrafficMonitoring() {
        if (null == trafficer) {
            return;
        }
        trafficer.stop();
    }

    @Override
    public void hideCarMarkerInfoWindow() {
        if (null != navigationView) {
            navigationView.hideCarMarkerInfoWindow();
        }
    }

    public final void notifyRouteChangeEvent(int routeChanged, boolean drivenChanged) {
        // A change of the driven route always notifies with reason 3. Otherwise only routeChanged
        // values of 5, -5, 1 and 6 notify.
        if (drivenChanged) {
            if (null != dynamicRouteListener) {
                dynamicRouteListener.onRouteSwitch(getRouteABTest(), 3);
            }
            return;
        }
        if (Math.abs(routeChanged) == 5 || routeChanged == 1 || routeChanged == 6) {
            if (null != dynamicRouteListener) {
                dynamicRouteListener.onRouteSwitch(getRouteABTest(), 3);
            }
        }
    }

    public final void cancelPendingSearch() {
        if (null != autoNaviRunnable) {
            handler.removeCallbacks(autoNaviRunnable);
        }
        // This clears every callback and message queued on this handler, not just
        // autoNaviRunnable, including the timeout runnables.
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isGPSWeak() {
        return cancelRequested;
    }

    @Override
    public boolean isNight() {
        return navigationFlag2.isNight();
    }

    public boolean isOperationStatus() {
        return isMapTouched;
    }

    public final void cacheExtendData(Route route) {
        byte[] cachedData = route.extendData;
        // A route without extendData leaves whatever the view already holds unchanged.
        if (null != cachedData && navigationView != null) {
            HWLog.info("navsdk", "cached extendData for mjo length=" + cachedData.length);
            navigationView.setExtendData(cachedData);
        }
    }

    public final void cancelSearchTasks() {
        // Holds the dataBuffer lock so cancelling does not interleave with other code that locks
        // the same buffer.
        synchronized (dataBuffer) {
            if (pendingRouteTask != null) pendingRouteTask.cancelTask();
            handler.removeCallbacks(timeoutRunnable);
            handler.removeCallbacks(timeoutRunnable2);
        }
    }

    public final void setOperationStatus(boolean operationStatus) {
        // The listener is only notified on an actual change, and it must be non-null at that
        // point.
        if (isMapTouched != operationStatus) {
            isMapTouched = operationStatus;
            legacyNavigationListener.onOperationStatusChanged(isMapTouched);
        }
    }

    /**
     * 取消路线搜索任务
     */
    public final void cancelRouteSearchTask() {
        if (routeSearchTask != null) {
            routeSearchTask.cancelTask();
        }
    }

    public final void resetNavigationView() {
        if (null != navigationView) {
            navigationView.updateMainRouteUi();
        }
    }

    public final long parseLongOrDefault(String s, long defaultValue) {
        // Any parse failure, including null input, falls back to defaultValue.
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
