package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import androidx.annotation.NonNull;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.OmegaUtils;
import com.didi.hawiinav.core.engine.car.CarNavSelectRouteCallback;
import com.didi.hawiinav.outer.navigation.locationstate.LocationSwitchSateManager;
import com.didi.hawiinav.outer.navigation.manager.AvoidTrafficManager;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.hawiinav.route.data.Route;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.map.common.utils.SystemUtil;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.travel.SameRouteAdapter;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.didi.navi.outer.navigation.NavigationTestCallback;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.util.CrashTryCatcher;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import didihttpdns.toolbox.AppUtils;
import java.util.ArrayList;
import java.util.List;

public class NavigationWrapper_V2 implements NavigationWrapper, NavigationTestCallback, CarNavSelectRouteCallback {
    /**
     * 600000 ms is 10 minutes; CHECK_INTERVAL_MS is 3 s and LONG_DELAY_MS is 15 s, all in
     * milliseconds.
     */
    public static final int ROUTE_TIMEOUT_MS = 600000;
    public static final int CHECK_INTERVAL_MS = 3000;
    public static final int LONG_DELAY_MS = 15000;
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_MODE = 0;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built object.
     */
    public static volatile NavigationWrapper_V2 instance;
    public SearchRouteTask routeSearchTask;
    public SearchPassengerMutilRouteTask passengerMultiRouteTask;
    public boolean passengerMode;
    public DynamicRouteListener dynamicRouteListener;
    public List<IMapElement> mapElements;
    public long lastEtaTime;
    public long lastGpsTime;
    public SameRouteAdapter sameRouteAdapter;
    public NavArrivedEventBackInfo arrivedEventInfo;
    // time at which the GPS signal was reported weak, used to measure how long it stayed weak
    public long gpsWeakToastTime = 0L;
    public long lastGpsVoiceTime = 0L;
    /**
     * Volatile because it is read across threads through isDestroyed.
     */
    public volatile boolean destroyed = false;
    public final int[] trafficCounts;
    public final int[] trafficStates;
    public final List<LatLng> routePoints;
    public boolean loadingRoute;
    public boolean routeRequested;
    public int naviState;
    public final RouteStrategy routeStrategy;
    public int offRouteCount;
    public long lastRequestTime;
    public int currentStepIndex;
    public MapView mapView;
    public INavigationView navigationView;
    public NavigationPlanDescriptor_V2 currentRoute;
    public NavigationGpsDescriptor gpsDescriptor;
    public LatLng lastLatLng;
    public boolean routeShown;
    public SearchRouteTask pendingRouteTask;
    /**
     * Final, so everyone who gets it through getRouteLock holds the same array instance for the
     * wrapper's lifetime.
     */
    public final byte[] routeLock;
    public NavigationWrapper.OnNavigationLostListener navigationLostListener;
    public NavigationWrapper.OnNavigationRequestStateListener requestStateListener;
    public NavigationWrapper.OnNavigationPlanListener planListener;
    public int requestId;
    public int lastRequestType;
    public int retryCount;
    public int failCount;
    public boolean rerouting;
    public boolean arrived;
    public boolean voiceEnabled;
    public boolean offRoute;
    public boolean speaking;
    public String driverTicket;
    public boolean backgroundMode;
    public boolean hasLineMargin;
    public List<LatLng> historyPoints;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    public final Rect lineOffsetRect;
    public boolean addToMapEnabled;
    public boolean autoSetNaviMode;
    public int cameraZoom;
    public int navigationLineWidth;
    public int autoOperationModel;
    public boolean compassVisible;
    public boolean boIsNavigation;
    public boolean carMode;
    public boolean autoZoom;
    public int signalLevel;
    public NavigationWrapper.OnNavigationListener navigationListener;
    public NavigationWrapper.OnTrafficForPushListener trafficPushListener;
    public final Handler handler;
    public long lastLocationTime;
    public int cacheCount;
    public boolean routeTimedOut;
    public boolean rerouteQueued;
    public int lostCount;
    public int pointCount;
    public String[] routeIds;
    public int progressIndex;
    // GPS signal state: -1 initial, 0 weak, 1 normal
    public int gpsSignalState;
    public NavigationGpsDescriptor lastValidGps;
    public String lastRouteId;
    public Runnable stopRunnable;
    public int routeState;
    public long lastRouteChangeTime;
    public final Runnable gpsStatusCheckRunnable;
    public Runnable retryRunnable;
    public final Runnable cleanupRunnable;
    public final Runnable routeCheckRunnable;
    public DIDILocationListener locationListener;
    public int errorState;
    public int mapZoomLevel;
    public final OnMapScaleChangedListener mapScaleChangedListener;
    public com.didi.navi.outer.navigation.OnNavigationListener legacyNavigationListener;
    public MapAllGestureListener mapGestureListener;
    public Runnable delayedRunnable;
    public Runnable refreshRunnable;
    public Runnable recalcRunnable;
    public final Runnable timeoutRunnable;
    public final TypeRunnable typeRunnable;
    public final Runnable gpsTimeoutRunnable;
    public int navStage;
    public int cameraMode;
    public boolean routeLocked;
    public boolean gpsMulti;
    public DidiMap.OnCompassClickedListener compassClickListener;
    public boolean compassShown;
    /**
     * Volatile so a pause set on one thread is seen by readers going through isStopping.
     */
    public volatile boolean calcPaused;
    public ITraffic.OnTrafficDataCallback trafficCallback;
    public LatLng currentLatLng;
    public DidiMap didiMap;
    @NonNull
    public final NavigationFlag navigationFlag;
    public final Context context;
    @NonNull
    public final INavigationManager navigationManager;
    public final INaviContract.IModel naviModel;
    public final Trafficer trafficer;
    @NonNull
    public final AvoidTrafficManager avoidTrafficManager;
    public final LocationSwitchSateManager locationSwitchManager;

