package com.didi.hawiinav.outer.navigation;
import android.os.AsyncTask;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.Check;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.OmegaUtils;
import com.didi.hawiinav.common.utils.RunOnUIUtils;
import com.didi.hawiinav.core.engine.car.CarNavSelectRouteCallback;
import com.didi.hawiinav.core.model.NavVoiceText_V2;
import com.didi.hawiinav.outer.navigation.locationstate.LocationSwitchSateManager;
import com.didi.hawiinav.outer.navigation.manager.WayOutTrackerManager;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.hawiinav.route.data.Route;
import com.didi.map.MapApolloHawaii;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.travel.SameRouteAdapter;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.outer.json.PageType;
import com.didi.navi.outer.json.PassengerRouteReq;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.didi.navi.outer.navigation.NavigationTestCallback;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class description：对导航接口的封装
 */
public class NavigationWrapper_V2 implements NavigationWrapper, NavigationTestCallback, CarNavSelectRouteCallback {

    /**
     * The frame rate is 6 when render frame dropping is enabled, and 2 otherwise.
     */
    public static final int NAVI_FPS = ApolloHawaii.IS_RENDER_DROP_FRAME ? 6 : 2;
    public static volatile NavigationWrapper_V2 instance;

    public final LocationSwitchSateManager locationSwitchManager;
    public INavigationView navigationView;   /* 导航绘制层 */
    // 导航接口，所有导航功能集成类
    @NonNull
    public final INavigationManager navigationManager;
    // 导航flag表
    @NonNull
    public final NavigationFlag navigationFlag;
    public final Trafficer trafficer;/* 路况功能类 */
    public final INaviContract.IModel naviModel;

    public MapView mapView;
    public NavigationGpsDescriptor gpsDescriptor;
    public LatLng lastLatLng;
    public NavigationWrapper.OnNavigationLostListener billingListener;
    public int errorCount;
    public int lastRequestType;
    public boolean isWalkMode;
    public boolean isRouteLoaded;
    public boolean isTrafficLoaded;
    public int lastScaleLevel;
    public final TypeRunnable typeRunnable;
    public LatLng lastCarPosition;
    public int retryCount;
    @Nullable
    public WayOutTrackerManager wayOutTrackerManager;

    public boolean is3D;
    public volatile boolean cancelRequested = false;
    public NavigationWrapper.OnNavigationRequestStateListener requestStateListener;
    public List<LatLng> passPoints;  /* 路线的点 */
    public String driverTicket;
    public ITraffic.OnTrafficDataCallback trafficCallback;   /* 路况请求监听类的回调 */
    public NavigationWrapper.OnNavigationPlanListener planListener;

    public int passedPointIndex;
    public NavigationPlanDescriptor_V2 currentRoute;
    public int avoidJamType;  //避免拥堵类型
    public int chooseType;

    public int navigationLineWidth;

    public boolean boIsNavigation;  /* 是否处于导航状态 */
    public boolean navigationStarted;

    public boolean isRerouting;
    public int errorState;

    public boolean isCarMode;
    public static final long DEFAULT_TIMEOUT_MS = 6000L;
    public OnLastLocationGetter lastLocationGetter;
    public boolean isGpsWeak;

    public volatile boolean isCalcPaused;
    public boolean hasLineMargin;

    public boolean isBackgroundMode;
    public long lastEtaTime;
    public long lastGpsTime;

    public int gpsLostCount;

    public DynamicRouteListener dynamicRouteListener;
    public SearchRouteTask routeSearchTask;
    public SearchPassengerMutilRouteTask passengerMultiRouteTask;
    public NavigationTestCallback.OnMultiRouteListener multiRouteListener;
    public List<IMapElement> mapElements;
    public long lastGpsVoiceTime = 0L;

    public static final int DEFAULT_MODE = 0;
    public static final int MODE_FULL_SCREEN = 1;
    public static final int MODE_OVERVIEW = 2;
    /**
     * MODE_CUSTOM has the same value as DEFAULT_MODE.
     */
    public static final int MODE_CUSTOM = 0;

