package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import com.didi.hawaii.apiinject.annotations.ClassLogInject;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.OmegaUtils;
import com.didi.hawiinav.core.engine.car.CarNavInternalEngine;
import com.didi.hawiinav.core.model.NavVoiceText_V2;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.hawiinav.outer.NaviUtil;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.hawiinav.route.data.Route;
import com.didi.hawiinav.v2.request.params.DriverParams;
import com.didi.hawiinav.v2.request.params.NaviParams;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.planner.INaviPlanner;
import com.didi.hawiinav.v2.request.planner.InnerNaviPlanerFactory;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import java.util.ArrayList;
import java.util.List;

@Keep
@ClassLogInject(methodModifiers = 1, methodReg = "\\w*")
public class NaviWrapper implements INaviWrapper {
    private final NavigationWrapper_V2 wrapperV2;

    private NavigationWrapper.OnNavigationListener onNavigationListener;

    private NavigationWrapper.OnNavigationLostListener onNavigationLostListener;

    private INaviPlanner innerNaviPlaner;

    private LatLng end;

    private Context context;

    private INavigationManager navigationManager = null;

    private INavigationView navigationOverlay = null;

    private NavigationFlag navigationFlag;

    private OnNavigationDataDownloaderJson navigationDataDownloaderJson;

    /**
     * This is the time of the last accepted parallel-road confidence result, read from
     * HWSystem.currentTime(). It is used by the 9 * 1000 throttle.
     */
    private long getConfidenceTime = 0L;

    /**
     * This is the confidence of that last accepted result.
     */
    private int confidenceTemp = 0;

    private INaviWrapper.OnCalculateRouteListener calculateRouteListener;

    private INaviWrapper.OnNavigationListener navigationListener;

    /**
     * Requests a route refresh through the nav model. Every result goes to calculateRouteListener.
     * Unless it is stale, a result also switches routes or shows toasts.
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
        // A manual switch (type 5) starts from the navigation flag's current point. Other types
        // prefer the location SDK's last fix and fall back to the navigation GPS.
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
                if (calculateRouteListener != null) {
                    INaviWrapper.RouteResult routeResult = new INaviWrapper.RouteResult();
                    routeResult.routes = routes;
                    routeResult.requestType = requestType;
                    routeResult.errMessage = errMessage;
                    routeResult.reason = reason;
                    calculateRouteListener.onCalculateRouteFinish(routeResult);
                }

                // The calculate-route listener above hears every result. A result from a request
                // older than the latest one stops here, so it cannot switch routes or show toasts.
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
                        if ("30014".equals(errMessage)) {
                            if (navigationListener != null) {
                                String text = context.getResources().getString(R.string.hawaii_not_find_better_route);
                                navigationListener.onShowToastText(-1, text);
                                NavVoiceText voice = new NavVoiceText();
                                voice.text = text;
                                // The voice plays only when the navigation listener is set,
                                // because it sits inside that check.
                                navigationManager.playVoice(voice);
                            }
                        }
                    }
                    // Type 5 hands results, even empty or null ones, to the dynamic nav data
                    // instead of calling changeRoute.
                    wrapperV2.setDynamicNavDataForSelf(requestType, routes);
                } else {
                    if (routes != null && routes.size() > 0) {
                        changeRoute(routes);
                    } else {
                        HWLog.info("refreshRoute4Dolphin",
                                "requestType=" + requestType + ",errMessage=" + errMessage);
                        // The no-fit-route toast needs all of the following: strategy type 0, a
                        // listener, error 30014, request type 10, and a strategy that is not
                        // auto-recommended.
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
                        // Pass-point deletion (type 11) reports failure for any empty result,
                        // whatever the error.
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

        String bestViewParams = BestViewForMultiRouteHelper.getBestViewParams(navigationOverlay, navigationManager, wrapperV2.isOperationStatus(), navigationFlag, getMatchedRouteInfo());
        // A missing current route sends id 0. Otherwise the id must be numeric or parseLong
        // throws.
        wrapperV2.getNaviModel().refreshRoute(requestType, reason, naviPoiList, driveStatusInt, driverID,
                isLogoutApollo, reqTime, paramReq, gps, getCurrentRoute() == null ? 0 : Long.parseLong(getCurrentRoute().getRouteId()),
                wrapperV2.getAllRouteCount(), bestLatLng, end, bestViewParams, wrapperV2.getRouteStrategy(), planListener, isFromParallelRoadOfTimer, option);
    }

    /**
     * With external routing the change is only reported. Otherwise a multi-route calculation runs
     * with reason 0.
     */
    private void reportRouteChangedForParallelYaw() {
        if (navigationFlag.isExternalRouting()) {
            onNavigationListener.onRouteChangeReport("parallelyaw", false);
        } else {
            wrapperV2.calculateMultiRoute(0, "parallelyaw", false);
        }
    }

