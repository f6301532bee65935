/*
 * Lets a driver app show one route to both driver and passenger, and hand the map to a full
 * NavigationWrapper and back. The app first sets the driver, config, start/end points and
 * listeners. Then start() configures the DidiSCTXNavigationer and asks it for a route. The route
 * request is built by mDownloader from those fields, and a finished search starts either simulated
 * or light navigation. pause4Navigation, startSctxNavi and resumeAfterNavigation pass control to
 * an external wrapper and back, lending it mDownloader meanwhile, and stop() ends the mode. The
 * flags mIsSctxOpened and the static mIsSctxed gate most public methods, and three inner callback
 * objects relay navigator events to the app's listeners.
 */
package com.didi.map.hawaii;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.didi.hawaii.utils.StringUtil;
import com.didi.map.hawaii.logger.LoggerHelper;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.map.UiSettings;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.sdk.proto.driver.DriverConfig;
import com.didi.map.travel.DriverProperty;
import com.didi.map.travel.callback.NavigationCallback;
import com.didi.map.travel.callback.SearchOffRouteCallback;
import com.didi.map.travel.callback.SearchRouteCallback;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.NavigationExtendInfo;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.NavigationLogger;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationServiceDescriptor;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Expected call order: construct with a Context and MapView, set driver, config, start/end and
 * listeners, then call start(). While started, pause4Navigation and resumeAfterNavigation may
 * alternate, and stop() clears both mode flags. Most public methods call mNavigationer directly;
 * it is assigned only in the constructor.
 */
public class DidiSCTXRouteDriver {

    /**
     * 导航引擎类型
     */
    public enum DriverNavType {
        /**
         * Each constant's toString() gives its hyphenated text. setDriverConfig stores that text
         * as the default engine, and doParamGet sends it as traverId.
         */
        AMAP_THIRD("amap-third"), SOSO_THIRD("soso-third"), BAIDU_THIRD("baidu-third"), SOSO_NATIVE(
                "soso-native"), AMAP_NATIVE("amap-native"), DIDI_NATIVE("didi-native");

        private final String type;

        private DriverNavType(String s) {
            type = s;
        }

        @Override
        public String toString() {
            return type;
        }
    }

    private static final double CONV_RATIO = 100000;
    /**
     * Static, so every instance reads and writes the same value. Together with mIsSctxOpened it
     * gives three states. Both are false after construction or stop(), and both are true after
     * start() or resumeAfterNavigation(). Opened is true but this is false while pause4Navigation
     * has handed the map to an external wrapper. Location input, status input, remaining time and
     * route results act only while this is true.
     */
    static volatile boolean mIsSctxed = false; // 是否处于司乘同显模式
    /**
     * Read when a route search finishes: true runs simulateNavi(), false runs startNavi().
     */
    public boolean mIsSimulated = false; // 是否是模拟导航
    /**
     * Set back to true by every start().
     */
    public boolean mIsFirstRoute = true;
    /**
     * Counts onLocationChanged log lines so that writeLogForLocationChanged passes true on every
     * tenth one; statusUpdateNum does the same for onStatusUpdate.
     */
    private int locNum = 0;
    private int statusUpdateNum = 0;
    private DidiSCTXNavigationer mNavigationer; // 导航器
    private Context mContext; // 运行Context
    private NavigationGpsDescriptor mStart; // 起点
    private LatLng mDest; // 终点
    private long mDriverId; // 司机id
    private String mDriverTicket; // 端内司机ticket
    private String mDriverPhoneNumber;// 司机手机号
    private NavigationExtendInfo mOrder; // 订单信息
    /**
     * Passed on by setUseDefaultRes and re-applied to the navigator by every start().
     */
    private boolean mIsUseDefaultRes = true;

    /**
     * The four margins are kept so that start() can re-apply them to the navigator once
     * mHasSetMargin is true.
     */
    private int mMarginLeft = 0;
    private int mMarginRight = 0;
    private int mMarginTop = 0;
    private int mMarginBom = 0;

    /**
     * 是否设置的导航线外边距
     */
    private boolean mHasSetMargin = false;

    private boolean mIsSctxOpened = false; // 司乘同显功能是否已打开
    private boolean mIsAddStartEndPoint = true; // 是否添加起终点图标(stop时不会清除,再次start时沿用)

    /** 应用层监听 */
    private SearchRouteCallback outSearchRouteCallback = null;
    /**
     * App listener for off-route searches; it only receives non-empty results and search-begin
     * progress.
     */
    private SearchOffRouteCallback outSearchOffRouteCallback = null;
    /**
     * App listener that innerNaviCallback forwards to; while null, every forwarded event is
     * dropped.
     */
    private NavigationCallback outdidiNaviCallback = null;

    /**
     * Null until setDriverConfig is called; doParamGet then sends autoNav false and an empty
     * traverId.
     */
    private DriverConfig mDriverConfig = null;

    /**
     * count and timer are only cleared, at the end of resumeAfterNavigation.
     */
    private AtomicInteger count;
    private Timer timer;
    private static final int ORDER_STAGE_SEND_DRIVING = 4;
    private MapView mMapView = null;
    private String mDriverVersion = null;
    /**
     * The external wrapper's own downloader, saved while pause4Navigation lends it mDownloader;
     * resumeAfterNavigation puts it back and clears this field.
     */
    private OnNavigationDataDownloaderJson tempManagerDownloader = null;
    /**
     * Non-null only while a downloader swap done by pause4Navigation is in effect;
     * resumeAfterNavigation checks it before restoring.
     */
    private NavigationWrapper outNavigationWrapper = null;