    /**
     * A non-static inner class, so each instance keeps a reference to its wrapper. type starts at
     * 0 until a caller sets it before posting.
     */
    public abstract class TypeRunnable implements Runnable {
        public int type = 0;

        TypeRunnable() {}
    }

    /**
     * These static accessors let tasks and listeners outside this class read and write wrapper
     * state. Each one takes the target wrapper as its first argument.
     */
    public static int getMapZoomLevel(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.mapZoomLevel;
    }

    public static DidiMap getDidiMap(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.didiMap;
    }

    /**
     * Setters in this group return the value they stored, so a call can be used inside an
     * expression.
     */
    public static int setMapZoomLevel(NavigationWrapper_V2 navigationWrapper_v2, int i) {
        navigationWrapper_v2.mapZoomLevel = i;
        return i;
    }

    /**
     * Returns calcPaused; no other state is checked.
     */
    public static boolean isStopping(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.calcPaused;
    }

    public static NavigationFlag getNavigationFlag(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.navigationFlag;
    }

    public static String getDriverTicket(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.driverTicket;
    }

    /**
     * Delegates to isDynamicRouteEnabled, so the result depends on that flag and not on naviState.
     */
    public static boolean isNavigationActive(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.isDynamicRouteEnabled();
    }

    public static NavigationGpsDescriptor getGpsDescriptor(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.gpsDescriptor;
    }

    public static NavArrivedEventBackInfo getArrivedEventInfo(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.arrivedEventInfo;
    }

    public static LatLng getLastLatLng(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.lastLatLng;
    }

    public static NavArrivedEventBackInfo setArrivedEventInfo(NavigationWrapper_V2 navigationWrapper_v2, NavArrivedEventBackInfo navArrivedEventBackInfo) {
        navigationWrapper_v2.arrivedEventInfo = navArrivedEventBackInfo;
        return navArrivedEventBackInfo;
    }

    public static long getLastRouteTime(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.lastRouteChangeTime;
    }

    public static INaviContract.IModel getNaviModel(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.naviModel;
    }

    public static boolean isVoiceOn(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.voiceEnabled;
    }

    public static NavigationWrapper.OnNavigationListener getNavigationListener(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.navigationListener;
    }

    public static long setLastRouteTime(NavigationWrapper_V2 navigationWrapper_v2, long j) {
        navigationWrapper_v2.lastRouteChangeTime = j;
        return j;
    }

    public static INavigationManager getNavigationManager(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.navigationManager;
    }

    public static boolean isOffRoute(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.offRoute;
    }

