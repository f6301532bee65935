package com.didi.hawiinav.outer.navigation;
import android.text.TextUtils;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.task.MapTask;
import com.didi.hawaii.utils.Check;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.OmegaUtils;
import com.didi.hawiinav.core.engine.car.CarNavSelectRouteCallback;
import com.didi.hawiinav.core.model.NavVoiceText_V2;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.hawiinav.outer.navigation.locationstate.LocationSwitchSateManager;
import com.didi.hawiinav.outer.navigation.manager.WayOutTrackerManager;
import com.didi.hawiinav.outer.wrapper.NavigationWrapperUtil_V2;
import com.didi.hawiinav.route.data.Route;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.DriverRouteSourceReq;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.didi.navi.outer.navigation.NavigationTestCallback;
import com.didi.navi.outer.navigation.NavigationWrapper;
import java.util.ArrayList;
import java.util.List;

public class NavigationWrapper_V2 implements NavigationWrapper,
        NavigationTestCallback, CarNavSelectRouteCallback {
    public static final int MODE_CUSTOM = 0;

    public long lastTime = 0L;
    public volatile boolean released = false;

    public final int[] matchedOffset;
    public final Trafficer trafficer;

    public int avoidJamType;

    public final List<LatLng> routePoints;
    public boolean started;
    public boolean paused;
    public final RouteStrategy routeStrategy;
    public int naviMode;
    public int naviScene;
    public NavigationPlanDescriptor_V2 currentPlan;
    public LatLng lastLatLng;
    public boolean searching;
    public SearchRouteTask searchRouteTask;
    public NavigationWrapper.OnNavigationRequestStateListener requestStateListener;
    public NavigationWrapper.OnNavigationPlanListener planListener;
    public int searchCount;
    public int searchType;
    public boolean multiRouteEnabled;
    public boolean trafficEnabled;
    public int startIndex;
    public int endIndex;
    public boolean debugMode;
    public int routeIndex;
    public int routeCount;
    public String[] routeIds;
    public int maxRetryCount;
    public NavigationGpsDescriptor lastGps;
    public String orderId;
    public Runnable timeoutRunnable;
    public int lastConfidence;
    public long lastYawRequestTime;
    public final Runnable checkRunnable;
    public Runnable retryRunnable;
    public final Runnable refreshTask;
    public final Runnable delayTask;
    public int voiceType;
    public MapAllGestureListener gestureListener;
    public Runnable pendingRunnable;
    public final INaviContract.IModel model;
    public final LocationSwitchSateManager locationSwitchManager;

    /**
     * type is set from the task's retryCount2 just before the runnable is posted for a retry.
     */
    public abstract class TypeRunnable implements Runnable {
        public int type=0;

        TypeRunnable() {}
    }
    public INavigationView navigationView;

    /**
     * Async route search whose result handling in onPostExecute splits into two flows. The
     * first-route flow applies when fromNavigation is false, and the reroute flow applies when it
     * is true. Most of its fields are set through the setters below, whose names do not match the
     * fields they write.
     */
    public class SearchRouteTask extends MapTask<Void, Integer, ArrayList<NavigationPlanDescriptor_V2>> {
        public boolean cancelFlag = false;
        public int errorCode = -1;
        public List<LatLng> passedPoints = null;
        public boolean busy = false;
        public final boolean fromNavigation;
        public int retryCount;

        public int requestType;

        public int retryCount2=0;

        public boolean allowReroute = false;

        public String requestId;

        /**
         * Writes cancelFlag, which the rest of the task treats as the parallel-search flag.
         */
        public void setParallel(boolean parallel) {
            cancelFlag = parallel;
        }

        /**
         * Writes retryCount2. A value of 1 disables retries in the first-route flow.
         */
        public void setRetryCount(int retryCount) {
            this.retryCount2 = retryCount;
        }

        public void setSearchType(int retryCount) {
            this.requestType = retryCount;
        }

        /**
         * Writes retryCount, which is passed to getNavigationState and tested against 3, 4, 6 and
         * 7 for 31007.
         */
        public void setRouteIndex(int currentIndex) {
            this.retryCount = currentIndex;
        }

        public void setRouteNodes(List<LatLng> nodes) {
            passedPoints = nodes;
        }

        public final WayOutTrackerManager wayOutTracker = new WayOutTrackerManager();

        /**
         * Sets busy and cancels the pending request, then reports the 90000 state for an active
         * parallel search.
         */
        public void cancelSearch() {
            busy = true;
            getNaviModel(NavigationWrapper_V2.this).cancelRouteRequest();
            // allowReroute makes the 90000 state go out at most once per task. It is shared with
            // the cancelled branch of onPostExecute, so the two paths cannot both report it.
            if (isNavigationActive(NavigationWrapper_V2.this) && cancelFlag && !allowReroute) {
                NavigationStateWrapper stateWrapper = getNavigationState(NavigationWrapper_V2.this, retryCount);
                stateWrapper.setErrorCode(90000);
                notifyRouteState(NavigationWrapper_V2.this, stateWrapper);
                allowReroute = true;
            }
        }

        @Override
        public void onPostExecute(ArrayList<NavigationPlanDescriptor_V2> transform) {
            super.onPostExecute(transform);
            // Removing the timeout first keeps it from firing after a result, cancelled or not,
            // has arrived.
            getHandler(NavigationWrapper_V2.this).removeCallbacks(timeoutRunnable);
            HWLog.info("navsdk", "SearchRouteTask end " + isSearchCancelled());

            if(fromNavigation){
                // "0" is reported when no route came back or the first plan has no route.
                String routeId="0";
                if(transform!=null&&transform.size()>0){
                    if(transform.get(0).route!=null){
                        routeId = transform.get(0).route.getRouteId();
                    }
                }
                wayOutTracker.onSearchFinished(routeId, isSearchCancelled(), String.valueOf(errorCode));
            }
            // A cancelled task clears its slot under the lock and reports a null result with code
            // -1. It never retries or changes the route.
            if (isSearchCancelled()) {
                HWLog.info("hw", "NavigationWrapper search route --- task is cancel");
                synchronized (getLock(NavigationWrapper_V2.this)) {
                    setRouteTask(NavigationWrapper_V2.this, null);
                }

                if (fromNavigation) {
                    if (getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                        if (cancelFlag) {
                            getNavigationLostListener(NavigationWrapper_V2.this).onFinishToSearchParallel(null, String.valueOf(-1));
                            if (isNavigationActive(NavigationWrapper_V2.this) && !allowReroute) {
                                NavigationStateWrapper stateWrapper = getNavigationState(NavigationWrapper_V2.this, retryCount);
                                stateWrapper.setErrorCode(90000);
                                notifyRouteState(NavigationWrapper_V2.this, stateWrapper);
                                allowReroute = true;
                            }
                        } else {
                            getNavigationLostListener(NavigationWrapper_V2.this).onFinishToSearch(null, String.valueOf(-1), getRetryCount(NavigationWrapper_V2.this) == 1);
                        }
                    }
                }
                return;
            }

            if (transform != null && transform.size() > 0) {
                Check.trace("导航网络请求");
                // A proxy is attached only to the first plan, and only when sameRouteKey is
                // non-empty. With no adapter the proxy is set to null.
                if (transform.get(0) != null && !StringUtil.isEmpty(NavigationWrapperUtil_V2.sameRouteKey)) {
                    transform.get(0).setNaviRouteProxy(getSameRouteAdapter(NavigationWrapper_V2.this) == null ? null : getSameRouteAdapter(NavigationWrapper_V2.this).getNaviRouteProxy());
                }
                Check.trace("算路是否成功");
            }

            // error code 999 is passed on to the navigation listener
            if (errorCode == 999 && getNavListener(NavigationWrapper_V2.this) != null) {
                getNavListener(NavigationWrapper_V2.this).onRouteError(String.valueOf(errorCode));
            }

            if (!fromNavigation) {   //算第一次路线逻辑
                getHandler(NavigationWrapper_V2.this).removeCallbacks(getRefreshRunnable(NavigationWrapper_V2.this));
                synchronized (getLock(NavigationWrapper_V2.this)) {
                    setSearchRouteTask(NavigationWrapper_V2.this, null);
                }

                boolean retry = true;
                if (getPlanListener(NavigationWrapper_V2.this) != null) {
                    getPlanListener(NavigationWrapper_V2.this).onRouteSearchFinished(getArrayList(transform), String.valueOf(errorCode), requestId);
                }

                // A task marked with setRetryCount(1) never schedules a retry. The plan listener
                // has already been told the result above.
                if (retryCount2 == 1) {
                    return;
                }

                if (ApolloHawaii.isRetryDisabled()) {
                    return;
                }

                if (null != transform) {  //成功
                    updateRetryCount(NavigationWrapper_V2.this, 1);
                    // A non-null result counts as success even when empty, and resets the retry
                    // counter to 1. A retry is only possible on null, and only while getRetryCount
                    // does not exceed getRequestId.
                    return;
                } else retry = getRetryCount(NavigationWrapper_V2.this) <= getRequestId(NavigationWrapper_V2.this);

                // these error codes are not retried
                if (errorCode == 30009
                        || errorCode == 30011
                        || errorCode == 40000
                        || errorCode == 30012
                        || errorCode == 30014
                        || errorCode == 31005
                        || errorCode >= 20000
                        && errorCode < 30000
                        || errorCode == 30007
                        || errorCode == 30030
                        || errorCode == 30040
                        || errorCode == 999) {
                    // errorCode is zeroed only after onRouteSearchFinished has already received
                    // the real code, so only later reads in this method see 0.
                    errorCode = 0;
                    retry = false;
                }
                // onRetryFail fires only once the counter is past the limit. A non-retryable code
                // with the counter still under the limit returns without it.
                if (getRetryCount(NavigationWrapper_V2.this) > getRequestId(NavigationWrapper_V2.this) && getPlanListener(NavigationWrapper_V2.this) != null) {
                    getPlanListener(NavigationWrapper_V2.this).onRetryFail();
                }

                if (!retry) {
                    return;
                }

                if (isSearchCancelled()) return;
                if (getTypeRunnable(NavigationWrapper_V2.this) != null) {
                    getHandler(NavigationWrapper_V2.this).removeCallbacks(getTypeRunnable(NavigationWrapper_V2.this));
                    // Removing first leaves at most one pending retry. The runnable carries
                    // retryCount2 in type, and the delay grows with the current retry count
                    // through getRetryGapTime.
                    getTypeRunnable(NavigationWrapper_V2.this).type=retryCount2;
                    getHandler(NavigationWrapper_V2.this).postDelayed(getTypeRunnable(NavigationWrapper_V2.this), getRetryGapTime(getRetryCount(NavigationWrapper_V2.this)));
                }

            } else {  //重算路逻辑
                // Reroute flow: the delay runnable is dropped and the task slot is cleared under
                // the same lock as the first-route flow.
                getHandler(NavigationWrapper_V2.this).removeCallbacks(getDelayRunnable(NavigationWrapper_V2.this));
                synchronized (getLock(NavigationWrapper_V2.this)) {
                    setRouteTask(NavigationWrapper_V2.this, null);
                }

                if (errorCode == 30009) {
                    getNearRoadListener(NavigationWrapper_V2.this).onNearRoad(false);
                }

                if (getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                    if (cancelFlag) {
                        if (errorCode == 31007) {
                            // For 31007 on a parallel request, the stored retryCount picks the
                            // prompt: 4 or 7 plays the serving-road error, and 3 or 6 plays the
                            // main-road error. Any other value returns here, before
                            // onFinishToSearchParallel and everything after it.
                            int retryIndex = -1;
                            if (retryCount == 4 || retryCount == 7) {
                                retryIndex = 0;
                            } else if (retryCount == 3 || retryCount == 6) {
                                retryIndex = 1;
                            }
                            if (retryIndex < 0) {
                                return;
                            }

                            NavVoiceText voiceClass = new NavVoiceText_V2();
                            voiceClass.text = getContext(NavigationWrapper_V2.this).getResources().getString(retryIndex == 1 ? R.string.switch_main_parallel_route_error : R.string.switch_serving_parallel_route_error);
                            getNavigationManager(NavigationWrapper_V2.this).playVoice(voiceClass);
                        }

                        getNavigationLostListener(NavigationWrapper_V2.this).onFinishToSearchParallel(getArrayList(transform), String.valueOf(errorCode));

                        // Only a non-null empty list counts as a failed parallel road. A null
                        // result does not trigger this.
                        if (transform != null && transform.size() == 0) {
                            HWLog.info("hw","onParallelRoadFail");
                            getNavigationLostListener(NavigationWrapper_V2.this).onParallelRoadFail();
                        }

                        if (isNavigationActive(NavigationWrapper_V2.this)) {
                            NavigationStateWrapper stateWrapper = getNavigationState(NavigationWrapper_V2.this, retryCount);
                            // -1 means no error code was set, and it is reported as 90001.
                            stateWrapper.setErrorCode(errorCode == -1 ? 90001 : errorCode);
                            stateWrapper.setRoutes(getArrayList(transform));
                            notifyTrafficState(NavigationWrapper_V2.this, stateWrapper);
                        }
                    } else {
                        getNavigationLostListener(NavigationWrapper_V2.this).onFinishToSearch(getArrayList(transform), String.valueOf(errorCode), getRetryCount(NavigationWrapper_V2.this) == 1);

                        if (ApolloHawaii.isWayOutTimeoutEnabled() && isRerouteQueued(NavigationWrapper_V2.this)) {
                            setRerouteQueued(NavigationWrapper_V2.this, false);
                            OmegaUtils.reportWayOutTimeoutEnd();
                            HWLog.info("nv", "nav wayout network timeout end");
                        }

                        // A non-null empty reroute result is reported as a fence event, and later
                        // triggers the voice prompt below.
                        if (transform != null && transform.size() == 0) {
                            getNavigationLostListener(NavigationWrapper_V2.this).onNavigationFence();
                        }
                    }
                }
                // Only the first plan is used to change the route.
                ArrayList<NavigationPlanDescriptor> releasedRoutes = getArrayList(transform);
                Route route1 = null;
                if (releasedRoutes != null && releasedRoutes.size() > 0) {
                    route1 = ((NavigationPlanDescriptor_V2) releasedRoutes.get(0)).route;
                }
                if (route1 != null) {  //业务侧切路侧分隔逻辑
                    int confidence = route1.getConfidence();
                    int mainSideYawType = route1.getMainSideYawType();
                    HWLog.info("nv", "w confidence = " + confidence + " mainSideYawType = " + mainSideYawType);
                    if (isRouteLocked(NavigationWrapper_V2.this)) {
                        // The first match wins: a non-empty order id gives 0, route source 5 gives
                        // 1, a driver route source gives 2, a local route gives 4, and anything
                        // else gives 3. Reordering these checks changes the reported value.
                        int locationSource;
                        if (!TextUtils.isEmpty(getNavigationFlag2(NavigationWrapper_V2.this).getOrderId())) {
                            locationSource = 0;
                        } else if (getNavigationFlag2(NavigationWrapper_V2.this).getRouteSource() == 5) {
                            locationSource = 1;
                        } else if (DriverRouteSourceReq.isDriverRouteSource(getNavigationFlag2(NavigationWrapper_V2.this).getRouteSource())) {
                            locationSource = 2;
                        } else if (getNavigationFlag2(NavigationWrapper_V2.this).isLocalRoute()) {
                            locationSource = 4;
                        } else {
                            locationSource = 3;
                        }

                        String routeId = "";
                        if(getCurrentRoute()!=null){
                            routeId = getCurrentRoute().getRouteId();
                        }
                        NavigationFlag navigationFlag = getNavigationFlag2(NavigationWrapper_V2.this);
                        OmegaUtils.reportYawConfidence(navigationFlag.getOrderId(), confidence, locationSource,routeId, mainSideYawType);

                        OnNavigationDataDownloaderJson dataDownloaderJson = getRouteDownloader();
                        DriverRouteParamReq driverRouteParamReq = null;
                        if (dataDownloaderJson != null) {
                            driverRouteParamReq = dataDownloaderJson.doParamGet();
                        }
                        String mapId = "";
                        if (driverRouteParamReq != null) {
                            mapId = driverRouteParamReq.mapId;
                        }
                        OmegaUtils.reportYawConfidenceDetail(getNavigationFlag2(NavigationWrapper_V2.this).getOrderId(), mapId, confidence, locationSource,routeId, mainSideYawType);

                        long currentTime = HWSystem.currentTime();
                        // within 9 s of a high-confidence request, skip while confidence stays above the threshold
                        if (Math.abs(currentTime - getLastRequestTime(NavigationWrapper_V2.this)) < 9 * 1000
                                && getCurrentStepIndex(NavigationWrapper_V2.this) > ApolloHawaii.getYawConfidenceHigh()
                                && (confidence > ApolloHawaii.getYawConfidenceHigh() ||confidence >ApolloHawaii.getYawConfidenceLow())) {
                            return;
                        }
                        setLastRequestTime(NavigationWrapper_V2.this, currentTime);
                        // setCurrentStepIndex holds the confidence, not a step, and the throttle
                        // above reads it on the next result.
                        setCurrentStepIndex(NavigationWrapper_V2.this, confidence);

                        // medium confidence: only show the parallel road, do not change the route
                        if (confidence > ApolloHawaii.getYawConfidenceLow() && confidence <= ApolloHawaii.getYawConfidenceHigh()) {
                            RouteGuidanceJniWrapper.GuidInfo route = getNavigationManager(NavigationWrapper_V2.this).getGuidInfo();
                            int currentIndex = -1;
                            if (route != null && route.w != null && route.w.length > 0) {
                                // Net effect: the first entry of w equal to 3, 4, 6 or 7, or else
                                // w[0]. The value is -1 when w is null or empty. Here the raw w
                                // value is passed to showParallelRoad, not a mapped scene type.
                                for (int i1 = 0; i1 < route.w.length; i1++) {
                                    if (route.w[i1] == 4 ||
                                            route.w[i1] == 7 ||
                                            route.w[i1] == 3 ||
                                            route.w[i1] == 6) {
                                        currentIndex = route.w[i1];
                                        break;
                                    } else {
                                        currentIndex = route.w[0];
                                    }
                                }
                            }

                            showParallelRoad(confidence, currentIndex, mainSideYawType);
                            return;
                        } else if (confidence <= ApolloHawaii.getYawConfidenceLow()) {
                            return;
                        }
                    }

                    // Maps the w entry to a scene type: 4 gives 3, 7 gives 6, 6 gives 7, and 3 or
                    // anything else keeps 4. With no w entries the scene type stays 4.
                    if (isRouteLocked(NavigationWrapper_V2.this)) {
                        int sceneType = 4;
                        RouteGuidanceJniWrapper.GuidInfo route = getNavigationManager(NavigationWrapper_V2.this).getGuidInfo();
                        if (route != null && route.w != null && route.w.length > 0) {
                            int currentIndex = route.w[0];
                            for (int i1 = 0; i1 < route.w.length; i1++) {
                                if (route.w[i1] == 4 ||
                                        route.w[i1] == 7 ||
                                        route.w[i1] == 3 ||
                                        route.w[i1] == 6) {
                                    currentIndex = route.w[i1];
                                    break;
                                } else {
                                    currentIndex = route.w[0];
                                }
                            }
                            if (currentIndex == 4) {
                                sceneType = 3;
                            } else if (currentIndex == 7) {
                                sceneType = 6;
                            } else if (currentIndex == 6) {
                                sceneType = 7;
                            }
                        }

                        showParallelRoad(confidence, sceneType, mainSideYawType);
                    }


                    // Every non-null first route reaches here when the route is not locked. A
                    // locked route reaches here only with high confidence.
                    changeNavRoute(route1);

                    if (isRouteLocked(NavigationWrapper_V2.this)) {
                        reportRouteChangedForParallelYaw();
                    }
                    NavigationPlanDescriptor routeDescriptor =  getCurrentRoute();
                    if (routeDescriptor != null) {
                        // driveType 0 uses the normal route-change report. Every other value uses
                        // the other report.
                        if (getNavigationFlag2(NavigationWrapper_V2.this).getDriveType() == 0) {
                            OmegaUtils.reportNormalRouteChanged(getNavigationFlag2(NavigationWrapper_V2.this).getOrderId(), routeDescriptor.getRouteId());
                        } else {
                            OmegaUtils.reportRouteChanged(getNavigationFlag2(NavigationWrapper_V2.this).getOrderId(), routeDescriptor.getRouteId());
                        }
                    }
                }

                // 31005 stops before the off-route count reset, the voice prompt and any retry.
                if (errorCode == 31005) {
                    return;
                }

                // 31013 increments the off-route count and 31012 resets it. Both return early only
                // when both switches are on. Every other result resets the count below.
                if (ApolloHawaii.isCrossBorderEnabled()) {
                    if (getNavigationFlag2(NavigationWrapper_V2.this).isYawCountEnabled()) {
                        if (errorCode == 31013) {
                            increaseOffRouteCount(NavigationWrapper_V2.this);
                            return;
                        } else if (errorCode == 31012) {
                            setOffRouteCount(NavigationWrapper_V2.this, 0);
                            return;
                        }
                    }
                }

                setOffRouteCount(NavigationWrapper_V2.this, 0);

                if (transform != null && transform.size() == 0) {
                    HWLog.info("hw", "NavigationWrapper search route bound speek");
                    NavVoiceText voiceClass = new NavVoiceText_V2();
                    voiceClass.text = "请驶入规划路线";
                    getNavigationManager(NavigationWrapper_V2.this).playVoice(voiceClass);
                }
                boolean retry = true;
                // A non-null result, even empty, is never retried. Only a null result goes on to
                // the retry checks.
                if (null != transform) {
                    return;
                }
                // Parallel-road requests are never retried. The listener just gets
                // onParallelRoadFail.
                if (cancelFlag) {
                    if (getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                        HWLog.info("hw","onParallelRoadFail");
                        getNavigationLostListener(NavigationWrapper_V2.this).onParallelRoadFail();
                    }
                    return;
                }
                if (ApolloHawaii.isRetryDisabled()) {
                    return;
                }
                retry = getRetryCount(NavigationWrapper_V2.this) <= getRequestId(NavigationWrapper_V2.this);
                // The reroute no-retry list is the first-route list plus 31010 to 31013, and here
                // errorCode is not zeroed. The reroute path checks 31005 and the cross-border
                // codes earlier, so they usually return before this point.
                if (errorCode == 30009
                        || errorCode == 30011
                        || errorCode == 40000
                        || errorCode == 30012
                        || errorCode == 30014
                        || errorCode == 31005
                        || errorCode >= 20000 && errorCode < 30000
                        || errorCode == 31010
                        || errorCode == 31011
                        || errorCode == 30007
                        || errorCode == 30030
                        || errorCode == 30040
                        || errorCode == 31012
                        || errorCode == 31013
                        || errorCode == 999) {
                    retry = false;
                }
                if (!retry) {
                    if (getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                        getNavigationLostListener(NavigationWrapper_V2.this).onOffRouteRetryFail();
                    }
                    return;
                }
                if (isSearchCancelled()) return;
                // This fires on the retry whose count equals the configured value, not on later
                // ones. The queued flag set here is cleared when the next reroute result arrives.
                if (ApolloHawaii.isWayOutTimeoutEnabled() && getRetryCount(NavigationWrapper_V2.this) == ApolloHawaii.getWayOutTimeoutRetryCount()) {
                    setRerouteQueued(NavigationWrapper_V2.this, true);
                    if (getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                        getNavigationLostListener(NavigationWrapper_V2.this).onOffRouteRequestTimeOut();
                    }
                    OmegaUtils.reportWayOutTimeoutStart();
                    HWLog.info("nv", "nav wayout network retry over 3 start");
                }
                getHandler(NavigationWrapper_V2.this).removeCallbacks(getRetryRunnable(NavigationWrapper_V2.this));

                // The reroute retry uses a fixed 5000 ms delay, unlike the growing gap of the
                // first-route flow. Removing first keeps a single pending retry.
                getHandler(NavigationWrapper_V2.this).postDelayed(getRetryRunnable(NavigationWrapper_V2.this), 5 * 1000);
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }
}
