package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.didi.hawiinav.core.engine.car.CarNavSelectRouteCallback;
import com.didi.hawiinav.outer.navigation.locationstate.LocationSwitchSateManager;
import com.didi.hawiinav.outer.navigation.manager.AvoidTrafficManager;
import com.didi.hawiinav.outer.navigation.manager.WayOutTrackerManager;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.travel.SameRouteAdapter;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.NavCreater;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationTestCallback;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import java.util.List;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.Check;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.OmegaUtils;
import com.didi.hawiinav.navevent.NoParkEvent;
import com.didi.hawiinav.outer.NaviUtil;
import com.didi.hawiinav.route.data.Route;
import com.didi.map.common.utils.DynamicStatisUtils;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.MapTrafficIcon;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.map.MapDebugView;
import com.didi.map.outer.model.Polyline;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.NavigationServiceDescriptor;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.OnNavigationListenerAdapter;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import java.util.ArrayList;
import order_route_api_proto.OrderRouteApi;
import com.didi.map.common.utils.SystemUtil;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.util.CrashTryCatcher;
import didihttpdns.toolbox.AppUtils;
import com.didi.hawiinav.common.utils.RunOnUIUtils;
import com.didi.hawiinav.core.model.NavVoiceText_V2;
import com.didi.map.MapApolloHawaii;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.navi.outer.json.PageType;
import com.didi.navi.outer.json.PassengerRouteReq;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import android.text.TextUtils;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MainThreadChecker;
import com.didi.navi.core.model.NavMatchedRouteInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.model.RemainTrafficInfo;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.hawiinav.location.NaviLocationManager;
import com.didi.map.hawiinavsdk.R;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.outer.json.DriverRouteSourceReq;
import android.view.SurfaceView;
import androidx.annotation.MainThread;
import com.didi.hawaii.log.LoggerInit;
import com.didi.hawiinav.core.engine.NavAttachedPoint;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.navi.outer.navigation.NavigationExtendInfo;
import java.util.Iterator;
import android.util.Log;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.outer.wrapper.NavigationWrapperUtil_V2;
import com.didi.map.constant.MapParamConstant;
import com.didi.map.travel.DriverProperty;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.OnNavigationOverSpeedListener;
import com.didi.navi.outer.navigation.OnNavigationTtsListener;
import com.didi.hawaii.task.MapTask;
import java.io.IOException;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ISearchRouteTaskCallback.CANCLE_REQUEST;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ERROR_BIND_START_ROAD_ERROR;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ERROR_DRIVER_NOT_ONROAD_ERROR;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ERROR_DRIVER_YAW_ERROR;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ERROR_EXPIRED_REQUEST;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ERROR_GET_TRAFFIC_STATUS_ERROR;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ERROR_NO_NEW_ROUTE_ERROR;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ERROR_ONE_WAY_ROAD_ONROAD_ERROR;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ERROR_ONE_WAY_ROAD_YAW;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ISearchRouteTaskCallback.ERROR_REQUEST_TIME_OUT;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ERROR_ROUTEID_NOT_LASTEST;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ERROR_ROUTE_SESSION_ERROR;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ERROR_SERVER_ERROR;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ERROR_SRC_DST_TOO_CLOSE_ERROR;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ERROR_SWITCH_PARALLEL_ERROR;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ERROR_YAW_RESIDENTIAL_ERROR;
import static com.didi.hawiinav.outer.navigation.SearchRouteTask.ERROR_YAW_RESIDENTIAL_NOROUTE_ERROR;

public class NavigationWrapper_V2 implements NavigationWrapper, NavigationTestCallback, CarNavSelectRouteCallback {

    /** Runnable carrying an int type tag */
    public abstract class TypeRunnable implements Runnable {
        /**
         * The tag starts at 0 until a subclass or caller sets it.
         */
        public int type = 0;

        TypeRunnable() {}
    }

    /**
     * 0xF is 15, meaning all four low bits are set.
     */
    public static final int FLAG_SCALE_CAMERA = 0xF;

    /**
     * The route choose types take the values 0 to 3, with NONE being 0.
     */
    public static final int ROUTE_CHOOSE_TYPE_AVOIDEJAM_CANCLE = 2;
    public static final int ROUTE_CHOOSE_TYPE_AVOIDEJAM_CONFIRM = 1;
    public static final int ROUTE_CHOOSE_TYPE_AVOIDEJAM_TO_CANDY = 3;
    public static final int ROUTE_CHOOSE_TYPE_NONE = 0;

    public static final int ROUTE_REQUEST_TYPE_CHANGE_DEST = 12; // 终点改变
    public static final int ROUTE_REQUEST_TYPE_CHANGE_NAVI_SCENE = 9;
    public static final int ROUTE_REQUEST_TYPE_CHANGE_PASSPOINT = 11; // 经过点改变
    public static final int ROUTE_REQUEST_TYPE_CHANGE_PASSPOINT_AND_DEST = 13;// 同时改变经过点和终点
    public static final int ROUTE_REQUEST_TYPE_CHANGE_ROUTE_STRATEGY = 10; // 策略变化
    public static final int ROUTE_REQUEST_TYPE_DEFAULT = -1;
    public static final int ROUTE_REQUEST_TYPE_DRAWLINE = 20001;
    public static final int ROUTE_REQUEST_TYPE_DYNAMIC = 5; // 动态请求
    public static final int ROUTE_REQUEST_TYPE_ELEVATED = 8; // 高架请求
    public static final int ROUTE_REQUEST_TYPE_ENDNAVI = 4; // 结束导航
    public static final int ROUTE_REQUEST_TYPE_FIRST = 0; // 第一次搜索路线
    public static final int ROUTE_REQUEST_TYPE_MAIN_SIDE = 6; // 主辅路请求
    /**
     * Route request type -5 is distinct from ROUTE_TYPE_MULTI, which is 2 and belongs to a
     * separate set of route type codes.
     */
    public static final int ROUTE_REQUEST_TYPE_MULTI = -5;
    public static final int ROUTE_REQUEST_TYPE_PARALLEL_WAYOUT = 111; // 偏航并发逻辑
    public static final int ROUTE_REQUEST_TYPE_PASSENGERSYNC = 7; // passenger sync 请求
    public static final int ROUTE_REQUEST_TYPE_PASSENGER_CHANGE_DESTINATION = 3; // 乘客请求换终点
    public static final int ROUTE_REQUEST_TYPE_WAYOUT = 1; // 偏航
    public static final int ROUTE_TYPE_MULTI = 2;

    /**
     * 600000 ms is 10 minutes.
     */
    public static final int ROUTE_TIMEOUT_MS = 600000;
    /**
     * 3000 ms is 3 seconds. The delays below are 5 s and 15 s.
     */
    public static final int CHECK_INTERVAL_MS = 3000;
    public static final int MEDIUM_DELAY_MS = 5000;
    public static final int LONG_DELAY_MS = 15000;

    /**
     * These mode values overlap the display mode constants below (0 and 1 appear in both sets), so
     * a bare int does not say which set it came from.
     */
    public static final int MODE_CUSTOM = 0;
    /**
     * The default mode is the same value as MODE_SINGLE.
     */
    public static final int MODE_DEFAULT = 1;
    public static final int MODE_ADVANCED = 2;

    /**
     * 6000 ms is 6 seconds, stored as a long.
     */
    public static final long DEFAULT_TIMEOUT_MS = 6000L;
    /**
     * Static and not final, so this distance is shared by every wrapper, and a change made through
     * one instance affects all of them.
     */
    public static int bufferDistance = 20;

    /**
     * The display modes run 0 to 2, and DEFAULT_MODE shares its value with MODE_CUSTOM.
     */
    public static final int DEFAULT_MODE = 0;
    public static final int MODE_FULL_SCREEN = 1;
    public static final int MODE_OVERVIEW = 2;

    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;

    /**
     * Fixed once at class load from the Apollo flag: 6 when render frame dropping is on, 2
     * otherwise. Flipping the flag later does not change this value.
     */
    public static final int NAVI_FPS = ApolloHawaii.IS_RENDER_DROP_FRAME ? 6 : 2;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built object.
     */
    public static volatile NavigationWrapper_V2 instance;

    public SearchRouteTask routeSearchTask;
    public SearchPassengerMutilRouteTask passengerMultiRouteTask;
    public boolean isAvoidJam;
    public DynamicRouteListener dynamicRouteListener;
    public NavigationTestCallback.OnMultiRouteListener multiRouteListener;
    /** 地图上的覆盖物元素列表 */
    public List<IMapElement> mapElements;
    public long lastTrafficTime = 0L;
    public long lastEtaTime;
    public SameRouteAdapter sameRouteAdapter;
    /**
     * This may be null, so callers must check it before use.
     */
    @Nullable
    public WayOutTrackerManager wayOutTrackerManager;
    public NavArrivedEventBackInfo arrivedEventBackInfo;
    public long lastGpsTime = 0L;
    public long elapsedTime = 0L;
    /**
     * Volatile so that a cancel set on one thread is visible to other threads.
     */
    public volatile boolean cancelRequested = false;
    /**
     * Only the array reference is final. The elements can still be changed.
     */
    public final int[] matchedIndex = new int[1];
    public final int[] matchedOffset = new int[1];
    public final List<LatLng> routePoints = new ArrayList<>();
    public boolean flagH;
    public boolean isPaused = false;
    public int naviState;
    public final RouteStrategy routeStrategy = new RouteStrategy();
    public int naviMode = 1;
    public long lastRouteChangeTime;
    public int passedPointIndex;
    public MapView mapView = null;

    // View
    public INavigationView navigationView = null;
    public NavigationPlanDescriptor_V2 planDescriptor;
    public NavigationGpsDescriptor gpsDescriptor;
    public LatLng lastLatLng;
    public boolean isRerouteQueued;
    public SearchRouteTask pendingRouteTask;
    public final byte[] dataBuffer = new byte[0];
    public NavigationWrapper.OnNavigationLostListener navigationLostListener = null;
    public NavigationWrapper.OnNavigationRequestStateListener requestStateListener = null;   /* 路况请求监听类的回调 */
    public NavigationWrapper.OnNavigationPlanListener planListener = null;
    public int errorState;
    public int failCount;
    public int maxRetryCount;
    public int cameraState;
    public boolean is3D;
    public boolean isCompassShown;
    public boolean isWayOutShown;
    public boolean isCalcPaused;
    public boolean hasRunningTask;  /* 路线的点 */
    public String driverTicket;
    public boolean isGpsWeak;
    public boolean isSceneChanged;
    public List<LatLng> passedPoints;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    /**
     * The reference is final, but the Rect's bounds stay mutable.
     */
    public final Rect lineOffsetRect = new Rect();
    public boolean isCameraLocked = true;
    public boolean isAlternateLineEnable;
    public int mapPaddingLeft;
    public int mapPaddingTop;
    public int mapPaddingRight;
    public boolean isMapTouched;
    public boolean boIsNavigation = false;
    public boolean isDragging = false;
    public boolean isAutoZoom = true;
    public int cameraZoom;
    public NavigationWrapper.OnNavigationListener navigationListener = null;
    public NavigationWrapper.OnTrafficForPushListener trafficPushListener = null;
    /**
     * Runnables posted through this handler run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long cachedCount;
    public int cacheCount;
    public boolean autoZoomMapTask;
    public boolean isBackgroundMode = false;
    public int gpsLostCount;  //避免拥堵类型
    public int chooseType;
    public String[] routeIds = null;
    public int avoidJamType;
    public int pendingRouteState;
    public NavigationGpsDescriptor cachedLastGps;
    public String lastRouteId;

    // fires when the off-route request got no answer in time
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Nothing happens without an off-route listener, not even the timed-out flag. The flag
            // is set before any callback runs.
            if (NavigationWrapper_V2.getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.setRouteTimedOut(NavigationWrapper_V2.this, true);
                // In route request mode, a state with error code 90004 is sent only when a state
                // callback exists. Otherwise the listener is told about the timeout and the event
                // is tracked.
                if (NavigationWrapper_V2.isRouteRequestMode(NavigationWrapper_V2.this)) {
                    if (NavigationWrapper_V2.hasStateCallback(NavigationWrapper_V2.this)) {
                        NavigationWrapper_V2 wrapperV2 = NavigationWrapper_V2.this;
                        NavigationStateWrapper wrapper = NavigationWrapper_V2.createStateWrapper(wrapperV2,
                                NavigationWrapper_V2.getStateRequest(wrapperV2));
                        wrapper.setErrorCode(ERROR_REQUEST_TIME_OUT);
                        NavigationWrapper_V2.notifyStateUpdate(NavigationWrapper_V2.this, wrapper);
                    }
                } else {
                    NavigationWrapper_V2.getNavigationLostListener(NavigationWrapper_V2.this).onOffRouteRequestTimeOut();
                    OmegaUtils.trackOffRouteTimeout();
                }
                HWLog.info("nv", "nav wayout network timeout start");
            }
        }
    };
    public int currentSegment;
    // time at which the GPS signal was reported weak, used to measure how long it stayed weak
    public long gpsWeakToastTime = 0L;
    public final Runnable retryRunnable = new RetryRouteSearchRunnable(this);
    public Runnable timeoutRunnable2;

    // checks how long no GPS fix arrived and reports the GPS state
    public final Runnable gpsStatusCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // The elapsed time is stored once per run, so every branch below compares the same
            // value. For example, a last fix at 10 000 ms and a current time of 16 000 ms gives
            // 6000 ms.
            NavigationWrapper_V2.setGpsElapsed(NavigationWrapper_V2.this,
                    HWSystem.currentTime() - NavigationWrapper_V2.getLastGpsTime(NavigationWrapper_V2.this));
            // Up to 3000 ms without a fix counts as normal. Above that, each status type has its
            // own wait before an error is raised: 1024 raises one at once, 1280 after 5000 ms, and
            // 768 or any other type after 15000 ms. In the 6000 ms example, only a 1024 or 1280
            // status raises an error.
            if (NavigationWrapper_V2.getGpsElapsed(NavigationWrapper_V2.this) > 3000L) {
                int statusType = NavigationWrapper_V2.getGpsStatusType(NavigationWrapper_V2.this);
                if (statusType != 768) {
                    if (statusType != 1024) {
                        if (statusType != 1280) {
                            // Every raise first checks hasGpsError, so one outage gives a single
                            // notifyGpsError. The error code stays as set until the next raise.
                            if (NavigationWrapper_V2.getGpsElapsed(NavigationWrapper_V2.this) >= 15000L
                                    && !NavigationWrapper_V2.hasGpsError(NavigationWrapper_V2.this)) {
                                NavigationWrapper_V2.setGpsErrorCode(NavigationWrapper_V2.this, 0);
                                NavigationWrapper_V2.setGpsError(NavigationWrapper_V2.this, true);
                                NavigationWrapper_V2.notifyGpsError(NavigationWrapper_V2.this);
                                HWLog.info("hw",
                                        "GPS_STATUS_DEFAULT\uff1a"
                                        + NavigationWrapper_V2.getGpsErrorCode(NavigationWrapper_V2.this));
                            }
                        } else if (NavigationWrapper_V2.getGpsElapsed(NavigationWrapper_V2.this) >= 5000L
                                && !NavigationWrapper_V2.hasGpsError(NavigationWrapper_V2.this)) {
                            NavigationWrapper_V2.setGpsErrorCode(NavigationWrapper_V2.this, 2);
                            NavigationWrapper_V2.setGpsError(NavigationWrapper_V2.this, true);
                            NavigationWrapper_V2.notifyGpsError(NavigationWrapper_V2.this);
                            HWLog.info("hw",
                                    "GPS_STATUS_TEMPORARY_AVAILABLE\uff1acurErrorCode = "
                                    + NavigationWrapper_V2.getGpsErrorCode(NavigationWrapper_V2.this));
                        }
                    } else if (!NavigationWrapper_V2.hasGpsError(NavigationWrapper_V2.this)) {
                        NavigationWrapper_V2.setGpsErrorCode(NavigationWrapper_V2.this, 1);
                        NavigationWrapper_V2.setGpsError(NavigationWrapper_V2.this, true);
                        NavigationWrapper_V2.notifyGpsError(NavigationWrapper_V2.this);
                        HWLog.info("hw",
                                "GPS_STATUS_UNAVAILABLE\uff1acurErrorCode = "
                                + NavigationWrapper_V2.getGpsErrorCode(NavigationWrapper_V2.this));
                    }
                } else if (NavigationWrapper_V2.getGpsElapsed(NavigationWrapper_V2.this) >= 15000L
                        && !NavigationWrapper_V2.hasGpsError(NavigationWrapper_V2.this)) {
                    NavigationWrapper_V2.setGpsErrorCode(NavigationWrapper_V2.this, 3);
                    NavigationWrapper_V2.setGpsError(NavigationWrapper_V2.this, true);
                    NavigationWrapper_V2.notifyGpsError(NavigationWrapper_V2.this);
                    HWLog.info("hw",
                            "GPS_STATUS_AVAILABLE\uff1acurErrorCode = "
                            + NavigationWrapper_V2.getGpsErrorCode(NavigationWrapper_V2.this));
                }
            } else if (NavigationWrapper_V2.hasGpsError(NavigationWrapper_V2.this)) {
                NavigationWrapper_V2.notifyGpsRecovered(NavigationWrapper_V2.this);
                NavigationWrapper_V2.setGpsError(NavigationWrapper_V2.this, false);
                HWLog.info("hw",
                        "GPS_STATUS_NORMAL\uff1acurErrorCode = " + NavigationWrapper_V2.getGpsErrorCode(NavigationWrapper_V2.this));
            }
            // startGpsStatusCheck is called at the end of every run, whichever branch was taken,
            // including after an error was raised.
            NavigationWrapper_V2.this.startGpsStatusCheck();
        }
    };
    /** Posted by setDayNight: the map, the overlays and the multi-route bubbles take the mode. */
    public final Runnable cleanupRunnable = () -> {
        refreshRoute(this);
        requestRouteUpdate(this);
    };
    /** 定位监听器 */
    public DIDILocationListener locationListener = new DIDILocationListener() {
        @Override
        public void onLocationChanged(DIDILocation location) {
            NavigationGpsDescriptor descriptor = NaviUtil.toGpsDescriptor(location);
            HWLog.info("hw", "onLocationChanged(from LocSDK):" + descriptor.toString());
            NavigationWrapper_V2.setLocationReceived(NavigationWrapper_V2.this, true);
            NavigationWrapper_V2.dispatchGpsEvent(NavigationWrapper_V2.this, 2, descriptor, 0, "");
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
            NavigationWrapper_V2.postNavigationEvent(NavigationWrapper_V2.this, 2, name, status, desc);
        }

        @Override
        public void onLocationError(int errorCode, ErrInfo info) {}
    };
    public int errorCount;
    public int chooseState;
    public final OnMapScaleChangedListener mapScaleListener = new OnMapScaleChangedListener() {
        @Override
        public void onScaleChanged(OnMapScaleChangedListener.ScaleChangedType type) {
            DidiMap didiMap = NavigationWrapper_V2.this.getDidiMap();
            if (didiMap != null) {
                int curScaleLevel = didiMap.getCurScaleLevel();
                NavigationWrapper_V2 wrapper = NavigationWrapper_V2.this;
                // Scale changes are handled only while navigating, and level 0 is ignored in both
                // branches.
                if (wrapper.boIsNavigation) {
                    // SCALE_CHANGED and SCALE_LEVEL_CHANGED each compare against their own stored
                    // level, so one kind of event does not suppress the other.
                    if (type == OnMapScaleChangedListener.ScaleChangedType.SCALE_CHANGED && curScaleLevel != 0
                            && NavigationWrapper_V2.getScaleLevel(wrapper) != curScaleLevel) {
                        NavigationWrapper_V2.setScaleLevel(NavigationWrapper_V2.this, curScaleLevel);
                        // Levels below 15 use the small-scale view, and 15 or above use the
                        // large-scale view.
                        if (NavigationWrapper_V2.getScaleLevel(NavigationWrapper_V2.this) < 15) {
                            NavigationWrapper_V2.getNavigationView(NavigationWrapper_V2.this).showSmallScaleView();
                        } else {
                            NavigationWrapper_V2.getNavigationView(NavigationWrapper_V2.this).showLargeScaleView();
                        }
                        NavigationWrapper_V2.onScaleUpdated(NavigationWrapper_V2.this);
                    }
                    if (type == OnMapScaleChangedListener.ScaleChangedType.SCALE_LEVEL_CHANGED && curScaleLevel != 0
                            && NavigationWrapper_V2.getScaleLevelMark(NavigationWrapper_V2.this) != curScaleLevel) {
                        NavigationWrapper_V2.setScaleLevelMark(NavigationWrapper_V2.this, curScaleLevel);
                        // The near-scale setting changes only in view mode 1 and outside model
                        // modes 2 and 5. onScaleUpdated still runs in every mode.
                        if (NavigationWrapper_V2.getNavigationFlag(NavigationWrapper_V2.this).getModelMode() != 2
                                && NavigationWrapper_V2.getNavigationFlag(NavigationWrapper_V2.this).getViewMode() == 1
                                && NavigationWrapper_V2.getNavigationFlag(NavigationWrapper_V2.this).getModelMode() != 5) {
                            if (NavigationWrapper_V2.getScaleLevel(NavigationWrapper_V2.this) < 15) {
                                NavigationWrapper_V2.getNavigationView(NavigationWrapper_V2.this).setNearScale(false);
                                NavigationWrapper_V2.getNavigationView(NavigationWrapper_V2.this).showSmallScaleView();
                            } else {
                                NavigationWrapper_V2.getNavigationView(NavigationWrapper_V2.this).setNearScale(true);
                                NavigationWrapper_V2.getNavigationView(NavigationWrapper_V2.this).showLargeScaleView();
                            }
                        }
                        NavigationWrapper_V2.onScaleUpdated(NavigationWrapper_V2.this);
                    }
                }
            }
        }
    };
    public DidiMap.OnPolylineClickListener polylineClickListener;
    public DidiMap.OnPolylineClickListener normalPolylineClickListener;