    /**
     * Returns the internal array, not a copy, so writes by the caller change this wrapper's
     * traffic data.
     */
    public static int[] getTrafficCounts(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.trafficCounts;
    }

    public static boolean isSpeaking(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.speaking;
    }

    public static int[] getTrafficStates(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.trafficStates;
    }

    public static boolean isArrived(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.arrived;
    }

    public static int setSignalLevel(NavigationWrapper_V2 navigationWrapper_v2, int i) {
        navigationWrapper_v2.signalLevel = i;
        return i;
    }

    public static Runnable getRecalcRunnable(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.recalcRunnable;
    }

    public static int getFailCount(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.failCount;
    }

    public static void notifyRouteState(NavigationWrapper_V2 navigationWrapper_v2, NavigationStateWrapper navigationStateWrapper) {
        navigationWrapper_v2.dispatchStateBegin(navigationStateWrapper);
    }

    public static int setFailCount(NavigationWrapper_V2 navigationWrapper_v2, int c) {
        navigationWrapper_v2.failCount = c;
        return c;
    }

    public static boolean setBackgroundMode(NavigationWrapper_V2 navigationWrapper_v2, boolean p6) {
        navigationWrapper_v2.backgroundMode = p6;
        return p6;
    }

    /**
     * Postfix increment, so this returns the count before it is raised. The other increment*
     * helpers work the same way: a count of 3 returns 3 and leaves 4.
     */
    public static int incrementFailCount(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.failCount++;
    }

    public static SameRouteAdapter getSameRouteAdapter(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.sameRouteAdapter;
    }

    public static void triggerNavigationUpdate(NavigationWrapper_V2 navigationWrapper_v2) {
        navigationWrapper_v2.refreshGpsTimer();
    }

    public static Runnable getRefreshRunnable(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.refreshRunnable;
    }

    public static boolean isRerouting(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.rerouting;
    }

    public static NavigationWrapper.OnNavigationPlanListener getPlanListener(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.planListener;
    }

    public static int getCameraMode(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.cameraMode;
    }

    public static long getLastGpsTime(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.lastGpsTime;
    }

    public static int getProgressIndex(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.progressIndex;
    }

    public static int getRequestId(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.requestId;
    }

    /**
     * Only forwards the flag to setOperationStatus.
     */
    public static void setTrafficFlag(NavigationWrapper_V2 navigationWrapper_v2, boolean p6) {
        navigationWrapper_v2.setOperationStatus(p6);
    }

    public static TypeRunnable getTypeRunnable(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.typeRunnable;
    }

    public static int getPointCount(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.pointCount;
    }

    public static com.didi.navi.outer.navigation.OnNavigationListener getNavListener(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.legacyNavigationListener;
    }

    public static SearchRouteTask getRouteTask(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.pendingRouteTask;
    }

    public static void notifyTrafficState(NavigationWrapper_V2 navigationWrapper_v2, NavigationStateWrapper navigationStateWrapper) {
        navigationWrapper_v2.dispatchStateEnd(navigationStateWrapper);
    }

    public static SearchRouteTask setRouteTask(NavigationWrapper_V2 navigationWrapper_v2, SearchRouteTask searchRouteTask) {
        navigationWrapper_v2.pendingRouteTask = searchRouteTask;
        return searchRouteTask;
    }

    public static boolean isRouteLocked(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.routeLocked;
    }

    public static byte[] getRouteLock(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.routeLock;
    }

    public static long getLastRequestTime(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.lastRequestTime;
    }

    public static int getRetryCount(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.retryCount;
    }

    public static long setLastRequestTime(NavigationWrapper_V2 navigationWrapper_v2, long j) {
        navigationWrapper_v2.lastRequestTime = j;
        return j;
    }

    public static int setRetryCount(NavigationWrapper_V2 navigationWrapper_v2, int c) {
        navigationWrapper_v2.retryCount = c;
        return c;
    }

    public static int getCurrentStepIndex(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.currentStepIndex;
    }

    public static NavigationWrapper.OnNavigationLostListener getNavigationLostListener(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.navigationLostListener;
    }

    public static int incrementRetryCount(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.retryCount++;
    }

    public static int setCurrentStepIndex(NavigationWrapper_V2 navigationWrapper_v2, int i) {
        navigationWrapper_v2.currentStepIndex = i;
        return i;
    }

