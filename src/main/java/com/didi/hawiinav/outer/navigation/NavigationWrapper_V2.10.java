package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import androidx.annotation.NonNull;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.task.MapTask;
import com.didi.hawaii.utils.Check;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.core.engine.car.CarNavSelectRouteCallback;
import com.didi.hawiinav.outer.navigation.manager.WayOutTrackerManager;
import com.didi.hawiinav.outer.wrapper.NavigationWrapperUtil_V2;
import com.didi.map.outer.model.LatLng;
import com.didi.map.travel.DriverProperty;
import com.didi.map.travel.SameRouteAdapter;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationTestCallback;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import com.didi.util.CrashTryCatcher;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NavigationWrapper_V2 implements NavigationWrapper, NavigationTestCallback, CarNavSelectRouteCallback {

    public DIDILocationListener locationListener;
    public boolean isCameraLocked;
    public SearchRouteTask routeSearchTask;

    public SearchPassengerMutilRouteTask passengerMultiRouteTask;

    public SearchRouteTask pendingRouteTask;
    public String[] routeIds;
    public final List<LatLng> routePoints;
    public String currentRouteId;
    public int currentSegment;
    public boolean isSceneChanged;
    public int chooseType;
    public int avoidJamType;
    public boolean avoidHighway;
    public int lastErrorCode;

    public NavigationGpsDescriptor cachedLastGps;

    public long lastGpsVoiceTime = 0L;
    public boolean flagH;
    public boolean flagI;
    public int maxRetryCount;
    public Runnable timeoutRunnable;
    public int currentLocation;
    public boolean isRerouteQueued;
    public NavigationWrapper.OnTrafficForPushListener trafficPushListener;
    public final Trafficer trafficer;
    public int mapPaddingBottom;
    public boolean autoSetNaviMode;
    public long lastTrafficTime;
    public boolean addToMapEnabled;
    public boolean backgroundMode;
    /**
     * Volatile so that a cancel set on one thread is seen by background tasks without locking.
     */
    public volatile boolean cancelRequested = false;

    public final Runnable stopRunnable;
    public final int[] matchedOffset;
    @NonNull
    public final INavigationManager navigationManager;

    @Deprecated
    public NavigationWrapper_V2(Context context, boolean isRoot) {
        this(context, null, isRoot);
    }

    /**
     * A null array is logged as size 0, and the method returns null without calling the manager.
     */
    public String setTrafficData(byte[] array, long timestamp) {
        HWLog.log("navsdk", "wrapper setTrafficData trafficData size:" + (array == null ? 0 : array.length));
        return array != null ? this.navigationManager.setTrafficData(array, timestamp) : null;
    }

    @Override
    public synchronized boolean calculateRoute() {
        return this.calculateRoute(0);
    }

    @Override
    @Deprecated
    public void setTraverId(boolean isPush, String traverId, String driverTicket, String driverPhoneNumber, SameRouteAdapter adapter) {
        // A non-push call passes a null property, so the traverId, ticket and phone arguments are
        // ignored.
        if (!isPush) {
            setTraverId(isPush, (DriverProperty) null, adapter);
        } else {
            DriverProperty property = new DriverProperty();
            property.driverPhoneNumber = driverPhoneNumber;
            property.driverTicket = driverTicket;
            property.traverId = traverId;
            // The driver id is always 0 on this path, because the old signature has no driver id.
            property.driverId = 0;
            setTraverId(isPush, property, adapter);
        }
    }

    @Override
    public void setGetLatestLocationListener(OnLastLocationGetter listener) {
    }

    @Override
    public void setmManualFullScreen(boolean fullscreen) {
        // no-op
    }

    @Override
    @Deprecated
    public void setUseDefaultRes(boolean useDefault) {
    }

    /**
     * fromNavigation chooses between a reroute on the current route and a fresh searchRoute from
     * the last GPS fix.
     */
    public class SearchRouteTask extends MapTask<Void, Integer, ArrayList<NavigationPlanDescriptor_V2>> {
        public final boolean fromNavigation;
        public boolean cancelFlag = false;
        public int errorCode = -1;
        public String requestId;
        public int requestType;
        public int retryCount;
        public List<LatLng> passedPoints = null;

        public boolean busy = false;
        public boolean allowReroute = false;
        public final WayOutTrackerManager wayOutTracker = new WayOutTrackerManager();
        public int retryCount2 = 0;

        public SearchRouteTask(boolean fromNav) {
            this.fromNavigation = fromNav;
        }

        private void showParallelRoad(int confidence, int roadType, int mainSideYawType) {
            ParallelRoadInfo parallelRoadInfo = new ParallelRoadInfo();
            // The parallel-road panel is always shown from here. Confidence, road type and yaw
            // type are passed through unchanged.
            parallelRoadInfo.setShow(true);
            parallelRoadInfo.setRoadType(roadType);
            parallelRoadInfo.setConfidence(confidence);
            parallelRoadInfo.setMainSideYawType(mainSideYawType);
            NavigationWrapper_V2.getNavListener(NavigationWrapper_V2.this).updateParallelRoad(parallelRoadInfo);
        }

        private boolean isSearchCancelled() {
            // The search counts as cancelled when the wrapper is stopping or this task's busy flag
            // is set.
            return NavigationWrapper_V2.isStopping(NavigationWrapper_V2.this) || this.busy;
        }

        @Override
        public ArrayList<NavigationPlanDescriptor_V2> doInBackground(Void... params) {
            // Checked once, before any request. A stopping wrapper or a busy task skips the
            // network call entirely.
            if (isSearchCancelled()) {
                HWLog.log("hw", "isCancel() = true," + NavigationWrapper_V2.isStopping(NavigationWrapper_V2.this) + "," + this.busy);
                return null;
            }
            if (this.fromNavigation) {
                wayOutTracker.setWayOutPointId(NavigationWrapper_V2.getNavigationFlag(NavigationWrapper_V2.this).getWayOutPointId());
                try {
                    if (com.didi.hawiinav.common.utils.ApolloHawaii.isRequestTimeoutEnabled() && !this.cancelFlag) {
                        // The timeout is posted before the blocking searchReroute call so it can
                        // fire while the request is still running. The config value is in seconds
                        // and is multiplied by 1000 for postDelayed. Nothing is posted once
                        // cancelFlag is set.
                        NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this).postDelayed(NavigationWrapper_V2.this.timeoutRunnable, com.didi.hawiinav.common.utils.ApolloHawaii.getRequestTimeoutSeconds() * 1000);
                    }
                    NavigationPlanResult result = NavigationWrapper_V2.getNaviModel(NavigationWrapper_V2.this).searchReroute(0,
                            this.requestType,
                            NavigationWrapper_V2.getRetryCount(NavigationWrapper_V2.this),
                            NavigationWrapper_V2.getNavigationManager(NavigationWrapper_V2.this).getCurrentRouteId(),
                            NavigationWrapper_V2.getNavigationManager(NavigationWrapper_V2.this).getRouteExtraInfo(),
                            NavigationWrapper_V2.getNavigationManager(NavigationWrapper_V2.this).getCurrentRoute(),
                            NavigationWrapper_V2.this.getLastGpsForNavi(),
                            NavigationWrapper_V2.this.getRecentlyPassedIndex());

                    // On a null result, errorCode keeps its earlier value, which is -1 on a new
                    // task.
                    if (result == null) return null;

                    ArrayList<NavigationPlanDescriptor_V2> planList = result.plans;
                    this.errorCode = result.errorCode;
                    return planList;

                } catch (Exception e) {
                    Check.fail("导航网络请求");
                    // IOException and its subclasses only reach Check.fail. Any other exception is
                    // also passed to CrashTryCatcher. Either way the task returns null.
                    if (!IOException.class.isAssignableFrom(e.getClass())) {
                        CrashTryCatcher.report(e);
                    }
                    return null;
                }
            } else {
                // not from navigation flow
                if (NavigationWrapper_V2.getRouteId2(NavigationWrapper_V2.this).equals("bus") || NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this) != null) {
                    // location available
                } else {
                    // With no last GPS fix, only the "bus" route id may continue. Every other
                    // route id ends here with no request made.
                    HWLog.log("hw", "startGpsPt == null," + NavigationWrapper_V2.getRouteId2(NavigationWrapper_V2.this));
                    return null;
                }

                // Defaults used when there is no GPS fix, which can only happen on the "bus" path.
                // In that case the start point stays null, and speed, heading and braking stay 0.
                float speed = 0.0F;
                float braking = 0.0F;
                LatLng startLatLng = null;
                int heading = 0;

                if (NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this) != null) {
                    speed = NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).speed;
                    startLatLng = new LatLng(NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).latitude, NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).longitude);
                    // The heading is truncated toward zero by the int cast, so 359.9 becomes 359.
                    heading = (int) NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).heading;
                    braking = NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).braking;
                }

                try {
                    NavigationPlanResult planResult = null;
                    // retryCount2 chooses the request type sent to searchRoute. 1 sends 20001 and
                    // is the only branch that calls Check.finish. 4 sends 3, 6 and 7 go through
                    // calTypeToRouteRequestType, and every other value, including the default 0,
                    // sends 0.
                    if (this.retryCount2 == 1) {
                        planResult = NavigationWrapper_V2.getNaviModel(NavigationWrapper_V2.this).searchRoute(
                                NavigationWrapper_V2.getContext(NavigationWrapper_V2.this),
                                startLatLng,
                                NavigationWrapper_V2.getLastLatLng(NavigationWrapper_V2.this),
                                speed,
                                NavigationWrapper_V2.isVoiceOn(NavigationWrapper_V2.this),
                                NavigationWrapper_V2.isOffRoute(NavigationWrapper_V2.this),
                                NavigationWrapper_V2.isSpeaking(NavigationWrapper_V2.this),
                                NavigationWrapper_V2.isArrived(NavigationWrapper_V2.this),
                                this.passedPoints,
                                heading,
                                braking,
                                NavigationWrapper_V2.getRouteId2(NavigationWrapper_V2.this),
                                20001,
                                NavigationWrapper_V2.getRetryCount(NavigationWrapper_V2.this),
                                NavigationWrapper_V2.getNavigationManager(NavigationWrapper_V2.this).getCurrentRouteId());
                        Check.finish("画线接口请求");
                    } else {
                        if (this.retryCount2 == 4) {
                            planResult = NavigationWrapper_V2.getNaviModel(NavigationWrapper_V2.this).searchRoute(
                                    NavigationWrapper_V2.getContext(NavigationWrapper_V2.this),
                                    startLatLng,
                                    NavigationWrapper_V2.getLastLatLng(NavigationWrapper_V2.this),
                                    speed,
                                    NavigationWrapper_V2.isVoiceOn(NavigationWrapper_V2.this),
                                    NavigationWrapper_V2.isOffRoute(NavigationWrapper_V2.this),
                                    NavigationWrapper_V2.isSpeaking(NavigationWrapper_V2.this),
                                    NavigationWrapper_V2.isArrived(NavigationWrapper_V2.this),
                                    this.passedPoints,
                                    heading,
                                    braking,
                                    NavigationWrapper_V2.getRouteId2(NavigationWrapper_V2.this),
                                    3,
                                    NavigationWrapper_V2.getRetryCount(NavigationWrapper_V2.this),
                                    NavigationWrapper_V2.getNavigationManager(NavigationWrapper_V2.this).getCurrentRouteId());
                        } else if (this.retryCount2 != 6 && this.retryCount2 != 7) {
                            planResult = NavigationWrapper_V2.getNaviModel(NavigationWrapper_V2.this).searchRoute(
                                    NavigationWrapper_V2.getContext(NavigationWrapper_V2.this),
                                    startLatLng,
                                    NavigationWrapper_V2.getLastLatLng(NavigationWrapper_V2.this),
                                    speed,
                                    NavigationWrapper_V2.isVoiceOn(NavigationWrapper_V2.this),
                                    NavigationWrapper_V2.isOffRoute(NavigationWrapper_V2.this),
                                    NavigationWrapper_V2.isSpeaking(NavigationWrapper_V2.this),
                                    NavigationWrapper_V2.isArrived(NavigationWrapper_V2.this),
                                    this.passedPoints,
                                    heading,
                                    braking,
                                    NavigationWrapper_V2.getRouteId2(NavigationWrapper_V2.this),
                                    0,
                                    NavigationWrapper_V2.getRetryCount(NavigationWrapper_V2.this),
                                    NavigationWrapper_V2.getNavigationManager(NavigationWrapper_V2.this).getCurrentRouteId());
                        } else {
                            // Only reached when retryCount2 is 6 or 7, so routeRequestType is 11
                            // or 13 here. The branch for 4 passes 3 directly, which matches
                            // calTypeToRouteRequestType(4).
                            int routeRequestType = NavigationWrapper_V2.calTypeToRouteRequestType(this.retryCount2);
                            planResult = NavigationWrapper_V2.getNaviModel(NavigationWrapper_V2.this).searchRoute(
                                    NavigationWrapper_V2.getContext(NavigationWrapper_V2.this),
                                    startLatLng,
                                    NavigationWrapper_V2.getLastLatLng(NavigationWrapper_V2.this),
                                    speed,
                                    NavigationWrapper_V2.isVoiceOn(NavigationWrapper_V2.this),
                                    NavigationWrapper_V2.isOffRoute(NavigationWrapper_V2.this),
                                    NavigationWrapper_V2.isSpeaking(NavigationWrapper_V2.this),
                                    NavigationWrapper_V2.isArrived(NavigationWrapper_V2.this),
                                    this.passedPoints,
                                    heading,
                                    braking,
                                    NavigationWrapper_V2.getRouteId2(NavigationWrapper_V2.this),
                                    routeRequestType,
                                    NavigationWrapper_V2.getRetryCount(NavigationWrapper_V2.this),
                                    NavigationWrapper_V2.getNavigationManager(NavigationWrapper_V2.this).getCurrentRouteId());
                        }
                    }

                    if (planResult == null) return null;
                    if (planResult.naviData != null) {
                        HWLog.log("nv", "navigationwrapper parse navi data mandatory ++++ " + planResult.naviData.mandatory);
                        // Background mode follows the server's mandatory flag before the plans are
                        // returned. It is only updated when naviData is present.
                        NavigationWrapper_V2.setBackgroundMode(NavigationWrapper_V2.this, planResult.naviData.mandatory);
                    }

                    // requestId is recorded only on this non-navigation path. The reroute path
                    // leaves it unchanged.
                    this.requestId = planResult.requestId;
                    ArrayList<NavigationPlanDescriptor_V2> result = planResult.plans;
                    this.errorCode = planResult.errorCode;
                    return result;
                } catch (Exception e2) {
                    Check.fail("导航网络请求");
                    if (!IOException.class.isAssignableFrom(e2.getClass())) {
                        CrashTryCatcher.report(e2);
                    }
                    return null;
                }
            }
        }
    }

    /**
     * Maps a calc type to a route request type: 6 gives 11, 4 gives 3, 7 gives 13, and any other
     * value gives 0.
     */
    public static int calTypeToRouteRequestType(int calcType) {
        if (6 == calcType) {
            return 11;
        } else if (4 == calcType) {
            return 3;
        }
        return 7 == calcType ? 13 : 0;
    }

    /**
     * Gap before the next retry, in milliseconds because it is handed to postDelayed. Counts 0 and
     * 1 get 5000, then each band of five counts adds a step. For example, count 3 gives 10000,
     * count 12 gives 30000, and count 27 or more stays at 300000.
     */
    public int getRetryGapTime(int retryCount) {
        if (retryCount < 2) return 5000;
        if (retryCount < 7) return 10000;
        if (retryCount < 12) return 15000;
        if (retryCount < 17) return 30000;
        if (retryCount < 22) return 60000;
        if (retryCount < 27) return 120000;
        return 300000;
    }

    /**
     * Passenger multi-route search. It always sends request type 7, and after a failed search it
     * schedules its own retry through the GPS timeout runnable.
     */
    public class SearchPassengerMutilRouteTask extends MapTask<Void, Integer, ArrayList<NavigationPlanDescriptor_V2>> {
        public int resultRouteCode = -1;
        public List<LatLng> passedPoints = null;

        private boolean isSearchCancelled() {
            return NavigationWrapper_V2.isStopping(NavigationWrapper_V2.this);
        }

        @Override
        public ArrayList<NavigationPlanDescriptor_V2> doInBackground(Void... params) {
            if (isSearchCancelled()) return null;
            // As in SearchRouteTask, a missing GPS fix stops the search unless the route id is
            // "bus".
            if (NavigationWrapper_V2.getRouteId2(NavigationWrapper_V2.this).equals("bus") || NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this) != null) {
                // location available
            } else {
                return null;
            }

            float speed = 0.0F;
            float braking = 0.0F;
            LatLng startLatLng = null;
            int heading = 0;

            if (NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this) != null) {
                speed = NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).speed;
                startLatLng = new LatLng(NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).latitude, NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).longitude);
                heading = (int) NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).heading;
                braking = NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).braking;
            }

            try {
                NavigationPlanResult result = NavigationWrapper_V2.getNaviModel(NavigationWrapper_V2.this).searchRoute(
                        NavigationWrapper_V2.getContext(NavigationWrapper_V2.this),
                        startLatLng,
                        NavigationWrapper_V2.getLastLatLng(NavigationWrapper_V2.this),
                        speed,
                        NavigationWrapper_V2.isVoiceOn(NavigationWrapper_V2.this),
                        NavigationWrapper_V2.isOffRoute(NavigationWrapper_V2.this),
                        NavigationWrapper_V2.isSpeaking(NavigationWrapper_V2.this),
                        NavigationWrapper_V2.isArrived(NavigationWrapper_V2.this),
                        this.passedPoints,
                        heading,
                        braking,
                        NavigationWrapper_V2.getRouteId2(NavigationWrapper_V2.this),
                        7,
                        NavigationWrapper_V2.getRetryCount(NavigationWrapper_V2.this),
                        NavigationWrapper_V2.getNavigationManager(NavigationWrapper_V2.this).getCurrentRouteId());

                if (result == null) return null;

                if (result.naviData != null) {
                    HWLog.log("nv", "navigationwrapper parse navi data mandatory ++++ " + result.naviData.mandatory);
                    NavigationWrapper_V2.setBackgroundMode(NavigationWrapper_V2.this, result.naviData.mandatory);
                }

                ArrayList<NavigationPlanDescriptor_V2> planList = result.plans;
                this.resultRouteCode = result.errorCode;
                return planList;
            } catch (Exception e) {
                Check.fail("导航网络请求");
                if (!IOException.class.isAssignableFrom(e.getClass())) {
                    CrashTryCatcher.report(e);
                }
                return null;
            }
        }

        @Override
        public void onPostExecute(ArrayList<NavigationPlanDescriptor_V2> result) {
            super.onPostExecute(result);
            HWLog.log("navsdk", "SearchPassengerMultiRouteTask end");
            // If the wrapper began stopping while the request ran, nothing is delivered and no
            // retry is scheduled.
            if (isSearchCancelled()) {
                HWLog.log("hw", "NavigationWrapper search route --- task is cancel");
                return;
            }

            // The route proxy is attached only to the first plan, and only when sameRouteId is
            // non-empty. If there is no same-route adapter, the proxy is set to null.
            if (result != null && result.size() > 0 && result.get(0) != null && !StringUtil.isEmpty(NavigationWrapperUtil_V2.sameRouteId)) {
                result.get(0).setNaviRouteProxy(NavigationWrapper_V2.getOnSameRouteAdapter(NavigationWrapper_V2.this) == null ? null : NavigationWrapper_V2.getOnSameRouteAdapter(NavigationWrapper_V2.this).getNaviRouteProxy());
            }

            // Only code 999 is forwarded to the navigation listener, passed as its decimal string.
            if (this.resultRouteCode == 999 && NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).notifyErrorCode(String.valueOf(this.resultRouteCode));
            }

            // Only the first plan's route info is pushed to the manager. An empty or null result
            // leaves the route info unchanged.
            if (NavigationWrapper_V2.getNavigationManager(NavigationWrapper_V2.this) != null && result != null && result.size() > 0) {
                NavigationWrapper_V2.getNavigationManager(NavigationWrapper_V2.this).updateRouteInfo(result.get(0).routeInfo);
            }

            // remove pending refresh
            NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this).removeCallbacks(NavigationWrapper_V2.getRefreshRunnable(NavigationWrapper_V2.this));

            // The passenger sync result goes to the lost listener only when no sync route callback
            // is registered.
            if (NavigationWrapper_V2.getNavigationLostListener(NavigationWrapper_V2.this) != null && NavigationWrapper_V2.getNavigationFlag(NavigationWrapper_V2.this).getSyncRouteCallback() == null) {
                NavigationWrapper_V2.getNavigationLostListener(NavigationWrapper_V2.this).onFinishPassengerSyncRoud(NavigationWrapper_V2.getArrayList(result), String.valueOf(this.resultRouteCode));
            }

            // With retries disabled, the listeners above have already been notified, but no retry
            // is scheduled and the retry count is not reset.
            if (com.didi.hawiinav.common.utils.ApolloHawaii.isPassengerRetryDisabled()) return;

            boolean shouldRetry = false;
            // Any non-null result resets the retry count to 1, even an empty list.
            if (result != null) {
                NavigationWrapper_V2.setRetryCount(NavigationWrapper_V2.this, 1);
            } else {
                shouldRetry = true;
                // A null result is retried until the retry count exceeds the value returned by
                // getRequestId.
                if (NavigationWrapper_V2.getRetryCount(NavigationWrapper_V2.this) > NavigationWrapper_V2.getRequestId(NavigationWrapper_V2.this)) {
                    shouldRetry = false;
                }
                // codes 20000-29999 are reset to 0 and not retried
                if (this.resultRouteCode >= 20000 && this.resultRouteCode < 30000) {
                    this.resultRouteCode = 0;
                    shouldRetry = false;
                }
            }

            // Cancellation is checked again so that a stop arriving during the callbacks above
            // does not queue a retry.
            if (shouldRetry && !isSearchCancelled()) {
                // Any pending GPS timeout runnable is removed first, so at most one copy of it
                // sits in the queue.
                if (NavigationWrapper_V2.getGpsTimeoutRunnable(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this).removeCallbacks(NavigationWrapper_V2.getGpsTimeoutRunnable(NavigationWrapper_V2.this));
                }
                // The delay comes from the current retry count. For example, a count of 3 waits
                // 10000 ms. The count is not incremented here.
                NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this).postDelayed(NavigationWrapper_V2.getGpsTimeoutRunnable(NavigationWrapper_V2.this), NavigationWrapper_V2.this.getRetryGapTime(NavigationWrapper_V2.getRetryCount(NavigationWrapper_V2.this)));
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            HWLog.log("navsdk", "SearchPassengerMutiRouteTask start");
            // When cancelled, this returns before onBeginToSearch and before super.onPreExecute.
            if (isSearchCancelled()) return;
            if (NavigationWrapper_V2.getPlanListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getPlanListener(NavigationWrapper_V2.this).onBeginToSearch();
            }
            super.onPreExecute();
        }
    }

    /**
     * A one-off route search configured through the setters before execution. It does not check
     * the wrapper's stopping state and does not retry.
     */
    public class SearchRouteTask2 extends MapTask<Void, Integer, ArrayList<NavigationPlanDescriptor_V2>> {
        public int resultRouteCode = -1;
        public List<LatLng> passedPoints = null;
        public float maxSpeed = -1.0F;
        public LatLng startPoint = null;
        public LatLng endPoint = null;
        public boolean allowReroute = false;
        public boolean requestType = false;
        public boolean hasStartPoint = false;
        public String driverTicket;
        public boolean useTraffic = true;
        public OnNavigationPlanListener planListener = null;
        public int requestMode = 0;

        @Override
        public ArrayList<NavigationPlanDescriptor_V2> doInBackground(Void... params) {
            // A null params array returns before any request is made.
            if (params == null) return null;
            try {
                NavigationPlanResult result;
                // Mode 1 sends request type 20001 and calls Check.finish. Mode 5 uses
                // searchRouteWithOptions with NavigationGlobal.appContext instead of the wrapper's
                // context. Any other mode sends 0.
                if (this.requestMode == 1) {
                    result = NavigationWrapper_V2.getNaviModel(NavigationWrapper_V2.this).searchRoute(
                            NavigationWrapper_V2.getContext(NavigationWrapper_V2.this), this.startPoint, this.endPoint,
                            this.maxSpeed, this.requestType, this.hasStartPoint, this.useTraffic, this.allowReroute, this.passedPoints,
                            0, 0.0F, this.driverTicket,
                            20001, NavigationWrapper_V2.getRetryCount(NavigationWrapper_V2.this),
                            NavigationWrapper_V2.getNavigationManager(NavigationWrapper_V2.this).getCurrentRouteId());
                    Check.finish("画线接口请求");
                } else if (this.requestMode == 5) {
                    result = NavigationWrapper_V2.getNaviModel(NavigationWrapper_V2.this).searchRouteWithOptions(NavigationGlobal.appContext, this.startPoint, this.endPoint,
                            this.maxSpeed, this.requestType, this.hasStartPoint, this.useTraffic, this.allowReroute, this.passedPoints,
                            0, 0.0F, this.driverTicket, 0, true, 0,
                            NavigationWrapper_V2.getNavigationManager(NavigationWrapper_V2.this).getCurrentRouteId());
                } else {
                    result = NavigationWrapper_V2.getNaviModel(NavigationWrapper_V2.this).searchRoute(
                            NavigationWrapper_V2.getContext(NavigationWrapper_V2.this), this.startPoint, this.endPoint,
                            this.maxSpeed, this.requestType, this.hasStartPoint, this.useTraffic, this.allowReroute, this.passedPoints,
                            0, 0.0F, this.driverTicket,
                            0, NavigationWrapper_V2.getRetryCount(NavigationWrapper_V2.this),
                            NavigationWrapper_V2.getNavigationManager(NavigationWrapper_V2.this).getCurrentRouteId());
                }

                if (result == null) return null;

                ArrayList<NavigationPlanDescriptor_V2> list = result.plans;
                this.resultRouteCode = result.errorCode;
                return list;
            } catch (Exception e) {
                Check.fail("导航网络请求");
            }
            return null;
        }

        @Override
        public void onPostExecute(ArrayList<NavigationPlanDescriptor_V2> result) {
            super.onPostExecute(result);
            Check.finish("导航网络请求");
            if (this.planListener != null) {
                // After a failure the listener receives "-1" as the code, because resultRouteCode
                // is only set when a result arrives.
                this.planListener.onFinishToSearch(NavigationWrapper_V2.getArrayList(result), String.valueOf(this.resultRouteCode), null);
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            // Here super.onPreExecute runs before onBeginToSearch, which is the reverse of the
            // passenger task's order.
            super.onPreExecute();
            if (this.planListener != null) {
                this.planListener.onBeginToSearch();
            }
        }

        public void setMaxSpeed(float maxSpeed) {
            this.maxSpeed = maxSpeed;
        }

        public void setRequestType(boolean requestType) {
            this.requestType = requestType;
        }

        public void setHasStartPoint(boolean hasStartPoint) {
            this.hasStartPoint = hasStartPoint;
        }

        public void setRequestMode(int requestMode) {
            this.requestMode = requestMode;
        }

        public void setPlanListener(OnNavigationPlanListener planListener) {
            this.planListener = planListener;
        }

        public void setAllowReroute(boolean allowReroute) {
            this.allowReroute = allowReroute;
        }

        public void setUseTraffic(boolean useTraffic) {
            this.useTraffic = useTraffic;
        }

        public void setPoints(LatLng start, LatLng end) {
            this.startPoint = start;
            this.endPoint = end;
        }

        public void setDriverTicket(String driverTicket) {
            this.driverTicket = driverTicket;
        }

        public void setPassedPoints(List<LatLng> points) {
            this.passedPoints = points;
        }
    }

    @Override
    public void onLocationChanged(NavigationGpsDescriptor descriptor, int status, String message) {
    }

    @Override
    public void setAutoChooseNaviRoute(boolean auto) {
    }

    @Override
    public boolean simulateNavi() {
        // Simulation is never started by this wrapper, so this always reports false.
        return false;
    }

    @Override
    public void stopSimulateNavi() {
    }

}
