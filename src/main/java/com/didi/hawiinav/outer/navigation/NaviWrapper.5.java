package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.didi.hawaii.HwMapGlobal;
import com.didi.hawaii.apiinject.annotations.ClassLogInject;
import com.didi.hawaii.apiinject.annotations.MethodLogIgnore;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.OmegaUtils;
import com.didi.hawiinav.core.engine.car.CarNavInternalEngine;
import com.didi.hawiinav.core.model.NavVoiceText_V2;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.hawiinav.v2.request.FirstRouteRequester;
import com.didi.hawiinav.v2.request.params.DriverParams;
import com.didi.hawiinav.v2.request.params.NaviParams;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.planner.INaviPlanner;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MainThreadChecker;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.json.PassengerRouteReq;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import java.util.ArrayList;

@Keep
@ClassLogInject(methodModifiers = 1, methodReg = "\\w*")
public class NaviWrapper implements INaviWrapper {
    private FirstRouteRequester ngPackStrategyFirstRouteRequester;


    private final NavigationWrapper_V2 wrapperV2;
    private NavigationWrapper.OnNavigationListener onNavigationListener;
    private NavigationWrapper.OnNavigationLostListener onNavigationLostListener;
    private NavigationFlag navigationFlag;

    private INaviPlanner innerNaviPlaner;

    private INavigationManager navigationManager = null;

    private INavigationView navigationOverlay = null;

    private LatLng end;




    private OnNavigationDataDownloaderJson navigationDataDownloaderJson;
    private Context context;

    //侧路相关的参数
    private long getConfidenceTime = 0;
    /**
     * Cache of the last parallel road confidence (confidenceTemp) and its time in ms
     * (getConfidenceTime). Both start at 0, so the first result is never inside the 9000 ms
     * window.
     */
    private int confidenceTemp = 0;


    @Override
    @MethodLogIgnore
    public boolean calculateRoute(int naviType) {
        // Calculates with the second argument fixed to true.
        return calculateRoute(naviType, true);
    }