    public static boolean isRerouteQueuedState(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.rerouteQueued;
    }

    public static int getOffRouteCount(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.offRouteCount;
    }

    public static Runnable getTimeoutRunnable(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.timeoutRunnable;
    }

    public static boolean isDestroyed(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.destroyed;
    }

    public static int setOffRouteCount(NavigationWrapper_V2 navigationWrapper_v2, int c) {
        navigationWrapper_v2.offRouteCount = c;
        return c;
    }

    public static void notifyStateUpdate(NavigationWrapper_V2 navigationWrapper_v2, NavigationStateWrapper navigationStateWrapper) {
        navigationWrapper_v2.dispatchStateUpdate(navigationStateWrapper);
    }

    public static boolean setRerouteQueued(NavigationWrapper_V2 navigationWrapper_v2, boolean p6) {
        navigationWrapper_v2.rerouteQueued = p6;
        return p6;
    }

    public static int incrementOffRouteCount(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.offRouteCount++;
    }

    public static Runnable getGpsTimeoutRunnable(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.gpsTimeoutRunnable;
    }

    public static int getRouteState(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.routeState;
    }

    public static List getHistoryPoints(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.historyPoints;
    }

    public static int getLostCount(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.lostCount;
    }

    public static int setRouteState(NavigationWrapper_V2 navigationWrapper_v2, int i) {
        navigationWrapper_v2.routeState = i;
        return i;
    }

    public static int getNavStage(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.navStage;
    }

    public static void dispatchGpsEvent(NavigationWrapper_V2 navigationWrapper_v2, int i, NavigationGpsDescriptor navigationGpsDescriptor, int i2, String str) {
        navigationWrapper_v2.dispatchGps(i, navigationGpsDescriptor, i2, str);
    }

    public static void updateNavigationActive(NavigationWrapper_V2 navigationWrapper_v2, boolean z) {
        navigationWrapper_v2.setNavigationActive(z);
    }

    public static Runnable getDelayedRunnable(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.delayedRunnable;
    }

    /**
     * Returns null for both a null list and an empty list, never an empty list. Otherwise it
     * returns a new list, so later changes to the argument do not reach the result.
     */
    public static ArrayList<NavigationPlanDescriptor> getArrayList(ArrayList<NavigationPlanDescriptor_V2> arrayList) {
        if (arrayList != null && arrayList.size() != 0) {
            return new ArrayList<>(arrayList);
        }
        return null;
    }

    /**
     * Double-checked locking: the first null check skips the lock once the instance exists, and
     * the second stops two racing threads from each building one.
     */
    public static NavigationWrapper getInstance(Context context) {
        if (instance == null) {
            synchronized (NavigationWrapper_V2.class) {
                if (instance == null) {
                    // Keeps the application context, not the caller's context, because the
                    // singleton outlives any one screen.
                    instance = new NavigationWrapper_V2(context.getApplicationContext(), false);
                    // Runs inside the lock, right after creation, so app info is reported at most
                    // once per process.
                    OmegaUtils.reportAppInfo(HWSystem.getPackageName(), AppUtils.e(context));
                }
            }
        }
        return instance;
    }

    public static void reportNavStopFor(NavigationWrapper_V2 navigationWrapper_v2) {
        navigationWrapper_v2.reportNavStop();
    }

    public static NavigationStateWrapper getNavigationState(NavigationWrapper_V2 navigationWrapper_v2, int i) {
        return navigationWrapper_v2.createStateWrapper(i);
    }

    public static void reportNavStartFor(NavigationWrapper_V2 navigationWrapper_v2) {
        navigationWrapper_v2.reportNavStart();
    }

    public static SearchRouteTask getSearchRouteTask(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.routeSearchTask;
    }

    public static long getLastLocationTime(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.lastLocationTime;
    }

    public static SearchRouteTask setSearchRouteTask(NavigationWrapper_V2 navigationWrapper_v2, SearchRouteTask searchRouteTask) {
        navigationWrapper_v2.routeSearchTask = searchRouteTask;
        return searchRouteTask;
    }

    public static int getCacheCount(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.cacheCount;
    }

