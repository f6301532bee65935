package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.Check;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.OmegaUtils;
import com.didi.hawiinav.core.engine.car.CarNavSelectRouteCallback;
import com.didi.hawiinav.navevent.NoParkEvent;
import com.didi.hawiinav.outer.NaviUtil;
import com.didi.hawiinav.outer.navigation.locationstate.LocationSwitchSateManager;
import com.didi.hawiinav.outer.navigation.manager.AvoidTrafficManager;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.hawiinav.route.data.Route;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.map.common.utils.DynamicStatisUtils;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.MapTrafficIcon;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapDebugView;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.outer.model.Polyline;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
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
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.NavigationServiceDescriptor;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.didi.navi.outer.navigation.NavigationTestCallback;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import com.didi.navi.outer.navigation.OnNavigationListenerAdapter;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import java.util.ArrayList;
import java.util.List;

import order_route_api_proto.OrderRouteApi;

public class NavigationWrapper_V2 implements NavigationWrapper, NavigationTestCallback, CarNavSelectRouteCallback {

    public static int bufferDistance = 20;

    public List<IMapElement> mapElements;
    public NavArrivedEventBackInfo arrivedEventInfo;
    public long lastRouteTime = 0L;
    public long lastTrafficTime = 0L;
    public volatile boolean isDestroyed = false;
    /**
     * A one-element array serves as an out parameter for the progress calculation.
     */
    public final int[] passedDistanceHolder = new int[1];
    public final int[] totalDistanceHolder = new int[1];
    public final List<LatLng> routePoints = new ArrayList<>();
    public boolean isOffRoute = false;
    public boolean isRerouting = false;
    public int rerouteCount = 0;
    public final RouteStrategy routeStrategy = new RouteStrategy();
    public int touchMoveCount = 0;
    public long lastOffRouteTime = 0L;
    public int offRouteCount = 0;
    public MapView mapView = null;
    public INavigationView navigationView = null;
    public NavigationPlanDescriptor_V2 currentRoute = null;
    public NavigationGpsDescriptor lastGps = null;
    public LatLng destination = null;
    public boolean isFirstLocation = true;
    public SearchRouteTask searchRouteTask = null;
    /**
     * This zero-length array is used only as a lock monitor for the route search tasks.
     */
    public final byte[] taskLock = new byte[0];
    public NavigationWrapper.OnNavigationLostListener navigationLostListener = null;
    public NavigationWrapper.OnNavigationRequestStateListener requestStateListener = null;
    public NavigationWrapper.OnNavigationPlanListener planListener = null;
    public int refreshIntervalSeconds = 180;
    public int requestTimeoutMillis = 8000;
    public int naviMode = 1;
    public int routeType = 0;
    public boolean isSimulating = false;
    public boolean isVoiceEnabled = true;
    public boolean isNightMode = false;
    public boolean isBackgroundMode = false;
    public boolean isAutoZoom = true;
    public String orderId = "";
    public boolean isDragging = false;
    public boolean isCameraLocked = true;
    public List<LatLng> passPoints = null;
    // map paddings and the visible area they leave
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;
    public final Rect visibleRect = new Rect();
    public boolean isFullScreen = false;
    public boolean isPaused = false;
    public int curScaleLevel = 0;
    public int lastScaleLevel = 0;
    public int passedIndex = 0;
    public boolean isArrived = false;
    public boolean boIsNavigation = false;
    public boolean isFollowMode = true;
    public boolean isShowTraffic = true;
    public int selectedRouteIndex = -1;
    public NavigationWrapper.OnNavigationListener navigationListener = null;
    public NavigationWrapper.OnTrafficForPushListener trafficPushListener = null;
    /**
     * Runnables posted through this handler run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long lastLocationTime = 0L;
    public int noLocationCount = 0;
    public boolean isLocationLost = false;
    public boolean isGpsAbnormal = false;
    public int gpsErrorCode = 0;
    public int locationSource = 1;
    public String[] routeIds = null;
    public int searchType = 1;
    public int lastSegmentIndex = -1;
    public NavigationGpsDescriptor lastGpsForNavi = null;
    public String traceId = null;

    // fires when the off-route request got no answer in time
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Nothing happens without an off-route listener, not even the timed-out flag. The flag
            // is set before any callback runs.
            if (NavigationWrapper_V2.getOffRouteListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.setOffRouteTimedOut(NavigationWrapper_V2.this, true);
                // In route request mode, a state with error code 90004 is sent only when a state
                // callback exists. Otherwise the listener is told about the timeout and the event
                // is tracked.
                if (NavigationWrapper_V2.isRouteRequestMode(NavigationWrapper_V2.this)) {
                    if (NavigationWrapper_V2.hasStateCallback(NavigationWrapper_V2.this)) {
                        NavigationWrapper_V2 wrapperV2 = NavigationWrapper_V2.this;
                        NavigationStateWrapper wrapper = NavigationWrapper_V2.createStateWrapper(wrapperV2,
                                NavigationWrapper_V2.getStateRequest(wrapperV2));
                        wrapper.setErrorCode(90004);
                        NavigationWrapper_V2.dispatchState(NavigationWrapper_V2.this, wrapper);
                    }
                } else {
                    NavigationWrapper_V2.getOffRouteListener(NavigationWrapper_V2.this).onOffRouteRequestTimeOut();
                    OmegaUtils.trackOffRouteTimeout();
                }
                HWLog.info("nv", "nav wayout network timeout start");
            }
        }
    };
    public int yawResidentialCount = 0;
    public long gpsElapsed = 0L;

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

    // after three checks in a row without a location for over a minute, the location counts as lost
    public Runnable locationCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // A gap of up to 60000 ms resets the miss counter, so only consecutive misses add up.
            if (HWSystem.currentTime() - NavigationWrapper_V2.getLastLocationTimestamp(NavigationWrapper_V2.this) > 60000L) {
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
            NavigationWrapper_V2.getMainHandler(NavigationWrapper_V2.this)
                    .postDelayed(NavigationWrapper_V2.this.locationCheckRunnable, 65000L);
        }
    };
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            NavigationWrapper_V2.refreshTrafficState(NavigationWrapper_V2.this);
            NavigationWrapper_V2.refreshRouteState(NavigationWrapper_V2.this);
        }
    };
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            NavigationWrapper_V2.refreshDelayedState(NavigationWrapper_V2.this);
        }
    };
    public DIDILocationListener locationListener = new DIDILocationListener() {
        @Override
        public void onLocationChanged(DIDILocation location) {
            NavigationGpsDescriptor descriptor = NaviUtil.toGpsDescriptor(location);
            HWLog.info("hw", "onLocationChanged(from LocSDK):" + descriptor.toString());
            NavigationWrapper_V2.setLocationReceived(NavigationWrapper_V2.this, true);
            NavigationWrapper_V2.handleLocation(NavigationWrapper_V2.this, 2, descriptor, 0, "");
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
            NavigationWrapper_V2.handleLocationStatus(NavigationWrapper_V2.this, 2, name, status, desc);
        }

        @Override
        public void onLocationError(int errorCode, ErrInfo info) {}
    };
    public int locationCount = 0;
    public int statusCount = 0;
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
                            NavigationWrapper_V2.getNaviView(NavigationWrapper_V2.this).showSmallScaleView();
                        } else {
                            NavigationWrapper_V2.getNaviView(NavigationWrapper_V2.this).showLargeScaleView();
                        }
                        NavigationWrapper_V2.onScaleUpdated(NavigationWrapper_V2.this);
                    }
                    if (type == OnMapScaleChangedListener.ScaleChangedType.SCALE_LEVEL_CHANGED && curScaleLevel != 0
                            && NavigationWrapper_V2.getScaleLevelMark(NavigationWrapper_V2.this) != curScaleLevel) {
                        NavigationWrapper_V2.setScaleLevelMark(NavigationWrapper_V2.this, curScaleLevel);
                        // The near-scale setting changes only in view mode 1 and outside model
                        // modes 2 and 5. onScaleUpdated still runs in every mode.
                        if (NavigationWrapper_V2.getNaviFlag(NavigationWrapper_V2.this).getModelMode() != 2
                                && NavigationWrapper_V2.getNaviFlag(NavigationWrapper_V2.this).getViewMode() == 1
                                && NavigationWrapper_V2.getNaviFlag(NavigationWrapper_V2.this).getModelMode() != 5) {
                            if (NavigationWrapper_V2.getScaleLevel(NavigationWrapper_V2.this) < 15) {
                                NavigationWrapper_V2.getNaviView(NavigationWrapper_V2.this).setNearScale(false);
                                NavigationWrapper_V2.getNaviView(NavigationWrapper_V2.this).showSmallScaleView();
                            } else {
                                NavigationWrapper_V2.getNaviView(NavigationWrapper_V2.this).setNearScale(true);
                                NavigationWrapper_V2.getNaviView(NavigationWrapper_V2.this).showLargeScaleView();
                            }
                        }
                        NavigationWrapper_V2.onScaleUpdated(NavigationWrapper_V2.this);
                    }
                }
            }
        }
    };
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

    // forwards the engine's navigation events to the outer listener
    public com.didi.navi.outer.navigation.OnNavigationListener legacyNavigationListener = new OnNavigationListenerAdapter() {
        @Override
        public void onShowStreetViewOfDest(StreetViewOfDest dest) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onShowStreetViewOfDest(dest);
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
                            NavigationWrapper_V2.this.setTrafficEventData(response.getEvent().toByteArray(), null);
                        }
                        if (response != null && response.getExtendData() != null && response.getExtendData().size() > 0) {
                            NavigationWrapper_V2.getMainHandler(NavigationWrapper_V2.this).post(new Runnable() {
                                @Override
                                public void run() {
                                    NavigationWrapper_V2.this.setExtendEventData(response.getExtendData().toByteArray());
                                }
                            });
                        } else {
                            // Posting null when the response has no extend data clears the extend
                            // data from any earlier response.
                            NavigationWrapper_V2.getMainHandler(NavigationWrapper_V2.this).post(new Runnable() {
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
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onUpdateTrafficIcons(list);
            }
        }

        @Override
        public void onEventMessage(long id, String message) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onEventMessage(id, message);
            }
        }

        @Override
        public void onParallelRoad(ParallelRoadInfo info) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onParallelRoad(info);
            }
        }

        @Override
        public void onLaneInfo(int type, NavigationLaneDescriptor descriptor) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onLaneInfo(type, descriptor);
            }
        }

        @Override
        public void onSetTotalLeftTime(String s, int time) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onSetTotalLeftTime(time);
            }
        }

        @Override
        public void onSetDistanceTotalLeft(String s, int distance) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onSetDistanceTotalLeft(distance);
            }
        }

        @Override
        public void onSetNextRoadName(String s, String roadName) {
            // A null next road name is not forwarded.
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null && roadName != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onSetNextRoadName(roadName);
            }
        }

        @Override
        public void onTurnDirection(String s, int direction, long[] values) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onTurnDirection(direction, values);
            }
        }

        @Override
        public void onHideLanePicture(NavigationLaneDescriptor descriptor) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this)
                        .onHideLanePicture(descriptor.id, descriptor.arrowType, descriptor.laneCount);
            }
        }

        @Override
        public void onHideCameraInfo(NavigationCameraDescriptor descriptor) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onHideCamera();
            }
        }

        @Override
        public void onUpdateCameras(boolean show, int type, List<NavigationCameraDescriptor> list) {}

        @Override
        public void onSetDistanceToNextEvent(String s, int distance) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onSetDistanceToNextEvent(distance);
            }
        }

        @Override
        public int onVoiceBroadcast(NavVoiceText text) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onVoiceBroadcast(text.text);
            }
            // The result is 0 whether or not a listener exists.
            return 0;
        }

        @Override
        public void onEventStart() {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onEventStart();
            }
        }

        @Override
        public void onEventEnd() {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onEventEnd();
            }
        }

        @Override
        public void onViewReset() {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onViewReset();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onVisibilityChanged(visible);
            }
        }

        @Override
        public void onTrafficCause(TrafficCauseInfo info) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onTrafficCause(info);
            }
        }

        @Override
        public void onDebugMessage(String message) {}

        @Override
        public void onTipsMessage(String message) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onTipsMessage(message);
            }
        }

        @Override
        public void onLostVoices(NavLostVoicesInfo info) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onLostVoices(info);
            }
        }

        @Override
        public void onRouteRefreshed() {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onRouteRefreshed();
            }
        }

        @Override
        public void onTrafficIconChanged(MapTrafficIcon icon, boolean show) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onTrafficIconChanged(icon, show);
            }
        }

        @Override
        public void onHideTrafficIcon() {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onHideTrafficIcon();
            }
        }

        @Override
        public void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> list) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                // Empty or null facility lists are only logged and are still forwarded to the
                // listener.
                if (list == null || list.size() == 0) {
                    HWLog.info("nv", "onUpdateHighwayFacility null");
                }
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onUpdateHighwayFacility(list);
            }
        }

        @Override
        public void onHideHighwayFacility() {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onHideHighwayFacility();
            }
        }

        @Override
        public void onShowHighwayFacility(ArrayList<NavHighwayFacility> list) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                if (list == null || list.size() == 0) {
                    HWLog.info("nv", "onShowHighwayFacility null");
                }
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onShowHighwayFacility(list);
            }
        }

        @Override
        public void onResetView() {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onResetView();
            }
        }

        @Override
        public void onArriveDestination(NavArrivedEventBackInfo info) {
            // The arrival info is stored before the manager and the listener run, so the listener
            // receives the stored copy.
            NavigationWrapper_V2.setArrivedInfo(NavigationWrapper_V2.this, info);
            NavigationWrapper_V2.getNaviManager(NavigationWrapper_V2.this).handleArrival();
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this)
                        .onArriveDestination(NavigationWrapper_V2.getArrivedInfo(NavigationWrapper_V2.this));
            }
            if (NavigationWrapper_V2.getNaviFlag(NavigationWrapper_V2.this).getModelMode() != 2) {
                HWLog.info("hw", "onArriveDestination setMapScreenCenterProportion 2d");
                if (NavigationWrapper_V2.getNaviView(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNaviView(NavigationWrapper_V2.this)
                            .setMapScreenCenterProportion(NavigationWrapper_V2.getNaviFlag(NavigationWrapper_V2.this).getModelMode(), true);
                }
            }
            NavigationWrapper_V2 wrapper = NavigationWrapper_V2.this;
            // Clearing boIsNavigation stops the scale listener from switching views after arrival.
            wrapper.boIsNavigation = false;
            NavigationWrapper_V2.getNaviModel(wrapper).arriveDestination();
        }

        @Override
        public void onArrivingFreeWay() {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onArrivingFreeWay();
            }
        }

        @Override
        public void onChangeVehicleGray(boolean gray) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onChangeVehicleGray(gray);
            }
        }

        @Override
        public void onHideCamera() {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onHideCamera();
            }
        }

        @Override
        public void onHideCameraEnlargement() {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onHideCameraEnlargement();
            }
        }

        @Override
        public void onHideCrossingEnlargement() {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onHideCrossingEnlargement();
            }
        }

        @Override
        public void onHighWayEntry(String s) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onHighWayEntry(s);
            }
        }

        @Override
        public void onHighWayExit(String s) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onHighWayExit(s);
            }
        }

        @Override
        public void onNearRoad(boolean near) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onNearRoad(near);
            }
        }

        @Override
        public void onOffRoute(int type) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onOffRoute(type);
            }
        }

        @Override
        public void onPassPassed(String s, NavArrivedEventBackInfo info) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onPassPassed(s, info);
            }
        }

        @Override
        public void onRecomputeRouteFinished(boolean success) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onRecomputeRouteFinished(success);
            }
        }

        @Override
        public void onRecomputeRouteStarted() {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onRecomputeRouteStarted();
            }
        }

        @Override
        public void onRoute(boolean onRoute) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onRoute(onRoute);
            }
        }

        @Override
        public void onSatelliteValidCountChanged(int count) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onSatelliteValidCountChanged(count);
            }
        }

        @Override
        public void onSetTrafficEvent(List<Long> list) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onSetTrafficEvent(list);
            }
        }

        @Override
        public void onShowCamera(String s, ArrayList<NavigationCameraDescriptor> list) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onShowCamera(s, list);
            }
        }

        @Override
        public void onShowCameraEnlargement(String s, Drawable drawable) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onShowCameraEnlargement(s, drawable);
            }
        }

        @Override
        public void onShowCrossingEnlargement(String s, Drawable drawable, int type) {
            // When the dynamic status is 1, crossing enlargements are dropped and the listener
            // never sees them.
            if (DynamicStatisUtils.getDynamicStatus() == 1) {
                return;
            }
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onShowCrossingEnlargement(s, drawable, type);
            }
        }

        @Override
        public void onShowLanePicture(String s, NavigationLaneDescriptor descriptor) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                // A missing descriptor or bitmap is logged, but the call is still forwarded.
                if (descriptor == null || descriptor.bitmap == null) {
                    HWLog.info("nv",
                            new StringBuilder().append("onShowLanePicture return null, ").append(descriptor == null)
                            .toString());
                }
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onShowLanePicture(s, descriptor);
            }
        }

        @Override
        public void onShowToastText(int type, String s) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onShowToastText(type, s);
            }
        }

        @Override
        public void onTrafficGetFinish(NavigationTrafficResult result) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onTrafficGetFinish(result);
            }
        }

        @Override
        public void onTurnCompleted() {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onTurnCompleted();
            }
        }

        @Override
        public void onTurnStart() {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onTurnStart();
            }
        }

        @Override
        public void onUpdateDrivingRoadName(String s) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onUpdateDrivingRoadName(s);
            }
        }

        @Override
        public void onUpdateMapView(String s, NavigationAttachResult result, NavigationEventDescriptor descriptor) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onUpdateMapView(s, result, descriptor);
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
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onUpdateProgress(result.pointIndex, result.distance, progress);
            }
            // The passed point index moves only for results attached to the route.
            if (result != null && result.attached) {
                NavigationWrapper_V2.setPassedPointIndex(NavigationWrapper_V2.this, result.pointIndex);
            }
        }

        @Override
        public void onUpdateTraffc(ArrayList<Integer> list, ArrayList<LatLng> points) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onUpdateTraffc(list, points);
            }
        }

        @Override
        public void onShowGuideImage(@Nullable String s, @Nullable Drawable drawable) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onShowGuideImage(s, drawable);
            }
        }

        @Override
        public void onUpdateCameraList(ArrayList<NavigationCameraDescriptor> list) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onUpdateCameraList(list);
            }
        }

        @Override
        public void onModeChanged(boolean mode) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onModeChanged(mode);
            }
        }

        @Override
        public void onHideGuideImage() {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onHideGuideImage();
            }
        }

        @Override
        public void showTrafficEvent() {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).showTrafficEvent();
            }
        }

        @Override
        public void onClearEvents() {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onClearEvents();
            }
        }

        @Override
        public void onSpeedInfo(NavSpeedInfo info) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onSpeedInfo(info);
            }
        }

        @Override
        public void onShowMessage(String s) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onShowMessage(s);
            }
        }

        @Override
        public void onClickBlockBubble(@NonNull ClickBlockBubbleParam param) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onClickBlockBubble(param);
            }
        }

        @Override
        public void onExtraInfo(String s) {
            if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this).onExtraInfo(s);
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
    public final DidiMap.OnMapClickListener mapClickListener = new DidiMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            NavigationWrapper_V2.onUserMoveMap(NavigationWrapper_V2.this);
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
            if (NavigationWrapper_V2.getNaviView(NavigationWrapper_V2.this) == null) {
                return;
            }
            if (!NavigationWrapper_V2.isAutoRestoreEnabled(NavigationWrapper_V2.this)) {
                return;
            }
            // Restore state 0 stops the restore, except in model mode 1.
            if (NavigationWrapper_V2.getRestoreState(NavigationWrapper_V2.this) == 0
                    && NavigationWrapper_V2.getNaviFlag(NavigationWrapper_V2.this).getModelMode() != 1) {
                return;
            }
            // In model mode 1, following is switched on and the camera follow is reset before the
            // view is repositioned.
            if (NavigationWrapper_V2.getNaviFlag(NavigationWrapper_V2.this).getModelMode() == 1) {
                NavigationWrapper_V2.getNaviView(NavigationWrapper_V2.this).setFollowing(true);
                NavigationWrapper_V2.getNaviModel(NavigationWrapper_V2.this).resetCameraFollow();
            }
            // View mode 0 zooms to the route left after the most recently passed index. Only this
            // branch clears the pending restore.
            if (NavigationWrapper_V2.getNaviFlag(NavigationWrapper_V2.this).getViewMode() == 0) {
                int index = NavigationWrapper_V2.this.getRecentlyPassedIndex() + 1;
                NavigationWrapper_V2.this.zoomToLeftRoute(null, null, index);
                NavigationWrapper_V2.setRestorePending(NavigationWrapper_V2.this, false);
            } else {
                NavigationWrapper_V2 wrapper = NavigationWrapper_V2.this;
                wrapper.FullScreen2D(NavigationWrapper_V2.getRestoreMode(wrapper));
                NavigationWrapper_V2.getNaviView(NavigationWrapper_V2.this)
                        .applyFullScreenMode(NavigationWrapper_V2.getRestoreMode(NavigationWrapper_V2.this));
            }
            // Model mode 3 turns following on only after the view has been repositioned.
            if (NavigationWrapper_V2.getNaviFlag(NavigationWrapper_V2.this).getModelMode() == 3) {
                NavigationWrapper_V2.getNaviView(NavigationWrapper_V2.this).setFollowing(true);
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
            SearchRouteTask task = NavigationWrapper_V2.getOffRouteTask(NavigationWrapper_V2.this);
            // Scenes 6 and 8 keep this true. All others clear it below.
            boolean isSpecialScene = true;
            HWLog.info("hw", builder.append(task != null).toString());
            // taskLock is shared with passengerRetryRunnable, so cancelling the old task, counting
            // and creating the new task never interleave with a passenger retry.
            synchronized (NavigationWrapper_V2.getTaskLock(NavigationWrapper_V2.this)) {
                if (NavigationWrapper_V2.getOffRouteTask(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getOffRouteTask(NavigationWrapper_V2.this).cancelSearch();
                }
                // Removing the pending timeout before the new request starts keeps a timeout armed
                // for the previous request from firing against this one.
                NavigationWrapper_V2.getMainHandler(NavigationWrapper_V2.this).removeCallbacks(NavigationWrapper_V2.this.timeoutRunnable);
                NavigationWrapper_V2.increaseYawCount(NavigationWrapper_V2.this);
                HWLog.info("hw", "yawResidentialCount = " + NavigationWrapper_V2.getYawCount(NavigationWrapper_V2.this));
                MapDebugView.pushDebugText("yawResidentialCount = "
                        + NavigationWrapper_V2.getYawCount(NavigationWrapper_V2.this));
                // Once the yaw count reaches the configured threshold, request mode 2 is set both
                // globally and on the flag. Nothing in this runnable sets it back.
                if (NavigationWrapper_V2.getYawCount(NavigationWrapper_V2.this)
                        >= com.didi.hawiinav.common.utils.ApolloHawaii.getYawResidentialThreshold()) {
                    NavigationGlobal_V2.yawRequestMode = 2;
                    NavigationWrapper_V2.getNaviFlag(NavigationWrapper_V2.this).setRouteRequestMode(2);
                }
                NavigationWrapper_V2.setOffRouteTask(NavigationWrapper_V2.this, new SearchRouteTask(true));
                // Remaining pass points are attached only when a pass point list exists and at
                // least one point is left. Otherwise the new task carries none.
                if (NavigationWrapper_V2.getPassPointList(NavigationWrapper_V2.this) != null) {
                    List<LatLng> remainPassPoint = NavigationWrapper_V2.this.getRemainPassPoint();
                    if (remainPassPoint != null && remainPassPoint.size() > 0) {
                        NavigationWrapper_V2.getOffRouteTask(NavigationWrapper_V2.this).setPassPoints(remainPassPoint);
                    }
                }
                // Only scenes 6 and 8 run synchronously and carry the state request. Every other
                // scene clears isSpecialScene and runs without it.
                if (NavigationWrapper_V2.getRequestScene(NavigationWrapper_V2.this) != 6
                        && NavigationWrapper_V2.getRequestScene(NavigationWrapper_V2.this) != 8) {
                    isSpecialScene = false;
                } else {
                    NavigationWrapper_V2.getOffRouteTask(NavigationWrapper_V2.this)
                            .setStateRequest(NavigationWrapper_V2.getStateRequest(NavigationWrapper_V2.this));
                }
                NavigationWrapper_V2.getOffRouteTask(NavigationWrapper_V2.this).setSyncRequest(isSpecialScene);
                NavigationWrapper_V2.getOffRouteTask(NavigationWrapper_V2.this)
                        .setRequestScene(NavigationWrapper_V2.getRequestScene(NavigationWrapper_V2.this));
                // On the serial executor the searches run one at a time, in the order they are
                // submitted.
                NavigationWrapper_V2.getOffRouteTask(NavigationWrapper_V2.this)
                        .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                // The 6000 ms delay starts when the task is queued, not when it begins to run, so
                // time spent waiting behind an earlier task counts toward it.
                NavigationWrapper_V2.getMainHandler(NavigationWrapper_V2.this)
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
                    .append(NavigationWrapper_V2.getPassengerRouteTask(NavigationWrapper_V2.this) != null).toString());
            synchronized (NavigationWrapper_V2.getTaskLock(NavigationWrapper_V2.this)) {
                // This shares the yaw counter with the off-route search, so passenger retries also
                // move the count toward the threshold checked there.
                NavigationWrapper_V2.increaseYawCount(NavigationWrapper_V2.this);
                NavigationWrapper_V2.setPassengerRouteTask(NavigationWrapper_V2.this, new SearchPassengerMutilRouteTask());
                NavigationWrapper_V2.getPassengerRouteTask(NavigationWrapper_V2.this)
                        .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                return;
            }
        }
    };
    public int lastRouteIndex = -1;
    public int lastEventIndex = -1;
    public boolean hasRequested = false;
    public boolean hasResponse = false;
    public DidiMap.OnCompassClickedListener compassClickListener = new DidiMap.OnCompassClickedListener() {
        @Override
        public void onCompassClicked() {
            NavigationWrapper_V2 wrapper = NavigationWrapper_V2.this;
            wrapper.FullScreen2D(NavigationWrapper_V2.getNaviFlag(wrapper).getModelMode());
        }
    };
    public boolean isFirstRoute = true;

    // hands the last known location to the engine, only if it is a fresh satellite fix
    public OnLastLocationGetter lastLocationGetter = new OnLastLocationGetter() {
        @Override
        public NavigationGpsDescriptor getLastGps() {
            DIDILocation location = DIDILocationManager.getInstance(NavigationWrapper_V2.getAppContext(NavigationWrapper_V2.this))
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
                    if (NavigationWrapper_V2.getLastGpsForNavi(NavigationWrapper_V2.this) != null && Math.abs(location.getTime()
                            - NavigationWrapper_V2.getLastGpsForNavi(NavigationWrapper_V2.this).getTime()) < 3000L) {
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
                NavigationPlanDescriptor_V2 plan = NavigationWrapper_V2.getCurrentPlan(NavigationWrapper_V2.this);
                String defaultRouteId = "0";
                // Without a current plan, the route id sent to tracking is the literal "0".
                OmegaUtils.trackGpsState(3, null,
                        plan != null ? NavigationWrapper_V2.getCurrentPlan(NavigationWrapper_V2.this).getRouteId() : "0");
                NavigationWrapper_V2.setSignalState(NavigationWrapper_V2.this, 0);
                // The second tracking event is sent only when a navigation listener is set. The
                // first one above is always sent.
                if (NavigationWrapper_V2.getNaviListener(NavigationWrapper_V2.this) != null) {
                    OmegaUtils.trackGpsEvent(3, -1L, NavigationWrapper_V2.getNaviFlag(NavigationWrapper_V2.this).getTraceInfo(),
                            NavigationWrapper_V2.getCurrentPlan(NavigationWrapper_V2.this) != null
                            ? NavigationWrapper_V2.getCurrentPlan(NavigationWrapper_V2.this).getRouteId() : defaultRouteId,
                            NavigationWrapper_V2.getNaviFlag(NavigationWrapper_V2.this).getSceneType());
                }
            }
        }
    };
    public volatile boolean isPushTimeout = false;
    public ITraffic.OnTrafficDataCallback trafficCallback = new ITraffic.OnTrafficDataCallback() {
        @Override
        public boolean onTrafficData(long id, byte[] bytes) {
            // Any incoming traffic data clears the push timeout flag before it is forwarded.
            // Without a push listener the data is reported as not handled.
            NavigationWrapper_V2.setPushTimedOut(NavigationWrapper_V2.this, false);
            if (NavigationWrapper_V2.getTrafficPushListener(NavigationWrapper_V2.this) != null) {
                return NavigationWrapper_V2.getTrafficPushListener(NavigationWrapper_V2.this).onTrafficData(id, bytes);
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
    public LatLng defaultCenter = new LatLng(39.0, 116.0);
    public int lastStatus = -1;
    public DidiMap didiMap;
    @NonNull
    public final NavigationFlag navigationFlag;
    public boolean is3D;
    public final Context context;
    @NonNull
    public final INavigationManager navigationManager;
    public final INaviContract.IModel naviModel;
    public final Trafficer trafficer;
    @NonNull
    public final AvoidTrafficManager avoidTrafficManager;
    public final LocationSwitchSateManager locationSwitchManager;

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
}
