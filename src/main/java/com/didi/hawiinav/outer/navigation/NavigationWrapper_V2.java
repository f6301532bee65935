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
import com.didi.map.common.ApolloHawaii;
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

    public static volatile NavigationWrapper_V2 instance;

    public SearchRouteTask routeSearchTask;
    public SearchPassengerMutilRouteTask passengerMultiRouteTask;
    public boolean isAvoidJam;
    public DynamicRouteListener dynamicRouteListener;
    public NavigationTestCallback.OnMultiRouteListener multiRouteListener;
    /** 地图上的覆盖物元素列表 */
    public List<IMapElement> mapElements;
    public long lastTrafficTime;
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
    public final int[] matchedIndex;
    public final int[] matchedOffset;
    public final List<LatLng> routePoints;
    public boolean flagH;
    public boolean isPaused;
    public int naviState;
    public final RouteStrategy routeStrategy;
    public int naviMode;
    public long lastRouteChangeTime;
    public int passedPointIndex;
    public MapView mapView;
    public INavigationView navigationView;
    public NavigationPlanDescriptor_V2 planDescriptor;
    public NavigationGpsDescriptor gpsDescriptor;
    public LatLng lastLatLng;
    public boolean isRerouteQueued;
    public SearchRouteTask pendingRouteTask;
    public final byte[] dataBuffer;
    public NavigationWrapper.OnNavigationLostListener navigationLostListener;
    public NavigationWrapper.OnNavigationRequestStateListener requestStateListener;
    public NavigationWrapper.OnNavigationPlanListener planListener;
    public int errorState;
    public int failCount;
    public int maxRetryCount;
    public int cameraState;
    public boolean is3D;
    public boolean isCompassShown;
    public boolean isWayOutShown;
    public boolean isCalcPaused;
    public boolean hasRunningTask;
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
    public final Rect lineOffsetRect;
    public boolean isCameraLocked;
    public boolean isAlternateLineEnable;
    public int mapPaddingLeft;
    public int mapPaddingTop;
    public int mapPaddingRight;
    public boolean isMapTouched;
    public boolean boIsNavigation;
    public boolean isDragging;
    public boolean isAutoZoom;
    public int cameraZoom;
    public NavigationWrapper.OnNavigationListener navigationListener;
    public NavigationWrapper.OnTrafficForPushListener trafficPushListener;
    public final Handler handler;
    public long cachedCount;
    public int cacheCount;
    public boolean autoZoomMapTask;
    public boolean isBackgroundMode;
    public int gpsLostCount;
    public int chooseType;
    public String[] routeIds;
    public int avoidJamType;
    public int pendingRouteState;
    public NavigationGpsDescriptor cachedLastGps;
    public String lastRouteId;
    public Runnable timeoutRunnable;
    public int currentSegment;
    public long gpsWeakToastTime;
    public final Runnable retryRunnable;
    public Runnable timeoutRunnable2;
    public final Runnable gpsStatusCheckRunnable;
    public final Runnable cleanupRunnable;
    /** 定位监听器 */
    public DIDILocationListener locationListener;
    public int errorCount;
    public int chooseState;
    public final OnMapScaleChangedListener mapScaleListener;
    public DidiMap.OnPolylineClickListener polylineClickListener;
    public DidiMap.OnPolylineClickListener normalPolylineClickListener;
    public com.didi.navi.outer.navigation.OnNavigationListener legacyNavigationListener;
    /** 触摸监听器 */
    public final View.OnTouchListener touchListener;
    public final DidiMap.OnMapClickListener mapClickListener;
    public boolean hasLineMargin;
    public MapAllGestureListener mapGestureListener;
    public Runnable autoNaviRunnable;
    public Runnable stopRunnable;
    public Runnable delayRunnable;
    public Runnable delayedRunnable;
    public final Runnable cameraRunnable;
    public boolean autoSetNaviMode;
    public final TypeRunnable typeRunnable;
    public final Runnable deferredRunnable;
    public int locationSwitchManagerCount;
    public int navigationLineWidth;
    public boolean isCarMode;
    public boolean isDebug;
    public DidiMap.OnCompassClickedListener compassClickListener;
    public boolean addToMapEnabled;
    /** 获取最后一个定位点 */
    public OnLastLocationGetter lastLocationGetter;
    public volatile boolean cancelled;
    public ITraffic.OnTrafficDataCallback trafficCallback;
    public LatLng currentLatLng;
    public int pendingType;
    public DidiMap didiMap;
    /** 导航功能的开关控制 */
    @NonNull
    public final NavigationFlag navigationFlag;
    public boolean isAvoidJamRequested;
    public final Context context;
    @NonNull
    public final INavigationManager navigationManager;
    public final INaviContract.IModel naviModel;
    /** 路况播报控制器 */
    public final Trafficer trafficer;
    @NonNull
    public final AvoidTrafficManager avoidTrafficManager;
    public final LocationSwitchSateManager locationSwitchManager;

    static {
        // Registration under creator key 1 runs once, when this class is first initialized, so the
        // creator is only available after something has loaded this class.
        NavCreater.registerCreator(1, new NavigationWrapper_V2$1());
        // The shared instance starts out null, and it is volatile so a write on one thread is seen
        // by reads on other threads.
        instance = null;
    }
}