    public static SearchPassengerMutilRouteTask getSearchPassengerTask(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.passengerMultiRouteTask;
    }

    public static int setCacheCount(NavigationWrapper_V2 navigationWrapper_v2, int c) {
        navigationWrapper_v2.cacheCount = c;
        return c;
    }

    public static SearchPassengerMutilRouteTask setSearchPassengerTask(NavigationWrapper_V2 navigationWrapper_v2, SearchPassengerMutilRouteTask searchPassengerMutilRouteTask) {
        navigationWrapper_v2.passengerMultiRouteTask = searchPassengerMutilRouteTask;
        return searchPassengerMutilRouteTask;
    }

    public static int incrementCacheCount(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.cacheCount++;
    }

    public static Context getContext(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.context;
    }

    public static boolean setRouteTimedOut(NavigationWrapper_V2 navigationWrapper_v2, boolean z) {
        navigationWrapper_v2.routeTimedOut = z;
        return z;
    }

    public static NavigationGpsDescriptor getLastValidGps(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.lastValidGps;
    }

    public static Handler getHandler(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.handler;
    }

    public static boolean isCompassShown(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.compassShown;
    }

    /**
     * Only switches day/night mode through updateDayNightMode.
     */
    public static void refreshRoute(NavigationWrapper_V2 navigationWrapper_v2) {
        navigationWrapper_v2.updateDayNightMode();
    }

    public static boolean setCompassShown(NavigationWrapper_V2 navigationWrapper_v2, boolean z) {
        navigationWrapper_v2.compassShown = z;
        return z;
    }

    public static boolean checkRouteReady(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.isNaviStateActive();
    }

    public static NavigationPlanDescriptor_V2 getCurrentRoute(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.currentRoute;
    }

    /**
     * Only calls setMultiRouteDayNight.
     */
    public static void requestRouteUpdate(NavigationWrapper_V2 navigationWrapper_v2) {
        navigationWrapper_v2.setMultiRouteDayNight();
    }

    public static int setGpsSignalState(NavigationWrapper_V2 navigationWrapper_v2, int i) {
        navigationWrapper_v2.gpsSignalState = i;
        return i;
    }

    /**
     * Only calls setNaviDayNightMode.
     */
    public static void clearRouteCache(NavigationWrapper_V2 navigationWrapper_v2) {
        navigationWrapper_v2.setNaviDayNightMode();
    }

    public static boolean setPassengerMode(NavigationWrapper_V2 navigationWrapper_v2, boolean z) {
        navigationWrapper_v2.passengerMode = z;
        return z;
    }

    public static boolean setLoadingRoute(NavigationWrapper_V2 navigationWrapper_v2, boolean z) {
        navigationWrapper_v2.loadingRoute = z;
        return z;
    }

    public static NavigationWrapper.OnTrafficForPushListener getTrafficListener(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.trafficPushListener;
    }

    public static void postGpsEvent(NavigationWrapper_V2 navigationWrapper_v2, int i, NavigationGpsDescriptor navigationGpsDescriptor, int i2, String str) {
        navigationWrapper_v2.postGpsDescriptor(i, navigationGpsDescriptor, i2, str);
    }

    public static void notifyStateChange(NavigationWrapper_V2 navigationWrapper_v2, NavigationStateWrapper navigationStateWrapper) {
        navigationWrapper_v2.dispatchStateChange(navigationStateWrapper);
    }

    public static void postNavigationEvent(NavigationWrapper_V2 navigationWrapper_v2, int i, String str, int i2, String str2) {
        navigationWrapper_v2.dispatchNavigationEvent(i, str, i2, str2);
    }

    /**
     * Calls startTrafficMonitoring; nothing else happens here.
     */
    public static void endNavigation(NavigationWrapper_V2 navigationWrapper_v2) {
        navigationWrapper_v2.startTrafficMonitoring();
    }

    public static int getErrorState(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.errorState;
    }

    public static void applyRoute(NavigationWrapper_V2 navigationWrapper_v2, Route route) {
        navigationWrapper_v2.cacheExtendData(route);
    }

    public static int setErrorState(NavigationWrapper_V2 navigationWrapper_v2, int i) {
        navigationWrapper_v2.errorState = i;
        return i;
    }