    // forwards the engine's navigation events to the outer listener
    public com.didi.navi.outer.navigation.OnNavigationListener legacyNavigationListener = new OnNavigationListenerAdapter() {
        @Override
        public void onShowStreetViewOfDest(StreetViewOfDest dest) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onShowStreetViewOfDest(dest);
            }
        }

        @Override
        public void onNavigationData(NavigationData data) {
            if (data != null) {
                // The raw bytes are parsed as a route response. A parse failure is caught and
                // printed, and leaves both the event data and the extend data untouched.
                byte[] bytes = data.rawData;
                if (bytes != null) {
                    try {
                        OrderRouteApi.DriverOrderRouteRes response = OrderRouteApi.DriverOrderRouteRes.parseFrom(bytes);
                        if (response != null && response.getEvent() != null && response.getEvent().size() > 0) {
                            // Event data is applied on the calling thread, while extend data is
                            // posted to the main thread. The event data is therefore always set
                            // before the extend data.
                            NavigationWrapper_V2.this.setTrafficEventData(response.getEvent().toByteArray(),
                                    String.valueOf(NavigationWrapper_V2.getNavigationManager(NavigationWrapper_V2.this).getCurrentRouteId()));
                        }
                        if (response != null && response.getExtendData() != null && response.getExtendData().size() > 0) {
                            NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this).post(new Runnable() {
                                @Override
                                public void run() {
                                    NavigationWrapper_V2.this.setExtendEventData(response.getExtendData().toByteArray());
                                }
                            });
                        } else {
                            // Posting null when the response has no extend data clears the extend
                            // data from any earlier response.
                            NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this).post(new Runnable() {
                                @Override
                                public void run() {
                                    NavigationWrapper_V2.this.setExtendEventData(null);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onNoParkEvent(NoParkEvent event) {}

        @Override
        public void onUpdateTrafficIcons(List<MapTrafficIcon> list) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onUpdateTrafficIcons(list);
            }
        }

        @Override
        public void onEventMessage(long id, String message) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onEventMessage(id, message);
            }
        }

        @Override
        public void onParallelRoad(ParallelRoadInfo info) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onParallelRoad(info);
            }
        }

        @Override
        public void onLaneInfo(int type, NavigationLaneDescriptor descriptor) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onUpdateLaneInfo(type, descriptor);
            }
        }

        @Override
        public void onSetTotalLeftTime(String s, int time) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onSetTotalLeftTime(time);
            }
        }

        @Override
        public void onSetDistanceTotalLeft(String s, int distance) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onSetDistanceTotalLeft(distance);
            }
        }

        @Override
        public void onSetNextRoadName(String s, String roadName) {
            // A null next road name is not forwarded.
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null && roadName != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onSetNextRoadName(roadName);
            }
        }

        @Override
        public void onTurnDirection(String s, int direction, long[] values) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onTurnDirection(direction, values);
            }
        }

        @Override
        public void onHideLanePicture(NavigationLaneDescriptor descriptor) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this)
                        .onHideLanePicture(descriptor.id, descriptor.arrowType, descriptor.laneCount);
            }
        }

        @Override
        public void onHideCameraInfo(NavigationCameraDescriptor descriptor) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onHideCamera();
            }
        }

        @Override
        public void onUpdateCameras(boolean show, int type, List<NavigationCameraDescriptor> list) {}

        @Override
        public void onSetDistanceToNextEvent(String s, int distance) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onSetDistanceToNextEvent(distance);
            }
        }

        @Override
        public int onVoiceBroadcast(NavVoiceText text) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onVoiceBroadcast(text.text);
            }
            // The result is 0 whether or not a listener exists.
            return 0;
        }

        @Override
        public void onEventStart() {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onEventStart();
            }
        }

        @Override
        public void onEventEnd() {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onEventEnd();
            }
        }

        @Override
        public void onViewReset() {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onNaviViewReset();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onShowStateChanged(visible);
            }
        }

        @Override
        public void onTrafficCause(TrafficCauseInfo info) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onTrafficCause(info);
            }
        }

        @Override
        public void onDebugMessage(String message) {}

        @Override
        public void onTipsMessage(String message) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onTipsMessage(message);
            }
        }

        @Override
        public void onLostVoices(NavLostVoicesInfo info) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onLostVoices(info);
            }
        }

        @Override
        public void onRouteRefreshed() {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onRouteRefreshed();
            }
        }

        @Override
        public void onTrafficIconChanged(MapTrafficIcon icon, boolean show) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onTrafficIconVisibility(icon, show);
            }
        }

        @Override
        public void onHideTrafficIcon() {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onHideTrafficIcons();
            }
        }

        @Override
        public void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> list) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                // Empty or null facility lists are only logged and are still forwarded to the
                // listener.
                if (list == null || list.size() == 0) {
                    HWLog.info("nv", "onUpdateHighwayFacility null");
                }
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onUpdateHighwayFacility(list);
            }
        }

        @Override
        public void onHideHighwayFacility() {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onHideHighwayFacility();
            }
        }

        @Override
        public void onShowHighwayFacility(ArrayList<NavHighwayFacility> list) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                if (list == null || list.size() == 0) {
                    HWLog.info("nv", "onShowHighwayFacility null");
                }
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onShowHighwayFacility(list);
            }
        }

        @Override
        public void onResetView() {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onResetView();
            }
        }

        @Override
        public void onArriveDestination(NavArrivedEventBackInfo info) {
            // The arrival info is stored before the manager and the listener run, so the listener
            // receives the stored copy.
            NavigationWrapper_V2.setArrivedEventInfo(NavigationWrapper_V2.this, info);
            NavigationWrapper_V2.getNavigationManager(NavigationWrapper_V2.this).handleArrival();
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this)
                        .onArriveDestination(NavigationWrapper_V2.getArrivedEventInfo(NavigationWrapper_V2.this));
            }
            if (NavigationWrapper_V2.getNavigationFlag(NavigationWrapper_V2.this).getModelMode() != 2) {
                HWLog.info("hw", "onArriveDestination setMapScreenCenterProportion 2d");
                if (NavigationWrapper_V2.getNavigationView(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationView(NavigationWrapper_V2.this)
                            .setMapScreenCenterProportion(NavigationWrapper_V2.getNavigationFlag(NavigationWrapper_V2.this).getModelMode(), true);
                }
            }
            NavigationWrapper_V2 wrapper = NavigationWrapper_V2.this;
            // Clearing boIsNavigation stops the scale listener from switching views after arrival.
            wrapper.boIsNavigation = false;
            NavigationWrapper_V2.getNaviModel(wrapper).arriveDestination();
        }

        @Override
        public void onArrivingFreeWay() {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onArrivingFreeWay();
            }
        }

        @Override
        public void onChangeVehicleGray(boolean gray) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onChangeVehicleGray(gray);
            }
        }

        @Override
        public void onHideCamera() {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onHideCamera();
            }
        }

        @Override
        public void onHideCameraEnlargement() {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onHideCameraEnlargement();
            }
        }

        @Override
        public void onHideCrossingEnlargement() {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onHideCrossingEnlargement();
            }
        }

        @Override
        public void onHighWayEntry(String s) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onHighWayEntry(s);
            }
        }

        @Override
        public void onHighWayExit(String s) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onHighWayExit(s);
            }
        }

        @Override
        public void onNearRoad(boolean near) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onNearRoad(near);
            }
        }

        @Override
        public void onOffRoute(int type) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onOffRoute(type);
            }
        }

        @Override
        public void onPassPassed(String s, NavArrivedEventBackInfo info) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onPassPassed(s, info);
            }
        }

        @Override
        public void onRecomputeRouteFinished(boolean success) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onRecomputeRouteFinished(success);
            }
        }

        @Override
        public void onRecomputeRouteStarted() {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onRecomputeRouteStarted();
            }
        }

        @Override
        public void onRoute(boolean onRoute) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onRoute(onRoute);
            }
        }

        @Override
        public void onSatelliteValidCountChanged(int count) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onSatelliteValidCountChanged(count);
            }
        }

        @Override
        public void onSetTrafficEvent(List<Long> list) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onSetTrafficEvent(list);
            }
        }

        @Override
        public void onShowCamera(String s, ArrayList<NavigationCameraDescriptor> list) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onShowCamera(s, list);
            }
        }

        @Override
        public void onShowCameraEnlargement(String s, Drawable drawable) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onShowCameraEnlargement(s, drawable);
            }
        }

        @Override
        public void onShowCrossingEnlargement(String s, Drawable drawable, int type) {
            // When the dynamic status is 1, crossing enlargements are dropped and the listener
            // never sees them.
            if (DynamicStatisUtils.getDynamicStatus() == 1) {
                return;
            }
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onShowCrossingEnlargement(s, drawable, type);
            }
        }

        @Override
        public void onShowLanePicture(String s, NavigationLaneDescriptor descriptor) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                // A missing descriptor or bitmap is logged, but the call is still forwarded.
                if (descriptor == null || descriptor.bitmap == null) {
                    HWLog.info("nv",
                            new StringBuilder().append("onShowLanePicture return null, ").append(descriptor == null)
                            .toString());
                }
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onShowLanePicture(s, descriptor);
            }
        }

        @Override
        public void onShowToastText(int type, String s) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onShowToastText(type, s);
            }
        }

        @Override
        public void onTrafficGetFinish(NavigationTrafficResult result) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onTrafficGetFinish(result);
            }
        }

        @Override
        public void onTurnCompleted() {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onTurnCompleted();
            }
        }

        @Override
        public void onTurnStart() {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onTurnStart();
            }
        }

        @Override
        public void onUpdateDrivingRoadName(String s) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onUpdateDrivingRoadName(s);
            }
        }

        @Override
        public void onUpdateMapView(String s, NavigationAttachResult result, NavigationEventDescriptor descriptor) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onUpdateMapView(s, result, descriptor);
                // This return also skips recording the passed point index further down, while that
                // index is still recorded when no listener is set.
                if (NavigationWrapper_V2.getNaviModel(NavigationWrapper_V2.this) == null
                        || NavigationWrapper_V2.getNaviModel(NavigationWrapper_V2.this).getCurrentRoute() == null || result == null) {
                    return;
                }
                Route route = NavigationWrapper_V2.getNaviModel(NavigationWrapper_V2.this).getCurrentRoute();
                // share of the route already driven
                float progress;
                // The progress stays 0 when the distance is -1, when the route has no segments, or
                // when either holder reads -1.
                if (NavigationWrapper_V2.getNaviModel(NavigationWrapper_V2.this) != null && route != null && result.distance != -1.0
                        && route.segments.size() > 0) {
                    NavigationWrapper_V2.getNaviModel(NavigationWrapper_V2.this)
                            .calculateRouteProgress(route.segments.get(0), result.segmentIndex, result.pointIndex, result.distance,
                            NavigationWrapper_V2.getPassedDistanceOut(NavigationWrapper_V2.this));
                    // A total of 0 is excluded to avoid a division by zero. For example, passed
                    // 1200 and total 4800 give a progress of 0.25.
                    if (NavigationWrapper_V2.getPassedDistanceOut(NavigationWrapper_V2.this)[0] != -1
                            && NavigationWrapper_V2.getTotalDistanceOut(NavigationWrapper_V2.this)[0] != -1
                            && NavigationWrapper_V2.getTotalDistanceOut(NavigationWrapper_V2.this)[0] != 0) {
                        progress = (float) NavigationWrapper_V2.getPassedDistanceOut(NavigationWrapper_V2.this)[0]
                                / NavigationWrapper_V2.getTotalDistanceOut(NavigationWrapper_V2.this)[0];
                    } else {
                        progress = 0.0F;
                    }
                } else {
                    progress = 0.0F;
                }
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onMetricsUpdate(result.pointIndex, result.distance, progress);
            }
            // The passed point index moves only for results attached to the route.
            if (result != null && result.attached) {
                NavigationWrapper_V2.setPassedPointIndex(NavigationWrapper_V2.this, result.pointIndex);
            }
        }

        @Override
        public void onUpdateTraffc(ArrayList<Integer> list, ArrayList<LatLng> points) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onUpdateTraffc(list, points);
            }
        }

        @Override
        public void onShowGuideImage(@Nullable String s, @Nullable Drawable drawable) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onShowImage(s, drawable);
            }
        }

        @Override
        public void onUpdateCameraList(ArrayList<NavigationCameraDescriptor> list) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onUpdateCameras(list);
            }
        }

        @Override
        public void onModeChanged(boolean mode) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onModeChanged(mode ? 1 : 0);
            }
        }

        @Override
        public void onHideGuideImage() {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onHideGuideImage();
            }
        }

        @Override
        public void showTrafficEvent() {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).showTrafficEvent();
            }
        }

        @Override
        public void onClearEvents() {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onClearEvents();
            }
        }

        @Override
        public void onSpeedInfo(NavSpeedInfo info) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onSpeedInfo(info);
            }
        }

        @Override
        public void onShowMessage(String s) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onShowMessage(s);
            }
        }

        @Override
        public void onClickBlockBubble(@NonNull ClickBlockBubbleParam param) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onClickBlockBubble(param);
            }
        }

        @Override
        public void onExtraInfo(String s) {
            if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onExtraInfo(s);
            }
        }

        @Override
        public void onEnterMountainRoad() {}

        @Override
        public void onExitMountainRoad() {}

        @Override
        public void onGpsStatusChanged(boolean enabled) {}

        @Override
        public void onGpsSwitched(boolean enabled) {}

        @Override
        public void onHideServiceInfo() {}

        @Override
        public void onHideWarningSchool() {}

        @Override
        public void onShowServiceInfo(NavigationServiceDescriptor descriptor) {}

        @Override
        public void onShowWarningSchool(LatLng latLng) {}
    };
    /** 触摸监听器 */
    public final View.OnTouchListener touchListener = (view, event) -> {
        onUserMoveMap(this);
        return false;
    };
    public final DidiMap.OnMapClickListener mapClickListener = new DidiMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            NavigationWrapper_V2.onUserMoveMap(NavigationWrapper_V2.this);
        }
    };
    public boolean hasLineMargin;
    public MapAllGestureListener mapGestureListener;
    public Runnable autoNaviRunnable;
    /** Posted by setRealDayNight: the navigation manager takes the real day/night mode. */
    public Runnable stopRunnable = () -> clearRouteCache(this);
    public Runnable delayRunnable;
    public Runnable delayedRunnable;
    public Runnable cameraRunnable;
    public boolean autoSetNaviMode;
    public final TypeRunnable typeRunnable = (TypeRunnable) retryRunnable;
    public final Runnable deferredRunnable = () -> timeoutRunnable.run();
    public int locationSwitchManagerCount;
    public int navigationLineWidth;
    public boolean isCarMode;
    public boolean isDebug;
    public DidiMap.OnCompassClickedListener compassClickListener = new DidiMap.OnCompassClickedListener() {
        @Override
        public void onCompassClicked() {
            NavigationWrapper_V2 wrapper = NavigationWrapper_V2.this;
            wrapper.FullScreen2D(NavigationWrapper_V2.getNavigationFlag(wrapper).getModelMode());
        }
    };
    public boolean addToMapEnabled;

    // hands the last known location to the engine, only if it is a fresh satellite fix
    public OnLastLocationGetter lastLocationGetter = new OnLastLocationGetter() {
        @Override
        public NavigationGpsDescriptor getLastGps() {
            DIDILocation location = DIDILocationManager.getInstance(NavigationWrapper_V2.getContext(NavigationWrapper_V2.this))
                    .getLastKnownLocation();
            NavigationGpsDescriptor descriptor = null;
            if (location != null) {
                HWLog.info("hw", "LastKnownLocation = " + location.toString());
                // A provider counts as satellite-based when its lower-cased name contains "gps" or
                // "vdr". Every other provider takes the non-satellite path below.
                int isNotSatellite = !location.getProvider().toLowerCase().contains("gps")
                        && !location.getProvider().toLowerCase().contains("vdr")
                        ? 1 : 0;
                // The age is checked before the provider and uses the local receive time, so a fix
                // older than 5000 ms is rejected even when it comes from a satellite.
                if (HWSystem.currentTime() - location.getLocalTime() > 5000L) {
                    handleWeakLocation();
                    HWLog.info("hw", "getLastKnownLocation timeout");
                    return null;
                }
                // A non-satellite fix within 3000 ms of the last satellite fix used for navigation
                // is dropped without the weak-signal handling. For example, a network fix 2000 ms
                // apart returns null and raises no error, but one 4000 ms apart raises the error.
                if (isNotSatellite != 0) {
                    if (NavigationWrapper_V2.this.getLastGpsForNavi() != null && Math.abs(location.getTime()
                            - NavigationWrapper_V2.this.getLastGpsForNavi().getTime()) < 3000L) {
                        HWLog.info("hw", "getLastKnownLocation wifi signal but lastGpsForNavi is gps during 3000");
                        return null;
                    }
                    handleWeakLocation();
                    HWLog.info("hw", "getLastKnownLocation wifi signal");
                    return null;
                }
                descriptor = NaviUtil.toGpsDescriptor(location);
                HWLog.info("hw", "getLastKnownLocation=" + descriptor.toString());
            } else {
                // When no last known location exists at all, this is also treated as a weak
                // signal.
                handleWeakLocation();
                HWLog.info("hw", "getLastKnownLocation weak");
            }
            return descriptor;
        }

        // This runs at most once while the weak-check flag stays cleared, because the flag is
        // turned off before anything else. It also sets the GPS error flag, so the periodic GPS
        // check raises no second error for the same outage and reports recovery once fixes come
        // back within 3000 ms.
        public void handleWeakLocation() {
            if (!NavigationWrapper_V2.hasGpsError(NavigationWrapper_V2.this)
                    && NavigationWrapper_V2.isWeakCheckEnabled(NavigationWrapper_V2.this)) {
                NavigationWrapper_V2.setWeakCheckEnabled(NavigationWrapper_V2.this, false);
                NavigationWrapper_V2.setGpsError(NavigationWrapper_V2.this, true);
                NavigationPlanDescriptor_V2 plan = NavigationWrapper_V2.getCurrentRoute(NavigationWrapper_V2.this);
                String defaultRouteId = "0";
                // Without a current plan, the route id sent to tracking is the literal "0".
                OmegaUtils.trackGpsState(3, null,
                        plan != null ? NavigationWrapper_V2.getCurrentRoute(NavigationWrapper_V2.this).getRouteId() : "0");
                NavigationWrapper_V2.setGpsSignalState(NavigationWrapper_V2.this, 0);
                // The second tracking event is sent only when a navigation listener is set. The
                // first one above is always sent.
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    OmegaUtils.trackGpsEvent(3, -1L, NavigationWrapper_V2.getNavigationFlag(NavigationWrapper_V2.this).getTraceInfo(),
                            NavigationWrapper_V2.getCurrentRoute(NavigationWrapper_V2.this) != null
                            ? NavigationWrapper_V2.getCurrentRoute(NavigationWrapper_V2.this).getRouteId() : defaultRouteId,
                            NavigationWrapper_V2.getNavigationFlag(NavigationWrapper_V2.this).getSceneType());
                }
            }
        }
    };
    public volatile boolean cancelled;
    public ITraffic.OnTrafficDataCallback trafficCallback = new ITraffic.OnTrafficDataCallback() {
        @Override
        public boolean onTrafficData(long id, byte[] bytes) {
            // Any incoming traffic data clears the push timeout flag before it is forwarded.
            // Without a push listener the data is reported as not handled.
            NavigationWrapper_V2.setPushTimedOut(NavigationWrapper_V2.this, false);
            if (NavigationWrapper_V2.getTrafficListener(NavigationWrapper_V2.this) != null) {
                return NavigationWrapper_V2.getTrafficListener(NavigationWrapper_V2.this).onTrafficData(id, bytes);
            }
            return false;
        }

        @Override
        public void onNavigationData(NavigationData data) {
            NavigationWrapper_V2.this.setTrafficData(data);
        }

        @Override
        public void onPushTimeout() {
            // The flag is set before the timeout handling runs, so that handling already sees the
            // timed-out state.
            NavigationWrapper_V2.setPushTimedOut(NavigationWrapper_V2.this, true);
            HWLog.info("trafficPush", "pushTimeOut");
            NavigationWrapper_V2.onPushTimeout(NavigationWrapper_V2.this);
            Check.showDebugText("\u5f69\u8679\u86af\u8693\u8bf7\u6c42\u8d85\u65f6");
        }
    };
    public LatLng currentLatLng;
    public int pendingType;
    public DidiMap didiMap;
    /** 导航功能的开关控制 */
    @NonNull
    public final NavigationFlag navigationFlag;
    public boolean isAvoidJamRequested;
    public final Context context;   /* 导航绘制层 */
    // 导航接口，所有导航功能集成类
    @NonNull
    public final INavigationManager navigationManager;/* 路况功能类 */
    public final INaviContract.IModel naviModel;
    /** 路况播报控制器 */
    public final Trafficer trafficer;
    @NonNull
    public final AvoidTrafficManager avoidTrafficManager;
    public final LocationSwitchSateManager locationSwitchManager;

    static {
        // Registration under creator key 1 runs once, when this class is first initialized, so the
        // creator is only available after something has loaded this class.
        NavCreater.registerCreator(1, new NavFactoryImpl());
        // The shared instance starts out null, and it is volatile so a write on one thread is seen
        // by reads on other threads.
        instance = null;
    }
    public NavArrivedEventBackInfo arrivedEventInfo;
    public long lastRouteTime = 0L;
    public volatile boolean isDestroyed = false;
    /**
     * A one-element array serves as an out parameter for the progress calculation.
     */
    public final int[] passedDistanceHolder = new int[1];
    public final int[] totalDistanceHolder = new int[1];
    public boolean isOffRoute = false;
    public boolean isRerouting = false;
    public int rerouteCount = 0;
    public int touchMoveCount = 0;
    public long lastOffRouteTime = 0L;
    public int offRouteCount = 0;
    public NavigationPlanDescriptor_V2 currentRoute = null;
    public NavigationGpsDescriptor lastGps = null;
    public LatLng destination = null;
    public boolean isFirstLocation = true;
    public SearchRouteTask searchRouteTask = null;
    /**
     * This zero-length array is used only as a lock monitor for the route search tasks.
     */
    public final byte[] taskLock = new byte[0];
    public int refreshIntervalSeconds = 180;
    public int requestTimeoutMillis = 8000;
    public int routeType = 0;
    public boolean isSimulating = false;
    public boolean isVoiceEnabled = true;
    public boolean isNightMode = false;
    public String orderId = "";
    public List<LatLng> passPoints = null;
    // map paddings and the visible area they leave
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;
    public final Rect visibleRect = new Rect();
    public boolean isFullScreen = false;
    public int curScaleLevel = 0;
    public int lastScaleLevel = 0;
    public int passedIndex = 0;
    public boolean isArrived = false;
    public boolean isFollowMode = true;
    public boolean isShowTraffic = true;
    public int selectedRouteIndex = -1;
    public long lastLocationTime = 0L;
    public int noLocationCount = 0;
    public boolean isLocationLost = false;
    public boolean isGpsAbnormal = false;
    public int gpsErrorCode = 0;
    public int locationSource = 1;
    public int searchType = 1;
    public int lastSegmentIndex = -1;
    public NavigationGpsDescriptor lastGpsForNavi = null;
    public String traceId = null;
    public int yawResidentialCount = 0;
    public long gpsElapsed = 0L;

    // after three checks in a row without a location for over a minute, the location counts as lost
    public Runnable locationCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // A gap of up to 60000 ms resets the miss counter, so only consecutive misses add up.
            if (HWSystem.currentTime() - NavigationWrapper_V2.getLastLocationTime(NavigationWrapper_V2.this) > 60000L) {
                NavigationWrapper_V2.increaseNoLocationCount(NavigationWrapper_V2.this);
                if (NavigationWrapper_V2.getNoLocationCount(NavigationWrapper_V2.this) >= 3) {
                    OmegaUtils.trackLocationLost();
                    // The counter is reset and the method returns without posting itself again, so
                    // checking stops once the location is marked lost.
                    NavigationWrapper_V2.setNoLocationCount(NavigationWrapper_V2.this, 0);
                    NavigationWrapper_V2.setLocationLost(NavigationWrapper_V2.this, true);
                    return;
                }
            } else {
                NavigationWrapper_V2.setNoLocationCount(NavigationWrapper_V2.this, 0);
            }
            // The check repeats every 65000 ms. Three misses in a row therefore span at least 130
            // s after the first miss.
            NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this)
                    .postDelayed(NavigationWrapper_V2.this.locationCheckRunnable, 65000L);
        }
    };
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            NavigationWrapper_V2.refreshTrafficState(NavigationWrapper_V2.this);
            NavigationWrapper_V2.refreshRoute(NavigationWrapper_V2.this);
        }
    };
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            NavigationWrapper_V2.refreshDelayedState(NavigationWrapper_V2.this);
        }
    };
    public int locationCount = 0;
    public int statusCount = 0;
    public DidiMap.OnPolylineClickListener lineClickListener = new DidiMap.OnPolylineClickListener() {
        @Override
        public void onPolylineClick(Polyline polyline, LatLng latLng) {
            // This differs from routeClickListener only in the value passed along with the route
            // id.
            NavigationWrapper_V2.this.clickMapLine(polyline.getPolylineOptions().getRouteId(), 7);
        }
    };
    public DidiMap.OnPolylineClickListener routeClickListener = new DidiMap.OnPolylineClickListener() {
        @Override
        public void onPolylineClick(Polyline polyline, LatLng latLng) {
            NavigationWrapper_V2.this.clickMapLine(polyline.getPolylineOptions().getRouteId(), 1);
        }
    };

    // more than two move events after a touch down count as the user moving the map
    public final View.OnTouchListener mapTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. The count restarts on every down.
            if (event.getAction() == 0) {
                NavigationWrapper_V2.setTouchMoveCount(NavigationWrapper_V2.this, 0);
            } else if (event.getAction() == 2) {
                NavigationWrapper_V2.increaseTouchMoveCount(NavigationWrapper_V2.this);
            }
            // After the third move, every later event until the next down, including the up, calls
            // onUserMoveMap again.
            if (NavigationWrapper_V2.getTouchMoveCount(NavigationWrapper_V2.this) > 2) {
                NavigationWrapper_V2.onUserMoveMap(NavigationWrapper_V2.this);
                Check.showDebugText("\u89e6\u6478\u79fb\u52a8\u5e95\u56fe");
            }
            // Returning false lets the map handle the touch as well.
            return false;
        }
    };
    public boolean isGestureListening = false;
    public MapAllGestureListener gestureListener = new MapAllGestureListener() {
        public float downX;
        public float downY;

        @Override
        public boolean onDoubleTap(float x, float y) {
            NavigationWrapper_V2.onUserMoveMap(NavigationWrapper_V2.this);
            return false;
        }

        @Override
        public boolean onDoubleTapMove(float x, float y) {
            NavigationWrapper_V2.onUserMoveMap(NavigationWrapper_V2.this);
            return false;
        }

        @Override
        public boolean onDown(float x, float y) {
            this.downX = x;
            this.downY = y;
            return false;
        }

        @Override
        public boolean onMove(float x, float y) {
            // A drag counts as moving the map only beyond 12 px from the down point on either
            // axis, so small jitter during a tap is ignored.
            if (Math.abs(x - downX) > 12.0F || Math.abs(y - downY) > 12.0F) {
                NavigationWrapper_V2.onUserMoveMap(NavigationWrapper_V2.this);
            }
            return false;
        }

        @Override
        public boolean onTwoFingerSingleTap(float x, float y) {
            NavigationWrapper_V2.onUserMoveMap(NavigationWrapper_V2.this);
            return false;
        }

        @Override
        public boolean onDoubleTapDown(float x, float y) {
            return false;
        }

        @Override
        public boolean onDoubleTapUp(float x, float y) {
            return false;
        }

        @Override
        public boolean onFling(float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }

        @Override
        public void onMapStable() {}

        @Override
        public boolean onScroll(float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onTwoFingerDown() {
            return false;
        }

        @Override
        public boolean onTwoFingerMoveAgainst(PointF first, PointF second, double distance, double angle) {
            return false;
        }

        @Override
        public boolean onTwoFingerMoveHorizontal(float distance) {
            return false;
        }

        @Override
        public boolean onTwoFingerMoveVertical(float distance) {
            return false;
        }

        @Override
        public boolean onTwoFingerRotate(PointF first, PointF second, float angle) {
            return false;
        }

        @Override
        public boolean onTwoFingerUp() {
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            return false;
        }
    };

    // brings the camera back after the user moved the map
    public Runnable autoRestoreRunnable = new Runnable() {
        @Override
        public void run() {
            if (NavigationWrapper_V2.getNavigationView(NavigationWrapper_V2.this) == null) {
                return;
            }
            if (!NavigationWrapper_V2.isAutoRestoreEnabled(NavigationWrapper_V2.this)) {
                return;
            }
            // Restore state 0 stops the restore, except in model mode 1.
            if (NavigationWrapper_V2.getRouteState(NavigationWrapper_V2.this) == 0
                    && NavigationWrapper_V2.getNavigationFlag(NavigationWrapper_V2.this).getModelMode() != 1) {
                return;
            }
            // In model mode 1, following is switched on and the camera follow is reset before the
            // view is repositioned.
            if (NavigationWrapper_V2.getNavigationFlag(NavigationWrapper_V2.this).getModelMode() == 1) {
                NavigationWrapper_V2.getNavigationView(NavigationWrapper_V2.this).setFollowing(true);
                NavigationWrapper_V2.getNaviModel(NavigationWrapper_V2.this).resetCameraFollow();
            }
            // View mode 0 zooms to the route left after the most recently passed index. Only this
            // branch clears the pending restore.
            if (NavigationWrapper_V2.getNavigationFlag(NavigationWrapper_V2.this).getViewMode() == 0) {
                int index = NavigationWrapper_V2.this.getRecentlyPassedIndex() + 1;
                NavigationWrapper_V2.this.zoomToLeftRoute(null, null, index);
                NavigationWrapper_V2.setRestorePending(NavigationWrapper_V2.this, false);
            } else {
                NavigationWrapper_V2 wrapper = NavigationWrapper_V2.this;
                wrapper.FullScreen2D(NavigationWrapper_V2.getRestoreMode(wrapper));
                NavigationWrapper_V2.getNavigationView(NavigationWrapper_V2.this)
                        .applyFullScreenMode(NavigationWrapper_V2.getRestoreMode(NavigationWrapper_V2.this));
            }
            // Model mode 3 turns following on only after the view has been repositioned.
            if (NavigationWrapper_V2.getNavigationFlag(NavigationWrapper_V2.this).getModelMode() == 3) {
                NavigationWrapper_V2.getNavigationView(NavigationWrapper_V2.this).setFollowing(true);
            }
        }
    };
    public Runnable offRouteStatRunnable = new Runnable() {
        @Override
        public void run() {
            OmegaUtils.trackEvent("hawaii_off_route");
        }
    };
    public Runnable searchRouteStatRunnable = new Runnable() {
        @Override
        public void run() {
            OmegaUtils.trackEvent("hawaii_search_route");
        }
    };
    public Runnable dynamicRouteStatRunnable = new Runnable() {
        @Override
        public void run() {
            OmegaUtils.trackEvent("hawaii_dynamic_route");
        }
    };

    // starts a new route search after the car left the route
    public final Runnable offRouteSearchRunnable = new Runnable() {
        @Override
        public void run() {
            StringBuilder builder = new StringBuilder()
                    .append("NavigationWrapper runOffRouteSearchRoute searchOffRouteTask:");
            SearchRouteTask task = NavigationWrapper_V2.getRouteTask(NavigationWrapper_V2.this);
            // Scenes 6 and 8 keep this true. All others clear it below.
            boolean isSpecialScene = true;
            HWLog.info("hw", builder.append(task != null).toString());
            // taskLock is shared with passengerRetryRunnable, so cancelling the old task, counting
            // and creating the new task never interleave with a passenger retry.
            synchronized (NavigationWrapper_V2.getTaskLock(NavigationWrapper_V2.this)) {
                if (NavigationWrapper_V2.getRouteTask(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getRouteTask(NavigationWrapper_V2.this).cancelSearch();
                }
                // Removing the pending timeout before the new request starts keeps a timeout armed
                // for the previous request from firing against this one.
                NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this).removeCallbacks(NavigationWrapper_V2.this.timeoutRunnable);
                NavigationWrapper_V2.incrementOffRouteCount(NavigationWrapper_V2.this);
                HWLog.info("hw", "yawResidentialCount = " + NavigationWrapper_V2.getOffRouteCount(NavigationWrapper_V2.this));
                MapDebugView.pushDebugText("yawResidentialCount = "
                        + NavigationWrapper_V2.getOffRouteCount(NavigationWrapper_V2.this));
                // Once the yaw count reaches the configured threshold, request mode 2 is set both
                // globally and on the flag. Nothing in this runnable sets it back.
                if (NavigationWrapper_V2.getOffRouteCount(NavigationWrapper_V2.this)
                        >= com.didi.hawiinav.common.utils.ApolloHawaii.getYawResidentialThreshold()) {
                    NavigationGlobal_V2.yawRequestMode = 2;
                    NavigationWrapper_V2.getNavigationFlag(NavigationWrapper_V2.this).setRouteRequestMode(2);
                }
                NavigationWrapper_V2.setRouteTask(NavigationWrapper_V2.this, new SearchRouteTask(true));
                // Remaining pass points are attached only when a pass point list exists and at
                // least one point is left. Otherwise the new task carries none.
                if (NavigationWrapper_V2.getPassPointList(NavigationWrapper_V2.this) != null) {
                    List<LatLng> remainPassPoint = NavigationWrapper_V2.this.getRemainPassPoint();
                    if (remainPassPoint != null && remainPassPoint.size() > 0) {
                        NavigationWrapper_V2.getRouteTask(NavigationWrapper_V2.this).setPassPoints(remainPassPoint);
                    }
                }
                // Only scenes 6 and 8 run synchronously and carry the state request. Every other
                // scene clears isSpecialScene and runs without it.
                if (NavigationWrapper_V2.getRequestScene(NavigationWrapper_V2.this) != 6
                        && NavigationWrapper_V2.getRequestScene(NavigationWrapper_V2.this) != 8) {
                    isSpecialScene = false;
                } else {
                    NavigationWrapper_V2.getRouteTask(NavigationWrapper_V2.this)
                            .setStateRequest(NavigationWrapper_V2.getStateRequest(NavigationWrapper_V2.this));
                }
                NavigationWrapper_V2.getRouteTask(NavigationWrapper_V2.this).setSyncRequest(isSpecialScene);
                NavigationWrapper_V2.getRouteTask(NavigationWrapper_V2.this)
                        .setRequestScene(NavigationWrapper_V2.getRequestScene(NavigationWrapper_V2.this));
                // On the serial executor the searches run one at a time, in the order they are
                // submitted.
                NavigationWrapper_V2.getRouteTask(NavigationWrapper_V2.this)
                        .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                // The 6000 ms delay starts when the task is queued, not when it begins to run, so
                // time spent waiting behind an earlier task counts toward it.
                NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this)
                        .postDelayed(NavigationWrapper_V2.getOffRouteTimeout(NavigationWrapper_V2.this), 6000L);
            }
        }
    };
    public boolean isSearching = false;
    public final TypeRunnable searchTypeRunnable = new TypeRunnable() {
        @Override
        public void run() {
        }
    };
    public final Runnable passengerRetryRunnable = new Runnable() {
        @Override
        public void run() {
            HWLog.info("hw",
                    new StringBuilder().append("NavigationWrapper retryPassengerSyncSearchRoute searchRouteTask:")
                    .append(NavigationWrapper_V2.getSearchPassengerTask(NavigationWrapper_V2.this) != null).toString());
            synchronized (NavigationWrapper_V2.getTaskLock(NavigationWrapper_V2.this)) {
                // This shares the yaw counter with the off-route search, so passenger retries also
                // move the count toward the threshold checked there.
                NavigationWrapper_V2.incrementOffRouteCount(NavigationWrapper_V2.this);
                NavigationWrapper_V2.setSearchPassengerTask(NavigationWrapper_V2.this, new SearchPassengerMutilRouteTask());
                NavigationWrapper_V2.getSearchPassengerTask(NavigationWrapper_V2.this)
                        .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                return;
            }
        }
    };
    public int lastRouteIndex = -1;
    public int lastEventIndex = -1;
    public boolean hasRequested = false;
    public boolean hasResponse = false;
    public boolean isFirstRoute = true;
    public volatile boolean isPushTimeout = false;
    public LatLng defaultCenter = new LatLng(39.0, 116.0);
    public int lastStatus = -1;

    public NavigationWrapper_V2(Context context, @NonNull DidiMap map, boolean is3D) {
        didiMap = map;
        // The flag has to exist before is3D, which is read from its model mode rather than taken
        // from the argument.
        navigationFlag = new NavigationFlag(is3D);
        this.is3D = navigationFlag.getModelMode() == 1;
        AsyncNetUtils.init(context.getApplicationContext());
        NavigationGlobal.appContext = context.getApplicationContext();
        // Only the application context is stored in the field.
        this.context = context.getApplicationContext();
        // This static value is overwritten by every new instance, so all instances share the last
        // one set. It equals 10 dp in pixels, for example 30 px at density 3, and stays 20 until
        // the first instance is built.
        bufferDistance = DisplayUtils.dip2px(this.context, 10.0F);

        navigationManager = new NavigationManager(this.context, this);
        // The manager gets its listeners before the model is built on top of it. The same legacy
        // listener is set on both.
        navigationManager.setOnLocationChangedListener(lastLocationGetter);
        navigationManager.setTestCallback(this);
        navigationManager.setNavigationListener(legacyNavigationListener);
        naviModel = new NaviModel(this, navigationManager);
        navigationFlag2 = navigationFlag;
        manager = navigationManager;
        model = naviModel;
        naviModel.setNavigationListener(legacyNavigationListener);

        HWContextProvider.setContextIfNecessary(context);
        createNavigationView();

        // Trafficer needs both the manager and the model, so it is created after them.
        trafficer = new Trafficer(navigationManager, naviModel);
        trafficer.setTrafficDataCallback(trafficCallback);

        avoidTrafficManager = new AvoidTrafficManager(this);

        // This receives navigationView as left by createNavigationView. navigationListener is
        // still null at this point, because the constructor never sets it.
        locationSwitchManager = new LocationSwitchSateManager(navigationView, navigationManager, navigationListener);

        rerouteCount = 0;
    }
    public static final int DEFAULT_FLAG = 0;
    public boolean passengerMode;
    public long lastGpsVoiceTime = 0L;
    /**
     * Volatile because it is read across threads through isDestroyed.
     */
    public volatile boolean destroyed = false;
    public int[] trafficCounts;
    public int[] trafficStates;
    public boolean loadingRoute;
    public boolean routeRequested;
    public long lastRequestTime;
    public int currentStepIndex;
    public boolean routeShown;
    /**
     * Final, so everyone who gets it through getRouteLock holds the same array instance for the
     * wrapper's lifetime.
     */
    public final byte[] routeLock = new byte[0];
    public int requestId;
    /**
     * 最近一次请求的请求类型
     */
    public int lastRequestType;
    public int retryCount;
    public boolean rerouting;
    public boolean arrived;
    public boolean voiceEnabled;
    public boolean offRoute;
    public boolean speaking;
    public boolean backgroundMode;
    public List<LatLng> historyPoints;
    public int autoOperationModel;
    public boolean compassVisible;
    public boolean carMode;
    public boolean autoZoom;
    public int signalLevel;
    public boolean routeTimedOut;
    public boolean rerouteQueued;
    public int lostCount;
    public int pointCount;
    public int progressIndex;
    // GPS signal state: -1 initial, 0 weak, 1 normal
    public int gpsSignalState;
    public NavigationGpsDescriptor lastValidGps;
    public int routeState;
    public Runnable routeCheckRunnable;
    public int mapZoomLevel;
    public OnMapScaleChangedListener mapScaleChangedListener;
    public Runnable recalcRunnable;
    public final Runnable gpsTimeoutRunnable = () -> gpsStatusCheckRunnable.run();
    public int navStage;
    public int cameraMode;
    public boolean routeLocked;
    public boolean gpsMulti;
    public boolean compassShown;
    /**
     * Volatile so a pause set on one thread is seen by readers going through isStopping.
     */
    public volatile boolean calcPaused;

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
    public static int setMapZoomLevel(NavigationWrapper_V2 navigationWrapper_v2, int mapZoomLevel) {
        navigationWrapper_v2.mapZoomLevel = mapZoomLevel;
        return mapZoomLevel;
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

    public static int setSignalLevel(NavigationWrapper_V2 navigationWrapper_v2, int signalLevel) {
        navigationWrapper_v2.signalLevel = signalLevel;
        return signalLevel;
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

    public static int setFailCount(NavigationWrapper_V2 navigationWrapper_v2, int failCount) {
        navigationWrapper_v2.failCount = failCount;
        return failCount;
    }

    public static boolean setBackgroundMode(NavigationWrapper_V2 navigationWrapper_v2, boolean backgroundMode) {
        navigationWrapper_v2.backgroundMode = backgroundMode;
        return backgroundMode;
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
    public static void setTrafficFlag(NavigationWrapper_V2 navigationWrapper_v2, boolean operationStatus) {
        navigationWrapper_v2.setOperationStatus(operationStatus);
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

    public static int setRetryCount(NavigationWrapper_V2 navigationWrapper_v2, int retryCount) {
        navigationWrapper_v2.retryCount = retryCount;
        return retryCount;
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

    public static int setCurrentStepIndex(NavigationWrapper_V2 navigationWrapper_v2, int currentStepIndex) {
        navigationWrapper_v2.currentStepIndex = currentStepIndex;
        return currentStepIndex;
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

    public static int setOffRouteCount(NavigationWrapper_V2 navigationWrapper_v2, int offRouteCount) {
        navigationWrapper_v2.offRouteCount = offRouteCount;
        return offRouteCount;
    }

    public static void notifyStateUpdate(NavigationWrapper_V2 navigationWrapper_v2, NavigationStateWrapper navigationStateWrapper) {
        navigationWrapper_v2.dispatchStateUpdate(navigationStateWrapper);
    }

    public static boolean setRerouteQueued(NavigationWrapper_V2 navigationWrapper_v2, boolean rerouteQueued) {
        navigationWrapper_v2.rerouteQueued = rerouteQueued;
        return rerouteQueued;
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

    public static int setRouteState(NavigationWrapper_V2 navigationWrapper_v2, int routeState) {
        navigationWrapper_v2.routeState = routeState;
        return routeState;
    }

    public static int getNavStage(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.navStage;
    }

    public static void dispatchGpsEvent(NavigationWrapper_V2 navigationWrapper_v2, int eventType, NavigationGpsDescriptor navigationGpsDescriptor, int cityId, String cityIdStr) {
        navigationWrapper_v2.dispatchGps(eventType, navigationGpsDescriptor, cityId, cityIdStr);
    }

    public static void updateNavigationActive(NavigationWrapper_V2 navigationWrapper_v2, boolean status) {
        navigationWrapper_v2.setNavigationActive(status);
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

    public static NavigationStateWrapper getNavigationState(NavigationWrapper_V2 navigationWrapper_v2, int type) {
        return navigationWrapper_v2.createStateWrapper(type);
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

    public static int setCacheCount(NavigationWrapper_V2 navigationWrapper_v2, int cacheCount) {
        navigationWrapper_v2.cacheCount = cacheCount;
        return cacheCount;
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

    public static boolean setRouteTimedOut(NavigationWrapper_V2 navigationWrapper_v2, boolean routeTimedOut) {
        navigationWrapper_v2.routeTimedOut = routeTimedOut;
        return routeTimedOut;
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

    public static boolean setCompassShown(NavigationWrapper_V2 navigationWrapper_v2, boolean compassShown) {
        navigationWrapper_v2.compassShown = compassShown;
        return compassShown;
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

    public static int setGpsSignalState(NavigationWrapper_V2 navigationWrapper_v2, int gpsSignalState) {
        navigationWrapper_v2.gpsSignalState = gpsSignalState;
        return gpsSignalState;
    }

    /**
     * Only calls setNaviDayNightMode.
     */
    public static void clearRouteCache(NavigationWrapper_V2 navigationWrapper_v2) {
        navigationWrapper_v2.setNaviDayNightMode();
    }

    public static boolean setPassengerMode(NavigationWrapper_V2 navigationWrapper_v2, boolean passengerMode) {
        navigationWrapper_v2.passengerMode = passengerMode;
        return passengerMode;
    }

    public static boolean setLoadingRoute(NavigationWrapper_V2 navigationWrapper_v2, boolean loadingRoute) {
        navigationWrapper_v2.loadingRoute = loadingRoute;
        return loadingRoute;
    }

    public static NavigationWrapper.OnTrafficForPushListener getTrafficListener(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.trafficPushListener;
    }

    public static void postGpsEvent(NavigationWrapper_V2 navigationWrapper_v2, int eventType, NavigationGpsDescriptor navigationGpsDescriptor, int cityId, String cityIdStr) {
        navigationWrapper_v2.postGpsDescriptor(eventType, navigationGpsDescriptor, cityId, cityIdStr);
    }

    public static void notifyStateChange(NavigationWrapper_V2 navigationWrapper_v2, NavigationStateWrapper navigationStateWrapper) {
        navigationWrapper_v2.dispatchStateChange(navigationStateWrapper);
    }

    public static void postNavigationEvent(NavigationWrapper_V2 navigationWrapper_v2, int eventType, String status, int planId, String driverTripId) {
        navigationWrapper_v2.dispatchNavigationEvent(eventType, status, planId, driverTripId);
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

    public static int setErrorState(NavigationWrapper_V2 navigationWrapper_v2, int errorState) {
        navigationWrapper_v2.errorState = errorState;
        return errorState;
    }

    public static String setLastRouteId(NavigationWrapper_V2 navigationWrapper_v2, String lastRouteId) {
        navigationWrapper_v2.lastRouteId = lastRouteId;
        return lastRouteId;
    }

    public static INavigationView getNavigationView(NavigationWrapper_V2 navigationWrapper_v2) {
        return navigationWrapper_v2.navigationView;
    }

    public static void applyRouteStatus(NavigationWrapper_V2 navigationWrapper_v2, int routeChanged, boolean drivenChanged) {
        navigationWrapper_v2.notifyRouteChangeEvent(routeChanged, drivenChanged);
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
            currentLatLng = new LatLng(navigationGpsDescriptor.getLatitude(), navigationGpsDescriptor.getLongitude());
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
    public NavigationWrapper.OnNavigationLostListener billingListener;
    public boolean isWalkMode;
    public boolean isRouteLoaded;
    public boolean isTrafficLoaded;
    public LatLng lastCarPosition;  /* 是否处于导航状态 */
    public boolean navigationStarted;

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
                if (NavigationWrapper_V2.getDidiMap(NavigationWrapper_V2.this) != null) {
                    ((DidiMapExt) NavigationWrapper_V2.getDidiMap(NavigationWrapper_V2.this)).refeshTrafficIcon(routeIdList2);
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
                    if (NavigationWrapper_V2.getNavigationFlag(NavigationWrapper_V2.this).getScene() == 1) {
                        NavigationWrapper_V2.getNavigationManager(NavigationWrapper_V2.this).setRouteMode(2);
                    } else {
                        NavigationWrapper_V2.getNavigationManager(NavigationWrapper_V2.this)
                                .setRouteMode(com.didi.hawiinav.common.utils.ApolloHawaii.getRouteMode());
                    }
                    final byte[] trafficProfile;
                    // 设置路线信息到导航接口组件
                    if (route.getDetail() == null) {
                        // A route without detail is passed as raw data with the truncated cost and
                        // flag. A route with detail goes in as the whole Route object.
                        NavigationWrapper_V2.getNavigationManager(NavigationWrapper_V2.this)
                                .setRouteData(list.get(0).route.data, routeCost, routeFlag, getListenerIntValue());
                    } else {
                        NavigationWrapper_V2.getNavigationManager(NavigationWrapper_V2.this)
                                .setRoute(route, getListenerIntValue());
                    }
                    // Traffic events are set only when the array is non-null and non-empty, keyed
                    // by the first plan's route id.
                    if ((trafficProfile = route.trafficEventData) != null && trafficProfile.length > 0) {
                        setTrafficEventData(trafficProfile, list.get(0).route.getRouteIdStr());
                    }
                }
                // Scene 1 never applies route status here.
                if (NavigationWrapper_V2.getNavigationFlag(NavigationWrapper_V2.this).getScene() != 1) {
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
        addMultiRouteBubbles(TransformUtil.routeIdString2Long(currentRoute.getRouteId()));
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
                        PageType pageType = NavigationWrapper_V2.getNavigationFlag(NavigationWrapper_V2.this).getPageType();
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
                                + NavigationWrapper_V2.getNavigationFlag(NavigationWrapper_V2.this).getOrderId() + "pageId:" + pageId);
                        OmegaUtils.trackUnreasonableRouteIcon(explainType,
                                NavigationWrapper_V2.getNavigationFlag(NavigationWrapper_V2.this).getOrderId(), pageId);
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
        dynamicRouteTask.setViaPoints(passPoints);
        dynamicRouteTask.setPreference(driver_model);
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
        multiRouteTask.setViaPoints(passPoints);
        multiRouteTask.setPreference(type);
        multiRouteTask.setExtraParam(pointInfo);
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
        if (!"bus".equals(driverTicket) && lastLatLng == null) {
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
            routeSearchTask.setRetryCount(routeType);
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
    public static final int MODE_SINGLE = 1;
    public Runnable pendingRunnable;
    public boolean offRouteEnable;
    public int wayOutIndex;
    public boolean wayOutSearFlag;

    public int passStartIndex;
    @NonNull
    public final NavigationFlag navigationFlag2;
    @NonNull
    public final INavigationManager manager;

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
        timeoutRunnable2 = offRouteSearchRunnable;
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
            if (pendingRouteTask != null) pendingRouteTask.cancelSearch();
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
            routeSearchTask.cancelSearch();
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
    public boolean navigationStateFlag;
    public int mapPaddingBottom;
    public int lastErrorCode;
    public DidiMap.OnPolylineClickListener alternateLineClickListener;
    public com.didi.navi.outer.navigation.OnNavigationListener outerNavigationListener;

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
            navigationView = new NavigationOverlay(navigationManager, this);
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
                    navigationListener.onRefreshMultiRoute(strategyStr, canSearchMutipleRoutes);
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
                navigationListener.onRefreshMultiRoute("parallelyaw", false);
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
    public boolean avoidHighway;
    public boolean avoidToll;

    public void selectMultiRoute(long id, List<Long> routeIdlist, int fromType) {
        NavigationPlanDescriptor_V2 route = this.navigationManager.P(id);
        // routeIdlist is only checked for null here and is not read afterwards.
        if(route == null || routeIdlist == null) {
            HWLog.j("mul", "selectMultiRoute fail route == null");
            return;
        }
        List<NavigationPlanDescriptor_V2> allroute = this.navigationManager.S();
        HWLog.j("mul", "allroute size = " + allroute.size());
        // With one route or none there is nothing to compare, so the overview is shown instead of
        // bubbles.
        if(allroute.size() <= 1) {
            this.showRouteOverview(id, false);
        } else {
            if(this.navigationView != null) {
                boolean drawCurrentRoute = false;
                // The current line is not redrawn when a current route exists, id already equals
                // navigationFlag.getChosenRouteId() and the view is a NavigationOverlay. Otherwise id becomes the
                // selected id and the current line is drawn after the other routes.
                if(this.currentRoute != null && id == this.navigationFlag.getChosenRouteId() && this.navigationView instanceof NavigationOverlay) {
                    this.navigationView.b0(false);
                } else {
                    drawCurrentRoute = true;
                    this.navigationView.b0(true);
                    NavigationGlobal.x = id;
                    this.navigationFlag.setChosenRouteId(id);
                }

                boolean newRouteSucc = false;
                int currentIndex = -1;

                //画其他路线
                try {
                    for (int routeIndex = 0; routeIndex < allroute.size(); routeIndex++) {
                        // A non-numeric route id makes Long.parseLong throw NumberFormatException.
                        // The catch below swallows it, so the remaining routes are not drawn,
                        // setRouteCurrrent is skipped and newRouteSucc may stay false.
                        if (allroute.size() > 1) {
                            if (allroute.get(routeIndex) != null && id != Long.parseLong(allroute.get(routeIndex).getRouteId())) {
                                HWLog.j("mul", "addPolyLineAsyn == false" + allroute.get(routeIndex).getRouteId());
                                navigationView.D(allroute.get(routeIndex), false, false);
                                newRouteSucc = true;
                            } else {
                                currentIndex = routeIndex;
                            }
                        }
                    }

                    if (currentIndex >= 0) {
                        setRouteCurrrent(allroute.get(currentIndex));
                    }
                } catch (Exception e) {
                    CrashTryCatcher.a(e);
                }

                // When no other route was drawn, the selection is reset to -1 in both
                // NavigationGlobal.x and the flag, and the method returns early. In that case no
                // bubbles are added and no polyline click listener is installed.
                if(!newRouteSucc) {
                    //没有其他路线可画时，重置选中路线
                    NavigationGlobal.x = -1L;
                    this.navigationFlag.setChosenRouteId(-1L);
                    this.navigationManager.W(this.navigationManager.P(id).c, true, 0);
                    return;
                }

                //画当前路线
                if(drawCurrentRoute) {
                    HWLog.j("mul", "addPolyLineAsyn == true routeid = " + currentRoute.getRouteId());
                    navigationView.D(currentRoute, true, false);
                    navigationView.L();
                }

                if(MapApolloHawaii.canShowRouteBubbles()) {
                    navigationView.C(id, fromType);
                } else {
                    this.addMultiRouteBubbles(id);
                }

                Check.g("出现多路线气泡", "currentRouteId=" + id);
                this.navigationView.s0();
                this.navigationView.V();
            }

            // This runs even when navigationView is null, but only on the multi-route branch.
            DidiMapExt ext = (DidiMapExt)this.getDidiMap();
            if(ext != null) {
                ext.setNaviOnPolylineClickListener(this.polylineClickListener);
            }
        }
    }

    public void selectRapidRoute(long id, List<Long> routeIdlist) {
        NavigationPlanDescriptor_V2 navigationPlanDescriptor = navigationManager.P(id);
        // An empty routeIdlist is rejected although its contents are not used.
        if(navigationPlanDescriptor == null || routeIdlist == null || routeIdlist.size() == 0) {
            HWLog.j("rapid_navscene", "selectRoute fail route == null");
            return ;
        }

        long deltaTime = 0;
        String avoidJamPopType = "0";

        NavigationPlanDescriptor_V2 currRoute = currentRoute;
        List<NavigationPlanDescriptor_V2> plans = navigationManager.S();
        if(navigationView != null) {
            navigationView.O();
            // Each non-selected route is drawn as non-current. deltaTime and avoidJamPopType are
            // overwritten on every pass, so with several alternatives the last one in list order
            // wins. Example: Q(id)=620 and Q(other)=500 give deltaTime=120.
            for(int routeIndex = 0; routeIndex < plans.size(); ++routeIndex) {
                if(id != Long.parseLong(plans.get(routeIndex).getRouteId())) {
                    navigationView.D(plans.get(routeIndex), false, false);
                    deltaTime = Math.abs((long) navigationManager.Q(id) - navigationManager.Q(Long.parseLong(plans.get(routeIndex).getRouteId())));
                    avoidJamPopType = plans.get(routeIndex).n();
                } else {
                    // If id matches no entry, currRoute keeps the value of the currentRoute field
                    // and that route is drawn as current.
                    currRoute = plans.get(routeIndex);
                }
            }
            navigationView.D(currRoute, true, false);
        }
        // The selection is applied whether or not a view exists to draw it.
        selectRoute(id);

        // This reduces to size > 1. The toast callback and removal of the other routes only happen
        // when there is at least one alternative.
        if (plans != null && plans.size() > 0 && plans.size() > 1) {
            for (NavigationPlanDescriptor_V2 planDescriptor : plans) {
                if (Long.parseLong(planDescriptor.getRouteId()) != id) {
                    if (navigationView != null) {
                        navigationView.e(Long.parseLong(planDescriptor.getRouteId()));
                    }
                }
            }

            setmManualFullScreen(false);

            final String avoidJamPopType2 = avoidJamPopType;
            final long deltaTime2 = deltaTime;
            if (dynamicRouteListener != null) {
                HWLog.d("rapid_navscene", "mDynamicRouteListener!=null");
                // The listener is checked again inside the runnable because
                // setDynamicRouteListener can replace or clear it before the posted task runs.
                RunOnUIUtils.a(new Runnable() {
                    @Override
                    public void run() {
                        HWLog.j("rapid_navscene", "   " + deltaTime2 + " abtest = " + getRouteABTest() + "avoidJamPopType = " + avoidJamPopType2 + "mDynamicRouteListener :" + (dynamicRouteListener == null ? "null" : dynamicRouteListener));
                        if (dynamicRouteListener != null) {
                            dynamicRouteListener.c(deltaTime2,
                                    avoidJamPopType2,
                                    getContext(NavigationWrapper_V2.this).getResources().getString(R.string.rapid_toggle_ok_toast),
                                    getRouteABTest(), 4);
                        }
                    }
                });
            } else {
                HWLog.d("rapid_navscene", "mDynamicRouteListener==null");
            }
        } else {
            HWLog.d("rapid_navscene", "error in selectRapidRoute route.size <= 1");
        }

        // The rapid path installs alternateLineClickListener, while selectMultiRoute installs
        // polylineClickListener.
        DidiMapExt ext = (DidiMapExt)this.getDidiMap();
        if(ext != null) {
            ext.setNaviOnPolylineClickListener(alternateLineClickListener);
        }
    }
    public boolean selectRoute(long routeId) {
        // The global and flag take routeId before the lookup, so they hold it even when this
        // method returns false.
        NavigationGlobal.x = routeId;
        navigationFlag.setChosenRouteId(routeId);

        // The attach point is refreshed only when routeId differs from navigationFlag.getAttachedRouteId(). A
        // negative point.d leaves the previous NavigationGlobal.s/t and flag values untouched.
        if (routeId != navigationFlag.getAttachedRouteId()) {
            NavAttachedPoint point = navigationManager.getAttachedPoint(routeId);
            if (point.d >= 0) {
                NavigationGlobal.s = point.c;
                NavigationGlobal.t = point.d;
                navigationFlag.setAttachedPoint(point.c);
                navigationFlag.setAttachedIndex(point.d);
                navigationFlag.setAttachedRouteId(routeId);
            }
        }

        if(navigationManager != null) {
            NavigationPlanDescriptor_V2 route = navigationManager.P(routeId);
            if(route != null) {
                setRouteCurrrent(route);
                return true;
            }
        }

        return false;
    }

    @Override
    public void sendActionToNG(int action) {
        navigationManager.sendActionToNG(action);
    }

    @Override
    public void set3D(boolean bIs3D) {
        is3D = bIs3D;
        if (navigationView != null) {
            navigationView.set3D(bIs3D);
        }
        // The view is switched first. The call using navigationFlag.k() happens only during
        // navigation, and S0 runs last in both cases.
        if (boIsNavigation && navigationView != null) {
            navigationView.G(navigationFlag.k(), false);
        }
        if (navigationView != null) {
            navigationView.S0();
        }

        Check.g("视野切换3D", bIs3D + "");
    }

    @Override
    public void setAccidentDialogState(long eventId, boolean isshow) {
        boolean isDidiEvent = false;
        DidiMap mapFragment = getDidiMap();
        if (null != mapFragment) {
            DidiMapExt didiEgmMap = (DidiMapExt) mapFragment;
            List<TrafficEventRoutePoint> list = didiEgmMap.getTrafficEventRoutePointInfo();
            // isDidiEvent stays false when there is no map, the list is null or empty, or no entry
            // has this eventId.
            if (null != list && list.size() > 0) {
                for (TrafficEventRoutePoint pos : list) {
                    if (pos.eventId == eventId) {
                        isDidiEvent = true;
                        break;
                    }
                }
            }
        }
        navigationManager.y(eventId, isshow, isDidiEvent);
    }

    public void setAutoOperationModel(int autoOperationModel) {
        this.autoOperationModel = autoOperationModel;
    }

    @Override
    public void setAutoSetNaviMode(boolean autoNavi) {
        // Removing the pending runnable before changing the flag stops a task queued under the old
        // mode from running.
        if (autoNaviRunnable != null) {
            handler.removeCallbacks(autoNaviRunnable);
        }
        autoSetNaviMode = autoNavi;
    }

    @Override
    public void setAvoidHighway(boolean avoid) {
        avoidHighway = avoid;
    }

    @Override
    public void setAvoidToll(boolean avoid) {
        avoidToll = avoid;
    }

    @Override
    public void setBusUserPoints(List<LatLng> arr) {
        naviModel.setBusUserPoints(arr);
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor descriptor) {
        if (navigationView != null) {
            navigationView.setCarMarkerBitmap(descriptor);
        }
    }

    @Override
    public void setCarMarkerZIndex(float zIndex) {
        if (navigationView != null) {
            navigationView.setCarMarkerZIndex(zIndex);
        }
    }

    @Override
    public void setConfig(NavigationWrapper.NavigationPlanConfig config) {
        // A null config is ignored and the previous errorCount and pendingRouteState remain.
        if (config != null) {
            errorCount = config.b;
            pendingRouteState = config.c;
            naviModel.f0(pendingRouteState);
        }
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean open) {
        if (navigationManager != null) {
            navigationManager.setCrossingEnlargePictureEnable(open);
        }
    }

    @Override
    public void setCurRouteNameViewSpaceY(float spaceY) {
        if (null != navigationView) {
            // The cast truncates toward zero, so 12.7f becomes 12. The stored left, top and right
            // margins are reused.
            navigationView.e0(marginLeft, marginTop, marginRight, (int) spaceY);
        }
    }

    public void setCurRouteNameVisible(boolean visible) {
        if (navigationView != null) {
            // Outside navigation the route name is always hidden, whatever the argument.
            if (boIsNavigation) {
                navigationView.y(visible);
            } else {
                navigationView.y(false);
            }
        }
    }

    public void setCurRouteNameVisibleOut(boolean visible) {
        if (null != navigationView) {
            // Outside navigation this is always hidden, whatever the argument.
            if (boIsNavigation) {
                navigationView.K0(visible);
            } else {
                navigationView.K0(false);
            }
        }
    }

    @Override
    public void setDynamicRouteState(boolean switchOpen) {
        if (navigationManager != null) {
            navigationManager.setDynamicRouteState(switchOpen);
        }
        // The manager and the global switch are both updated, so they stay in step.
        NavigationGlobal.y(switchOpen);
    }

    @Override
    public void setDayNight(boolean bNight) {
        HWLog.j("nv_daynight", "setDayNight--bNight:" + bNight);
        navigationFlag.setNight(bNight);
        // Removing before posting leaves at most one cleanupRunnable queued from here, so rapid
        // day/night toggles collapse into one run.
        handler.removeCallbacks(cleanupRunnable);
        handler.post(cleanupRunnable);
    }

    @Override
    public void setDebug(boolean debug) {
        navigationManager.setDebug(debug);
    }

    @Override
    public void setDefaultRouteDownloader(OnNavigationDataDownloaderJson downloader) {
        navigationManager.setDefaultRouteDownloader(downloader);
        naviModel.setRouteDownloader(downloader);
    }

    @Override
    public void setDestinationPosition(LatLng latlng) {
        if (latlng == null) {
            NaviUtil.a(null, "setEndPoint", "NavigationManager setEndPoint null");
            return;
        }
        // A zero latitude or longitude is only logged. The point is still accepted.
        if (latlng.latitude == 0.0D || latlng.longitude == 0.0D) {
            NaviUtil.a(null, "setEndPoint", "NavigationManager setEndPoint latitude="
                    + latlng.latitude + ",longitude=" + latlng.longitude);
        }
        // A new LatLng is built so that later changes to the caller's object do not affect
        // lastLatLng.
        lastLatLng = new LatLng(latlng.latitude, latlng.longitude);
        navigationManager.changeNaviDestinationId();
    }

    @Override
    public void setDidiDriverPhoneNumber(String phoneNumber) {
        navigationManager.setDidiDriverPhoneNumber(phoneNumber);
        LoggerInit.e(phoneNumber);
    }

    public void setDidiMap(DidiMap map) {
        // The view is added to the new map before the compass, gesture, scale and click listeners
        // are attached.
        didiMap = map;
        if (navigationView != null) {
            navigationView.addToMap(didiMap, false);
        }
        DidiMap didimap = getDidiMap();
        if (didimap != null) {
            didimap.setOnCompassClickedListener(compassClickListener);
            didimap.addMapAllGestureListener(gestureListener);
            DidiMapExt mapExt = (DidiMapExt)didimap;
            mapExt.addScaleChangeListener(mapScaleListener);
            didimap.setOnMapClickListener(mapClickListener);
        }
    }

    @Override
    public void setDidiOrder(NavigationExtendInfo info) {
        navigationManager.setDidiOrder(info);
    }


    public void setDynamicNavData(int requestType, List<NavigationPlanDescriptor_V2> planList) {
        // While navigationView.p0() is true, only requestType 1 gets through. Every other type is
        // dropped.
        if (navigationView != null && navigationView.p0() && requestType != 1) {
            HWLog.j("mjo", "setDynamicNavData return inMJOPrecess requestType:" + requestType);
            return;
        }
        if (planList != null) {
            // requestType 5 always applies a non-empty list. -5, 0 and 1 apply it only when
            // ApolloHawaii.t0() is on. requestType 1 is reported to OmegaUtils with the first
            // plan's id either way.
            if (requestType == 5) {
                if (planList.size() > 0) {
                    updateRoutePlans(planList);
                }
            } else {
                if (com.didi.hawiinav.common.utils.ApolloHawaii.t0() && (requestType == -5 || requestType == 0 || requestType == 1)) {
                    if (planList.size() > 0) {
                        updateRoutePlans(planList);
                    }

                    /** OMG 埋点 **/
                    if (requestType == 1
                            && planList.size() > 0 && planList.get(0) != null) {
                        OmegaUtils.W(planList.get(0).getRouteId(), navigationFlag.h(), navigationFlag.o());
                    }
                } else if (requestType == 1) {
                    if (planList.size() > 0 && planList.get(0) != null) {
                        OmegaUtils.W(planList.get(0).getRouteId(), navigationFlag.h(), navigationFlag.o());
                    }
                }
            }
        }
    }

    /**
     * Every element is cast to NavigationPlanDescriptor_V2, so any other subtype throws
     * ClassCastException. A null or empty list never reaches setDynamicNavData.
     */
    public void setDynamicNavDataForSelf(int requestType, List<NavigationPlanDescriptor> planList) {
        if (planList != null && planList.size() > 0) {
            List<NavigationPlanDescriptor_V2> descriptors = new ArrayList<>();
            Iterator<NavigationPlanDescriptor> iterator = planList.iterator();
            while (iterator.hasNext()) {
                NavigationPlanDescriptor_V2 v2Descriptor = (NavigationPlanDescriptor_V2)iterator.next();
                descriptors.add(v2Descriptor);
            }
            setDynamicNavData(requestType, descriptors);
        }
    }

    @Override
    public void setDynamicRouteListener(DynamicRouteListener listener) {
        HWLog.j("hw","setDynamicRouteListener = " + listener);
        dynamicRouteListener = listener;
    }

    @Override
    public void setElectriEyesPictureEnable(boolean open) {
        if (navigationManager != null) {
            navigationManager.setElectriEyesPictureEnable(open);
        }
    }

    public void setElements4FullScreen(List<IMapElement> ps) {
        mapElements = ps;
    }

    @MainThread
    public void setExtendEventData(byte[] data) {
        // When ApolloHawaii.i0() is on and naviState is 2, the data is dropped before reaching the
        // view or the map.
        if (com.didi.hawiinav.common.utils.ApolloHawaii.i0() && 2 == naviState) {
            HWLog.j("navsdk", "setExtendEventData--navi is stop");
            return;
        }
        HWLog.j("navsdk", "mjo setExtendData size=" + (data == null ? 0 : data.length));
        // Data is forwarded only when a view exists. The view's own map is preferred, and
        // getDidiMap() is used only when the view has none. Null data is passed on and logged as
        // size 0.
        if (navigationView != null) {
            navigationView.t0(data);
            DidiMap viewMap = navigationView.h0();
            if (viewMap != null) {
                ((DidiMapExt) viewMap).setExtendEventData(data);
            } else {
                DidiMap didimap = getDidiMap();
                if (didimap != null) {
                    ((DidiMapExt) didimap).setExtendEventData(data);
                }
            }
        }
    }

    @Override
    public void setGuideInfo(NaviPoi poi, String info) {
        if (navigationView != null) {
            navigationView.setGuideInfo(poi, info);
        }
    }

    @Override
    public void setGuidelineDest(LatLng end) {
        if (navigationView != null) {
            navigationView.setGuidelineDest(end);
        }
    }

    public void setIsFirstRoute(boolean isFirst) {
        naviModel.b0(isFirst);
    }

    @Override
    public void setKeDaXunFei(boolean KeDaXunFei) {
        navigationManager.setKeDaXunFei(KeDaXunFei);
    }

    public void setKeepTrafficEvent(boolean iswayoutshow) {
        isWayOutShown = iswayoutshow;
    }

    public void setLableMarkerVisible(boolean visible) {
        if (navigationView != null) {
            // Outside navigation the label markers are always hidden, whatever the argument.
            if (boIsNavigation) {
                navigationView.z(visible, null);
            } else {
                navigationView.z(false, null);
            }
        }
    }

    @Override
    public void setLostListener(NavigationWrapper.OnNavigationLostListener listener) {
        navigationLostListener = listener;
    }

    public void setMandatory(boolean isSdkMode) {
        isBackgroundMode = isSdkMode;
    }

    @Override
    public void setMapView(MapView mapView) {
        HWLog.j("nv", "setMapView");
        int i;
        // Only the first SurfaceView child of the old map view loses its touch listener, mirroring
        // the attach loop below.
        if (this.mapView != null) {
            i = this.mapView.getChildCount();
            SurfaceView oldsurface = null;
            for (int ii = 0; ii < i; ii++) {
                View view = this.mapView.getChildAt(ii);
                if (null != view) {
                    if (view instanceof SurfaceView) {
                        oldsurface = (SurfaceView) view;
                        break;
                    }
                }
            }
            if(oldsurface != null){
                oldsurface.setOnTouchListener(null);
            }
        }

        DidiMap didiMap = getDidiMap();
        if (didiMap != null) {
            didiMap.setOnCompassClickedListener(null);
        }

        if (this.mapView != null && navigationView != null) {
            this.mapView = null;
        }

        this.mapView = mapView;
        DidiMap map = mapView != null ? mapView.getMap() : null;
        // didiMap is replaced only when the new view returns a map. Otherwise the previous map
        // stays in use.
        if (map != null) {
            this.didiMap = map;
        }

        if (this.mapView == null) {
            NaviUtil.a(null, "setMapView", "NavigationWrapper setMapView = null");
            return;
        }

        i = mapView.getChildCount();
        SurfaceView surface = null;
        for (int ii = 0; ii < i; ii++) {
            View view = mapView.getChildAt(ii);
            if (null != view) {
                if (view instanceof SurfaceView) {
                    surface = (SurfaceView) view;
                    break;
                }
            }
        }
        didiMap = getDidiMap();
        // The compass listener is re-attached only when the new map view has a SurfaceView child.
        // It was cleared above regardless.
        if (null != surface) {
            surface.setOnTouchListener(touchListener);
            if (didiMap != null) {
                didiMap.setOnCompassClickedListener(compassClickListener);
            }
        }

        if (didiMap != null) {
            didiMap.addMapAllGestureListener(gestureListener);
            DidiMapExt didiEgmMap = (DidiMapExt) didiMap;
            didiEgmMap.addScaleChangeListener(mapScaleListener);
            didiEgmMap.setNaviOnMapClickListener(mapClickListener);
        }
    }

    @Override
    public void setMarkerOvelayVisible(boolean isZoom) {
        isAutoZoom = isZoom;
        if (navigationView != null) {
            navigationView.v0(isZoom);
        }
    }

    @Override
    public void setMaxNaviLevel(int level) {
        // This is a static field, so the limit is shared by every wrapper instance.
        NaviUtil.c = level;
    }

    @Override
    public void setMinNaviLevel(int level) {
        // This is a static field, so the limit is shared by every wrapper instance.
        NaviUtil.d = level;
    }

    public void setMp3PkgDirName(String dirName) {
        // A null name is ignored and the manager keeps its previous directory.
        if (dirName != null) {
            HWLog.j("mp3Pkg", "setMp3PkgDirName  name=" + dirName);
            navigationManager.setMp3PkgDirName(dirName);
        }
    }

    @Override
    public void setMultipleRoutes(boolean multipleRoutes) {
        isArrived = multipleRoutes;
    }

    public void setNGVoicePlayMode(int mode) {
        HWLog.j("voicePlayMode", "setNGVoicePlayMode  mode=" + mode);
        navigationManager.setNGVoicePlayMode(mode);
    }

    @Override
    public void setNavOverlayVisible(boolean visible) {
        // An unchanged value returns early, so the view never receives the same visibility twice
        // in a row.
        if (visible == isCameraLocked) {
            return;
        }

        isCameraLocked = visible;
        if (null != navigationView) {
            navigationView.setShowNaviBar(visible);
        }
    }

    @Override
    public void setNaviBarHighAndBom(int high, int bottom) {
        gpsLostCount = high;
        cameraZoom = bottom;
        cancelled = true;
        if (null != navigationView) {
            navigationView.setNaviBarHigh(high, bottom);
        }

        // Until hasLineMargin is set, the bar height and bottom are pushed as line margins along
        // with the stored marginLeft and marginTop.
        if (!hasLineMargin) {
            setNavigationLineMargin(marginLeft, marginTop, high, bottom);
        }
    }

    @Override
    public void setNaviCallback(NavigationWrapper.OnNavigationListener callback) {
        navigationListener = callback;
        // The same listener is handed to locationSwitchManager, so both report to one callback.
        locationSwitchManager.v(callback);
    }

    @Override
    public void setNaviFixingProportion(float x, float y) {
        // Both values are clamped to [0, 1], so (1.3, -0.2) becomes (1.0, 0.0).
        if (x < 0.0F) {
            x = 0.0F;
        } else if (x > 1.0F) {
            x = 1.0F;
        }

        if (y < 0.0F) {
            y = 0.0F;
        } else if (y > 1.0F) {
            y = 1.0F;
        }

        if (null != navigationView) {
            navigationView.setNaviFixingProportion(x, y);
        }
    }
    public boolean isStartingNavi;
    public int lastIndex;
    public long recordTime;


    @Override
    public void setNaviFixingProportion2D(float xProportion, float yProportion) {
        // Clamps both proportions into [0, 1]. For example, x = 1.4 becomes 1 and y = -0.2 becomes
        // 0. NaN is not clamped, because every comparison with NaN is false.
        if (xProportion < 0f) {
            xProportion = 0f;
        } else if (xProportion > 1f) {
            xProportion = 1f;
        }
        if (yProportion < 0) {
            yProportion = 0f;
        } else if (yProportion > 1f) {
            yProportion = 1f;
        }
        if (navigationView != null) {
            navigationView.setNaviFixingProportion2D(xProportion, yProportion);
        }
    }

    @Override
    public void setNaviMissionListener(final NaviMissionListener listener) {
        if (null != navigationView) {
            HWLog.d("cc", "setNaviMissionListener" + listener);
            navigationView.setNaviMissionListener(listener);
        }
    }

    @Override
    public void setNaviRoute(NavigationPlanDescriptor descriptor) {
        setRouteCurrrent((NavigationPlanDescriptor_V2) descriptor);
        showNaviOverlay(false);
    }

    public void setNaviScene() {
        navigationManager.setNaviScene();
    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        // Each side gets bufferDistance added to the caller's value. With the default of 20, left
        // = 10 becomes marginLeft = 30. Bottom is stored in mapPaddingBottom.
        marginLeft = bufferDistance + left;
        marginTop = bufferDistance + top;
        marginRight = bufferDistance + right;
        mapPaddingBottom = bufferDistance + bottom;

        // Records that margins have been set at least once, whether or not a map or view exists
        // yet.
        hasLineMargin = true;

        DidiMap diditmap = getDidiMap();
        if (diditmap != null) {
            diditmap.setMapPadding(marginLeft, marginRight, marginTop, mapPaddingBottom, true);
        }

        if (navigationView != null) {
            HWLog.info("navsdk", "setNavigationLineMargin() called with: left = [" + marginLeft
                    + "], right = [" + marginTop + "], top = [" + marginRight + "], bom = [" + mapPaddingBottom + "]");
            navigationView.setNavigationLineMargin(marginLeft, marginTop, marginRight, mapPaddingBottom);
            // The view receives the raw values without bufferDistance, in addition to the buffered
            // margins above.
            navigationView.setRawLineMargin(left, right, top, bottom);
            navigationView.applyLineMargin(NavigationConfiguration.lineMarginMode, false);
        }

        setNaviBarHighAndBom(marginRight, mapPaddingBottom);
    }

    @Override
    public void setNavigationLineMargin3DOffset(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        lineOffsetRect.left = paddingLeft;
        lineOffsetRect.right = paddingRight;
        // Top is reduced by 10dp converted to pixels. At a density of 2.0, a paddingTop of 100
        // becomes about 80. The other three sides are kept as given.
        lineOffsetRect.top = paddingTop - DisplayUtils.dip2px(context, 10F);
        lineOffsetRect.bottom = paddingBottom;

        if (navigationView != null) {
            navigationView.setNavigationLineMargin3DOffset(lineOffsetRect.left, lineOffsetRect.right, lineOffsetRect.top, paddingBottom);
        }
    }

    @Override
    public void setNavigationLineWidth(int lineWidth) {
        // The width is always stored, but it reaches the view only when it is positive. A value of
        // 0 or less leaves the view unchanged.
        navigationLineWidth = lineWidth;
        if (navigationView != null && lineWidth > 0) {
            navigationView.setNavigationLineWidth(lineWidth);
        }
    }

    @Override
    public void setNavigationOverlayEnable(boolean enable) {
        addToMapEnabled = enable;
    }

    @Override
    public void setNavigationRequestStateCallback(OnNavigationRequestStateListener listener) {
        requestStateListener = listener;
        naviModel.setNavigationRequestStateCallback(listener);
    }

    @Override
    public void setOffRouteEnable(boolean passMatch) {
        offRouteEnable = passMatch;
    }

    @Override
    public void setOnMultiRouteCallback(final OnMultiRouteListener multiRouteListener) {
        this.multiRouteListener = multiRouteListener;
    }

    @Override
    public void setOverSpeedListener(OnNavigationOverSpeedListener listener) {
        navigationManager.setOverSpeedListener(listener);
    }

    @Override
    public boolean setPassPointNavMode(int naviMode) {
        navigationManager.setPassPointNavMode(naviMode);
        return true;
    }

    public void setPullNewRoute(boolean isPullNewRoute) {
        if (isPullNewRoute) {
            // true maps to navi type 0 and false maps to navi type 1.
            setNaviType(0);
        } else {
            setNaviType(1);
        }
    }

    @Override
    public void setRealDayNight(boolean isNightMode) {
        navigationFlag.setRealDayNight(isNightMode);
        // Removing before posting leaves at most one pending stopRunnable, however often the mode
        // is toggled.
        handler.removeCallbacks(stopRunnable);
        handler.post(stopRunnable);
    }

    public void setReasonForUnreasonableRouteIcon(final HashMap<String, ReasonForUnreasonableRouteIconParam> reasonMap) {
        // Runs later on the handler's thread. Changes made to reasonMap before it runs are seen by
        // the map.
        handler.post(new Runnable() {
            @Override
            public void run() {
                DidiMap diditmap = getDidiMap();
                if (diditmap != null) {
                    HWLog.info("setReasonForUnreasonableRouteIcon", "reasonMap.size=" + reasonMap.size());
                    diditmap.setReasonIcons(reasonMap);
                }
            }
        });
    }

    @Override
    public void setRoadNameMarkerVisible(boolean visible) {
        if (navigationView != null) {
            navigationView.setRoadNameMarkerVisible(visible, null);
        }
    }

    public void setRouteCurrentStartNavi(NavigationPlanDescriptor_V2 routeNavi) {
        setRouteCurrrent(routeNavi);
    }

    public void setRouteCurrrent(final NavigationPlanDescriptor_V2 route) {
        // routeIds holds the previous and the current route id
        if (route != null && routeIds != null && !route.getRouteId().equals(routeIds[1])) {
            routeIds[0] = routeIds[1];
            routeIds[1] = route.getRouteId();
        }

        // onPlanUpdated fires only when a listener is set and the id differs from currentRoute's,
        // or when there is no current route. A null route never fires it.
        if (null != route && navigationListener != null) {
            if (currentRoute != null) {
                if (!currentRoute.getRouteId().equals(route.getRouteId())) {
                    HWLog.info("nav", "onRouteChange lastid=" + currentRoute.getRouteId() + ",newid=" + route.getRouteId());
                    navigationListener.onPlanUpdated(route);
                }
            } else {
                HWLog.info("nav", "onRouteChange ,newid=" + route.getRouteId());
                navigationListener.onPlanUpdated(route);
            }
        }

        // Assigned even when route is null, so a null route clears the current one.
        currentRoute = route;
        if (null != route) {
            // The route id goes to naviModel or to trafficer, depending on the flag, never to
            // both.
            if (com.didi.hawiinav.common.utils.ApolloHawaii.isNaviModelEnabled()) {
                naviModel.setRouteId(route.getRouteId());
            } else {
                if (trafficer != null) {
                    trafficer.setRouteId(route.getRouteId());
                }
            }
        }

        if (route != null) {
            cacheExtendData(route.extendData);
            navigationManager.setRoute(route, false);
        } else {
            navigationManager.stopNavi();
        }

        // The view refreshes only while navigating. Before startNavi the new route is only stored.
        if (boIsNavigation) {
            if (navigationView != null) {
                navigationView.refreshRoute();
                navigationView.refreshOverlay();
            }
        }
    }

    @Override
    public void setRouteDownloader(OnNavigationDataDownloaderJson downloader) {
        navigationManager.setRouteDownloader(downloader);
        naviModel.setRouteDownloader(downloader);
    }

    @Override
    public void setSearchRouteCallbck(OnNavigationPlanListener listener) {
        planListener = listener;
    }

    @Override
    public void setShortestTimeOrShortestDist(boolean isDefault) {
        isSceneChanged = isDefault;
    }

    @Override
    public void setSimTickCountCallBack(boolean isSimTickCount) {
        navigationManager.setSimTickCountCallBack(isSimTickCount);
    }

    @Override
    public void setStartPosition(NavigationGpsDescriptor startPoint) {
        // A null start point is reported and ignored, and the previous gpsDescriptor is kept.
        if (null == startPoint) {
            String warnMessage = "NavigationManager setStartPoint null: " + Log.getStackTraceString(new Exception());
            NaviUtil.reportError(null, "setStartPoint", warnMessage);
            return;
        }

        // A zero latitude or longitude is only reported, and the point is still stored below.
        if (startPoint.latitude == 0 || startPoint.longitude == 0) {
            String warnMessage = "NavigationManager setStartPoint latitude=" + startPoint.latitude + ",longitude=" + startPoint.longitude;
            NaviUtil.reportError(null, "setStartPoint", warnMessage);
        }

        // Fields are copied into this class's own descriptor, so later changes to startPoint do
        // not affect it.
        if (gpsDescriptor == null) {
            gpsDescriptor = new NavigationGpsDescriptor();
        }
        gpsDescriptor.latitude = startPoint.latitude;
        gpsDescriptor.longitude = startPoint.longitude;
        gpsDescriptor.accuracy = startPoint.accuracy;
        gpsDescriptor.direction = startPoint.direction;
        gpsDescriptor.time = startPoint.time;
        gpsDescriptor.velocity = startPoint.velocity;
    }

    @Override
    public void setTestData(byte[] testData) {
        NavigationPlanResult result = naviModel.setTestData(testData);
        if (result != null) {
            ArrayList<NavigationPlanDescriptor_V2> routeList = result.routes;
            if (routeList != null && routeList.size() > 0) {
                // Only the first route is used. It gets the same-route proxy only while a traverId
                // is set, and the proxy is null when no adapter exists.
                if (routeList.get(0) != null && !StringUtil.isEmpty(NavigationWrapperUtil_V2.traverId)) {
                    routeList.get(0).setNaviRouteProxy(sameRouteAdapter == null ? null : sameRouteAdapter.getNaviRouteProxy());
                }

                setRouteCurrrent(routeList.get(0));
                // The overlay is shown on the handler's thread, after the route has been set on
                // this thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        NavigationWrapper_V2.this.showNaviOverlay(false, MODE_FULL_SCREEN);
                    }
                });
                handler.removeCallbacks(deferredRunnable);
                if (planListener != null) {
                    planListener.onFinishToSearch(getArrayList(routeList), String.valueOf(result.resultCode), null);
                }
            }
        }
    }

    @Override
    public void setTrafficData(final NavigationData data) {
        // The traffic error runnable restarts on every delivery while avoiding jams, even when
        // data is null.
        if (isAvoidJam) {
            startTrafficErrorRunnable();
        }

        if (data != null) {
            lastTrafficTime = HWSystem.currentTime();
            // Route traffic carries a parsed status. Otherwise the status comes from decoding
            // trafficBytes, and events are applied only when that status is non-empty.
            if (data.isRouteTraffic) {
                if (navigationManager != null) {
                    if (data.trafficData != null) {
                        setTrafficData2(data.trafficEvents, data.trafficData.status);
                        navigationManager.updateTraffic(data.trafficData, data.trafficRouteId);
                    }
                }

                navigationManager.updateRouteExtra(data.routeExtra);
            } else {
                final String trafficStatus = setTrafficData(data.trafficBytes, data.trafficRouteId);

                if (!TextUtils.isEmpty(trafficStatus)) {
                    setTrafficData2(data.trafficEvents, trafficStatus);
                }
            }

            List<NavigationData.TrafficEta> trafficEtas = data.trafficEtas;
            // Per-route ETAs are used when present. Otherwise the plain ETA list is used.
            if (trafficEtas != null && trafficEtas.size() > 0) {
                HWLog.info("navsdk", "trafficData.trafficEtas");
                updateTrafficEtas(data.trafficEtas, data.etaTimestamp);
            } else {
                updateEtaList(data.etaList, data.etaTimestamp);
            }

            HWLog.info("navsdk", "mjo setExtendData has:" + data.hasExtendData);
            if (data.hasExtendData) {
                setExtendEventData(data.extendData);
            }
        }
    }

    @Override
    public void setTrafficDataForPush(byte[] data) {
        // With the navi-model flag on, the push goes straight to naviModel, before the weak-GPS
        // and empty-data checks below.
        if (com.didi.hawiinav.common.utils.ApolloHawaii.isNaviModelEnabled()) {
            naviModel.setTrafficDataForPush(data);
            return;
        }
        // While GPS is weak, pushed traffic is dropped without restarting monitoring.
        if (isGpsWeak) {
            HWLog.info("BJW", "TrafficAbandon");
            return;
        }

        if (data != null && data.length > 0) {

            if (navigationManager.getCurrentRoute() == null) {
                HWLog.info("BJW", "route=null");
                return;
            }

            NavigationData navigationData = this.naviModel.parsePushTraffic(navigationManager.getCurrentRoute().getRouteData(), data);
            if (navigationData == null) {
                HWLog.info("BJW", "pushparse=null");
                // An unparsable push falls back to monitoring, as an empty push does below.
                startTrafficMonitoring();
            } else {
                navigationData.hasExtendData = true;
                HWLog.info("navsdk", "setExtendData for push");
                // intervals of 5 seconds or less fall back to two minutes
                if (navigationData.interval <= 5000) {
                    navigationData.interval = 120000;
                }
                // Polling is turned off and the timer is rescheduled to the push interval before
                // the data is applied.
                setTrafficerEnabled(false);
                setTrafficTimer(true, navigationData.interval, -1L);
                HWLog.info("BJW", "pushTraffic");
                this.setTrafficData(navigationData);
            }
        } else {
            HWLog.info("BJW", "pushData=null");
            startTrafficMonitoring();
        }
    }

    @Override
    public void setTrafficDialogState(long rId, boolean b) {
        navigationManager.setTrafficDialogState(rId, b);
    }

    public void setTrafficEventData(byte[] evenData, String traffic) {
        if (!com.didi.hawiinav.common.utils.ApolloHawaii.isTrafficEventEnabled()) {
            return;
        }
        DidiMap diditmap = getDidiMap();
        // Nothing changes, not even the engine's traffic points, when the map is missing or
        // traffic is empty.
        if (diditmap == null || TextUtils.isEmpty(traffic)) {
            return;
        }

        // The event data must reach the map first, because the event points are read back from it
        // on the next line.
        diditmap.setTrafficEventData(evenData);
        List<TrafficEventRoutePoint> trafficEvents = ((DidiMapExt) diditmap).getTrafficEventsPointInfo();
        if (null != trafficEvents && trafficEvents.size() > 0) {
            for (TrafficEventRoutePoint trafficEvent : trafficEvents) {
                if (null != trafficEvent) {
                    HWLog.info("", "TP:" + trafficEvent.eventId + " " + trafficEvent.mSubId + " " + trafficEvent.mType + " " + trafficEvent.accessType + " " + trafficEvent.mRouteId);
                }
            }
        }
        if (navigationManager != null) {
            navigationManager.setTrafficEventPoints(trafficEvents);
        }
        setTrafficPoint2NavEngine(traffic);
        // The avoid-traffic manager is told last, after the manager and the engine have the new
        // points.
        avoidTrafficManager.onTrafficEventsChanged();
    }

    @Override
    public void setTrafficForPushListener(OnTrafficForPushListener navigationTrafficForPushListener) {
        trafficPushListener = navigationTrafficForPushListener;
    }

    public void setTrafficIconPoints(String rid, List<TrafficEventRoutePoint> trafficEventRoutePoints) {
        if (null != navigationManager && !TextUtils.isEmpty(rid)) {
            // rid must parse as a long. Only null or empty strings are filtered out here.
            navigationManager.setTrafficIconPoints(Long.parseLong(rid), trafficEventRoutePoints);
        }
    }

    public void setTrafficPoint2NavEngine(String traffic) {
        DidiMap diditmap = getDidiMap();
        if (diditmap == null) {
            return;
        }
        DidiMapExt mapExt = (DidiMapExt) diditmap;
        boolean useNewVersion = com.didi.hawiinav.common.utils.ApolloHawaii.isTrafficPointToEngineEnabled();
        if (!useNewVersion) {
            return;
        }
        // Collects the ids of every route the manager holds. Ids that parse to 0 are skipped.
        List<NavigationPlanDescriptor_V2> routes = navigationManager.getRoutes();
        List<Long> routeIds = new ArrayList<>();
        if (routes != null && routes.size() > 0) {
            for (NavigationPlanDescriptor_V2 route : routes) {
                long routeId = parseLongOrDefault(route.getRouteId(), 0L);
                if (0L != routeId) {
                    routeIds.add(Long.valueOf(routeId));
                }
            }
        }

        // group the points by route; routes left without points get an empty list
        HashMap<Long, List<TrafficEventRoutePoint>> trafficEventRoutePoints = new HashMap<>();
        List<TrafficEventRoutePoint> points = mapExt.getTrafficEventRoutePointInfo();
        if (null != points && points.size() > 0) {
            for (TrafficEventRoutePoint point : points) {
                if (trafficEventRoutePoints.containsKey(point.mRouteId)) {
                    trafficEventRoutePoints.get(point.mRouteId).add(point);
                } else {
                    List<TrafficEventRoutePoint> list = new ArrayList<>();
                    list.add(point);
                    trafficEventRoutePoints.put(point.mRouteId, list);
                }

                if (routeIds.size() > 0) {
                    // Removes by value, so each route that has at least one point is taken off the
                    // list of routes still needing an empty call.
                    routeIds.remove(Long.valueOf(point.mRouteId));
                }
            }

            for (Map.Entry<Long, List<TrafficEventRoutePoint>> eventRoutePoint : trafficEventRoutePoints.entrySet()) {
                setTrafficIconPoints(String.valueOf(eventRoutePoint.getKey()), eventRoutePoint.getValue());
            }
        }

        if (routeIds.size() > 0) {
            for (Long routeId : routeIds) {
                List<TrafficEventRoutePoint> emptyPoint = new ArrayList<>(0);
                setTrafficIconPoints(String.valueOf(routeId), emptyPoint);
            }
        }

    }

    @Override
    public void setTraverId(boolean isSameRouteOrder, DriverProperty driverProperty, SameRouteAdapter adapter) {
        HWLog.info("hw", "setTraverId isSameRoute:" + isSameRouteOrder);
        if (navigationManager == null) {
            HWLog.info("hw", "setTraverId null return");
            String warnMessage = "NavigationManager setTraverId null return";
            NaviUtil.reportError(null, "setTraverId", warnMessage);
            return;
        }
        // A same-route order needs a driverProperty with a non-empty traverId. Anything else
        // clears the traverId, the phone number and the downloader.
        if (isSameRouteOrder && driverProperty != null && !StringUtil.isEmpty(driverProperty.traverId)) {
            String traverId = driverProperty.traverId;
            // If the id equals the one already held in NavigationWrapperUtil_V2, the method
            // returns early and keeps the existing adapter and downloader.
            if (traverId != null && traverId.equals(NavigationWrapperUtil_V2.traverId)) {
                HWLog.info("hw", "setTraverId traverId duplicate return");
                return;
            }
            this.sameRouteAdapter = adapter;
            navigationManager.setTraverId(driverProperty.traverId);
            navigationManager.setDidiDriverPhoneNumber(driverProperty.driverPhoneNumber);
            setRouteDownloader(sameRouteAdapter == null ? null :
                    sameRouteAdapter.
                            getRouteDownloader(gpsDescriptor, lastLatLng, passPoints, driverProperty));
        } else {
            navigationManager.setTraverId("");
            navigationManager.setDidiDriverPhoneNumber("");
            setRouteDownloader(null);
            // The adapter's downloader and proxy are destroyed before the reference is dropped.
            if (sameRouteAdapter != null) {
                sameRouteAdapter.destroyRouteDownloader();
                sameRouteAdapter.destroyNaviRouteProxy();
                sameRouteAdapter = null;
            }
        }
    }

    @Override
    public void setTtsListener(OnNavigationTtsListener listener) {
        navigationManager.setTtsListener(listener);
    }

    @Override
    public void setUserAttachPoints(List<NavigationGpsDescriptor> userAttachPoints) {
        naviModel.setUserAttachPoints(userAttachPoints);
    }

    @Override
    public void setVehicle(String vehicle) {
        driverTicket = vehicle;
    }

    @Override
    public void setVoiceAssistantState(int state) {
        navigationManager.setVoiceAssistantState(state);
    }

    @Override
    public void setWayPoints(List<LatLng> passPoints) {
        this.passPoints = passPoints;
    }

    @Override
    public void setZoomToRouteAnimEnable(boolean enable) {
        if (null != navigationView) {
            navigationView.setZoomToRouteAnimEnable(enable);
        }
    }

    @Override
    public void showCarMarkerInfoWindow(DidiMap.MultiPositionInfoWindowAdapter adapter) {
        if (navigationView != null) {
            navigationView.showCarMarkerInfoWindow(adapter);
        }
    }

    public void showChangeRouteAlertText(int order) {
        if (navigationListener != null) {
            navigationListener.onShowToastText(order, context.getString(R.string.order_serve_change_multiroute_alert));
        }
        transRouteSelectBroadcast(context.getString(R.string.order_serve_change_multiroute_alert));
    }

    @Override
    public void showNaviOverlay(boolean isMine) {
        showNaviOverlay(isMine, DEFAULT_MODE);
    }

    @Override
    public void simTickCountIncrease() {
        navigationManager.simTickCountIncrease();
    }

    @Override
    public boolean startExtraRoutesearch(OnNavigationPlanListener listener, LatLng startPoint,
                                         LatLng endPoint, float startPointDirection, boolean isPullNewRoute,
                                         boolean isSceneChanged, boolean isBusiness, boolean isTaxi,
                                         List<LatLng> wayPoints, int routeTypeMask) {

        // With the navi-model flag on, the null checks below are skipped and naviModel decides the
        // result.
        if (com.didi.hawiinav.common.utils.ApolloHawaii.isNaviModelEnabled()) {
            return naviModel.startExtraRoutesearch(listener, startPoint, endPoint, startPointDirection, isPullNewRoute,
                    isSceneChanged, isBusiness, isTaxi, wayPoints, routeTypeMask, driverTicket);
        }

        // Returns false only when the listener, the start or the end is null. Otherwise the task
        // is started and true is returned.
        if (listener == null || startPoint == null || endPoint == null) {
            return false;
        }
        SearchRouteTask2 task = new SearchRouteTask2();
        task.setRouteTypeMask(routeTypeMask);
        task.setPlanListener(listener);
        task.setPoints(startPoint, endPoint);
        task.setStartDirection(startPointDirection);
        task.setPullNewRoute(isPullNewRoute);
        task.setSceneChanged(isSceneChanged);
        // driverTicket is the value from the last setVehicle call, and may be null.
        task.setDriverTicket(driverTicket);
        task.setBusiness(isBusiness);
        task.setTaxi(isTaxi);
        task.setPassedPoints(wayPoints);
        task.execute();
        return true;
    }

    public void startGpsStatusCheck() {
        // Every call posts one more check 3000 ms later. Earlier posts are not removed.
        handler.postDelayed(gpsStatusCheckRunnable, 3000);
    }

    @Override
    public boolean startNavi() {
        Flp.setFlpEnabled(true, context);
        // Each start allocates fresh slots, which discards the route-id history of any earlier
        // session.
        routeIds = new String[2];
        isStartingNavi = true;
        naviState = 1;
        lastIndex = 0;
        HWLog.info("hw", "NavigationWrapper startNavi");
        String msg = "开始导航";
        Check.trace(msg, msg);
        startTrafficErrorRunnable();
        startGpsStatusCheck();
        cancelSearchTasks();
        cancelRouteSearchTask();
        autoSetNaviMode = true;

        // Map mode 1 means 3D here. Mode 3 additionally zooms to level 19 further down.
        is3D = navigationFlag.getMapMode() == 1;
        DidiMap diditmap = getDidiMap();
        if (diditmap != null) {
            MapParamConstant.setTrafficColor(diditmap, navigationFlag.getTrafficColor());
            if (is3D) {
                diditmap.setDrawPillarWith2DStyle(true);
                diditmap.setModNav(true);
                diditmap.setMapMode();
            } else {
                HWLog.info("hw", "NavigationWrapper startNavi setMapScreenCenterProportion 2d");
                diditmap.setDrawPillarWith2DStyle(false);
                diditmap.setModNav(true);

                diditmap.setMapMode();
            }

            if (com.didi.hawiinav.common.utils.ApolloHawaii.TRAFFIC_DRAWER_ENABLED) {
                ((DidiMapExt) diditmap).switchTrafficDrawer(true);
            }
        } else {
            String warnMessage = "NavigationManager startNavi mapview or diditmap is null: " + Log.getStackTraceString(new Exception());
            NaviUtil.reportError(null, "startNavi", warnMessage);
        }

        // Set before the manager starts, so routes set during startup refresh the view.
        boIsNavigation = true;
        navigationFlag.setStartTime(0L);
        navigationManager.startNavi();
        if (navigationView != null) {
            navigationView.setOverlayHidden(false);
            navigationView.setFPS(NAVI_FPS);
            navigationView.setNavigating(true);
        } else {
            OmegaUtils.trackError("NavigationWrapper:naviOverlay == null");
        }

        boIsNavigation = true;
        if (navigationFlag.getMapMode() == 3) {
            zoomtoLevel(19);
        }
        // Polling runs unless both the push-traffic flag and the push setting on navigationFlag
        // are on.
        if (!com.didi.hawiinav.common.utils.ApolloHawaii.isPushTrafficEnabled() || !navigationFlag.isTrafficByPush()) {
            HWLog.info("nv", "runTrafficTask default");
            runTrafficTask();
        }
        // Calculation resumes, and day/night mode is applied last, once the map and view are in
        // navigation state.
        isCalcPaused = false;
        updateDayNightMode();
        setNaviDayNightMode();
        return true;
    }
    public boolean skipStopReport;
    public boolean needStopReport;
    public int statusCode;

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
                    String routeIdJamLength = navigationManager.getJamLength(routeId);
                    String curRouteIdJamLength = navigationManager.getJamLength(curRouteId);
                    // Jam lengths count only when both are non-empty digit strings. Otherwise
                    // jamCount keeps its earlier value, which is 0 if no earlier route set it.
                    if (routeIdJamLength != null && !routeIdJamLength.isEmpty() && TextUtils.isDigitsOnly(routeIdJamLength)
                            && curRouteIdJamLength != null
                            && !curRouteIdJamLength.isEmpty() && TextUtils.isDigitsOnly(curRouteIdJamLength)) {
                        jamCount = Math.abs(Integer.valueOf(routeIdJamLength) - Integer.valueOf(curRouteIdJamLength));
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
    public String currentRouteId;
    public boolean flagI;
    public int currentLocation;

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
                if (NavigationWrapper_V2.getDriverTicketOrEmpty(NavigationWrapper_V2.this).equals("bus") || NavigationWrapper_V2.getGpsDescriptor(NavigationWrapper_V2.this) != null) {
                    // location available
                } else {
                    // With no last GPS fix, only the "bus" route id may continue. Every other
                    // route id ends here with no request made.
                    HWLog.log("hw", "startGpsPt == null," + NavigationWrapper_V2.getDriverTicketOrEmpty(NavigationWrapper_V2.this));
                    return null;
                }

                // Defaults used when there is no GPS fix, which can only happen on the "bus" path.
                // In that case the start point stays null, and speed, heading and braking stay 0.
                float speed = 0.0F;
                float braking = 0.0F;
                LatLng startLatLng = null;
                int heading = 0;

                if (NavigationWrapper_V2.getGpsDescriptor(NavigationWrapper_V2.this) != null) {
                    speed = NavigationWrapper_V2.getGpsDescriptor(NavigationWrapper_V2.this).speed;
                    startLatLng = new LatLng(NavigationWrapper_V2.getGpsDescriptor(NavigationWrapper_V2.this).latitude, NavigationWrapper_V2.getGpsDescriptor(NavigationWrapper_V2.this).longitude);
                    // The heading is truncated toward zero by the int cast, so 359.9 becomes 359.
                    heading = (int) NavigationWrapper_V2.getGpsDescriptor(NavigationWrapper_V2.this).heading;
                    braking = NavigationWrapper_V2.getGpsDescriptor(NavigationWrapper_V2.this).braking;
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
                                NavigationWrapper_V2.getDriverTicketOrEmpty(NavigationWrapper_V2.this),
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
                                    NavigationWrapper_V2.getDriverTicketOrEmpty(NavigationWrapper_V2.this),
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
                                    NavigationWrapper_V2.getDriverTicketOrEmpty(NavigationWrapper_V2.this),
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
                                    NavigationWrapper_V2.getDriverTicketOrEmpty(NavigationWrapper_V2.this),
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
                stateWrapper.setErrorCode(CANCLE_REQUEST);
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
                synchronized (getTaskLock(NavigationWrapper_V2.this)) {
                    setRouteTask(NavigationWrapper_V2.this, null);
                }

                if (fromNavigation) {
                    if (getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                        if (cancelFlag) {
                            getNavigationLostListener(NavigationWrapper_V2.this).onFinishToSearchParallel(null, String.valueOf(-1));
                            if (isNavigationActive(NavigationWrapper_V2.this) && !allowReroute) {
                                NavigationStateWrapper stateWrapper = getNavigationState(NavigationWrapper_V2.this, retryCount);
                                stateWrapper.setErrorCode(CANCLE_REQUEST);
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
            if (errorCode == ERROR_SERVER_ERROR && getNavListener(NavigationWrapper_V2.this) != null) {
                getNavListener(NavigationWrapper_V2.this).onRouteError(String.valueOf(errorCode));
            }

            if (!fromNavigation) {   //算第一次路线逻辑
                getHandler(NavigationWrapper_V2.this).removeCallbacks(getRefreshRunnable(NavigationWrapper_V2.this));
                getHandler(NavigationWrapper_V2.this).removeCallbacks(deferredRunnable);
                synchronized (getTaskLock(NavigationWrapper_V2.this)) {
                    setSearchRouteTask(NavigationWrapper_V2.this, null);
                }

                boolean retry = true;
                if (getPlanListener(NavigationWrapper_V2.this) != null) {
                    getPlanListener(NavigationWrapper_V2.this).onFinishToSearch(getArrayList(transform), String.valueOf(errorCode), requestId);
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
                    NavigationWrapper_V2.setRetryCount(NavigationWrapper_V2.this, 1);
                    // A non-null result counts as success even when empty, and resets the retry
                    // counter to 1. A retry is only possible on null, and only while getRetryCount
                    // does not exceed getRequestId.
                    return;
                } else retry = getRetryCount(NavigationWrapper_V2.this) <= getRequestId(NavigationWrapper_V2.this);

                // these error codes are not retried
                if (errorCode == ERROR_BIND_START_ROAD_ERROR
                        || errorCode == ERROR_SRC_DST_TOO_CLOSE_ERROR
                        || errorCode == ERROR_EXPIRED_REQUEST
                        || errorCode == ERROR_ROUTE_SESSION_ERROR
                        || errorCode == ERROR_NO_NEW_ROUTE_ERROR
                        || errorCode == ERROR_DRIVER_YAW_ERROR
                        || errorCode >= 20000
                        && errorCode < 30000
                        || errorCode == ERROR_GET_TRAFFIC_STATUS_ERROR
                        || errorCode == ERROR_DRIVER_NOT_ONROAD_ERROR
                        || errorCode == ERROR_ROUTEID_NOT_LASTEST
                        || errorCode == ERROR_SERVER_ERROR) {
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
                getHandler(NavigationWrapper_V2.this).removeCallbacks(getDelayedRunnable(NavigationWrapper_V2.this));
                synchronized (getTaskLock(NavigationWrapper_V2.this)) {
                    setRouteTask(NavigationWrapper_V2.this, null);
                }

                if (errorCode == ERROR_BIND_START_ROAD_ERROR && getNearRoadListener(NavigationWrapper_V2.this) != null) {
                    getNearRoadListener(NavigationWrapper_V2.this).onNearRoad(false);
                }

                if (getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                    if (cancelFlag) {
                        if (errorCode == ERROR_SWITCH_PARALLEL_ERROR) {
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

                        if (ApolloHawaii.isWayOutTimeoutEnabled() && isRerouteQueuedState(NavigationWrapper_V2.this)) {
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
                        if (!TextUtils.isEmpty(getNavigationFlag(NavigationWrapper_V2.this).getOrderId())) {
                            locationSource = 0;
                        } else if (getNavigationFlag(NavigationWrapper_V2.this).getRouteSource() == 5) {
                            locationSource = 1;
                        } else if (DriverRouteSourceReq.isDriverRouteSource(getNavigationFlag(NavigationWrapper_V2.this).getRouteSource())) {
                            locationSource = 2;
                        } else if (getNavigationFlag(NavigationWrapper_V2.this).isLocalRoute()) {
                            locationSource = 4;
                        } else {
                            locationSource = 3;
                        }

                        String routeId = "";
                        if(getCurrentRoute()!=null){
                            routeId = getCurrentRoute().getRouteId();
                        }
                        NavigationFlag navigationFlag = getNavigationFlag(NavigationWrapper_V2.this);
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
                        OmegaUtils.reportYawConfidenceDetail(getNavigationFlag(NavigationWrapper_V2.this).getOrderId(), mapId, confidence, locationSource,routeId, mainSideYawType);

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
                        if (getNavigationFlag(NavigationWrapper_V2.this).getDriveType() == 0) {
                            OmegaUtils.reportNormalRouteChanged(getNavigationFlag(NavigationWrapper_V2.this).getOrderId(), routeDescriptor.getRouteId());
                        } else {
                            OmegaUtils.reportRouteChanged(getNavigationFlag(NavigationWrapper_V2.this).getOrderId(), routeDescriptor.getRouteId());
                        }
                    }
                }

                // 31005 stops before the off-route count reset, the voice prompt and any retry.
                if (errorCode == ERROR_DRIVER_YAW_ERROR) {
                    return;
                }

                // 31013 increments the off-route count and 31012 resets it. Both return early only
                // when both switches are on. Every other result resets the count below.
                if (ApolloHawaii.isCrossBorderEnabled()) {
                    if (getNavigationFlag(NavigationWrapper_V2.this).isYawCountEnabled()) {
                        if (errorCode == ERROR_YAW_RESIDENTIAL_NOROUTE_ERROR) {
                            incrementOffRouteCount(NavigationWrapper_V2.this);
                            return;
                        } else if (errorCode == ERROR_YAW_RESIDENTIAL_ERROR) {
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
                if (errorCode == ERROR_BIND_START_ROAD_ERROR
                        || errorCode == ERROR_SRC_DST_TOO_CLOSE_ERROR
                        || errorCode == ERROR_EXPIRED_REQUEST
                        || errorCode == ERROR_ROUTE_SESSION_ERROR
                        || errorCode == ERROR_NO_NEW_ROUTE_ERROR
                        || errorCode == ERROR_DRIVER_YAW_ERROR
                        || errorCode >= 20000 && errorCode < 30000
                        || errorCode == ERROR_ONE_WAY_ROAD_YAW
                        || errorCode == ERROR_ONE_WAY_ROAD_ONROAD_ERROR
                        || errorCode == ERROR_GET_TRAFFIC_STATUS_ERROR
                        || errorCode == ERROR_DRIVER_NOT_ONROAD_ERROR
                        || errorCode == ERROR_ROUTEID_NOT_LASTEST
                        || errorCode == ERROR_YAW_RESIDENTIAL_ERROR
                        || errorCode == ERROR_YAW_RESIDENTIAL_NOROUTE_ERROR
                        || errorCode == ERROR_SERVER_ERROR) {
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

        @Override
        public void onPreExecute() {
            HWLog.info("navsdk", "SearchRouteTask start");
            if (isSearchCancelled()) {
                HWLog.info("hw", "isCancel() = true," + isStopping(NavigationWrapper_V2.this) + "," + busy);
                return;
            }
            if (fromNavigation) {
                setRerouteQueued(NavigationWrapper_V2.this, false);
                if (getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                    // The listener must receive the search state from before the reset. Read it
                    // before the state and NavigationGlobal_V2.searchCount are set back to 0
                    // below.
                    int f = getNavigationFlag(NavigationWrapper_V2.this).getSearchState();
                    getNavigationLostListener(NavigationWrapper_V2.this).onBeginToSearch(f);
                    NavigationGlobal_V2.searchCount = 0;
                    getNavigationFlag(NavigationWrapper_V2.this).setSearchState(0);

                    // The 5000 ms timeout is only scheduled when a navigation-lost listener
                    // exists, navigation is active and cancelFlag is set. Without a listener, no
                    // timeout is posted.
                    if (isNavigationActive(NavigationWrapper_V2.this) && cancelFlag) {
                        notifyStateUpdate(NavigationWrapper_V2.this, getNavigationState(NavigationWrapper_V2.this, retryCount));
                        getHandler(NavigationWrapper_V2.this).postDelayed(timeoutRunnable, 5000);
                    }
                }
            } else {
                if (getPlanListener(NavigationWrapper_V2.this) != null) {
                    getPlanListener(NavigationWrapper_V2.this).onBeginToSearch();
                }
            }
            // When the task is cancelled, this early return also skips the base class's
            // onPreExecute, so the base pre-execute step never runs for it.
            super.onPreExecute();
        }

        // ---- Settings the callers give a search task besides the ones above ----
        public OnNavigationPlanListener callback;
        public int requestScene;
        public int routeType;
        public int stateRequest;
        public boolean syncRequest;

        public void setType(int type) {
            setSearchType(type);
        }

        public void setCallback(OnNavigationPlanListener callback) {
            this.callback = callback;
        }

        public void setPassPoints(List<LatLng> points) {
            setRouteNodes(points);
        }

        public void setRequestScene(int requestScene) {
            this.requestScene = requestScene;
        }

        public void setRouteType(int routeType) {
            this.routeType = routeType;
        }

        public void setStateRequest(int stateRequest) {
            this.stateRequest = stateRequest;
        }

        public void setSyncRequest(boolean syncRequest) {
            this.syncRequest = syncRequest;
        }

        /** Searches again with the same settings once the running request has finished. */
        public void retry() {
            retryCount2++;
            NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this).post(NavigationWrapper_V2.this.retryRunnable);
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
     * schedules its own retry through the passenger retry runnable.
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
            if (NavigationWrapper_V2.getDriverTicketOrEmpty(NavigationWrapper_V2.this).equals("bus") || NavigationWrapper_V2.getGpsDescriptor(NavigationWrapper_V2.this) != null) {
                // location available
            } else {
                return null;
            }

            float speed = 0.0F;
            float braking = 0.0F;
            LatLng startLatLng = null;
            int heading = 0;

            if (NavigationWrapper_V2.getGpsDescriptor(NavigationWrapper_V2.this) != null) {
                speed = NavigationWrapper_V2.getGpsDescriptor(NavigationWrapper_V2.this).speed;
                startLatLng = new LatLng(NavigationWrapper_V2.getGpsDescriptor(NavigationWrapper_V2.this).latitude, NavigationWrapper_V2.getGpsDescriptor(NavigationWrapper_V2.this).longitude);
                heading = (int) NavigationWrapper_V2.getGpsDescriptor(NavigationWrapper_V2.this).heading;
                braking = NavigationWrapper_V2.getGpsDescriptor(NavigationWrapper_V2.this).braking;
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
                        NavigationWrapper_V2.getDriverTicketOrEmpty(NavigationWrapper_V2.this),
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
                result.get(0).setNaviRouteProxy(NavigationWrapper_V2.getSameRouteAdapter(NavigationWrapper_V2.this) == null ? null : NavigationWrapper_V2.getSameRouteAdapter(NavigationWrapper_V2.this).getNaviRouteProxy());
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
                // Any pending passenger retry runnable is removed first, so at most one copy of it
                // sits in the queue.
                if (NavigationWrapper_V2.this.passengerRetryRunnable != null) {
                    NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this).removeCallbacks(NavigationWrapper_V2.this.passengerRetryRunnable);
                }
                // The delay comes from the current retry count. For example, a count of 3 waits
                // 10000 ms. The count is not incremented here.
                NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this).postDelayed(NavigationWrapper_V2.this.passengerRetryRunnable, NavigationWrapper_V2.this.getRetryGapTime(NavigationWrapper_V2.getRetryCount(NavigationWrapper_V2.this)));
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

        // ---- Settings the callers give besides the ones above ----
        public boolean business;
        public boolean pullNewRoute;
        public int routeTypeMask;
        public boolean sceneChanged;
        public float startDirection;
        public boolean taxi;

        public void setBusiness(boolean business) {
            this.business = business;
        }

        public void setPullNewRoute(boolean pullNewRoute) {
            this.pullNewRoute = pullNewRoute;
        }

        public void setRouteTypeMask(int routeTypeMask) {
            this.routeTypeMask = routeTypeMask;
        }

        public void setSceneChanged(boolean sceneChanged) {
            this.sceneChanged = sceneChanged;
        }

        public void setStartDirection(float startDirection) {
            this.startDirection = startDirection;
        }

        public void setTaxi(boolean taxi) {
            this.taxi = taxi;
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

    public long lastTime = 0L;
    public volatile boolean released = false;
    public boolean started;
    public boolean paused;
    public int naviScene;
    public NavigationPlanDescriptor_V2 currentPlan;
    public boolean searching;
    public int searchCount;
    public boolean multiRouteEnabled;
    public boolean trafficEnabled;
    public int startIndex;
    public int endIndex;
    public boolean debugMode;
    public int routeIndex;
    public int routeCount;
    public int lastConfidence;
    public long lastYawRequestTime;
    public Runnable checkRunnable;
    public Runnable refreshTask;
    public Runnable delayTask;
    public int voiceType;
    public final INaviContract.IModel model;
    public boolean ready;


    public class SearchMultiRouteTask extends
            MapTask<Void, Integer, ArrayList<NavigationPlanDescriptor_V2>> {

        public boolean skipSearch = false;
        public int preference = 0;
        public List<LatLng> viaPoints = null;
        public int resultCode = -1;
        public boolean taskCancelled = false;
        public String cityName = null;
        public boolean requestCanceled = false;
        public String extraParam = null;

        // 判断是否应该终止当前路线规划请求
        private boolean shouldAbort() {
            // This checks taskCancelled, not requestCanceled. requestCanceled does not abort the
            // task; it is passed through to searchRoute.
            return isStopping(NavigationWrapper_V2.this) || taskCancelled;
        }

        @Override
        public ArrayList<NavigationPlanDescriptor_V2> doInBackground(Void... params) {
            if (shouldAbort()) {
                return null;
            }

            if (skipSearch) {
                return null;
            }
            // A search is only attempted for the "bus" route id or when a last GPS fix exists.
            // Otherwise the method returns null without any request.
            if (getDriverTicketOrEmpty(NavigationWrapper_V2.this).equals("bus")
                    || getGpsDescriptor(NavigationWrapper_V2.this) != null) {
                float speed = 0;
                LatLng latLng = null;
                int bearing = 0;
                float altitude = 0;
                // For "bus" with no GPS fix, the request goes out with a null start point and zero
                // speed, bearing and altitude.
                if (getGpsDescriptor(NavigationWrapper_V2.this) != null) {
                    speed = getGpsDescriptor(NavigationWrapper_V2.this).speed;
                    latLng = new LatLng(getGpsDescriptor(NavigationWrapper_V2.this).latitude,
                            getGpsDescriptor(NavigationWrapper_V2.this).longitude);
                    bearing = (int) getGpsDescriptor(NavigationWrapper_V2.this).bearing;
                    altitude = getGpsDescriptor(NavigationWrapper_V2.this).altitude;
                }
                try {
                    HWLog.d("navdev" , "SearchMultiRouteTask");
                    NavigationPlanResult result = getNaviModel(NavigationWrapper_V2.this).searchRoute(
                            getContext(NavigationWrapper_V2.this), latLng, getLastLatLng(NavigationWrapper_V2.this),
                            speed,
                            isVoiceOn(NavigationWrapper_V2.this),
                            isOffRoute(NavigationWrapper_V2.this),
                            isSpeaking(NavigationWrapper_V2.this),
                            isArrived(NavigationWrapper_V2.this),
                            viaPoints,
                            bearing, altitude, getDriverTicketOrEmpty(NavigationWrapper_V2.this), -5, preference, voice,
                            getNavigationManager(NavigationWrapper_V2.this).getCurrentRouteId(), extraParam, requestCanceled);
                    if (result == null) {
                        return null;
                    }

                    // resultCode keeps its initial -1 unless a non-null result arrives. It is
                    // written here on the worker thread and read in onPostExecute.
                    resultCode = result.code;
                    return result.routes;
                } catch (Exception ex) {
                    Check.fail("导航网络请求");
                    // IOException and its subclasses are only marked as a failed request. Any
                    // other exception is also sent to the crash reporter. Either way the task
                    // yields null.
                    if (!IOException.class.isAssignableFrom(ex.getClass())) {
                        CrashTryCatcher.report(ex);
                    }
                }

            }
            return null;
        }

        public boolean isRequestCanceled() {
            return requestCanceled;
        }

        public void setRequestCanceled(boolean canceled) {
            this.requestCanceled = canceled;
        }

        @Override
        public void onPostExecute(ArrayList<NavigationPlanDescriptor_V2> result) {
            super.onPostExecute(result);
            HWLog.info("navsdk", "SearchMultiRouteTask end");
            // Success is only recorded for a non-empty route list, but setDynamicNavData is still
            // called with a null or empty result.
            if (result != null && result.size() > 0) {
                Check.success("导航网络请求");
                Check.success("多路线请求是否成功");
            }
            setDynamicNavData(-5, result);
            // Only code 999 is forwarded to the navigation listener, as the string "999".
            if (resultCode == 999) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onSearchResultCode(String.valueOf(resultCode));
                }
            }
        }

        public synchronized void setSkipSearch(boolean skipSearch) {
            this.skipSearch = skipSearch;
        }

        public synchronized void setPreference(int preference) {
            this.preference = preference;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public synchronized void setExtraParam(String param) {
            this.extraParam = param;
        }

        public void setViaPoints(List<LatLng> viaPoints) {
            this.viaPoints = viaPoints;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            HWLog.info("navsdk", "SearchMultiRouteTask start");
            // Aborting here skips the base class's onPreExecute, just as in SearchRouteTask.
            if (shouldAbort()) {
                return;
            }

            super.onPreExecute();
        }

        // ---- Settings the callers give besides the ones above ----
        public boolean needAlternative;
        public String avoidJamNodeIds;
        public boolean ugc;
        public String voice;

        public void setNeedAlternative(boolean needAlternative) {
            this.needAlternative = needAlternative;
        }

        public void setAvoidJamNodeIds(String avoidJamNodeIds) {
            this.avoidJamNodeIds = avoidJamNodeIds;
        }

        public void setUgc(boolean ugc) {
            this.ugc = ugc;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }
    }

    public class SearchDynamicRouteTask extends
            MapTask<Void, Integer, ArrayList<NavigationPlanDescriptor_V2>> {

        public boolean skipSearch = false;
        public int preference = 0;
        public List<LatLng> viaPoints = null;
        public boolean requestCanceled = false;
        public String searchTag = "";

        // 判断是否应该终止当前路线规划请求
        private boolean shouldAbort() {
            // Unlike SearchMultiRouteTask, this task aborts on requestCanceled. It always sends
            // false, and a null extra parameter, to searchRoute.
            return isStopping(NavigationWrapper_V2.this) || requestCanceled;
        }

        @Override
        public ArrayList<NavigationPlanDescriptor_V2> doInBackground(Void... params) {
            if (shouldAbort()) {
                return null;
            }

            if (skipSearch) {
                return null;
            }
            if (getDriverTicketOrEmpty(NavigationWrapper_V2.this).equals("bus")
                    || getGpsDescriptor(NavigationWrapper_V2.this) != null) {
                float speed = 0;
                LatLng latLng = null;
                int bearing = 0;
                float altitude = 0;
                if (getGpsDescriptor(NavigationWrapper_V2.this) != null) {
                    speed = getGpsDescriptor(NavigationWrapper_V2.this).speed;
                    latLng = new LatLng(getGpsDescriptor(NavigationWrapper_V2.this).latitude,
                            getGpsDescriptor(NavigationWrapper_V2.this).longitude);
                    bearing = (int) getGpsDescriptor(NavigationWrapper_V2.this).bearing;
                    altitude = getGpsDescriptor(NavigationWrapper_V2.this).altitude;
                }

                try {
                    HWLog.d("navdev" , "SearchDynamicRouteTask");
                    NavigationPlanResult result = getNaviModel(NavigationWrapper_V2.this).searchRoute(
                            getContext(NavigationWrapper_V2.this), latLng, getLastLatLng(NavigationWrapper_V2.this),
                            speed,
                            isVoiceOn(NavigationWrapper_V2.this),
                            isOffRoute(NavigationWrapper_V2.this),
                            isSpeaking(NavigationWrapper_V2.this),
                            isArrived(NavigationWrapper_V2.this),
                            viaPoints,
                            bearing, altitude, getDriverTicketOrEmpty(NavigationWrapper_V2.this), 5,
                            preference, avoidJamNodeIds, getNavigationManager(NavigationWrapper_V2.this).getCurrentRouteId(), null, false);
                    if (result == null) {
                        return null;
                    }
                    return result.routes;
                } catch (Exception ex) {
                    Check.fail("导航网络请求");
                    if (!IOException.class.isAssignableFrom(ex.getClass())) {
                        CrashTryCatcher.report(ex);
                    }
                }

            }
            return null;
        }

        @Override
        public void onPostExecute(ArrayList<NavigationPlanDescriptor_V2> result) {
            HWLog.info("navsdk", "SearchDynamicRouteTask end");
            // Any pending recalculation runnable is dropped before the result is applied, so it
            // cannot start another search after this one has finished.
            getHandler(NavigationWrapper_V2.this).removeCallbacks(getRecalcRunnable(NavigationWrapper_V2.this));
            Check.success("导航网络请求");
            super.onPostExecute(result);
            // The 5 must match the value passed to searchRoute in doInBackground.
            setDynamicNavData(5, result);
        }

        public synchronized void setSkipSearch(boolean skipSearch) {
            this.skipSearch = skipSearch;
        }

        public synchronized void setPreference(int preference) {
            this.preference = preference;
        }

        public void setSearchTag(String searchTag) {
            this.searchTag = searchTag;
        }

        public void setViaPoints(List<LatLng> viaPoints) {
            this.viaPoints = viaPoints;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            HWLog.info("navsdk", "SearchDynamicRouteTask start");
            if (shouldAbort()) {
                return;
            }
            super.onPreExecute();
        }

        // ---- Settings the callers give besides the ones above ----
        public boolean needAlternative;
        public String avoidJamNodeIds;
        public boolean ugc;
        public String voice;

        public void setNeedAlternative(boolean needAlternative) {
            this.needAlternative = needAlternative;
        }

        public void setAvoidJamNodeIds(String avoidJamNodeIds) {
            this.avoidJamNodeIds = avoidJamNodeIds;
        }

        public void setUgc(boolean ugc) {
            this.ugc = ugc;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }
    }

    // ---- Accessors the callers above use that the accessor set earlier in this class does not
    // cover; each reads or writes the field its name gives. ----

    public static String formatSeconds(long value) {
        return String.valueOf(value / 1000) + (value % 1000 >= 500 ? ".5" : "");
    }

    public static long getGpsElapsed(NavigationWrapper_V2 w) {
        return w.gpsElapsed;
    }

    public static void setGpsElapsed(NavigationWrapper_V2 w, long elapsed) {
        w.gpsElapsed = elapsed;
    }

    public static int getGpsErrorCode(NavigationWrapper_V2 w) {
        return w.gpsErrorCode;
    }

    public static void setGpsErrorCode(NavigationWrapper_V2 w, int code) {
        w.gpsErrorCode = code;
    }

    public static boolean hasGpsError(NavigationWrapper_V2 w) {
        return w.isGpsAbnormal;
    }

    public static void setGpsError(NavigationWrapper_V2 w, boolean error) {
        w.isGpsAbnormal = error;
    }

    /** The last status code the location SDK reported (768, 1024, 1280, ...). */
    public static int getGpsStatusType(NavigationWrapper_V2 w) {
        return w.lastStatus;
    }

    public static void notifyGpsError(NavigationWrapper_V2 w) {
        if (w.navigationListener != null) {
            w.navigationListener.onGpsStatusChanged(false);
        }
    }

    public static void notifyGpsRecovered(NavigationWrapper_V2 w) {
        if (w.navigationListener != null) {
            w.navigationListener.onGpsStatusChanged(true);
        }
    }

    public static int getNoLocationCount(NavigationWrapper_V2 w) {
        return w.noLocationCount;
    }

    public static void setNoLocationCount(NavigationWrapper_V2 w, int count) {
        w.noLocationCount = count;
    }

    public static void increaseNoLocationCount(NavigationWrapper_V2 w) {
        w.noLocationCount++;
    }

    public static void setLocationLost(NavigationWrapper_V2 w, boolean lost) {
        w.isLocationLost = lost;
    }

    public static void setLocationReceived(NavigationWrapper_V2 w, boolean received) {
        if (received) {
            w.isLocationLost = false;
            w.lastLocationTime = HWSystem.currentTime();
        }
    }

    public static Runnable getOffRouteTimeout(NavigationWrapper_V2 w) {
        return w.timeoutRunnable;
    }

    public static List<LatLng> getPassPointList(NavigationWrapper_V2 w) {
        return w.passPoints;
    }

    public static int[] getPassedDistanceOut(NavigationWrapper_V2 w) {
        return w.passedDistanceHolder;
    }

    public static int[] getTotalDistanceOut(NavigationWrapper_V2 w) {
        return w.totalDistanceHolder;
    }

    public static void setPassedPointIndex(NavigationWrapper_V2 w, int index) {
        w.passedPointIndex = index;
    }

    public static int getRequestScene(NavigationWrapper_V2 w) {
        return w.naviScene;
    }

    public static int getRestoreMode(NavigationWrapper_V2 w) {
        return w.cameraMode;
    }

    public static boolean isAutoRestoreEnabled(NavigationWrapper_V2 w) {
        return w.isAutoZoom;
    }

    public static void setRestorePending(NavigationWrapper_V2 w, boolean pending) {
        w.rerouteQueued = pending;
    }

    public static String getDriverTicketOrEmpty(NavigationWrapper_V2 w) {
        return w.driverTicket == null ? "" : w.driverTicket;
    }

    public static int getScaleLevel(NavigationWrapper_V2 w) {
        return w.curScaleLevel;
    }

    public static void setScaleLevel(NavigationWrapper_V2 w, int level) {
        w.curScaleLevel = level;
    }

    public static int getScaleLevelMark(NavigationWrapper_V2 w) {
        return w.lastScaleLevel;
    }

    public static void setScaleLevelMark(NavigationWrapper_V2 w, int level) {
        w.lastScaleLevel = level;
    }

    public static void onScaleUpdated(NavigationWrapper_V2 w) {
        w.mapZoomLevel = w.curScaleLevel;
    }

    public static int getStateRequest(NavigationWrapper_V2 w) {
        return w.lastRequestType;
    }

    public static boolean hasStateCallback(NavigationWrapper_V2 w) {
        return w.requestStateListener != null;
    }

    public static boolean isRouteRequestMode(NavigationWrapper_V2 w) {
        return w.routeRequested;
    }

    public static NavigationStateWrapper createStateWrapper(NavigationWrapper_V2 w, int requestType) {
        return w.createStateWrapper(requestType);
    }

    public static byte[] getTaskLock(NavigationWrapper_V2 w) {
        return w.taskLock;
    }

    public static int getTouchMoveCount(NavigationWrapper_V2 w) {
        return w.touchMoveCount;
    }

    public static void setTouchMoveCount(NavigationWrapper_V2 w, int count) {
        w.touchMoveCount = count;
    }

    public static void increaseTouchMoveCount(NavigationWrapper_V2 w) {
        w.touchMoveCount++;
    }

    /** A tap or drag on the map stops the camera following the car until it is restored. */
    public static void onUserMoveMap(NavigationWrapper_V2 w) {
        w.isMapTouched = true;
        w.touchMoveCount++;
        if (w.navigationView != null) {
            w.navigationView.setFollowing(false);
        }
    }

    public static boolean isWeakCheckEnabled(NavigationWrapper_V2 w) {
        return w.isGpsWeak;
    }

    public static void setWeakCheckEnabled(NavigationWrapper_V2 w, boolean enabled) {
        w.isGpsWeak = enabled;
    }

    public static void setPushTimedOut(NavigationWrapper_V2 w, boolean timedOut) {
        w.isPushTimeout = timedOut;
    }

    /** When the traffic push times out, traffic is fetched by the timer instead. */
    public static void onPushTimeout(NavigationWrapper_V2 w) {
        w.startTrafficTimer(true);
    }

    public static void refreshTrafficState(NavigationWrapper_V2 w) {
        w.runTrafficTask();
    }

    public static void refreshDelayedState(NavigationWrapper_V2 w) {
        updateMapView(w);
    }

    public void startTrafficTimer(boolean start) {
        setTrafficTimer(start, -1L, -1L);
    }

    public void startEtaTrafficTimer(boolean start, long delay, long interval) {
        setTrafficTimer(start, delay, interval);
    }

    public void startParallelTrafficTimer(boolean start) {
        setTrafficTimer(start, -1L, -1L);
    }

    public static Runnable getRetryRunnable(NavigationWrapper_V2 w) {
        return w.retryRunnable;
    }

    public static NavigationWrapper.OnNavigationListener getNearRoadListener(NavigationWrapper_V2 w) {
        return w.navigationListener;
    }
}