    /** 偏航回调封装 */
    private SearchOffRouteCallback searchOffRouteCallback = new SearchOffRouteCallback() {

        // Retry failure is only logged and is not passed to the app listener.
        @Override
        public void onOffRouteRetryFail() {
            mNavigationer.navKeyLog("driver searchOff onOffRouteRetryFail");
        }

        @Override
        public void onOffRouteRequestTimeOut() {
        }

        @Override
        public void onNavigationFence() {
            mNavigationer.navKeyLog("driver searchOff onNavigationFence");
        }

        @Override
        public void onFinishToSearch(ArrayList<NavigationPlanDescriptor> object, String routeID, boolean switchPlan) {
            // A null or empty plan list is logged as an error and not forwarded. The app only sees
            // results that contain at least one plan.
            if (null != object && !object.isEmpty()) {
                if (null != outSearchOffRouteCallback) {
                    outSearchOffRouteCallback.onFinishToSearch(object, routeID, switchPlan);
                }
                mNavigationer.navKeyLog("driver searchOff onFinishToSearch end");
            } else {
                mNavigationer.navKeyLog("driver searchOff onFinishToSearch error");
            }
        }

        @Override
        public void onFinishPassengerSyncRoud(ArrayList<NavigationPlanDescriptor> object, String routeID) {
        }

        // Progress is forwarded first and logged afterwards, whether or not an app listener is
        // set.
        @Override
        public void onBeginToSearch(int percent) {
            if (null != outSearchOffRouteCallback) {
                outSearchOffRouteCallback.onBeginToSearch(percent);
            }
            mNavigationer.navKeyLog("driver searchOff onBeginToSearch end");
        }
    };

    /** 算路回调 */
    private SearchRouteCallback searchRouteCallback = new SearchRouteCallback() {

        @Override
        public void onBeginToSearch() {
            if (null != outSearchRouteCallback) {
                outSearchRouteCallback.onBeginToSearch();
            }
            mNavigationer.navKeyLog("driver searchRoute onBeginToSearch");
        }

        @Override
        public void onFinishToSearch(ArrayList<NavigationPlanDescriptor> object, String routeID) {
            // Results that arrive while paused or stopped are dropped before the app listener sees
            // them. A late response therefore cannot start light navigation after the map was
            // handed over.
            if (!mIsSctxed) {
                mNavigationer.navKeyLog("driver searchRoute onFinishToSearch return");
                return;
            }

            if (null != mNavigationer) {
                mNavigationer.navKeyLog("driver searchRoute onFinishToSearch start");
                mNavigationer.reSetIsArravalDestinationFlag();
            }

            // Unlike the off-route path, the app listener gets the list even when it is null or
            // empty.
            if (null != outSearchRouteCallback) {
                outSearchRouteCallback.onFinishToSearch(object, routeID);
            }

            if (null != object && !object.isEmpty()) {

                // Only a non-empty result starts navigation, in simulated or light form depending
                // on mIsSimulated.
                if (mIsSimulated) {
                    mNavigationer.simulateNavi();
                } else {
                    mNavigationer.navKeyLog("driver searchRoute onFinishToSearch start light navi");
                    mNavigationer.startNavi();
                }
            } else {
                mNavigationer.navKeyLog("driver searchRoute onFinishToSearch error");
            }
        }
    };

    /** 转发给应用层的导航回调(参见NavigationCallback) */
    private NavigationCallback innerNaviCallback = new NavigationCallback() {

        // Each handler from here on passes its event unchanged to outdidiNaviCallback when one is
        // set; with no listener the event is a no-op.
        @Override
        public void onArrivingFreeWay() {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onArrivingFreeWay();
            }
        }