    public static String setLastRouteId(NavigationWrapper_V2 navigationWrapper_v2, String str) {
        navigationWrapper_v2.lastRouteId = str;
        return str;
    }

    public static INavigationView getNavigationView(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.navigationView;
    }

    public static void applyRouteStatus(NavigationWrapper_V2 navigationWrapper_v2, int i, boolean z) {
        navigationWrapper_v2.notifyRouteChangeEvent(i, z);
    }

    public static void updateMapView(NavigationWrapper_V2 navigationWrapper_v2) {
        navigationWrapper_v2.updateOverlayVisibility();
    }

    public static DynamicRouteListener getDynamicRouteListener(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.dynamicRouteListener;
    }

    /**
     * Reports that the GPS signal is back. If a weak period was recorded, it also reports how long
     * that period lasted, then marks the state as normal (1). Unlike handleGpsLocation, it does
     * not call onGpsSignalLow.
     */
    public final void reportNavStart() {
        DIDILocation location = DIDILocationManager.x(context).a();
        NavigationPlanDescriptor_V2 route = currentRoute;
        String defaultRouteId = "0";
        // Falls back to route id "0" when no route is loaded yet.
        OmegaUtils.trackGpsSignalState(2, location, route != null ? route.getRouteId() : "0");
        if (navigationListener != null) {
            int state = gpsSignalState;
            if (state != 1) {
                // A duration is sent only on a real weak-to-normal change (state 0) that has a
                // recorded start time. From the initial state -1 there is nothing to measure.
                // Example: weak at 100000 ms and back at 112000 ms gives 12000.
                if (state != -1 && gpsWeakToastTime > 0L) {
                    // report how long the signal stayed weak
                    long total = HWSystem.currentTime() - gpsWeakToastTime;
                    String fromPage = navigationFlag.getFromPage();
                    NavigationPlanDescriptor_V2 plan = currentRoute;
                    OmegaUtils.trackGpsSignalDuration(2, total, fromPage, plan != null ? plan.getRouteId() : defaultRouteId, navigationFlag.getOrderStatus());
                }
                // The state changes only when a listener is set. With no listener, gpsSignalState
                // stays where it was.
                gpsSignalState = 1;
            }
        }
    }

    /**
     * Reports that the GPS signal went weak and marks the state as weak (0). It does not set
     * gpsWeakToastTime, so the start of the weak period must be recorded elsewhere.
     */
    public final void reportNavStop() {
        DIDILocation location = DIDILocationManager.x(context).a();
        NavigationPlanDescriptor_V2 route = currentRoute;
        String defaultRouteId = "0";
        OmegaUtils.trackGpsSignalState(1, location, route != null ? route.getRouteId() : "0");
        if (navigationListener != null) {
            int state = gpsSignalState;
            if (state != 0) {
                // Sent only when moving from normal (1) to weak. The first report from the initial
                // state -1 is skipped.
                if (state != -1) {
                    String fromPage = navigationFlag.getFromPage();
                    NavigationPlanDescriptor_V2 plan = currentRoute;
                    // The duration is not known at this point, so -1 is sent in its place.
                    OmegaUtils.trackGpsSignalDuration(1, -1L, fromPage, plan != null ? plan.getRouteId() : defaultRouteId, navigationFlag.getOrderStatus());
                }
                // Skipped when the state is already 0, so repeated weak reports do not send
                // repeated events.
                gpsSignalState = 0;
            }
        }
    }

