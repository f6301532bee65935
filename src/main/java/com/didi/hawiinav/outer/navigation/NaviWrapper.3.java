package com.didi.hawiinav.outer.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.didi.hawaii.apiinject.annotations.ClassLogInject;
import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.basic.HwAliveObjObserver;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.core.engine.car.CarNavInternalEngine;
import com.didi.hawiinav.outer.NaviUtil;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.hawiinav.route.data.Route;
import com.didi.hawiinav.v2.request.FirstRouteRequester;
import com.didi.hawiinav.v2.request.params.DriverParams;
import com.didi.hawiinav.v2.request.params.NaviParams;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.planner.INaviPlanner;
import com.didi.hawiinav.v2.request.planner.InnerNaviPlanerFactory;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.common.utils.NetSeqUtils;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.DriverRouteSourceReq;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import java.util.ArrayList;
import java.util.List;

@Keep
@ClassLogInject(methodModifiers = 1, methodReg = "\\w*")
public class NaviWrapper implements INaviWrapper {
    @SuppressLint("StaticFieldLeak")
    private static NaviWrapper sInstance = null;
    private final NavigationWrapper_V2 wrapperV2;
    private Context context;

    private DidiMap didiMap;
    private MapView mapView;

    private INavigationManager navigationManager = null;
    private INavigationView navigationOverlay = null;

    private NavigationFlag navigationFlag;

    private BriefVoicePkgProc briefVoicePkgProc;

    private INaviWrapper.Option option;

    private NavigationWrapper.OnNavigationListener onNavigationListener;

    private FirstRouteRequester ngPackStrategyFirstRouteRequester;

    private INaviWrapper.OnNavigationListener navigationListener;

    private INaviWrapper.OnNavigationRequestStateListener mNavigationRequestSateListener;

    private INaviWrapper.OnCalculateRouteListener calculateRouteListener;

    private INaviPlanner innerNaviPlaner;
    /**
     * 多路线算路
     */
    private INaviPlanner multiNaviPlanner;

    private OnNavigationDataDownloaderJson navigationDataDownloaderJson;
    private LatLng end;
    private NavigationRequestStateImpl mNavigationRequestState;