    private void rerouteForSelfDrive(CarNavInternalEngine.WayOutInfo wayOut, int eventNumber) {
        // When enabled, the MVP path replaces everything below.
        if (ApolloHawaii.isSelfDriveMvpEnabled()) {
            rerouteForSelfDriveMVP(wayOut, eventNumber);
            return;
        }

        // Cancels any in-flight planner before building the next request.
        if (innerNaviPlaner != null) {
            innerNaviPlaner.cancel();
        }
        DriverRouteParamReq param = navigationDataDownloaderJson.doParamGet();
        DriverParams params = new DriverParams(param.driverId, param.phoneNum, param.ticket,
                param.orderId, param.bizType, param.imei, param.version, param.orderStage, param.productId, param.country);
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
            // The current route must be a NavigationPlanDescriptor_V2 or the cast throws.
            Route route = ((NavigationPlanDescriptor_V2) planDescriptor).route;
            if (route != null && route.getDestinationPoi() != null) {
                destPoint.uid = route.getDestinationPoi().uid;
                destPoint.name = route.getDestinationPoi().name;
                destPoint.address = route.getDestinationPoi().address;
            }
        }
        // The coordinate always comes from end. Only uid, name and address are taken from the
        // current route's destination.
        destPoint.point = end;
        destPoint.pointSource = param.destPointSource;

        NaviParams naviParams = new NaviParams(startPoint, destPoint, getRemainPassPoiInCurrentRoute());
        naviParams.setPassPointCount(getPassPointCnt());

        naviParams.setOriginalLocation(gps);//originalLocation

        naviParams.setDeviationAngle(navigationFlag.getDeviationAngle());
        naviParams.setCurrentRouteId(Long.parseLong(getCurrentRoute().getRouteId()));//currentRouteId
        naviParams.setFirstSegmentIndex(wayOut.firstSegmentIndex);
        naviParams.setCurrentLinkId(navigationFlag.getCurrentLinkId());//currentLinkId
        // Only yawFlag 1 counts as a yaw.
        naviParams.setYawFlag(wayOut.yawFlag == 1);

        NavigationGpsDescriptor offRouteOriginalLocation = null;
        // Type 1 takes the position, direction and speed from before the yaw out of the way-out
        // info. Other types use the live values from the navigation flag.
        if (wayOut.type == 1) {//偏航上报
            offRouteOriginalLocation = NaviUtil.toGpsDescriptor(wayOut.lastPoint);//上次位置信息
            offRouteOriginalLocation.direction = wayOut.lastDirection;//上次定位方向角
            offRouteOriginalLocation.speed = wayOut.lastSpeed;//上次定位速度

            // Angles are truncated to int.
            naviParams.setLastDirection((int) wayOut.lastDirection);//上次方向角
            naviParams.setLastDeviationAngle((int) wayOut.lastDeviationAngle);//上次误差角
        } else {
            offRouteOriginalLocation = NaviUtil.toGpsDescriptor(navigationFlag.getCurrentPoint());
            offRouteOriginalLocation.direction = navigationFlag.getDirection();//定位方向角
            offRouteOriginalLocation.speed = navigationFlag.getSpeed();//定位速度
            naviParams.setLastDirection((int) navigationFlag.getDirection());
            naviParams.setLastDeviationAngle(navigationFlag.getDeviationAngle());
        }
        naviParams.setOffRouteLocation(offRouteOriginalLocation);//如果为偏航，则为上次偏航中的gps跟定位角
        naviParams.setNaviScene(navigationFlag.getNaviScene());
        naviParams.setRouteExtra(param.routeExtra);

        // Strategy type -1 means no strategy is attached.
        if (navigationFlag.getRouteStrategyType() != -1) {
            naviParams.setRouteStrategy(wrapperV2.getRouteStrategy());
        }