    @Override
    public boolean calculatePassengerRoute(PassengerRouteReq req) {
        HWLog.log("hw", "NaviWrapper: calculatePassengerRoute (" + req + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        return wrapperV2.calculatePassengerRoute(req);
    }

    @Override
    public boolean changeBetterRoute() {
        HWLog.log("hw", "NaviWrapper: changeBetterRoute ()");
        return wrapperV2.changeBestRoute();
    }

    @Override
    public void changeDestination(final NaviPoi poi, final INaviWrapper.OnNavigationPlanListener listener) {
        HWLog.log("hw", "NaviWrapper: changeDestination (" + poi + "," + listener + ")");
        if (poi == null) {
            HWLog.log("nv","changeDestination dest is null");
            return;
        }
        final DriverRouteParamReq req = navigationDataDownloaderJson.doParamGet();

        final NavigationGpsDescriptor lastGps = wrapperV2.getLastGpsForNavi();

        DIDILocationManager didiLocationManager = DIDILocationManager.getInstance(context);
        DIDILocation location = didiLocationManager.getLastKnownLocation();
        // lastGps must be non-null, since its coordinates are read first. A last known location
        // from the location manager then replaces them.
        LatLng gpsPoint = new LatLng(lastGps.getLatitude(), lastGps.getLongitude());

        if (location != null) {
            gpsPoint = new LatLng(location.getLatitude(), location.getLongitude());

        }

        // A pending plan from innerNaviPlaner is cancelled before the new destination is
        // requested.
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
                // Routes are applied only when the error message is non-empty and is not "90000".
                // The caller's listener is notified in every case.
                if (!TextUtils.isEmpty(result.getErrMessage()) && !result.getErrMessage().equals(String.valueOf(90000))) {
                    if (result.getRoutes() != null && result.getRoutes().size() > 0) {
                        //先更新end,再调用changeRoute
                        NaviWrapper.this.setDestinationPosition(poi.point);
                        NaviWrapper.this.changeRoute(result.getRoutes());
                        NaviWrapper.this.navigationOverlay.setGuidelineDest(NaviWrapper.this.end);
                        NaviWrapper.this.navigationOverlay.setGuideInfo(poi, result.getRecommendInfo());
                    }
                }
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

        // getCurrentRoute() must be non-null with a numeric route id, or this throws before any
        // request is sent.
        wrapperV2.getNaviModel().changeDestination(req, gpsPoint, poi, getRemainPassPoiInCurrentRoute(),
                lastGps, Long.parseLong(getCurrentRoute().getRouteId()), getPassPointCnt(),
                wrapperV2.getRouteStrategy(), myListener);

    }


    @Override
    public void arriveDestination() {
        HWLog.log("hw", "NaviWrapper: arriveDestination ()");
        MainThreadChecker.checkMainThread("nav_sdk");
        // navigationManager is used only inside this check, so nothing happens when no overlay is
        // attached.
        if (navigationOverlay != null) {
            navigationOverlay.setNavigating(false);
            navigationOverlay.removeLineFromMap();
            navigationManager.arriveDestination();
        }
    }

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


    @Override
    public void closeCurrentMJO() {
        HWLog.log("hw", "NaviWrapper: closeCurrentMJO ()");
        navigationOverlay.closeMJO(true);
    }

    @Override
    public boolean IsMandatoryLocalNav() {
        HWLog.log("hw", "NaviWrapper: IsMandatoryLocalNav ()");
        MainThreadChecker.checkMainThread("nav_sdk");
        return wrapperV2.IsMandatoryLocalNav();
    }

    /**
     * Sends a self-drive reroute from the best known position. The result handler plays parallel
     * road prompts, filters by confidence for naviType 111, and applies the new route before
     * forwarding to onNavigationLostListener.
     */
    private void rerouteForSelfDriveMVP(final CarNavInternalEngine.WayOutInfo wayOutInfo, int naviType) {
        DriverRouteParamReq req = navigationDataDownloaderJson.doParamGet();

        final NavigationGpsDescriptor lastGpsForNavi = wrapperV2.getLastGpsForNavi();

        DIDILocationManager didiLocationManager = DIDILocationManager.getInstance(context);
        DIDILocation location = didiLocationManager.getLastKnownLocation();

        LatLng gpsPoint = new LatLng(lastGpsForNavi.getLatitude(), lastGpsForNavi.getLongitude());

        if (location != null) {
            gpsPoint = new LatLng(location.getLatitude(), location.getLongitude());

        }


        OnNavigationLostListener onSearchResultListener = new OnNavigationLostListener() {

            @Override
            public void onParallelRouteSearched(final ArrayList<NavigationPlanDescriptor> routes, String error) {

                // error must be a decimal code string, or parseLong throws before any listener
                // runs.
                long longError = Long.parseLong(error);
                int parallelRouteType = -1;
                // The voice prompt plays only for code 31007 and wayout types 3, 4, 6 or 7. Types
                // 4 and 7 use the serving road text, and types 3 and 6 use the main road text.
                if (longError == 31007) {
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

                // The voice prompt above plays even when no listener is set, but the route is
                // switched only when one is registered.
                if (onNavigationLostListener == null) {
                    return;
                }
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

                // Integer.valueOf throws on a non-numeric error. onNavigationListener is called
                // here without a null check.
                int errCode = Integer.valueOf(error).intValue();
                if (errCode == 30009) {
                    onNavigationListener.onNearRoad(false);
                }

                onNavigationLostListener.onFinishToSearch(routes, error, isFinalRetry);

                //侧路播报
                if (routes != null && routes.size() > 0 && routes.get(0) != null) {
                    // The first route must be a NavigationPlanDescriptor_V2, or the cast throws.
                    NavigationPlanDescriptor_V2 route = (NavigationPlanDescriptor_V2) routes.get(0);
                    int confidence = route.routeInfo.getConfidence();
                    int mainSideYawType = route.routeInfo.getMainSideYawType();
                    HWLog.log("nv", "confidence value = " + confidence + ", mainSideYawType = " + mainSideYawType);
                    //Android 选路上报omega，选路上报侧路事件，更新侧路缓存状态
                    if (naviType == 111) {
                        // packageId stays 0 whenever an order id is present. Without one, bizType
                        // 5 gives 1, bizType 9 gives 2, light navigation gives 4, and anything
                        // else gives 3.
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
                        // With no current route, an empty route id is reported.
                        if (getCurrentRoute() != null) {
                            routeId = getCurrentRoute().getRouteId();
                        }
                        OmegaUtils.trackParallelConfidence(navigationFlag.getOrderId(), (double) confidence,
                                packageId, routeId, mainSideYawType);
                        // req.traceId comes from the params read before the reroute request was
                        // sent.
                        OmegaUtils.trackParallelConfidenceWithTrace(navigationFlag.getOrderId(), req.traceId, (double) confidence,
                                packageId, routeId, mainSideYawType);

                        long time = HWSystem.currentTime();
                        // HWSystem.currentTime() is in milliseconds (searchTotalRoutePkg divides
                        // it by 1000 for seconds), so the previous confidence counts as recent
                        // when it is under 9000 ms old.
                        boolean isOneSecond = Math.abs(time - getConfidenceTime) < 9000;
                        if (isOneSecond) {  //上次检测侧路的时间
                            // When the previous result is recent and was above the high threshold,
                            // any new result above the low threshold returns early without
                            // refreshing the cache. For example, with high 80 and low 50, a cached
                            // 90 followed by a new 60 returns here, and 90 stays cached with its
                            // old time.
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
                        confidenceTemp = confidence;

                        // Confidence in (low, high] only raises the parallel road warning callback
                        // and returns, so the route is not switched. Only confidence above high
                        // reaches changeRoute below, and confidence at or below low returns with
                        // nothing applied.
                        if (confidence <= ApolloHawaii.getParallelHighConfidence() && confidence > ApolloHawaii.getParallelLowConfidence()) {
                            //Eng响应点坐标层更新服务识别侧路warning事件回调
                            RouteGuidanceJniWrapper.GuidInfo guideInfo = navigationManager.getGuidInfo();
                            int yawEvent = 4;
                            // If yawEvents is null or empty, the event stays 4. Otherwise the
                            // first of 4, 7, 3 or 6 wins, and if none of them occurs the loop
                            // leaves yawEvents[0].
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


                        if (confidence <= ApolloHawaii.getParallelLowConfidence()) {
                            return;
                        }
                    }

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
                                // Maps the yaw event to the parallel event as pairs, 4 to 3, 7 to
                                // 6 and 6 to 7. A yaw event of 3, any other value, or no guide
                                // info leaves the default 4.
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

        // Same precondition as changeDestination: the current route must exist and have a numeric
        // id.
        wrapperV2.getNaviModel().rerouteForSelfDrive(wayOutInfo, naviType, req, lastGpsForNavi, Long.parseLong(getCurrentRoute().getRouteId()), getPassPointCnt(), gpsPoint, end, getRemainPassPoiInCurrentRoute(), wrapperV2.getRouteStrategy(), onSearchResultListener);

    }



    /**
     * For ngPackStrategy 1, requests the whole-route package for the descriptor and appends the
     * matching result to the engine, falling back to changeNavRoute when that fails.
     */
    private void searchTotalRoutePkg(NavigationPlanDescriptor_V2 descriptor) {
        switch (descriptor.routeInfo.ngPackStrategy) {
            case 1:
                //根路由TotalRoute
                final DriverRouteParamReq params = navigationDataDownloaderJson.doParamGet();
                // The offset is in seconds, so routeInfo.timestamp is read as seconds. For
                // example, 5,000,300 ms becomes 5000 s, and a timestamp of 4990 gives an offset of
                // 10.
                long length = HWSystem.currentTime();
                length /= 1000;
                long offsetTime = length - descriptor.routeInfo.timestamp;
                OmegaUtils.trackTotalRouteDelay(params.traceId, offsetTime, 1);
                DriverParams driverParams = new DriverParams(params.token,params.phoneNum,params.uid,params.appVersion,params.urbo,params.orderId,params.orderStage,params.bizGroup,params.productId,params.country);

                NaviParams naviParams;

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
                // When the params come from the descriptor's "naviParams" extra, this sets the
                // request type and route id on that same object.
                naviParams.setRouteReqType(2);

                // An empty route id is sent as 0. A non-empty id must be numeric, or parseLong
                // throws.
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

                        if (null == wrapper || null == wrapper.getRoutes() || wrapper.getRoutes().size() <= 0) {
                            return;
                        }

                        //判等初始规划下发appendNavRoute、changeNavRoute结果
                        boolean appendFailed = true;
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

                        if (appendFailed) {
                            HWLog.log("hw", "appendNavRoute failed, downgrade to changeNavRoute" );
                            navigationManager.changeNavRoute(((NavigationPlanDescriptor_V2)wrapper.getRoutes().get(0)).routeInfo);
                        }

                        //整段规划在changeNavRoute/appendNavRoute之后再启动交通态势任务
                        if (ApolloHawaii.isTotalRouteTrafficEnabled()) {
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

                // The older requester is cancelled and dropped, so this field holds at most one
                // whole-route request.
                if (ngPackStrategyFirstRouteRequester != null) {
                    ngPackStrategyFirstRouteRequester.cancel();
                    ngPackStrategyFirstRouteRequester = null;
                }
                ngPackStrategyFirstRouteRequester = new FirstRouteRequester(driverParams, naviParams, onNavigationPlanListener);
                ngPackStrategyFirstRouteRequester.request();

                break;
            // Strategies 0 and 2 send no whole-route request. Any other value is only logged.
            case 0:
            case 2:
                //do nothing
                break;
            default:
                HWLog.log("hw", "error : invalid NgPackStrategy = " + descriptor.routeInfo.ngPackStrategy);
        }
    }

    /**
     * Copies the request identity fields into HwMapGlobal. params must be non-null.
     */
    private void setHwMapGlobalParam(@NonNull  DriverRouteParamReq params) {
        HwMapGlobal.setUid(params.uid);
        HwMapGlobal.setAppVersion(params.appVersion);
        HwMapGlobal.setPhoneNum(params.phoneNum);
        HwMapGlobal.setToken(params.token);
        HwMapGlobal.setUrbo(params.urbo);
    }
}