    public final Runnable gpsStatusCheckRunnable;

    public final Handler handler;

    public final OnMapScaleChangedListener mapScaleListener;

    public final DidiMap.OnMapClickListener mapClickListener;
    public SameRouteAdapter sameRouteAdapter;

    public Runnable autoNaviRunnable;
    public Runnable delayRunnable;

    public Runnable deferredRunnable;

    @Override
    public void FullScreen2D(int mode) {
        HWLog.info("nv", "FullScreen2D--mode:" + mode);
        if (navigationView != null) {
            navigationView.stopAnimation();
        }
        if (mode == navigationFlag.getNaviMode()) {
            Check.ok("导航模式重复设置");
        }

        if (mode != 1) {
            Check.ok("退出全屏导航");
        }
        // Mode 5 leaves the overlays and bubbles as they are. Every other mode resets the overlays
        // and shows all bubbles, except that modes 2 and 22 hide congestion bubbles.
        if (mode != 5) {
            if (navigationView != null) {
                navigationView.resetOverlay();
                navigationView.setOverlayVisible(true);
            }

        }
        if (mode != 5) {
            LableMarkerManager.BubblesSwitch switcher = new LableMarkerManager.BubblesSwitch();
            switcher.all(true);
            if (mode == 2 || mode == 22) {
                switcher.congestRoadBubbleVisible = false;
            }
            if (navigationView != null) {
                navigationView.setBubbles(true, switcher);
            }
        }
        DidiMap didiMap = getDidiMap();
        if (mode == 2 || mode == 22) {
            navigationView.refreshRouteLine();

            NavigationConfiguration.naviMode = 2;
            navigationFlag.setNaviMode(2);

            if (navigationView != null) {
                // isRerouting stores the compass mode that was active before this switch. The same
                // is done in modes 3 and 4 and in refreshGpsTimer.
                isRerouting = navigationView.getCompassMode();
                navigationView.setCompassMode(false);
                setViewCompassVisible(false);
                setCurRouteNameVisible(false);
                navigationView.setRouteNameVisible(true);
                set3D(false);
                navigationView.setOverviewMode(true);
                navigationView.setAutoFollow(false);
                List<LatLng> latLngList = null;
                // Mode 2 frames only the remaining part of the route. Mode 22 frames the whole
                // route.
                if (mode == 2) {
                    navigationView.zoomToLeftRoute(null, mapElements);
                } else {
                    navigationView.zoomToFullRoute(latLngList, mapElements);
                }

            }

            notifyOverviewMode();

        } else if (mode == 3) {
            NavigationConfiguration.naviMode = 3;
            navigationFlag.setNaviMode(3);
            passedPointIndex = mode;

            if (navigationView != null) {
                navigationView.refreshCarMarker();
                isRerouting = navigationView.getCompassMode();
                navigationView.setCompassMode(true);
                navigationView.setGuideVisible(true);
                navigationView.setAutoFollow(true);
                setOperationStatus(false);
                set3D(false);
                navigationView.resetCamera();
                setViewCompassVisible(true);
                setCurRouteNameVisible(true);
                setLableMarkerVisible(true);
                navigationView.setRouteNameVisible(false);
                navigationView.setFPS(NAVI_FPS);
                navigationView.setOverviewMode(false);
            }
            notifyFollowMode();
        } else if (mode == 1) {
            NavigationConfiguration.naviMode = 1;
            navigationFlag.setNaviMode(1);
            passedPointIndex = mode;

            Check.ok("进入全屏导航");
            navigationStarted = true;
            if (navigationView != null) {
                navigationView.refreshCarMarker();
                navigationView.setRouteNameVisible(false);

                navigationView.setAutoFollow(true);
                // This is read after setNaviMode(1) above, so it reflects the mode just set.
                is3D = navigationFlag.getNaviMode() == 1;
                set3D(true);
                navigationView.setCompassMode(true);
                navigationView.setGuideVisible(true);
                setOperationStatus(false);

                navigationManager.onFullScreen();
                setViewCompassVisible(true);
                setCurRouteNameVisible(true);
                setLableMarkerVisible(true);
                navigationView.setRouteNameVisible(false);
                navigationView.setFPS(NAVI_FPS);
                navigationView.setOverviewMode(false);
            }

            notifyFollowMode();
        } else if (mode == 4) {
            NavigationConfiguration.naviMode = 4;
            navigationFlag.setNaviMode(4);
            if (navigationView != null) {
                isRerouting = navigationView.getCompassMode();
                navigationView.setCompassMode(false);
                navigationView.setGuideVisible(false);
                set3D(false);
                // Skew and rotation go back to 0, and pending camera actions are cleared before
                // the overview zoom, so a running animation cannot undo it.
                if (didiMap != null) {
                    didiMap.setSkewAngle(0);
                    didiMap.setRotateAngle(0);
                    didiMap.clearActions();

                }
                // The zoom starts one past the most recently passed index, so a passed index of 7
                // zooms from point 8 onward.
                int leftIndex = getRecentlyPassedIndex();
                leftIndex++;
                navigationView.setOverviewMode(true);
                zoomToLeftRoute(null, null, leftIndex);
                setViewCompassVisible(false);
                setCurRouteNameVisible(false);
                setLableMarkerVisible(false);
                navigationView.setRouteNameVisible(true);

            }
            notifyOverviewMode();
        }
        // This runs after every branch, including unmatched modes, and reports whatever mode the
        // flag holds at that point.
        if (didiMap != null && didiMap.getLableMarkerCallback() != null) {
            didiMap.getLableMarkerCallback().setNaviMapMode(navigationFlag.getNaviMode());
        }
        // 设置导航模式
        Check.ok("导航模式设置");

    }