    /**
     * dispatchGps always runs on the UI thread. From any other thread the work is posted to the
     * handler and runs later, using the same descriptor reference the caller passed in.
     */
    public final void postGpsDescriptor(int eventType, @NonNull NavigationGpsDescriptor navigationGpsDescriptor, int cityId, String cityIdStr) {
        if (SystemUtil.isUIThread()) {
            // 若是UI线程，直接处理
            dispatchGps(eventType, navigationGpsDescriptor, cityId, cityIdStr);
        } else {
            // 不是就抛到 UI 线程处理
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchGps(eventType, navigationGpsDescriptor, cityId, cityIdStr);
                }
            });
        }
    }

    /**
     * 分发gps 点相关事件
     *
     * @param eventType               : 事件类型, 目前只处理 2 (location changed)
     * @param navigationGpsDescriptor :
     * @param cityId
     * @param cityIdStr
     */
    public final void dispatchGps(int eventType,
                                  @NonNull NavigationGpsDescriptor navigationGpsDescriptor,
                                  int cityId,
                                  String cityIdStr) {
        // Only event type 2 is handled. Any other type is silently ignored.
        switch (eventType) {
            case 2:
                handleGpsLocation(navigationGpsDescriptor, cityId, cityIdStr);
                break;
            default:
                break;
        }
    }

    /**
     * Any exception is caught and passed to CrashTryCatcher. A failing fix is dropped and never
     * reaches the caller.
     */
    public final void handleGpsLocation(@NonNull NavigationGpsDescriptor navigationGpsDescriptor, int cityId, String cityIdStr) {
        try {
            // Rejects fixes with a zero latitude or longitude, fixes that fail isValid, and all
            // fixes while navigationView is null.
            if (navigationView != null && navigationGpsDescriptor.getLongitude() != 0.0
                    && navigationGpsDescriptor.getLatitude() != 0.0 && navigationGpsDescriptor.isValid()) {
                // Only accepted fixes update lastGpsTime and lastValidGps, so both always describe
                // the last usable fix.
                lastGpsTime = HWSystem.currentTime();
                lastValidGps = navigationGpsDescriptor;
                // Feeds the location-source switch manager before any UI callback, so it sees
                // every accepted fix.
                locationSwitchManager.onLocationUpdate(navigationGpsDescriptor);

                if (this.boIsNavigation && this.navigationListener != null) {
                    // Recovery is checked only while navigating and with a listener set. Otherwise
                    // gpsSignalState keeps its value even when good fixes arrive.
                    int state = gpsSignalState;
                    if (state != 1) {
                        // 状态改变，切换状态到GPS正常并且回调通知
                        if (state != -1 && gpsWeakToastTime > 0L) {
                            // 有历史的gps弱信号，则上报一次omega
                            long total = HWSystem.currentTime() - gpsWeakToastTime;
                            String fromPage = navigationFlag.getFromPage();
                            NavigationPlanDescriptor_V2 route = currentRoute;
                            OmegaUtils.trackGpsSignalDuration(2, total, fromPage,
                                    route != null ? route.getRouteId() : "0", navigationFlag.getOrderStatus());
                        }

                        // 回调UI
                        this.navigationListener.onGpsSignalLow(false);
                        gpsSignalState = 1;
                    }
                }

                // The view can turn off raw GPS drawing; the navigation steps below still run.
                if (navigationView.isGpsUpdateEnabled()) {
                    navigationView.updateGpsLocation(navigationGpsDescriptor);
                }
            }

            // This block runs for every fix, accepted or not. currentLatLng is updated in place,
            // so anyone holding that object sees the change.
            currentLatLng.latitude = navigationGpsDescriptor.getLatitude();
            currentLatLng.longitude = navigationGpsDescriptor.getLongitude();
            if (currentRoute != null) {
                navigationManager.onLocationChanged(navigationGpsDescriptor, cityId, cityIdStr);
            } else if (navigationFlag.getNaviMode() == -1) {
                NavigationAttachResult navigationAttachResult = new NavigationAttachResult();
                // attachedLocation and location are the same LatLng object, so changing one
                // changes the other.
                LatLng latlng = navigationAttachResult.attachedLocation = new LatLng(navigationGpsDescriptor.getLatitude(), navigationGpsDescriptor.getLongitude());
                navigationAttachResult.direction = navigationGpsDescriptor.direction;
                navigationAttachResult.location = latlng;
                navigationAttachResult.accuracy = navigationGpsDescriptor.accuracy;
                navigationView.updateAttachResult(navigationAttachResult);
            }
        } catch (Exception exception) {
            // Catches NullPointerException too, for example when there is no navigationView in the
            // no-route branch.
            CrashTryCatcher.a(exception);
        }
    }

    /**
     * Only event type 2 is handled: it passes status, planId and driverTripId to setCurrentMode.
     * Other types are ignored.
     */
    public final void dispatchNavigationEvent(int eventType, String status, int planId, String driverTripId) {
        switch (eventType) {
            case 2:
                setCurrentMode(status, planId, driverTripId);
                break;
            default:
                break;
        }
    }
}