        OnNavigationLostListener mListener = new OnNavigationLostListener() {
            @Override
            public void onRouteSwitchFinish(ArrayList<NavigationPlanDescriptor> routes, String errMessage) {
                // errMessage must be numeric or parseLong throws. For 31007 the failure voice
                // depends on the yaw type: 4 and 7 play the serving-road text, and 3 and 6 play
                // the main-road text.
                if (Long.parseLong(errMessage) == 31007L) {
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

                    // Any other yaw type returns here, so for 31007 neither changeRoute nor the
                    // outer listener runs.
                    if (yawType < 0) {
                        return;
                    }
                    NavVoiceText voiceText = new NavVoiceText_V2();
                    voiceText.text =
                            context.getResources().getString(yawType == 1 ? R.string.switch_main_parallel_route_error : R.string.switch_serving_parallel_route_error);
                    navigationManager.playVoice(voiceText);
                }

                // Routes are switched only when an outer lost listener is registered.
                if (onNavigationLostListener == null) {
                    return;
                }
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
                // This forwards the reason recorded in the way-out info, not the argument.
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
                // errMessage must parse as an int. Code 30009 reports leaving the near-road state.
                int errorCode = Integer.valueOf(errMessage);
                if (errorCode == 30009) {
                    onNavigationListener.onNearRoad(false);
                }
                onNavigationLostListener.onFinishToSearch(routes, errMessage, success);

                // Index 0 is treated as the main route and must be a NavigationPlanDescriptor_V2.
                if (routes != null && routes.size() > 0 && routes.get(0) != null) {
                    NavigationPlanDescriptor_V2 mainRoute = (NavigationPlanDescriptor_V2) routes.get(0);
                    int confidence = mainRoute.route.getConfidence();
                    int mainSideYawType = mainRoute.route.getMainSideYawType();
                    HWLog.info("nv", "confidence value = " + confidence + " mainSideYawType = " + mainSideYawType);
                    if (eventNumber == 111) {
                        // An order id present gives 0. Otherwise travel mode 5 gives 1, travel
                        // mode 9 gives 2, and the rest give 4 for external routing or 3.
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

                        long newTime = HWSystem.currentTime();
                        // This throttles parallel-road handling. Within 9 * 1000 of the last
                        // accepted result, a result is dropped if that earlier result was above
                        // the high threshold and this one is above the low threshold. A dropped
                        // result does not update the stored time. Example: a result accepted at 0
                        // with confidence above high causes one at 5000 above low to be dropped,
                        // while one at 9000 passes again. Math.abs keeps a backwards clock jump
                        // inside the window.
                        if (Math.abs(newTime - getConfidenceTime) < 9 * 1000
                                && confidenceTemp > ApolloHawaii.getHighConfidenceThreshold()
                                && (confidence > ApolloHawaii.getHighConfidenceThreshold() || confidence > ApolloHawaii.getLowConfidenceThreshold())) {
                            return;
                        } else {
                            getConfidenceTime = newTime;
                            confidenceTemp = confidence;
                        }

                        // Confidence in (low, high] only raises the parallel-road event with the
                        // raw guidance way type and keeps the current route. At or below low the
                        // result is ignored. Only confidence above high falls through and changes
                        // the route.
                        if (confidence <= ApolloHawaii.getHighConfidenceThreshold()
                                && confidence > ApolloHawaii.getLowConfidenceThreshold()) {
                            int yawMode = 4;
                            RouteGuidanceJniWrapper.GuidInfo guidInfo = navigationManager.getGuidInfo();
                            if (guidInfo != null && guidInfo.w != null && guidInfo.w.length > 0) {
                                yawMode = 4;
                                // The loop stops at the first way type among 4, 7, 3 and 6. If
                                // none occurs, yawMode ends as w[0]. With no guidance info it
                                // stays 4.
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

                    // This is reached only with confidence above the high threshold. It takes the
                    // first way type among 4, 7, 3 and 6, or w[0] if none occurs, and maps it for
                    // the event: 4 to 3, 7 to 6, 6 to 7, and anything else, including 3, to 4.
                    // Example: w = {2, 7, 4} picks 7, which is sent as 6.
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

                    // For event 111, the parallel-yaw change is reported only after changeRoute
                    // has applied the new route.
                    changeRoute(routes);
                    if (eventNumber == 111) {
                        wrapperV2.reportRouteChangedForParallelYaw();
                    }
                    final NavigationPlanDescriptor mainPlanDescriptor = getCurrentRoute();
                    if (mainPlanDescriptor != null) {
                        // Scene 0 is tracked as a plain route change, and other scenes are tracked
                        // separately.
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

        // Types 111 and 1 plan an off-route request, 6 a parallel-road request, and 8 a
        // main/side-road request. The request-state listener is attached only when that feature is
        // enabled.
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
}