    public final void setCurrentMode(String tag, int drive_model, String avoidJamName) {
        // Setting the same type again is a no-op. Only avoidJamType is stored from these
        // arguments.
        if (avoidJamType == drive_model) {
            return;
        }
        avoidJamType = drive_model;
    }

    public final void notifyOverviewMode() {
        // The listener is called on the handler's thread after the current mode switch has
        // returned, and only if one is registered.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onOverviewMode();
                }
            }
        });
    }


    public final void dispatchStateUpdate(NavigationStateWrapper wrapper) {
        // requestStateListener must be set whenever isDynamicRouteEnabled() returns true, since it
        // is not checked for null.
        if (isDynamicRouteEnabled()) {
            requestStateListener.onStateUpdate(wrapper);
        }
    }

    @Override
    public boolean IsMandatoryLocalNav() {
        HWLog.info("nv", "navigationWrapper nav  parse navi data mandatory ++++ " + isBackgroundMode);
        return isBackgroundMode;
    }


    public final void dispatchStateBegin(NavigationStateWrapper wrapper) {
        if (isDynamicRouteEnabled()) {
            requestStateListener.onStateBegin(wrapper);
        }
    }

    public final void dispatchStateEnd(NavigationStateWrapper wrapper) {
        if (isDynamicRouteEnabled()) {
            requestStateListener.onStateEnd(wrapper);
        }
    }

    public final void dispatchStateChange(NavigationStateWrapper wrapper) {
        if (isDynamicRouteEnabled()) {
            requestStateListener.onStateChange(wrapper);
        }
    }

    public final void notifyFollowMode() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onFollowMode();
                }
            }
        });
    }


    public static final int MEDIUM_DELAY_MS = 5000;
    public static final int LONG_DELAY_MS = 15000;
    public static final int CHECK_INTERVAL_MS = 3000;

    /**
     * 刷新视角复位
     */
    public final void refreshGpsTimer() {
        if (navigationView == null) {
            return;
        }
        // A user gesture leaves follow mode: the camera stops centering on the car and stops
        // auto-zooming until autoNaviRunnable runs.
        setOperationStatus(true);
        navigationView.onUserOperate();
        isRerouting = navigationView.getCompassMode();
        navigationView.setCompassMode(false);
        navigationView.setCarCentered(false);
        navigationView.setAutoZoom(false, true);
        // Any pending auto-return is removed before reposting, so at most one is ever queued. It
        // is reposted only after navigation has started, with errorCount as the delay in
        // milliseconds.
        handler.removeCallbacks(autoNaviRunnable);

        if (navigationStarted) {
            handler.postDelayed(autoNaviRunnable, errorCount);
        }
    }

    /* SDK设置的路况信息 */
    public final void setTrafficData2(byte[] traffics, String version) {
        // A null array is logged as size 0 and marked as failed. An empty array is still passed
        // on.
        if (traffics == null) {
            HWLog.info("hw", "Navigationwrapper TrafficEvent setTrafficData 调用 size = 0");
            Check.fail("路况事件刷新");
        } else {
            HWLog.info("hw", "Navigationwrapper TrafficEvent setTrafficData 调用 size = " + traffics.length);
            Check.ok("路况事件刷新");
            setTrafficEventData(traffics, version);
        }
    }

    /**
     * 刷新切换路况信息
     */
    public final void refreshTrafficIcons(long best, List<Long> routeIdList) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The best route id always comes first, followed by the given ids, and duplicates
                // are not removed. For example, best 11 with [22, 33] gives [11, 22, 33].
                List<Long> routeIdList2 = new ArrayList<>();
                routeIdList2.add(best);
                if (routeIdList != null && (!routeIdList.isEmpty())) {
                    routeIdList2.addAll(routeIdList);
                }
                // This assumes the map returned here implements DidiMapExt.
                if (NavigationWrapper_V2.getDidiMap2(NavigationWrapper_V2.this) != null) {
                    ((DidiMapExt) NavigationWrapper_V2.getDidiMap2(NavigationWrapper_V2.this)).refeshTrafficIcon(routeIdList2);
                }
            }
        });

    }

    public void cancelGpsRefresh() {
        handler.removeCallbacks(autoNaviRunnable);
    }

    public final void updateDayNightMode() {
        setMapDayNightMode();
        setOverlayDayNightMode();
    }

    /* 设置路线的对象 */
    public final synchronized void updateRoutePlans(final List<NavigationPlanDescriptor_V2> list) {
        // The synchronized lock covers only the posting. The body runs later on the UI thread,
        // after this method has returned.
        RunOnUIUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty list, or a first plan without a route, is ignored. Only the first plan
                // is applied, and the rest of the list is not read.
                if (list == null || list.size() <= 0 || list.get(0).route == null) {
                    return;
                }
                NavigationPlanDescriptor_V2 mainPlan = list.get(0);
                NavigationWrapper_V2.applyRoute(NavigationWrapper_V2.this, mainPlan.route);
                NavigationWrapper_V2.setLastRouteId(NavigationWrapper_V2.this, mainPlan.getAvoidEventId());

                final Route route = mainPlan.route;
                // route.cost is divided by 1000 with integer truncation, so a cost of 12345 is
                // passed on as 12.
                int routeCost = (int) (route.cost / 1000);
                int routeFlag = route.flag;
                int routeLabel = route.getLabel();
                // Only a label of 5 or -5 hands the route to the navigation manager. Any other
                // label only applies the route and its status below.
                if (Math.abs(routeLabel) == 5) {
                    // Scene 1 always forces route mode 2. Every other scene takes the route mode
                    // from the remote config.
                    if (NavigationWrapper_V2.getNavigationFlag2(NavigationWrapper_V2.this).getScene() == 1) {
                        NavigationWrapper_V2.getNavigationManager2(NavigationWrapper_V2.this).setRouteMode(2);
                    } else {
                        NavigationWrapper_V2.getNavigationManager2(NavigationWrapper_V2.this)
                                .setRouteMode(com.didi.hawiinav.common.utils.ApolloHawaii.getRouteMode());
                    }
                    final byte[] trafficProfile;
                    // 设置路线信息到导航接口组件
                    if (route.getDetail() == null) {
                        // A route without detail is passed as raw data with the truncated cost and
                        // flag. A route with detail goes in as the whole Route object.
                        NavigationWrapper_V2.getNavigationManager2(NavigationWrapper_V2.this)
                                .setRouteData(list.get(0).route.data, routeCost, routeFlag, getListenerIntValue());
                    } else {
                        NavigationWrapper_V2.getNavigationManager2(NavigationWrapper_V2.this)
                                .setRoute(route, getListenerIntValue());
                    }
                    // Traffic events are set only when the array is non-null and non-empty, keyed
                    // by the first plan's route id.
                    if ((trafficProfile = route.trafficEventData) != null && trafficProfile.length > 0) {
                        setTrafficEventData(trafficProfile, list.get(0).route.getRouteIdStr());
                    }
                }
                // Scene 1 never applies route status here.
                if (NavigationWrapper_V2.getNavigationFlag2(NavigationWrapper_V2.this).getScene() != 1) {
                    NavigationWrapper_V2.applyRouteStatus(NavigationWrapper_V2.this, routeLabel, false);
                }
            }
        });
    }

    @Override
    public void SwitchToRoadType(int v, int v1) {
        navigationManager.SwitchToRoadType(v, v1);
    }

    public final void setNavigationActive(boolean status) {
        // The same status goes into both cancelRequested and the location switch manager.
        cancelRequested = status;
        locationSwitchManager.setNavigationActive(status);

    }

    /* 更新图层的状态信息 */
    public final void updateOverlayVisibility() {

        // Visibility is updated only while navigating, in navi state 1, and outside mode 5.
        if (!boIsNavigation) {
            return;
        }

        int mode = navigationFlag.getNaviState();
        if (1 != mode) {
            return;
        }

        if (navigationFlag.getNaviMode() == 5) {
            return;
        }

        // All overview modes (2, 4 and 22) hide lanes, signs, camera icons and guidance, and show
        // the road name.
        if (navigationFlag.getNaviMode() == 2 || navigationFlag.getNaviMode() == 4 || navigationFlag.getNaviMode() == 22) {
            navigationView.setLaneVisible(false);
            navigationView.setRouteNameVisible(true);
            navigationView.setSignVisible(false);
            navigationView.setCameraIconVisible(false);
            navigationView.setGuideVisible(false);
        } else if (errorState < 15) {
            navigationView.setLaneVisible(false);
            navigationView.setSignVisible(false);
            navigationView.setGuideVisible(false);
            navigationView.setRouteNameVisible(true);
        } else {
            navigationView.setLaneVisible(true);
            navigationView.setSignVisible(true);
            navigationView.setGuideVisible(true);
            navigationView.setRouteNameVisible(false);
        }
        navigationView.updateVisibility();
    }

    /* 这是地图的日夜模式 */
    public final void setMapDayNightMode() {
        DidiMap map = getDidiMap();
        if (map == null) {
            return;
        }

        HWLog.info("nv_daynight", "setMapDayNightMode");
        map.setModDark(navigationFlag.isNight());
    }

    public final void setMultiRouteDayNight() {
        // Bubbles are re-added only when canShowRouteBubbles() is false and a current route
        // exists.
        if (MapApolloHawaii.canShowRouteBubbles() || currentRoute == null) {
            return;
        }
        HWLog.info("nv_daynight", "setMultiRouteDayNight");
        addMultiRouteBubbles(currentRoute.getRouteId());
    }

    /**
     * 导航组件日夜模式切换
     */
    public final void setNaviDayNightMode() {
        HWLog.info("nv_daynight", "setNaviDayNightMode realNigt=" + navigationFlag.isRealNight());
        // The navigation component follows isRealNight(), while the map and overlays follow
        // isNight().
        navigationManager.setDayNight(navigationFlag.isRealNight());

    }

    public final void setTrafficerEnabled(boolean status) {
        if (trafficer == null) {
            return;
        }
        trafficer.setEnabled(status);

    }

    public final void setOverlayDayNightMode() {
        if (navigationView != null) {
            HWLog.info("nv_daynight", "setOverlayDayNightMode");
            navigationView.refreshRouteLine();

            navigationView.refreshCarMarker();
            navigationView.refreshOverlays();

            navigationView.setCarNight(navigationFlag.isNight());
            navigationView.setRouteNight(navigationFlag.isNight());
            navigationView.setTrafficNight(navigationFlag.isNight());

            navigationView.setBubbleNight(navigationFlag.isNight());
            navigationView.setSignNight(navigationFlag.isNight());
            navigationView.setArrowNight(navigationFlag.isNight());
            navigationView.setLabelNight(navigationFlag.isNight());

        }
    }

    // 设置导航模式类型
    public final void setNaviType(int mode) {
        navigationManager.setNaviType(mode);
    }

    public void addReasonForUnreasonableRouteIcon(final HashMap<String, ReasonForUnreasonableRouteIconParam> reasonMap) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DidiMap map = getDidiMap();
                // Icons are added and tracked only while a map exists. Otherwise the whole map of
                // reasons is dropped.
                if (map != null) {
                    HWLog.info("addReasonForUnreasonableRouteIcon", "reasonMap.size=" + reasonMap.size());
                    map.addReasonIcons(reasonMap);
                    Set<Map.Entry<String, ReasonForUnreasonableRouteIconParam>> sets = reasonMap.entrySet();
                    for (Map.Entry<String, ReasonForUnreasonableRouteIconParam> entry : sets) {
                        ReasonForUnreasonableRouteIconParam param = reasonMap.get(entry.getKey());
                        // Entries whose value is null are skipped, and so they are not tracked.
                        if (param == null) {
                            continue;
                        }
                        int explainType;
                        // A traffic regulation type of 1 takes precedence over param.type. Types
                        // 3, 2, 4 and 5 map to 5, 6, 8 and 9, and anything else maps to 0.
                        if (param.trafficRegulationsType == 1) {
                            explainType = 1;
                        } else if (param.type == 3) {
                            explainType = 5;
                        } else if (param.type == 2) {
                            explainType = 6;
                        } else if (param.type == 4) {
                            explainType = 8;
                        } else if (param.type == 5) {
                            explainType = 9;
                        } else {
                            explainType = 0;
                        }
                        PageType pageType = NavigationWrapper_V2.getNavigationFlag2(NavigationWrapper_V2.this).getPageType();
                        // Pages other than heat map, pick-wait and on-the-way are reported with
                        // pageId -1.
                        int pageId = -1;
                        if (pageType == PageType.HEAT_MAP) {
                            pageId = 0;
                        } else if (pageType == PageType.PICK_WAIT) {
                            pageId = 1;
                        } else if (pageType == PageType.ON_THE_WAY) {
                            pageId = 2;
                        }
                        HWLog.info("addReasonForUnreasonableRouteIcon", "explainType:" + explainType + "orderId:"
                                + NavigationWrapper_V2.getNavigationFlag2(NavigationWrapper_V2.this).getOrderId() + "pageId:" + pageId);
                        OmegaUtils.trackUnreasonableRouteIcon(explainType,
                                NavigationWrapper_V2.getNavigationFlag2(NavigationWrapper_V2.this).getOrderId(), pageId);
                    }
                }
            }
        });
    }

    @Override
    public void animateToCarPosition() {
        if (navigationView == null) {
            return;
        }
        DidiMap didiMap = getDidiMap();
        if (didiMap == null) {
            return;
        }

        LatLng latLng = navigationView.getCarPosition();

        if (latLng == null) {
            return;
        }

        // Only mode 2 keeps the camera still. Modes 22 and 4 still move to the car.
        if (navigationFlag.getNaviMode() != 2) {
            didiMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    @Override
    public void animateToCarPositionAndLevel(int zoom) {
        if (navigationView == null) {
            return;
        }
        DidiMap didiMap = getDidiMap();
        if (didiMap == null) {
            return;
        }

        LatLng latLng = navigationView.getCarPosition();

        if (latLng == null) {
            return;
        }

        if (navigationFlag.getNaviMode() != 2) {
            didiMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }

    }

    public final void setViewCompassVisible(boolean visible) {
        if (navigationView != null) {
            // Outside navigation the compass is always hidden, whatever value is requested.
            if (boIsNavigation) {
                navigationView.setCompassVisible(visible);
            } else {
                navigationView.setCompassVisible(false);
            }
        }
    }

    public static final int MOD_CAR_GPS_WEAK_TIME = 600000;

    public final void checkGpsWeakVoice() {
        long now = HWSystem.currentTime();
        NavVoiceText tts = null;
        String gpsVoice = com.didi.hawiinav.common.utils.ApolloHawaii.getGpsWeakVoiceText();
        // The configured text plays once getGpsWeakVoiceInterval() seconds have passed since the
        // last prompt; the seconds are turned into milliseconds here, so an interval of 30 needs
        // now - lastGpsVoiceTime >= 30000.
        if (gpsVoice != null && (now - lastGpsVoiceTime >= com.didi.hawiinav.common.utils.ApolloHawaii.getGpsWeakVoiceInterval() * 1000)) {
            HWLog.info("nv", "startGpsWeakVoice=" + now + ",last=" + lastGpsVoiceTime);
            tts = new NavVoiceText_V2();
            tts.voiceText = gpsVoice;
        } else {
            // The fixed fallback text is used when no text is configured, or when the configured
            // interval has not yet passed. Either way it needs 600000 ms (10 minutes) since the
            // last prompt.
            if (now - lastGpsVoiceTime > MOD_CAR_GPS_WEAK_TIME) {
                tts = new NavVoiceText_V2();
                tts.voiceText = "手机GPS信号弱，请谨慎驾驶";
            }
        }
        if (tts != null) {
            // The voice is skipped while the navi state is 0. lastGpsVoiceTime and the event
            // report still advance, so a silent prompt also restarts both throttles.
            if (navigationFlag.getNaviState() != 0) {
                navigationManager.playVoice(tts);
            }
            lastGpsVoiceTime = now;
            navigationManager.reportEvent(1, null);
        }
        // The toast check runs on every call, whether or not a voice prompt was made.
        checkGpsWeakToast();
    }

    /**
     * 计算动态路线。
     */
    public boolean calculateDynamicRoute(int driver_model, String avoidJamNodeIds) {

        if (dynamicRouteListener != null) {
            dynamicRouteListener.onCalculateStart(getRouteABTest());
        }
        // The navi-model path returns without posting delayRunnable, so the timeout applies only
        // to the task path.
        if (com.didi.hawiinav.common.utils.ApolloHawaii.useNaviModel()) {
            naviModel.requestDynamicRoute(driver_model, avoidJamNodeIds, passPoints, gpsDescriptor, lastLatLng, driverTicket);
            return true;
        }
        SearchDynamicRouteTask dynamicRouteTask = new SearchDynamicRouteTask();
        dynamicRouteTask.setAvoidJamNodeIds(avoidJamNodeIds);
        dynamicRouteTask.setNeedAlternative(false);
        dynamicRouteTask.setPassPoints(passPoints);
        dynamicRouteTask.setRouteType(driver_model);
        // SERIAL_EXECUTOR queues this task behind any other AsyncTask on the same executor.
        dynamicRouteTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        // 动态算路网络请求超时。
        handler.postDelayed(delayRunnable, DEFAULT_TIMEOUT_MS);
        return true;
    }

    /**
     * 批量计算路线信息接口。
     */
    public boolean calculateMultiRoute(int type, String voice, boolean isUgc) {
        if (dynamicRouteListener != null) {
            dynamicRouteListener.onCalculateStart(getRouteABTest());
        }
        // The best-view parameter is computed before the branch, so both request paths receive the
        // same value.
        String pointInfo = BestViewForMultiRouteHelper.getBestViewParam(navigationView, navigationManager, isOperationStatus(), navigationFlag, getMatchedRouteInfo());

        // Unlike the dynamic route request, neither path here posts a timeout, and the method
        // always returns true.
        if (com.didi.hawiinav.common.utils.ApolloHawaii.useNaviModel()) {
            naviModel.requestMultiRoute(type, voice, passPoints, gpsDescriptor, lastLatLng, driverTicket, pointInfo, isUgc);
            return true;
        }
        SearchMultiRouteTask multiRouteTask = new SearchMultiRouteTask();
        multiRouteTask.setVoice(voice);
        multiRouteTask.setUgc(isUgc);
        multiRouteTask.setNeedAlternative(false);
        multiRouteTask.setPassPoints(passPoints);
        multiRouteTask.setRouteType(type);
        multiRouteTask.setBestViewParam(pointInfo);
        multiRouteTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        return true;
    }

    @Override
    public boolean calculatePassengerRoute(PassengerRouteReq request) {
        HWLog.info("nv", "calculatePassengerRoute");
        // Without a plan listener the request is not made, and false is returned.
        if (planListener == null) {
            return false;
        }
        RoutePlanner.calculatePassengerRoute(request, planListener);

        return true;
    }

    /**
     * 算路接口
     *
     * @param routeType 算路类型
     */
    @Override
    public synchronized boolean calculateRoute(int routeType) {
        // 参数判断
        if (!driverTicket.equals("bus") && lastLatLng == null) {
            // Only a "bus" ticket may plan a route without lastLatLng.
            return false;
        }

        // Global request state is prepared and then reset before any search starts. The previous
        // search is cancelled before a new one is created, so its late result cannot arrive
        // alongside the new one.
        NavigationGlobal.prepareRouteRequest();
        NavigationGlobal.resetRouteRequest();

        isCalcPaused = false;
        // 清理当前计算路线的算路网络查询的网络请求。
        cancelRouteSearchTask();
        lastRequestType = 1;
        // Route type 3 requests passenger multi-routes. Every other type goes through the single
        // route search.
        if (routeType == 3) {
            if (com.didi.hawiinav.common.utils.ApolloHawaii.useNaviModel()) {
                naviModel.requestPassengerMultiRoute(gpsDescriptor, lastLatLng, passPoints, driverTicket, billingListener);
                return true;
            }
            // 重新规划路线的网络请求。
            passengerMultiRouteTask = new SearchPassengerMutilRouteTask();
            passengerMultiRouteTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            if (com.didi.hawiinav.common.utils.ApolloHawaii.useNaviModel()) {
                // The navi-model path returns before the timeout below is posted, so only the
                // task-based search arms deferredRunnable.
                naviModel.requestRoute(routeType, gpsDescriptor, lastLatLng, passPoints, driverTicket, planListener);
                return true;
            }
            //重新规划路线的网络请求。
            handler.removeCallbacks(typeRunnable);
            routeSearchTask = new SearchRouteTask(false);
            routeSearchTask.setRouteType(routeType);
            routeSearchTask.setPassPoints(passPoints);
            routeSearchTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }

        // 算路超时。
        handler.postDelayed(deferredRunnable, DEFAULT_TIMEOUT_MS);
        return true;
    }


    /**
     * 选择最优路线
     */
    public boolean changeBestRoute() {
        if (currentRoute != null) {
            Route route = currentRoute.route;
            if (route != null) {
                // parseLong throws NumberFormatException when the route id string is not numeric.
                long curRouteId = Long.parseLong(route.getRouteIdStr());
                long bestRouteid = navigationManager.getBestRouteId();
                HWLog.info("Navi", "cur=" + curRouteId + ",best=" + bestRouteid);
                // A best id of -1 means none is available. The line is switched only when a best
                // route exists and differs from the current one.
                if (bestRouteid != -1 && curRouteId != bestRouteid) {
                    clickMapLine(bestRouteid, 7);
                    return true;
                }
            }
        }
        return false;

    }
}