    private void changeRoute(ArrayList<NavigationPlanDescriptor> routes) {
        // A pending first-route request is cancelled before switching, so its late result cannot
        // overwrite the chosen route. The traffic task runs only when such a request existed and
        // the switch is on.
        if (ngPackStrategyFirstRouteRequester != null) {
            ngPackStrategyFirstRouteRequester.cancel();
            ngPackStrategyFirstRouteRequester = null;
            if (ApolloHawaii.isRunTrafficTaskOnChangeRoute()) {
                HWLog.info("nv", "runTrafficTask changeRoute");
                wrapperV2.runTrafficTask();
            }
        }

        if (routes != null && routes.size() > 0) {
            // The route whose id matches the current route is kept. If none matches, or there is
            // no current route, the first route is used.
            NavigationPlanDescriptor_V2 route = (NavigationPlanDescriptor_V2) routes.get(0);
            NavigationPlanDescriptor currRoute = getCurrentRoute();
            if (currRoute != null) {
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

    private void init() {
        // Registers this instance with the live-object observer.
        HwAliveObjObserver.newObj(this, true);
        navigationFlag = wrapperV2.getNavigationFlag();

        HWLog.info("hw", "init NaviWrapper = " + this + " isDolphin=" + navigationFlag.isDolphin());


        HWLog.info("hw", "disable retry apollo = " + ApolloHawaii.isRetryDisabled());

        // The manager must be set before the way-out listener is attached to it below.
        navigationManager = wrapperV2.getNaviManager();
        navigationOverlay = wrapperV2.getNaviOverlay();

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

                // Soft way-outs (kind 1) end here unless the option asks to handle them. The
                // way-out details above are already stored on the flag, even when the event is
                // dropped.
                if (wayOutInfo.wayOutKind == 1) {
                    if (!option.isHandleSoftWayOut()) {
                        return;
                    }
                }

                // Runs before the self-drive branch, so self-drive sources still get this
                // notification before they reroute on their own.
                wrapperV2.onWayOut();

                if (navigationDataDownloaderJson != null) {
                    DriverRouteParamReq param = navigationDataDownloaderJson.doParamGet();
                    if (DriverRouteSourceReq.isSelfDrive(param.source)) {
                        // A self-drive soft way-out also needs the remote switch; otherwise the
                        // event stops after onWayOut and no search is started.
                        if (wayOutInfo.wayOutKind == 1
                                && !ApolloHawaii.isSoftWayOutRerouteEnabled()) {
                            return;
                        }

                        rerouteForSelfDrive(wayOutInfo, type);
                        return;
                    }
                }

                wrapperV2.doWayOutSearchRouteTask(type, wayOutInfo.wayOutExtra);
            }
        };
        navigationManager.setOnNavigationLostListener(onNavigationLostListener);

        mNavigationRequestState = new NavigationRequestStateImpl();

        // The voice-package processor is created with the stored context and started as soon as
        // the wrapper is set up.
        briefVoicePkgProc = new BriefVoicePkgProc(context);
        briefVoicePkgProc.start();
    }

    /**
     * Forwards every request-state event to the post methods, which drop it when no request-state
     * listener is registered.
     */
    public class NavigationRequestStateImpl implements NavigationWrapper.OnNavigationRequestStateListener {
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
    }

    public static NaviWrapper getInstance(Context context) {
        HWLog.info("hw", "NaviWrapper: getInstance (" + context + ")");

        // Double-checked creation. Only the first caller's context is used, and only its
        // application context, so the singleton never holds an Activity.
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
     * Sets the shared context and network helpers that later requests rely on.
     */
    private void initPre() {
        HWContextProvider.setContextIfNecessary(context);
        AsyncNetUtils.init(context);
        NetUtil.initNet(context, MapUtil.getUserAgent());
        NetSeqUtils.init();
    }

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
        // A multi-route request (type 5) leaves any running single-route planner alone, so both
        // can be in flight at once. Only a new non-multi request cancels the previous one.
        if (innerNaviPlaner != null) {
            if (!isMultiNaviPlanner) { //多路线算路时不取消之前的请求
                innerNaviPlaner.cancel();
            }
        }

        DriverRouteParamReq paramReq = navigationDataDownloaderJson.doParamGet();

        DriverParams params = new DriverParams(paramReq.ticket, paramReq.remark, paramReq.driverId, paramReq.clientVersion, paramReq.cityId,
                paramReq.bizType, paramReq.source, paramReq.dispatchId, paramReq.dispatchType, paramReq.tag);

        NavigationGpsDescriptor gpsDescriptorFrom = wrapperV2.getLastGpsForNavi();
        LatLng start;

        DIDILocation loc = DIDILocationManager.getInstance(context).getLastKnownLocation();

        // Start defaults to the last navigation GPS fix. Multi-route requests override it with the
        // flag's current position, and other requests with the last known location when there is
        // one.
        start = new LatLng(gpsDescriptorFrom.getLatitude(), gpsDescriptorFrom.getLongitude());

        if (isMultiNaviPlanner) {
            start = new LatLng(navigationFlag.getCurrentPosition());
        } else {
            if (loc != null) {
                start = new LatLng(loc.getLatitude(), loc.getLongitude());
            }
        }

        NaviPoi naviPoi001 = new NaviPoi();
        naviPoi001.point = start;
        NaviPoi naviPoi002 = new NaviPoi();

        NavigationPlanDescriptor currentRoute = getCurrentRoute();
        if (currentRoute != null) {
            Route route = ((NavigationPlanDescriptor_V2) currentRoute).route;
            if (route != null
                    && route.getEndPoi() != null) {
                naviPoi002.uid = route.getEndPoi().uid;
                naviPoi002.name = route.getEndPoi().name;
                naviPoi002.address = route.getEndPoi().address;
            }
        }
        // The destination point always comes from the stored end, even when name and address come
        // from the current route's end POI.
        naviPoi002.point = end;
        naviPoi002.pointSource = paramReq.pointSource;

        // Jump-point requests take the destination name and uid from the request params, replacing
        // any taken from the current route.
        if (requestType == 9) {
            naviPoi002.name = paramReq.toName;
            naviPoi002.uid = paramReq.toUid;
        }
        NaviParams naviParams = new NaviParams(naviPoi001, naviPoi002, passList);
        naviParams.setPassPointCount(passCount);
        naviParams.setNavScene(navigationFlag.getNavScene());
        naviParams.setTripId(paramReq.tripId);

        if (isMultiNaviPlanner) {
            naviParams.setBestViewRect(BestViewForMultiRouteHelper.getBestViewRect(navigationOverlay, navigationManager,
                    wrapperV2.isOperationStatus(), navigationFlag, getMatchedRouteInfo()));
        }

        // A mode of -1 means no strategy is sent with the request.
        if (navigationFlag.getRouteStrategyMode() != -1)
            naviParams.setRouteStrategy(wrapperV2.getRouteStrategy());
        naviParams.setLastGps(gpsDescriptorFrom);
        naviParams.setSessionId(navigationFlag.getNaviSessionId());
        naviParams.setNaviMode((int) navigationFlag.getNaviMode());
        naviParams.setBizStatus(navigationFlag.getBizStatus());
        naviParams.setNaviSessionId(navigationFlag.getNaviSessionId());
        naviParams.setCurrentPosition(NaviUtil.formatLatLng(navigationFlag.getCurrentPosition()));
        // Route ids are strings parsed as long, so a non-numeric id throws here. Zero is sent when
        // there is no current route.
        naviParams.setCurrentRouteId(getCurrentRoute() == null ? 0L : Long.valueOf(getCurrentRoute().getRouteId()).longValue());
        // The route count and relocation state are sent only together with a server refresh type.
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
            naviParams.setRefreshPointName(refreshOption.pointName);
            naviParams.setRefreshPointIndex(refreshOption.pointIndex);
            naviParams.setAllRouteCount(wrapperV2.getAllRouteCount());
        }
        INaviWrapper.OnNavigationPlanListener onNavigationPlanListener2 = new INaviWrapper.OnNavigationPlanListener() {
            @Override
            public void onBeginToSearch() {

            }

            @Override
            public void onFinishToSearch(SearchRouteResultWrapper searchRouteResultWrapper) {
                ArrayList<NavigationPlanDescriptor> routes = searchRouteResultWrapper.getRoutes();
                String msg = searchRouteResultWrapper.getErrMessage();
                HWLog.info("refreshRoute4Dolphin", "onFinishToSearch errMessage = " + msg);
                // The caller's route listener hears every finished search, stale ones included;
                // the sequence check below only gates what this wrapper does with the result.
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
                    // A newer request has been issued since this one, so its routes must not
                    // replace or update the current navigation.
                    return;
                }

                if (requestType == 5) {
                    if (refreshType == 0) {
                        // "30014" means no route met the conditions. Only manual refresh (0) and
                        // station refresh (5) show a toast; other refresh types pass the result on
                        // silently.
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
                    // Multi-route results go here whether or not routes came back; they never
                    // switch the current route.
                    wrapperV2.setDynamicNavDataForSelf(requestType, routes);
                } else {
                    if (routes != null && routes.size() > 0) {
                        changeRoute(routes);
                    } else {
                        HWLog.info("refreshRoute4Dolphin", "requestType=" + requestType + ",errMessage=" + msg);

                        // The no-fit toast shows only in strategy mode 0, for a change-car request
                        // (10), when the strategy is not auto-recommended.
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


        if (requestType == 9) {
            innerNaviPlaner = InnerNaviPlanerFactory.createJumpPointPlanner(params, naviParams, onNavigationPlanListener2);
        } else if (requestType == 10) {   //切车选路
            innerNaviPlaner = InnerNaviPlanerFactory.createChangeCarPlanner(params, naviParams, onNavigationPlanListener2);
        } else if (requestType == 11) { //删除途经点
            innerNaviPlaner = InnerNaviPlanerFactory.createDeletePassPointPlanner(params, naviParams, onNavigationPlanListener2);
        } else if (requestType == 5) { //多路线算路
            // Multi-route planners replace only each other, so an earlier multi-route search is
            // cancelled here instead of above.
            if (multiNaviPlanner != null) {
                multiNaviPlanner.cancel();
            }
            multiNaviPlanner = InnerNaviPlanerFactory.createMultiRoutePlanner(params, naviParams, onNavigationPlanListener2);
        }

        // Type 5 runs on its own planner field so it never overwrites or cancels the single-route
        // planner.
        if (!isMultiNaviPlanner) {
            innerNaviPlaner.execute();
        } else {
            multiNaviPlanner.execute();
        }
    }

    /**
     * Same forwarding as NavigationRequestStateImpl, returned as an INaviWrapper listener.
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
     * Returns null when there is no current route or it has no waypoint list. Returns an empty
     * list when every waypoint is already reached.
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

                return naviPoiList;
            }
        }

        return null;
    }

    private int getPassPointCnt() {
        if (wrapperV2.getCurrentRoute() == null) {
            return 0;
        }

        // The last pass-point index is zero-based, so the count is one more. For example, index 2
        // gives 3 points and index -1 gives 0.
        return wrapperV2.getCurrentRoute().getLastPassPointIndex() + 1;
    }

    /**
     * An explicitly set map wins over the map view's map. Null means neither is set.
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
     * Unlike the other post methods, begin events are logged only when a listener is registered.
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
     * Always marks the info as shown. The navigation listener must already be set, since it is not
     * null-checked.
     */
    private void callbackParallelRoadEvent(int confidence, int roadType, int mainSideYawType) {
        ParallelRoadInfo info = new ParallelRoadInfo();
        info.setShow(true);
        info.setRoadType(roadType);
        info.setConfidence(confidence);
        info.setMainSideYawType(mainSideYawType);
        onNavigationListener.onParallelRoadInfo(info);
    }
}