        @Override
        public void onEnterMountainRoad() {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onEnterMountainRoad();
            }
        }

        @Override
        public void onExitMountainRoad() {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onExitMountainRoad();
            }
        }

        @Override
        public void onGpsStatusChanged(boolean status) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onGpsStatusChanged(status);
            }
        }

        @Override
        public void onGpsSwitched(boolean isOpen) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onGpsSwitched(isOpen);
            }
        }

        @Override
        public void onNearRoad(boolean isNearRoad) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onNearRoad(isNearRoad);
            }
        }

        @Override
        public void onOffRoute(int offRoutePointIndex) {
            // Off-route is the only forwarded event that is also written to the navigator's key
            // log.
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onOffRoute(offRoutePointIndex);
            }

            if (null != mNavigationer) {
                mNavigationer.navKeyLog("driver light navi off route");
            }
        }

        @Override
        public void onPassPassed(String shortDesc, NavArrivedEventBackInfo navArrivedEventBackInfo) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onPassPassed(shortDesc, navArrivedEventBackInfo);
            }
        }

        @Override
        public void onRecomputeRouteFinished(boolean isReCalculateSuccess) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onRecomputeRouteFinished(isReCalculateSuccess);
            }
        }

        @Override
        public void onRecomputeRouteStarted() {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onRecomputeRouteStarted();
            }
        }

        @Override
        public void onSatelliteValidCountChanged(int validCount) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onSatelliteValidCountChanged(validCount);
            }
        }

        @Override
        public void onSetDistanceToNextEvent(int distanceToNextEvent) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onSetDistanceToNextEvent(distanceToNextEvent);
            }
        }

        @Override
        public void onSetDistanceTotalLeft(int totalDistance) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onSetDistanceTotalLeft(totalDistance);
            }
        }

        @Override
        public void onSetNextRoadName(String nextRoadName) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onSetNextRoadName(nextRoadName);
            }
        }

        @Override
        public void onShowCamera(String congestionAndDistance, ArrayList<NavigationCameraDescriptor> arrayList) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onShowCamera(congestionAndDistance, arrayList);
            }
        }

        @Override
        public void onShowCameraEnlargement(String shortDesc, Drawable carmer) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onShowCameraEnlargement(shortDesc, carmer);
            }
        }

        @Override
        public void onShowLanePicture(String shortDesc, NavigationLaneDescriptor icon) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onShowLanePicture(shortDesc, icon);
            }
        }

        @Override
        public void onShowServiceInfo(
                NavigationServiceDescriptor serviceInfoDetailDescriptor) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onShowServiceInfo(serviceInfoDetailDescriptor);
            }
        }

        @Override
        public void onShowWarningSchool(LatLng geoPoint) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onShowWarningSchool(geoPoint);
            }
        }

        @Override
        public void onTurnCompleted() {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onTurnCompleted();
            }
        }

        @Override
        public void onTurnDirection(int turnDirection, long distanceToNextTurnPoint[]) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onTurnDirection(turnDirection, distanceToNextTurnPoint);
            }
        }

        @Override
        public void onTurnStart() {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onTurnStart();
            }
        }

        @Override
        public void onUpdateDrivingRoadName(String roadName) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onUpdateDrivingRoadName(roadName);
            }
        }

        @Override
        public void onUpdateMapView(String shortDesc, NavigationAttachResult attachdelpoint, NavigationEventDescriptor model) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onUpdateMapView(shortDesc, attachdelpoint, model);
            }
        }

        @Override
        public void onUpdateTraffc(ArrayList<Integer> route, ArrayList<LatLng> trafficcouts) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onUpdateTraffc(route, trafficcouts);
            }
        }

        @Override
        public void onVoiceBroadcast(String shortDesc) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onVoiceBroadcast(shortDesc);
            }
        }

        @Override
        public void showTrafficEvent() {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.showTrafficEvent();
            }
        }

        @Override
        public void onHideCameraEnlargement() {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onHideCameraEnlargement();
            }
        }

        @Override
        public void onHideCrossingEnlargement() {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onHideCrossingEnlargement();
            }
        }

        @Override
        public void onHideServiceInfo() {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onHideServiceInfo();
            }
        }

        @Override
        public void onHideWarningSchool() {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onHideWarningSchool();
            }
        }

        @Override
        public void onArriveDestination(NavArrivedEventBackInfo navArrivedEventBackInfo) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onArriveDestination(navArrivedEventBackInfo);
            }
        }

        @Override
        public void onHighWayEntry(String s) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onHighWayEntry(s);
            }

        }

        @Override
        public void onHighWayExit(String s) {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onHighWayExit(s);
            }
        }

        @Override
        public void onHideCamera() {
            if (null != outdidiNaviCallback) {
                outdidiNaviCallback.onHideCamera();
            }
        }

        // From here to the end of this callback, the events have empty bodies and never reach the
        // app listener.
        @Override
        public void onTrafficGetFinish(NavigationTrafficResult trafficResult) {

        }

        @Override
        public void onSelectRoute(String desc, List<LatLng> list) {

        }

        @Override
        public void onShowCrossingEnlargement(String desc, Drawable drawable, int num) {

        }

        @Override
        public void onRoute(boolean isOnRoute) {

        }

        @Override
        public void onChangeVehicleGray(boolean enableVehicleGray) {

        }

        @Override
        public void onGpsSignalLow(boolean isLowGpsSignalTriggered) {

        }

        @Override
        public void onShowToastText(int toastId, String text) {

        }

        @Override
        public void onCarPositionChange(int x, int y, float arg2) {

        }

        @Override
        public void onSetTrafficEvent(List<Long> events) {

        }

        @Override
        public void onHideLanePicture(int carMapMatchedIndex, int leftDistToCurGuideKPoint, long arg2) {

        }
    };

    /**
     * Builds a DriverProperty with driverId fixed to 0 and delegates to the overload below. As a
     * result, doParamGet sends driverId "0".
     */
    @Deprecated
    public void setDriverProperty(String driverPhoneNumber, String driverTicket) {
        DriverProperty mDriverProperty = new DriverProperty();
        mDriverProperty.driverPhoneNumber = driverPhoneNumber;
        LoggerHelper.setPhonenum(driverPhoneNumber);
        mDriverProperty.driverTicket = driverTicket;
        mDriverProperty.driverId = 0;
        setDriverProperty(mDriverProperty);
    }

    /** 设置司机信息 */
    public void setDriverProperty(DriverProperty driverProperty) {
        // A null property is ignored and leaves the earlier driver values in place.
        if (null == driverProperty) {
            return;
        }
        mDriverPhoneNumber = driverProperty.driverPhoneNumber;
        // The phone number goes to the navigator at once. The ticket and id are only kept in
        // fields, and doParamGet reads them when a route is requested.
        mNavigationer.setDidiDriverPhoneNumber(mDriverPhoneNumber);

        mDriverTicket = driverProperty.driverTicket;
        mDriverId = driverProperty.driverId;

        LoggerHelper.setPhonenum(mDriverPhoneNumber);
        // Also published through NavigationGlobal, so these values are process-wide rather than
        // per instance.
        NavigationGlobal.setDriverTicket(mDriverTicket);
        NavigationGlobal.setDriverPhoneNumber(mDriverPhoneNumber);


    }

    /** 设置算路配置 */
    public void setDriverConfig(boolean autoStartNavi, DriverNavType defaultNaviEngine) {
        // Each call replaces the whole config. For example, setDriverConfig(true, null) yields
        // autoStartNavi true and defaultNaviEngine "".
        if (mDriverConfig != null) {
            mDriverConfig = null;
        }

        String t = null;
        if (null != defaultNaviEngine) {
            t = defaultNaviEngine.toString();
        }
        mDriverConfig = new DriverConfig.Builder().autoStartNavi(autoStartNavi)
                .defaultNaviEngine(null == t ? "" : t).build();
    }

    /** 设置SearchRouteCallback的监听(主要用于算路和重算监听) */
    public void setSearchRouteCallbck(SearchRouteCallback callback) {
        // Replaces any earlier listener; null turns forwarding off.
        outSearchRouteCallback = callback;
    }

    /** 设置SearchOffRouteCallback的监听(主要用于偏航重算和偏航重算回复) */
    public void setSearchOffRouteCallback(SearchOffRouteCallback callback) {
        this.outSearchOffRouteCallback = callback;
    }

    /** 设置NavigationCallback的监听(参见NavigationCallback) */
    public void setNaviCallback(NavigationCallback callback) {
        outdidiNaviCallback = callback;
    }

    public void setNavLogger(NavigationLogger logger) {
        mNavigationer.setNavLogger(logger);
    }

    /** 设置绘制线路的上下左右边距 */
    public void setNavigationLineMargin(int left, int right, int top, int bom) {

        mNavigationer.navKeyLog("driver setNavigationLineMargin left:" + left + " right:" + right + " top:" + top
                + " bom:" + bom);
        // Stored as well as applied, so that start() can re-apply the same margins after the
        // navigator is reconfigured.
        mMarginLeft = left;
        mMarginRight = right;
        mMarginTop = top;
        mMarginBom = bom;

        mHasSetMargin = true;
        mNavigationer.setNavigationLineMargin(left, right, top, bom);
    }

    /** 设置重算次数 */
    public void setRetryCount(int count) {
        // Passed straight to the navigator; nothing here checks the range.
        mNavigationer.setRetryCount(count);
    }

    /** 设置初始化和终点的坐标点 */
    public synchronized void setStartDestinationPosition(final NavigationGpsDescriptor startNavigationGpsDescriptor,
                                                         LatLng destNavigationGpsDescriptor) {

        // If either point is null, the problem is reported through NavUserDataManager and the
        // method returns. The previous start and end stay in effect.
        if (null == startNavigationGpsDescriptor || null == destNavigationGpsDescriptor) {
            NavUserDataManager.getInstance().accumulateSctxDriverParam(NavUserDataManager.SctxDriverParam.setStartEnd,
                    "driver setStartDestinationPosition start or end = null");
            return;
        }

        // A zero latitude or longitude is only reported, and the point is still stored below.
        // modifyDestination, by contrast, rejects zero coordinates.
        if (startNavigationGpsDescriptor.getLatitude() == 0.0 || startNavigationGpsDescriptor.getLongitude() == 0.0) {
            NavUserDataManager
                    .getInstance()
                    .accumulateSctxDriverParam(NavUserDataManager.SctxDriverParam.setStartEnd,
                            "driver setStartDestinationPosition start getLatitude=" + startNavigationGpsDescriptor.getLatitude()
                                    + ",getLongitude=" + startNavigationGpsDescriptor.getLongitude());
        }

        if (destNavigationGpsDescriptor.latitude == 0.0 || destNavigationGpsDescriptor.longitude == 0.0) {
            NavUserDataManager
                    .getInstance()
                    .accumulateSctxDriverParam(NavUserDataManager.SctxDriverParam.setStartEnd,
                            "driver setStartDestinationPosition start latitude=" + destNavigationGpsDescriptor.latitude
                                    + ",longitude=" + destNavigationGpsDescriptor.longitude);
        }

        mNavigationer.navKeyLog("driver setMarkerOvelayVisible start:" + startNavigationGpsDescriptor.latitude + ","
                + startNavigationGpsDescriptor.longitude + "dest:" + destNavigationGpsDescriptor.latitude + ","
                + destNavigationGpsDescriptor.longitude);
        // These fields feed doParamGet's from/to, and pause4Navigation hands them to the external
        // wrapper.
        this.mStart = startNavigationGpsDescriptor;
        mNavigationer.setStartPosition(startNavigationGpsDescriptor);
        this.mDest = destNavigationGpsDescriptor;
        mNavigationer.setDestinationPosition(destNavigationGpsDescriptor);


    }

    /** 设置司机端内Version */
    public void setClientVersion(String version) {
        // Sent as clientVersion by doParamGet, or "" while unset.
        mDriverVersion = version;
    }

    /** 设置自定义小车图标 */
    public void setCarMarkerBitmap(BitmapDescriptor bitmapDescriptor) {
        // Skipped silently if the navigator is absent.
        if (null != mNavigationer) {
            mNavigationer.setCarMarkerBitmap(bitmapDescriptor);
        }
    }

    /** 设置自定义定位点图标 */
    public void setLocationMarkerBitmap(BitmapDescriptor bitmapDescriptor) {
        if (null != mNavigationer) {
            mNavigationer.setLocationMarkerBitmap(bitmapDescriptor);
        }
    }

    /** 获取小车的Marker */
    public Marker getCarMarker() {
        // Returns whatever the navigator holds; this class does not create the marker.
        return mNavigationer.getCarMarker();
    }

    /**
     * Null only if no navigator exists.
     */
    public LatLng getCarPosition() {
        if (null != mNavigationer) {
            return mNavigationer.getCarPosition();
        }
        return null;
    }

    /** 设置缩放时的路线点集 */
    public void setZoomPoints(List<LatLng> points) {
        // Same as passing null map elements to setZoomPointsElements.
        setZoomPointsElements(points, null);
    }

    /** 设置缩放时的路线点集和地图元素集合 */
    public void setZoomPointsElements(List<LatLng> points, List<IMapElement> mapElements) {
        // Logs only the sizes, counting a null list as 0.
        mNavigationer.navKeyLog("setZoomPointsElements p-" + (points == null ? 0 : points.size()) +
                ", v-" + (mapElements != null ? mapElements.size() : 0));
        mNavigationer.setPointsElementsForZoom(points, mapElements);
    }

    /** 是否设置默认起终点图标(stop时不会清除用户设置,再次start时仍有效) */
    public void setMarkerOvelayVisible(boolean visible) {
        mNavigationer.navKeyLog("driver setMarkerOvelayVisible visible:" + visible);
        // Kept so that start() re-applies it; stop() does not reset it.
        mIsAddStartEndPoint = visible;
        mNavigationer.setMarkerOvelayVisible(visible);
    }

    /** 设置是否使用SDK自带R资源 */
    public void setUseDefaultRes(boolean isUseDefaultRes) {
        mNavigationer.navKeyLog("driver setUseDefaultRes isUseDefaultRes:" + isUseDefaultRes);
        // Repeating the current value only logs and returns without touching the navigator.
        if (mIsUseDefaultRes == isUseDefaultRes) {
            return;
        }
        mIsUseDefaultRes = isUseDefaultRes;
        mNavigationer.setUseDefaultRes(mIsUseDefaultRes);

    }

    /**
     * 开启司乘同显并开始算路
     */
    public synchronized void start(String orderId, int bizType, int orderState) {
        mNavigationer.navKeyLog("driver start orderId:" + orderId + " bizType:" + bizType + " orderStage:" + orderState);
        // An empty or null orderId is reported and the method returns before any state changes. In
        // that case the mode stays off.
        if (StringUtil.isEmpty(orderId)) {
            mNavigationer.navKeyLog("driver start orderId is empty");
            NavUserDataManager.getInstance().accumulateSctxDriverParam(NavUserDataManager.SctxDriverParam.start,
                    "driver start orderid = null");
            return;
        }

        // A second start while already opened is a no-op. stop() must run before starting another
        // order.
        if (mIsSctxOpened) {
            return;
        }

        // moveTo2D(null) flattens the camera only when a map exists. Tilt gestures are then
        // disabled while rotation stays enabled.
        moveTo2D(null);
        enableRotateAndTiltGesture(false);

        mIsFirstRoute = true;

        // These navigator settings are applied on every start, overriding anything set on the
        // navigator earlier. The route line is enabled but left invisible.
        mNavigationer.setMultipleRoutes(false);
        // 向用户推荐最佳路线
        mNavigationer.setAutoChooseNaviRoute(true);
        // 关闭路口放大图
        mNavigationer.setCrossingEnlargePictureEnable(false);
        // 电子眼开关
        mNavigationer.setElectriEyesPictureEnable(false);
        // 开启起终点图标
        mNavigationer.setMarkerOvelayVisible(mIsAddStartEndPoint);
        // 导航线使能
        mNavigationer.setNavigationOverlayEnable(true);
        // 导航线可见性
        mNavigationer.setNavOverlayVisible(false);
        // 偏航开关
        mNavigationer.setOffRouteEnable(true);
        // 设置是否使用SDK自带R资源
        mNavigationer.setUseDefaultRes(mIsUseDefaultRes);
        // 设置车辆类型
        mNavigationer.setVehicle("car");
        // 设置绘制线路的宽度
        mNavigationer.setNavigationLineWidth(10);
        // naviMode is 2 while this mode runs. pause4Navigation and stop() set it to 1, and
        // resumeAfterNavigation sets it back to 2.
        NavigationConfiguration.naviMode = 2;
        // bizType is stored as text, and doParamGet parses it back. For example, 260 becomes "260"
        // and then 260.
        mOrder = new NavigationExtendInfo(orderId, Integer.toString(bizType), orderState);
        mNavigationer.setDidiOrder(mOrder);
        NavigationGlobal.setOrderId(orderId);

        // Margins given before start() are applied again here, after the settings above.
        if (mHasSetMargin) {
            mNavigationer.setNavigationLineMargin(mMarginLeft, mMarginRight, mMarginTop, mMarginBom);
        }

        // Both flags are set before calculateRoute(), so a result passes the mIsSctxed check in
        // searchRouteCallback.
        mIsSctxOpened = true;
        mIsSctxed = true;
        // The zoom timing is reset and zoom checking turned on before the first route arrives.
        mNavigationer.resetLastRunZoomTime();
        mNavigationer.setIsStartCheckZoom(true);

        mNavigationer.calculateRoute();
        mNavigationer.addMapGestureForZoom();

        NavigationGlobal.setSctxStarted(true);

    }


    /**
     * Converts dp to pixels with the display density. For example, density 2.0 and 10 dp give
     * 10*2.0+0.5 = 20.5, kept as a float.
     */
    private float dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (float) (dpValue * scale + 0.5f);
    }

    /**
     * Used when the map comes back to this mode. With a live map it stops animation, flattens the
     * camera and refits the route; otherwise it falls back to moveTo2D with the wrapper.
     */
    private void map2D(final NavigationWrapper manager) {
        if (mMapView != null && mMapView.getMap() != null) {
            if (mNavigationer != null) {
                mNavigationer.navKeyLog("driver map2D-1 : map to 2D start");
            }
            final DidiMap map = mMapView.getMap();
            map.stopAnimation();
            final CameraPosition pos = map.getCameraPosition();
            // Keeps target and zoom, and sets the remaining two camera parameters to 0.
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(pos.target, pos.zoom, 0, 0)));
            // With null points, the route is refit using whatever zoom points the navigator
            // already holds.
            zoomToNaviRoute(null);
            if (mNavigationer != null) {
                mNavigationer.setIsStartCheckZoom(true);
            }
        } else {
            // This branch logs through mNavigationer without a null check; the calls after it do
            // check.
            mNavigationer.navKeyLog("driver map2D-2 : else branch");
            moveTo2D(manager);
            if (mNavigationer != null) {
                mNavigationer.setIsStartCheckZoom(true);
            }

        }
    }

    /**
     * Same camera flattening as map2D, without stopping animation or refitting. With neither a map
     * nor a wrapper nothing happens, which is the case when start() passes null.
     */
    private void moveTo2D(final NavigationWrapper manager) {
        if (mMapView != null && mMapView.getMap() != null) {
            final DidiMap map = mMapView.getMap();
            final CameraPosition pos = map.getCameraPosition();
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(pos.target, pos.zoom, 0, 0)));
        } else if (manager != null) {
            manager.set3D(false);
        }
    }

    /**
     * 开启旋转手势,并按参数设置倾斜手势
     */
    private void enableRotateAndTiltGesture(final boolean enable) {
        // Rotation is always enabled. Tilt follows the argument, and a missing view, map or
        // UiSettings skips everything.
        if (mMapView != null) {
            DidiMap didiMap = mMapView.getMap();
            if (didiMap != null) {
                UiSettings uiSettings = didiMap.getUiSettings();
                if (uiSettings != null) {
                    uiSettings.setRotateGesturesEnabled(true);
                    uiSettings.setTiltGesturesEnabled(enable);
                }
            }
        }
    }

    /**
     * Shortcut with no map elements.
     */
    public void zoomToNaviRoute(final List<LatLng> points) {
        zoomToNaviRoute(points, null);
    }

    /**
     * 按路线点和地图元素缩放地图
     */
    public void zoomToNaviRoute(final List<LatLng> points, final List<IMapElement> mapElements) {
        // Does nothing without a navigator.
        if (this.mNavigationer == null) {
            return;
        }

        mNavigationer.navKeyLog("Driver zoomToNaviRoute with outPonits and mapElements");
        // Points and elements replace the navigator's zoom set before the zoom timer is reset and
        // the fit runs, so the fit uses these values.
        mNavigationer.setPointsElementsForZoom(points, mapElements);
        mNavigationer.resetLastRunZoomTime();
        mNavigationer.zoomToRouteOrCenter(true);
    }

    private void initLogger() {
        // Needs mContext, so the constructor must assign it before calling this.
        LoggerHelper.init(mContext);
        // The log level is ignored; every message goes to LoggerHelper.bamaiLogForDriver.
        innerLogger = new NavigationLogger() {
            @Override
            public void onLog(int level, String msg) {
                LoggerHelper.bamaiLogForDriver(msg);
            }
        };
        // Installed globally through NavigationWrapperUtil, so later instances replace it.
        NavigationWrapperUtil.setLogger(innerLogger);

    }

    private NavigationLogger innerLogger;

    /**
     * 构造函数
     *
     * @param context 运行Context
     * @param view    mapView对象
     */
    public DidiSCTXRouteDriver(Context context, MapView view) {
        // Assigned first because initLogger reads it.
        mContext = context;
        initLogger();
        mMapView = view;
        // Stores the application context, not the given one, in NavigationGlobal.
        NavigationGlobal.applicationContext = mContext.getApplicationContext(); // 初始化全局context
        mNavigationer = new DidiSCTXNavigationer(mContext);
        mNavigationer.setMapView(mMapView);
        // mDownloader is already non-null here, because field initializers run before the
        // constructor body even though it is declared further down.
        mNavigationer.setRouteDownloader(mDownloader);
        // 算路回调
        mNavigationer.setSearchRouteCallbck(searchRouteCallback);
        // 偏航回调
        mNavigationer.setSearchOffRouteCallback(searchOffRouteCallback);
        // 底层回调
        mNavigationer.setNaviCallback(innerNaviCallback);
        // 设置线路宽度
        mNavigationer.setNavigationLineWidth(10);

        // A null MapView is only reported; construction still completes, and later camera and
        // gesture code skips the map.
        if (null == view) {
            NavUserDataManager.getInstance().accumulateSctxDriverParam(NavUserDataManager.SctxDriverParam.init,
                    "driver init mapview = null");
        }
    }

    /**
     * 提供算路请求参数
     */
    private OnNavigationDataDownloaderJson mDownloader = new OnNavigationDataDownloaderJson() {

        // Raw route bytes are ignored here; only the parameter side of this downloader is used.
        @Override
        public void onRouteGet(byte[] tResult) throws Exception {

        }

        // Called whenever a route is requested, either by this navigator or by an external wrapper
        // that borrowed this downloader, and built from the current field values.
        @Override
        public DriverRouteParamReq doParamGet() {

            // The destination is copied into a new descriptor with only latitude and longitude. It
            // stays null until a destination is set.
            NavigationGpsDescriptor dest = null;
            if (mDest != null) {
                dest = new NavigationGpsDescriptor();
                dest.latitude = mDest.latitude;
                dest.longitude = mDest.longitude;

            }
            // The start descriptor is passed as stored.
            NavigationGpsDescriptor start = mStart;
            DriverRouteParamReq.Builder builder = new DriverRouteParamReq.Builder();
            // Defaults before any setup: autoNav false, traverId "", bizType 0, clientVersion "",
            // orderId "", orderStage 0 and driverId "0". The source comes from
            // getDriverRouteSourceReq, so requests made while paused carry 1 instead of 2.
            builder.autoNav(mDriverConfig == null ? false : mDriverConfig.autoStartNavi)
                    .traverId(mDriverConfig == null ? "" : mDriverConfig.defaultNaviEngine)
                    .bizType(Integer.valueOf(mOrder == null ? "0" : mOrder.bizType))
                    .clientVersion(mDriverVersion == null ? "" : mDriverVersion)
                    .driverId(String.valueOf(mDriverId))
                    .from(start)
                    .to(dest)
                    .orderId(mOrder != null ? mOrder.orderId : "")
                    .orderStage(mOrder != null ? mOrder.orderStage : 0)
                    .remark(mDriverPhoneNumber)
                    .ticket(mDriverTicket)
                    .source(getDriverRouteSourceReq());

            if (mNavigationer != null) {
                mNavigationer.navKeyLog("sctx oParamGet dest:" + mDest);
                mNavigationer.navKeyLog("sctx oParamGet start:" + start);
            }
            return builder.build();
        }


    };

    /**
     * 获取路线来源：司乘同显中为2,否则为1
     */
    public int getDriverRouteSourceReq() {
        // Returns 2 while mIsSctxed is true and 1 otherwise, for example after pause4Navigation or
        // stop().
        int source;

        if (mIsSctxed) {
            source = 2;
        } else {
            source = 1;
        }
        return source;
    }

    /**
     * 获取总的剩余时间
     */
    public int getRemainTime() {
        // Returns 0 whenever the mode is paused or stopped, without asking the navigator.
        if (mIsSctxed) {
            return mNavigationer.getRemainTime();
        } else {
            return 0;
        }
    }

    /**
     * 检查各种参数，是否为拿路线所必须
     */
    public synchronized boolean checkNaviRequriedOptions() {
        // True only when started, not paused, a current route exists with a non-zero id, and the
        // destination is not yet passed.
        if (mIsSctxOpened && mIsSctxed && mNavigationer.getCurrentRoute() != null && mNavigationer.getCurrentRouteId() != 0 && !mNavigationer
                .isDestinationPassed()) {
            return true;
        }
        return false;
    }

    /**
     * 切换到导航前暂停司乘同显
     */
    public synchronized void pause4Navigation(final NavigationWrapper manager) {
        mNavigationer.navKeyLog("driver pause4Navigation mIsSctxOpened:" + mIsSctxOpened);
        // Requires started and not paused, so a repeated pause returns here.
        if (!mIsSctxOpened || !mIsSctxed) {
            mNavigationer.navKeyLog("driver pause4Navigation-2 mIsSctxOpened:"
                    + mIsSctxOpened + " |mIsSctxed:" + mIsSctxed + " |return!!!");
            return;
        }

        // These two steps happen before the null check. A null manager therefore leaves zoom
        // checking off and tilt enabled while mIsSctxed stays true.
        mNavigationer.setIsStartCheckZoom(false);
        enableRotateAndTiltGesture(true);

        if (null == manager) {
            NavUserDataManager.getInstance().accumulateSctxDriverParam(NavUserDataManager.SctxDriverParam.pause4Navi,
                    "driver pause4Navigation TencentNavigationManager = null");
            mNavigationer.navKeyLog("driver pause4Navigation-3: manager is null , return");
            return;
        }

        // 移除轨迹地图手势
        mNavigationer.removeMapGestureForZoom();
        // Cleared before the navigator stops, so route results and location input arriving from
        // now on are ignored.
        mIsSctxed = false;
        // 关闭路线计算
        mNavigationer.stopCalcuteRouteTask();
        // Simulation, light navigation and the route overlay are all stopped so the external
        // wrapper alone draws.
        mNavigationer.stopSimulateNavi();
        mNavigationer.stopNavi();
        // naviMode 1 for the external wrapper; resumeAfterNavigation restores 2.
        NavigationConfiguration.naviMode = 1;
        mNavigationer.removeNavigationOverlay();
        // The wrapper gets 3D mode and the same start and end this mode used.
        manager.set3D(true);
        manager.setStartPosition(mStart);
        manager.setDestinationPosition(mDest);

        // The downloader is lent only if the destination is not passed. The wrapper's own
        // downloader is saved so it can be restored later.
        if (!mNavigationer.isDestinationPassed()) {
            tempManagerDownloader = manager.getRouteDownloader();
            manager.setRouteDownloader(mDownloader);
            outNavigationWrapper = manager;
            mNavigationer.navKeyLog("driver pause4Navigation-4: set mDownloader to manager");
        }

        return;
    }

    /**
     * 让出地图控制权后，恢复地图控制权
     */
    public synchronized void resumeAfterNavigation(final NavigationWrapper manager) {
        mNavigationer.navKeyLog("driver resumeAfterNavigation mIsSctxOpened:" + mIsSctxOpened);
        // Acts only while started and paused; otherwise it returns before any change.
        if (!mIsSctxOpened || mIsSctxed) {
            return;
        }
        enableRotateAndTiltGesture(false);
        // A null manager is reported, but the mode still resumes below without camera or
        // downloader handling.
        if (null == manager) {
            NavUserDataManager.getInstance().accumulateSctxDriverParam(NavUserDataManager.SctxDriverParam.resume4Sctx,
                    "driver resumeAfterNavigation TencentNavigationManager = null");

        }

        if (manager != null) {
            // map2D runs first so the camera is flat before route handling.
            map2D(manager);
            if (outNavigationWrapper != null) {
                // Restores the saved downloader onto the wrapper passed here, and only if
                // pause4Navigation recorded a swap.
                manager.setRouteDownloader(tempManagerDownloader);
                outNavigationWrapper = null;
                tempManagerDownloader = null;
            }
        }

        NavigationConfiguration.naviMode = 2;
        mIsSctxed = true;

        // If the external navigation reached the destination, the navigator is marked arrived
        // before its passed state is read below.
        if (NavigationGlobal.isNavArrivedDest()) {
            mNavigationer.arriveDestination();
            mNavigationer.navKeyLog("driver resumeAfterNavigation-2: NavigationGlobal.isNavArrivedDest() is true");
        }

        // If the destination is not passed, the wrapper's current route becomes this mode's route.
        // Otherwise the shared route is cleared.
        if (!mNavigationer.isDestinationPassed()) {
            if (manager != null) {
                NavigationPlanDescriptor naviRoute = manager.getCurrentRoute();
                mNavigationer.setRoute(naviRoute);
                mNavigationer.setNaviRoute4Sctx(naviRoute);
                mNavigationer.navKeyLog("driver resumeAfterNavigation-3 : set route form manager");
            }
        } else {
            // 把路线置空
            mNavigationer.setNaviRoute4Sctx(null);
            mNavigationer.navKeyLog("driver resumeAfterNavigation-4 : setNaviRoute4Sctx(null)");
        }

        // Light navigation restarts only with a non-zero route id and the destination not passed.
        if (mNavigationer.getCurrentRouteId() != 0 && !mNavigationer.isDestinationPassed()) {
            mNavigationer.startNavi();
            mNavigationer.navKeyLog("driver resumeAfterNavigation-5 : start light navi");
        }

        mNavigationer.addMapGestureForZoom();

        // Any timer is cancelled and dropped, and the counter cleared, so neither survives the
        // resume.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if (count != null) {
            count = null;
        }
    }

    /**
     * 从轻导航切换到正常导航
     */
    public synchronized ArrayList<NavigationPlanDescriptor> startSctxNavi(final NavigationWrapper manager) {
        mNavigationer.navKeyLog("driver startSctxNavi-1: light navi to normal navi");

        // Returns null unless started with a current route, a non-zero route id and the
        // destination not passed.
        if (!mIsSctxOpened || mNavigationer.getCurrentRoute() == null || mNavigationer.getCurrentRouteId() == 0
                || mNavigationer.isDestinationPassed()) {
            return null;
        }

        if (manager == null) {
            NavUserDataManager.getInstance().accumulateSctxDriverParam(NavUserDataManager.SctxDriverParam.startSctxNavi,
                    "driver startSctxNavi TencentNavigationManager = null");
            mNavigationer.navKeyLog("driver startSctxNavi-2: manager == null ,return!!!");
            return null;
        }

        // pause4Navigation has its own guard and returns early if the mode is already paused. In
        // that case the wrapper below is still started.
        pause4Navigation(manager);
        manager.resumeCalcuteRouteTaskStatus();
        manager.startNavi();

        // The result always holds exactly one element, the navigator's current route.
        ArrayList<NavigationPlanDescriptor> plans = null;
        plans = new ArrayList<NavigationPlanDescriptor>();
        plans.add(mNavigationer.getCurrentRoute());
        return plans;
    }

    /**
     * 传入定位点
     */
    public synchronized void onLocationChanged(NavigationGpsDescriptor gps, int caller, String src) {
        // Every fix is logged before the gate, even while paused or stopped.
        writeLogForLocationChanged("driver onLocationChanged mIsSctxed: " + mIsSctxed
                + ",lat:" + gps.getLatitude() + " lon:" + gps.getLongitude() + " " + gps.getProvider());
        // Fixes are forwarded only while the mode is active.
        if (!mIsSctxed) {
            return;
        }
        mNavigationer.onLocationChanged(gps, caller, src);
    }

    /**
     * The counter starts at 0, so the first call passes true and sets it to 1. Calls at 1 to 9
     * pass false and count up to 10, and the next call passes true again. The result is true on
     * calls 1, 11, 21 and so on. Nothing is logged or counted without a navigator.
     */
    private void writeLogForLocationChanged(String logContent) {
        if (locNum % 10 != 0) {
            if (mNavigationer != null) {
                mNavigationer.navKeyLog(logContent, false);
                locNum++;
            }
        } else {
            if (mNavigationer != null) {
                mNavigationer.navKeyLog(logContent, true);
                locNum = 1;
            }
        }
    }

    /**
     * Same every-tenth pattern as writeLogForLocationChanged, with its own counter.
     */
    private void writeLogForStatusUpdate(String logContent) {
        if (statusUpdateNum % 10 != 0) {
            if (mNavigationer != null) {
                mNavigationer.navKeyLog(logContent, false);
                statusUpdateNum++;
            }
        } else {
            if (mNavigationer != null) {
                mNavigationer.navKeyLog(logContent, true);
                statusUpdateNum = 1;
            }
        }
    }

    /**
     * 传入定位状态
     */
    public synchronized void onStatusUpdate(String provider, int status, String extras) {
        writeLogForStatusUpdate("driver onStatusUpdate mIsSctxed:" + mIsSctxed
                + " provider:" + provider + " status:" + status + "description" + extras);
        // Status updates are forwarded only while the mode is active.
        if (mIsSctxed) {
            mNavigationer.onStatusUpdate(provider, status, extras);
        }
    }

    /**
     * 停止司乘同显
     */
    public synchronized void stop() {
        mNavigationer.navKeyLog("driver stop");
        // The zoom gesture is removed and the arrival flag reset before the flags are cleared.
        mNavigationer.removeMapGestureForZoom();
        mNavigationer.reSetIsArravalDestinationFlag();
        // Both flags go false, so start() can run again. Margins, marker visibility and resource
        // settings are kept.
        mIsSctxOpened = false;
        mIsSctxed = false;

        mNavigationer.setIsStartCheckZoom(false);
        enableRotateAndTiltGesture(true);
        NavigationConfiguration.naviMode = 1;
        // The navigator is destroyed after the flags and gestures are reset.
        mNavigationer.onDestroy();
        NavigationGlobal.setSctxStarted(false);

    }

    public boolean isArriveDest() {
        if (null != mNavigationer) {
            // Reports the navigator's destination-passed state, or false without a navigator.
            return mNavigationer.isDestinationPassed();
        }
        return false;
    }

    /**
     * 司乘同显是否已开启
     */
    public boolean isSctxStarted() {
        // Stays true while paused; only stop() clears it.
        return mIsSctxOpened;
    }

    public boolean IsMandatoryLocalNav() {
        if (null != mNavigationer) {
            // False when there is no navigator.
            return mNavigationer.IsMandatoryLocalNav();
        }
        return false;
    }

    public void setGetLatestLocationListener(OnLastLocationGetter locationGetter) {
        // Passed to the navigator without a null check.
        mNavigationer.setGetLatestLocationListener(locationGetter);
    }

    /**
     * 修改起终点并重新算路
     */
    public synchronized void modifyDestination(final NavigationGpsDescriptor start, final LatLng dest) {
        // Null points or any zero coordinate are rejected silently, without a report.
        if (null == dest || null == start || dest.latitude == 0.0
                || dest.longitude == 0.0 || start.latitude == 0.0 || start.longitude == 0.0) {
            return;
        }
        // Applied only while started and not paused; otherwise nothing is stored.
        if (mIsSctxed && mIsSctxOpened && mNavigationer != null) {
            mNavigationer.navKeyLog("driver modifyDestination:" + start.latitude + "," + start.longitude + "dest:" + dest.latitude
                    + "," + dest.longitude);

            mStart = start;
            mNavigationer.setStartPosition(start);
            mDest = dest;
            mNavigationer.setDestinationPosition(mDest);
            // The old route work is stopped and the line and route cleared before recalculating,
            // so the old route is not shown alongside the new one.
            mNavigationer.stopCalcuteRouteTask();
            mNavigationer.stopSimulateNavi();
            mNavigationer.stopNavi();
            mNavigationer.removeLineFromMap();
            mNavigationer.clearRoute();
            // The new route comes back through searchRouteCallback, which restarts light or
            // simulated navigation.
            mNavigationer.calculateRoute();
        }
    }

    @SuppressWarnings("unused")
    private void log4Arrive() {
        // Builds the current call stack from a throwaway exception and writes it to the key log,
        // one frame per line.
        Throwable ex = new Exception("stack trace for debug hwi");
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement s : ex.getStackTrace()) {
            sb.append(s.toString() + "\n ");
        }
        mNavigationer.navKeyLog("driver resumeAfterNavigation-2 \n " + sb.toString());
    }

}
