package com.didi.hawiinav.outer.navigation;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.OmegaUtils;
import com.didi.hawiinav.core.animation.NavCarAnimationEx;
import com.didi.hawiinav.core.animation.NavInternalOverlayCallback;
import com.didi.hawiinav.core.auto.NavCarAnimation;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.hawiinav.light.model.TrafficLightData;
import com.didi.hawiinav.navevent.NoParkEvent;
import com.didi.hawiinav.route.data.Route;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.common.MarkerBitmapUtil;
import com.didi.map.common.utils.MapSerializeUtil;
import com.didi.map.core.element.MapTrafficIcon;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polyline;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.OnNavigationListener;
import com.didi.navi.outer.navigation.OnNavigationListenerAdapter;
import com.didi.util.CrashTryCatcher;
import com.didi.util.PolylineUtils;

import java.util.ArrayList;
import java.util.List;

import order_route_api_proto.OrderRouteApi;

public class NavigationOverlay implements INavigationView {
    public static final String WEAK_LOCATION_ICON = "navi_marker_weak_location_new.png";
    public static final String SMALL_LOCATION_ICON = "navi_marker_location_small.png";
    public static final String SMALL_LOCATION_GRAY_ICON = "navi_marker_location_small_gray.png";
    public static final int DEFAULT_LEVEL = 99;
    public static final float DEFAULT_ANCHOR = 0.5F;
    /**
     * Has 23 entries, so any index used to read it must stay within 0 to 22.
     */
    public static final int[] ZOOM_LEVEL_VALUES = {0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 6, 10, 14, 18, 24, 27, 30, 26, 18, 10, 2, 2, 2};
    public static final String[] COLOR_TEXTURES = {"color_texture.png", "color_texture_night.png", "color_texture_unselected.png",
            "color_texture_unselected_night.png"};

    public final String ResTag = "NavigationOverlay";
    /**
     * 小车资源
     */
    public final String carTextureName = "navi_location_compass_nav_new.png";
    public final String carTextureNightName = "navi_location_compass_nav_night_new.png";
    public final String lineStartPointIcon = "line_strat_point.png";
    public final String lineEndPointIcon = "line_end_point.png";
    public ICameraDisplay cameraDisplay;
    public ICameraDisplay cameraDisplayBack;
    public int currentTurnIndex2 = 0;
    public long lastUpdateTime = -1L;
    public int updateCount = 0;
    public boolean boundsValid = false;
    public boolean isCustomCarIcon = false;
    /**
     * 成员变量
     */
    public final OverlayStatus overlayStatus;
    public final BestView bestView;
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;
    public final INavigationManager navigationManager;
    public boolean isAnimating = false;
    public CameraPosition cameraPosition = null;
    public float lastBearing = 0.0F;

    public boolean routeVisible = true;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the overlay. So
     * the overlay must be built on a Looper thread, and every task posted below runs on that
     * thread.
     */
    public final Handler mainHandler = new Handler();

    public ArrayList<Marker> markers = new ArrayList<>();

    public float anchorX = 0.5F;
    public float naviAnchorY = 0.73F;
    public float bubbleAnchorX = 0.5F;
    public float bubbleAnchorY = 0.5F;

    /**
     * Holds -1 until a type 0 traffic section has added a bubble.
     */
    public long bubbleId = -1L;

    public OnNavigationListener navigationListener = new OnNavigationListenerAdapter() {
        @Override
        public void onUpdateCamera(NavigationCameraDescriptor cameraItem) {
            if (cameraItem == null) return;
            NavigationOverlay.getCameraDisplayMain(NavigationOverlay.this).addCamera(cameraItem);
        }

        @Override
        public void onUpdateCameras(boolean boHasUpdateLinePoints, int mainRouteId,
                                    List<NavigationCameraDescriptor> viaList) {

            // When the line points changed, the overview camera list is replaced as a whole.
            // Otherwise each camera is appended, and a null list is ignored.
            if (boHasUpdateLinePoints) {
                NavigationOverlay.getCameraDisplayOverview(NavigationOverlay.this).setCameras(viaList);
            } else {
                if (viaList == null) return;
                for (NavigationCameraDescriptor ncd : viaList) {
                    NavigationOverlay.getCameraDisplayOverview(NavigationOverlay.this).addCamera(ncd);
                }
            }

        }

        @Override
        public void onArriveDestination(NavArrivedEventBackInfo arg1) {
            isArrived = true;
        }

        @Override
        public void onShowCamera(String showCameraInfo, ArrayList<NavigationCameraDescriptor> showCameraList) {
            // A null or empty list returns without clearing, so cameras already shown stay on the
            // map. The list is cleared only when the route name is hidden or the camera is paused.
            if (showCameraList == null || showCameraList.size() == 0) {
                return;
            }
            if (NavigationOverlay.isRouteNameVisible(NavigationOverlay.this) && !isCameraPaused) {
                NavigationOverlay.getCameraDisplayMain(NavigationOverlay.this).setCameras(showCameraList);
            } else {
                NavigationOverlay.getCameraDisplayMain(NavigationOverlay.this).clearCameras();
            }
        }

        // The payload is parsed as a DriverOrderRouteRes. Its event bytes are forwarded only when
        // there is at least one byte. Parse failures are printed and swallowed, so nothing is
        // updated.
        @Override
        public void onNavigationDataUpdate(NavigationData navigationData) {

            if (navigationData != null && navigationData.payload != null) {
                try {
                    OrderRouteApi.DriverOrderRouteRes driverOrderRouteRes = OrderRouteApi.DriverOrderRouteRes.parseFrom(navigationData.payload);
                    if (driverOrderRouteRes == null) {
                        return;
                    }
                    boolean hasEvent = driverOrderRouteRes.getEvent() != null && driverOrderRouteRes.getEvent().size() > 0;
                    if (hasEvent) {
                        updateTrafficEventData(driverOrderRouteRes.getEvent().toByteArray());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Each section becomes one RouteSectionWithName whose road name holds distance and time
        // joined by an underscore. For example, distance 1200 and time 300 give "1200_300", stored
        // through stringToBytesEndNull. The update is dropped when the map or the navigation
        // manager is null.
        @Override
        public void onTrafficSectionUpdate(int type, NavTrafficSection section) {
            if (map == null || NavigationOverlay.getNavigationManager(NavigationOverlay.this) == null) {
                return;
            }
            ArrayList<RouteSectionWithName> list = new ArrayList<>();
            RouteSectionWithName name = new RouteSectionWithName();
            name.startNum = section.getStartNum();
            name.endNum = section.getEndNum();
            String distString = section.getDistance() + "_" + section.getTime();
            name.roadName = MapSerializeUtil.stringToBytesEndNull(distString);
            list.add(name);
            // Type 0 adds a bubble and records its event id as bubbleId, type 1 updates a bubble
            // and type 2 removes one. Any other type is ignored. When the route points are null,
            // type 0 neither adds a bubble nor changes bubbleId.
            switch (type) {
                case 0: {
                    List<LatLng> latLngs = NavigationOverlay.getNavigationManager(NavigationOverlay.this).getRoutePoints();
                    if (latLngs != null) {
                        ((DidiMapExt) map).addSpecialBubble(list, latLngs, section.getEventId(), 3);
                        NavigationOverlay.setBubbleId(NavigationOverlay.this, section.getEventId());
                    }
                    break;
                }
                case 1:
                    ((DidiMapExt) map).updateSpecialBubble(list, section.getEventId());
                    break;
                case 2:
                    ((DidiMapExt) map).removeSpecialBubble(section.getEventId());
                    break;

            }
        }

        // Always reports 1 after handing the text to the navigation manager.
        @Override
        public int onVoiceBroadcast(NavVoiceText text) {
            NavigationOverlay.getNavigationManager(NavigationOverlay.this).playVoiceText(text);
            return 1;
        }

        @Override
        public void onTextBroadcast(String voice) {
            NavigationOverlay.getNavigationManager(NavigationOverlay.this).playText(voice);
        }

        // The road name goes to the label marker callback first and is then stored. A name
        // matching the literal in the check refreshes the polyline at once on the calling thread.
        // Any other name posts the update task to the main handler.
        @Override
        public void onUpdateDrivingRoadName(String curRoadname) {
            if (curRoadname != null && map != null && curRoadname.length() > 0) {// 将路名传给底图
                DidiMap.OnLableMarkerCallback callback = map.getLableMarkerCallback();
                if (callback != null) {
                    callback.callBackCurRouteName(curRoadname);
                }
                NavigationOverlay.setRouteNameText(NavigationOverlay.this, curRoadname);
                if (NavigationOverlay.getRouteNameText(NavigationOverlay.this).equalsIgnoreCase("无名路")) {
                    updatePolyline(false);
                } else {
                    NavigationOverlay.getMainHandler(NavigationOverlay.this)
                            .post(NavigationOverlay.getUpdatePolylineTask(NavigationOverlay.this));
                }
            } else {
                // A null or empty name, or a missing map, still refreshes the polyline
                // immediately.
                HWLog.info("hw", "curRoadname===" + curRoadname);
                updatePolyline(false);
            }

        }

        // The lists are captured by reference. Changes the caller makes before the posted task
        // runs are seen when it runs.
        @Override
        public void onUpdateTraffc(ArrayList<Integer> event_codes, ArrayList<LatLng> event_points) {
            Runnable reLocateRunnable = new Runnable() {
                @Override
                public void run() {
                    NavigationOverlay.callUpdateRoutePoints(NavigationOverlay.this, event_points, event_codes);
                }
            };
            NavigationOverlay.getMainHandler(NavigationOverlay.this).post(reLocateRunnable);
        }

        // Both arrival and turn completion set isArrived, and only the start of a turn clears it.
        @Override
        public void onTurnCompleted() {
            isArrived = true;
        }

        @Override
        public void onTurnStart() {
            isArrived = false;
        }

        // The turn arrow type is applied only while a main polyline exists. Without one the value
        // is dropped, not kept for later.
        @Override
        public void onUpdateRoadType(String curRoadName, int roadType, long[] guideEventTypes) {
            int turnType = PolylineUtils.toTurnArrowType(roadType);
            if (NavigationOverlay.getMainPolyline(NavigationOverlay.this) != null) {
                NavigationOverlay.getMainPolyline(NavigationOverlay.this).setTurnArrowType(turnType);
            }
        }
    };

    public DidiMap map = null;

    public BitmapDescriptor carIcon = null;
    public BitmapDescriptor carBitmapDefault = null;
    public BitmapDescriptor arrowIcon = null;
    public BitmapDescriptor arrowNightIcon = null;
    public boolean darkMode = false;
    public BitmapDescriptor carBitmapNight = null;
    public Marker carMarker = null;
    public NavCarAnimation carAnimation = null;
    public NavCarAnimationEx carAnimationEx = null;
    public NavWalkingCarUpdater walkingCarUpdater = new NavWalkingCarUpdater();
    public Marker walkingMarker = null;

    public Marker startMarker = null;
    public Marker endMarker = null;
    public Marker directionMarker = null;
    public Marker endMarker2 = null;

    public Polyline routePolyline = null;
    public ArrayList<Polyline> routePolylines = new ArrayList<>();

    public List<Polyline> polylines = new ArrayList<>();
    public boolean isRouteDrawn = false;

    public boolean overviewMode = true;
    public List<LatLng> routePoints = new ArrayList<>();
    public LatLng lastRoutePoint = null;
    public int currentTurnIndex = -1;
    public int bottomBarHeight = 0;
    public int basePaddingX = 0;

    public int cameraPaddingBottom = 0;
    public int eventIndex = 0;
    public int labelStyle = 50;
    public boolean autoZoom = true;

    public int paddingLeft = 15;
    public int paddingTop = 15;
    public int paddingRight = 15;
    public int paddingBottom = 15;
    public final boolean fixedLayout = false;

    public boolean isAutoZoomEnabled = true;
    public int cameraMinLevel = -1;
    public int cameraMaxLevel = 0;
    public boolean carUpdating = false;
    public boolean pendingUpdate = false;

    public List<Marker> trafficMarkers = new ArrayList<>();
    public boolean isArrived = false;
    public boolean isFirstFrame = false;
    public boolean isCameraAnimating = true;
    public int cameraAnimationDuration = 0;
    public boolean cameraLocked = false;
    public boolean isOverviewShown = false;
    public NavInternalOverlayCallback internalCallback = new NavInternalOverlayCallback() {
        public boolean omegaLogged = true;

        @Override
        public void onTrafficEventRoutePoint(TrafficEventRoutePoint point) {

        }

        @Override
        public void onMjoLinkInfoUpdate(ArrayList<DidiMapExt.MJOLinkInfo> arrayList) {
        }

        @Override
        public void onTrafficIconUpdate(MapTrafficIcon mapTrafficIcon, int i) {

        }

        @Override
        public void onNoParkEvent(NoParkEvent noParkEvent) {
            NavigationOverlay.callHandleNoParkEvent(NavigationOverlay.this, noParkEvent);
        }

        @Override
        public void onNavigationModeChanged(int i) {
            if (i == 2) {
                NavigationOverlay.setOverviewPending(NavigationOverlay.this, false);
                updateCarIcon(1);
            }
            NavigationOverlay.setOverviewPending(NavigationOverlay.this, true);
            if (NavigationOverlay.getWalkingMarker(NavigationOverlay.this) != null) {
                setLocatorVisible(false);
            }
        }

        @Override
        public boolean onHandleRawData(String s, byte[] bytes, int i) {
            return false;
        }

        // Entering navigation mode sets the paused flag. The next follow frame in onUpdateMapView
        // therefore takes the branch that clears the pause and starts the car animation.
        @Override
        public void onEnterNavigationMode(int i) {
            NavigationOverlay.setOverviewPending(NavigationOverlay.this, false);
            NavigationOverlay.setPaused(NavigationOverlay.this, true);
            if (NavigationOverlay.getWalkingMarker(NavigationOverlay.this) != null) {
                setLocatorVisible(true);
            }
            updateCarIcon(1);
        }

        // Overview mode hides the locator and switches the car icon to style 3. Navigation mode
        // uses style 1.
        @Override
        public void onEnterOverviewMode(int i) {
            NavigationOverlay.setOverviewPending(NavigationOverlay.this, true);
            if (NavigationOverlay.getWalkingMarker(NavigationOverlay.this) != null) {
                setLocatorVisible(false);
            }
            updateCarIcon(3);
        }

        @Override
        public int[] getIndexArray() {
            return null;
        }

        @Override
        public byte[] transformData(byte[] data) {
            return null;
        }

        @Override
        public void onFlagChanged(boolean b) {

        }

        @Override
        public void onUpdateMapView(NavigationAttachResult attachResult, NavigationEventDescriptor eventDescriptor,
                                    boolean forceAnimate) {
            // 主路线不是当前导航路线时，重置视角
            if (NavigationOverlay.getNavigationManager(NavigationOverlay.this) == null
                    || NavigationOverlay.getNavigationManager(NavigationOverlay.this).getCurrentRoute() == null
                    || NavigationOverlay.getMainPolyline(NavigationOverlay.this) == null
                    || NavigationOverlay.getMainPolyline(NavigationOverlay.this).getRouteId()
                    != Long.parseLong(NavigationOverlay.getNavigationManager(NavigationOverlay.this).getCurrentRoute().getRouteId())) {
                HWLog.info("hw", "onUpdateMapView:polylineRoute routeid != naviRouteCurrent routeid");
                NavigationOverlay.getBestView(NavigationOverlay.this).reset();
                return;
            }

            try {
                if (map == null) {
                    HWLog.debug("navsdk", "NavigationOverlay-onUpdateMapView---checkroute map==null");
                    return;
                }

                if (attachResult != null) {
                    setLocationInfoOnMap(MapUtil.getGeoPointFromLatLng(attachResult.attachPoint), attachResult.attachBearing, 5.0f);
                }

                // The counter is capped at 2, so it only tells apart zero, one, and two or more
                // updates, and it never overflows.
                if (updateCount < 2) {
                    updateCount++;
                }

                // When intersection info exists, its index and distance become the left and top
                // values used for recentring. Without it they fall back to -1 and 0, and the -1
                // stops the recentre below from running.
                if (eventDescriptor != null) {
                    RouteGuidanceJniWrapper.IntersectionInfo info = NavigationOverlay.getNavigationManager(NavigationOverlay.this).getIntersectionInfo();
                    if (info != null) {
                        NavigationOverlay.setScreenPaddingLeft(NavigationOverlay.this, info.index);
                        NavigationOverlay.setScreenPaddingTop(NavigationOverlay.this, info.distance);
                    } else {
                        NavigationOverlay.setScreenPaddingLeft(NavigationOverlay.this, -1);
                        NavigationOverlay.setScreenPaddingTop(NavigationOverlay.this, 0);
                    }

                    if (NavigationOverlay.getScreenPaddingLeft(NavigationOverlay.this) >= 0
                            && NavigationOverlay.getMainPolyline(NavigationOverlay.this) != null
                            && NavigationOverlay.getNavigationWrapper(NavigationOverlay.this).getNavigationFlag().getStatus() != 2) {
                        // For event types 60, 61 and 62 the map is recentred with -1 and 0 instead
                        // of the intersection values.
                        if (isTrafficEventCode(eventDescriptor.eventType)) {
                            NavigationOverlay.callSetMapCenter(NavigationOverlay.this, -1, 0);
                        } else {
                            NavigationOverlay.callSetMapCenter(NavigationOverlay.this,
                                    NavigationOverlay.getScreenPaddingLeft(NavigationOverlay.this),
                                    NavigationOverlay.getScreenPaddingTop(NavigationOverlay.this));
                        }
                        NavigationOverlay.setCarUpdating(NavigationOverlay.this, false);
                    }
                }

                // The flag is consumed here, once. If the intersection branch above already
                // recentred the map, it also cleared the flag, so the second recentre runs only
                // when the first one did not.
                if (NavigationOverlay.isCarUpdating(NavigationOverlay.this)) {
                    NavigationOverlay.setCarUpdating(NavigationOverlay.this, false);
                    if (eventDescriptor != null && NavigationOverlay.getMainPolyline(NavigationOverlay.this) != null) {
                        if (NavigationOverlay.getNavigationWrapper(NavigationOverlay.this).getNavigationFlag().getStatus() != 2) {
                            if (isTrafficEventCode(eventDescriptor.eventType)) {
                                NavigationOverlay.callSetMapCenter(NavigationOverlay.this, -1, 0);
                            } else {
                                NavigationOverlay.callSetMapCenter(NavigationOverlay.this,
                                        NavigationOverlay.getScreenPaddingLeft(NavigationOverlay.this),
                                        NavigationOverlay.getScreenPaddingTop(NavigationOverlay.this));
                            }
                        }
                    }
                    HWLog.info("hw", "test boHasUpdateLinePoints use");
                    // omegaLogged starts true and is cleared after the first report, so
                    // OmegaUtils.trackEvent fires at most once per callback instance. The HWLog
                    // line above is written every time.
                    if (omegaLogged) {
                        OmegaUtils.trackEvent("test boHasUpdateLinePoints use");
                        omegaLogged = false;
                    }
                }


                if (map == null) {
                    HWLog.debug("navsdk", "NavigationOverlay-onUpdateMapView---checkroute map==null");
                    return;
                }
                if (NavigationOverlay.isFollowCamera(NavigationOverlay.this) && NavigationOverlay.isOverviewMode(NavigationOverlay.this)
                        && attachResult != null) {
                    if (NavigationOverlay.getNavigationWrapper(NavigationOverlay.this).getNavigationFlag().getStatus() == 1 && !isCameraPaused) {
                        NavigationOverlay.handleAttachResult(NavigationOverlay.this, attachResult);
                    }
                }

                // The car marker is created lazily from the first attach result, with bearing 0.
                // The current route is handed to the car animation only when both the route and
                // the animation exist.
                if (NavigationOverlay.getCarMarker(NavigationOverlay.this) == null && attachResult != null) {
                    NavigationOverlay.setCarPosition(NavigationOverlay.this, attachResult.attachPoint, 0.0f);
                    Route route = NavigationOverlay.getNavigationManager(NavigationOverlay.this).getCurrentRoute();
                    if (route != null && NavigationOverlay.getCarAnimation(NavigationOverlay.this) != null) {
                        NavigationOverlay.getCarAnimation(NavigationOverlay.this).setRoute(route);
                    }
                }

                // Nothing below runs until a car marker exists, including polyline point insertion
                // and the camera refresh.
                if (NavigationOverlay.getCarMarker(NavigationOverlay.this) == null) {
                    HWLog.debug("navsdk", "NavigationOverlay-onUpdateMapView---checkroute markerVehicle==null");
                    return;
                }

                // The previous state is captured first, so the marker is switched into navi state
                // only on the transition and not on every frame.
                boolean preNaviState = NavigationOverlay.getCarMarker(NavigationOverlay.this).isNaviState();

                if (NavigationOverlay.isFollowCamera(NavigationOverlay.this) && NavigationOverlay.isOverviewMode(NavigationOverlay.this)) {
                    if (!preNaviState) {
                        NavigationOverlay.setNaviState(NavigationOverlay.this, true, false);
                        if (NavigationOverlay.getWalkingMarker(NavigationOverlay.this) != null) {
                            NavigationOverlay.getWalkingMarker(NavigationOverlay.this).setNaviState(true, true);
                        }
                    }
                }

                // In follow and overview mode with status 1, the first frame after a pause clears
                // the pause. It updates the camera with false as the third argument and animates
                // the car. Later frames call updateCamera with true and leave the car to the
                // camera update.
                if (NavigationOverlay.isFollowCamera(NavigationOverlay.this) && NavigationOverlay.isOverviewMode(NavigationOverlay.this)
                        && attachResult != null
                        && NavigationOverlay.getNavigationWrapper(NavigationOverlay.this).getNavigationFlag().getStatus() == 1) {
                    NavigationOverlay.getCarMarker(NavigationOverlay.this).setRotateAngle(attachResult.attachBearing);
                    if (NavigationOverlay.isPausedState(NavigationOverlay.this)) {
                        NavigationOverlay.setPaused(NavigationOverlay.this, false);
                        NavigationOverlay.getBestView(NavigationOverlay.this)
                                .updateCamera(NavigationOverlay.isAutoZoom(NavigationOverlay.this), attachResult, false, null, null);
                        NavigationOverlay.getCarAnimation(NavigationOverlay.this)
                                .animateTo(attachResult.segmentIndex, attachResult.attachPoint, attachResult.attachBearing, forceAnimate);
                    } else {
                        NavigationOverlay.getBestView(NavigationOverlay.this)
                                .updateCamera(NavigationOverlay.isAutoZoom(NavigationOverlay.this), attachResult, true, null, null);
                    }
                } else if (attachResult != null) {
                    // While the camera is paused, the walking marker is removed and its reference
                    // is nulled. Every later walking-marker check then skips it until one is
                    // created again.
                    if (!isCameraPaused) {
                        NavigationOverlay.handleAttachResult(NavigationOverlay.this, attachResult);
                    } else {
                        // 删除原先的marker
                        if (null != NavigationOverlay.getWalkingMarker(NavigationOverlay.this)) {
                            NavigationOverlay.getWalkingMarker(NavigationOverlay.this).remove();
                            NavigationOverlay.setWalkingMarker(NavigationOverlay.this, null);
                        }
                    }

                    if (NavigationOverlay.isFollowCamera(NavigationOverlay.this) && NavigationOverlay.isOverviewMode(NavigationOverlay.this)
                            && !isCameraPaused) {
                        NavigationOverlay.setNaviState(NavigationOverlay.this, true, true);
                        if (NavigationOverlay.getWalkingMarker(NavigationOverlay.this) != null) {
                            NavigationOverlay.getWalkingMarker(NavigationOverlay.this).setNaviState(true, true);
                        }
                    } else {
                        NavigationOverlay.setNaviState(NavigationOverlay.this, false, true);
                        if (attachResult.attachPoint != null) {
                            HWLog.log(1, "nv", "markerVehicle setPosition1 = " + attachResult.attachPoint.toString());
                        }
                        NavigationOverlay.getCarMarker(NavigationOverlay.this).setPosition(attachResult.attachPoint);
                        if (NavigationOverlay.getWalkingMarker(NavigationOverlay.this) != null) {
                            NavigationOverlay.getWalkingMarker(NavigationOverlay.this).setNaviState(false, true);
                            NavigationOverlay.getWalkingMarker(NavigationOverlay.this).setPosition(attachResult.attachPoint);
                        }
                    }

                    // The walking car updater is fed only point indices from valid attach results.
                    if (attachResult.isValidAttach) {
                        // 更改用于走路的小车的方向
                        NavigationOverlay.getWalkingCarUpdater(NavigationOverlay.this).updatePointIndex(attachResult.prePointIndex);
                    }
                    // The car is animated only when all of these hold: an animation exists, the
                    // status is 2, animation is enabled, the attach is valid, boundsValid is set
                    // and the marker is visible. boundsValid is false until the first pass reaches
                    // the end of the try block, so the very first frame always gets a direct
                    // rotation instead.
                    if (NavigationOverlay.getCarAnimation(NavigationOverlay.this) != null
                            && NavigationOverlay.getNavigationWrapper(NavigationOverlay.this).getNavigationFlag().getStatus() == 2
                            && NavigationOverlay.isCarAnimationEnabled(NavigationOverlay.this) && attachResult.isValidAttach
                            && boundsValid && NavigationOverlay.getCarMarker(NavigationOverlay.this).isVisible()) {
                        NavigationOverlay.getCarAnimation(NavigationOverlay.this)
                                .animateTo(attachResult.segmentIndex, attachResult.attachPoint, attachResult.attachBearing, forceAnimate);
                    } else {
                        NavigationOverlay.getCarMarker(NavigationOverlay.this).setRotateAngle(attachResult.attachBearing);
                    }
                    // With status 3 on the first pass (boundsValid false), the camera first jumps
                    // straight to the car at zoom 19 with bearing and tilt 0. Then
                    // animateToNaviPosition2 runs with the same zoom.
                    if (NavigationOverlay.getNavigationWrapper(NavigationOverlay.this).getNavigationFlag().getStatus() == 3) {
                        if (!isCameraPaused && NavigationOverlay.isOverviewMode(NavigationOverlay.this)) {
                            if (!boundsValid && attachResult.attachPoint != null) {
                                LatLng carPosition = new LatLng(attachResult.attachPoint.latitude, attachResult.attachPoint.longitude);
                                CameraPosition cp;
                                float tilt = 0.0f;
                                cp = CameraPosition.builder().target(carPosition).bearing(0.0f).tilt(tilt).zoom(19.0f).build();
                                map.moveCamera(CameraUpdateFactory.newCameraPosition(cp));

                            }
                            map.animateToNaviPosition2(attachResult.attachPoint, 0.0f, 0.0f, 19.0f, false);
                        }
                    }
                }
                // Points inserted from here use a zoom delta of 0. onUpdateAttachPoint instead
                // inserts with the delta from getZoomDeltaAt.
                if (attachResult != null && attachResult.isValidAttach) {
                    if (NavigationOverlay.getMainPolyline(NavigationOverlay.this) != null) {
                        HWLog.log(1, "insertPoint2=", "" + attachResult.prePointIndex + "," + attachResult.attachPoint.toString() + "," + attachResult.segmentIndex);
                        NavigationOverlay.getMainPolyline(NavigationOverlay.this)
                                .insertPoint(attachResult.prePointIndex, attachResult.attachPoint, 0, attachResult.segmentIndex);
                        updatePolylinePoints();
                    } else {
                        HWLog.debug("navsdk", "NavigationOverlay-onUpdateMapView---checkroute polylineRoute==null");
                    }
                }

                // This is set only after a full pass. Every early return above leaves it
                // unchanged, so the status 3 camera jump and the car animation wait for the first
                // complete frame.
                boundsValid = true;

                // Removing the fit-camera task before posting it again debounces it. A burst of
                // map updates arriving within 20 ms runs the task only once, 20 ms after the last
                // update.
                NavigationOverlay.getMainHandler(NavigationOverlay.this)
                        .removeCallbacks(NavigationOverlay.getFitCameraTask(NavigationOverlay.this));
                NavigationOverlay.getMainHandler(NavigationOverlay.this)
                        .postDelayed(NavigationOverlay.getFitCameraTask(NavigationOverlay.this), 20L);
                map.updateScaleView();
                if (NavigationOverlay.getCameraDisplayMain(NavigationOverlay.this) != null)
                    NavigationOverlay.getCameraDisplayMain(NavigationOverlay.this).refresh();
                if (NavigationOverlay.getCameraDisplayOverview(NavigationOverlay.this) != null)
                    NavigationOverlay.getCameraDisplayOverview(NavigationOverlay.this).refresh();

            } catch (Exception e) {
                CrashTryCatcher.handle(e);
            }
        }

        @Override
        public void onClear() {

        }

        // 60、61、62 类事件不移动地图中心
        public final boolean isTrafficEventCode(int code) {
            return (code == 60 || code == 61 || code == 62);
        }

        // Only valid attach results are inserted, and only while a main polyline exists. The zoom
        // delta is looked up at the result's prePointIndex.
        @Override
        public void onUpdateAttachPoint(NavigationAttachResult route) {
            if (route != null && route.isValidAttach && NavigationOverlay.getMainPolyline(NavigationOverlay.this) != null) {
                int zoomDelta = NavigationOverlay.getZoomDeltaAt(NavigationOverlay.this, route.prePointIndex);
                HWLog.log(1, "insertPoint1=", "" + route.prePointIndex + "," + route.attachPoint.toString() + "," + route.segmentIndex);
                NavigationOverlay.getMainPolyline(NavigationOverlay.this)
                        .insertPoint(route.prePointIndex, route.attachPoint, zoomDelta, route.segmentIndex);
            }
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void onSpeedInfoUpdate(NavSpeedInfo speedInfo) {
        }

        @Override
        public void onTrafficLightUpdate(int carFront, TrafficLightData data) {
        }

        @Override
        public void onMissionInfoUpdate(NaviMissionListener.NavInternalMissionInfo info) {

        }
    };

    public boolean bubbleShown = false;

    public final int bottomPadding = 28;
    public final float iconScale = 0.8F;
    public final float iconAnchorX = 0.5F;
    public boolean isCameraPaused = true;

    public final int normalColor = -11447709;
    public final int highlightColor = -591112;
    public final String curRouteNameIcon = "map/cur_route_name.9.png";
    public final String curRouteNameNightIcon = "map/cur_route_name_night.9.png";

    /**
     * While the navigation-started flag is set, one run resets the overlay and clears the flag,
     * and the route name view is not updated on that run.
     */
    public Runnable hideRouteNameRunnable = new Runnable() {
        @Override
        public void run() {
            if (NavigationOverlay.isNaviStarted(NavigationOverlay.this)) {
                NavigationOverlay.callResetOverlay(NavigationOverlay.this);
                NavigationOverlay.setNaviStarted(NavigationOverlay.this, false);
                return;
            }
            updateRouteNameView();
        }
    };

    /**
     * The text is set only when both the stored name and the view exist. The style is reapplied
     * only when the view has lost its background.
     */
    public Runnable updateRouteNameRunnable = new Runnable() {
        @Override
        public void run() {
            if (NavigationOverlay.getRouteNameText(NavigationOverlay.this) != null
                    && NavigationOverlay.getRouteNameView(NavigationOverlay.this) != null) {
                NavigationOverlay.getRouteNameView(NavigationOverlay.this)
                        .setText(NavigationOverlay.getRouteNameText(NavigationOverlay.this));
                if (NavigationOverlay.getRouteNameView(NavigationOverlay.this).getBackground() == null) {
                    HWLog.info("hw", "curRouteNameViewBackground=null");
                    changeRouteNameStyle(NavigationOverlay.isNightStyle(NavigationOverlay.this));
                }
            }
        }
    };
    public float animationScale = 60.0F;
    public boolean bubblesShown = false;
    /**
     * This listener and the next differ only in the second argument passed to clickMapLine.
     */
    public LableMarkerManager.OnSelectMapRouteIdListener routeIdListener = new LableMarkerManager.OnSelectMapRouteIdListener() {
        @Override
        public void selectRouteId(long routeId) {
            NavigationOverlay.getNavigationWrapper(NavigationOverlay.this).clickMapLine(routeId, 2);
        }
    };
    public LableMarkerManager.OnSelectMapRouteIdListener otherRouteSelectListener = new LableMarkerManager.OnSelectMapRouteIdListener() {
        @Override
        public void selectRouteId(long routeId) {
            NavigationOverlay.getNavigationWrapper(NavigationOverlay.this).clickMapLine(routeId, 6);
        }
    };

    public List<Marker> labelMarkers = new ArrayList<>();
    public String bubbleLeftTopIcon = "dynamic/dynamic_route_bubble_left_top";
    public String bubbleLeftBottomIcon = "dynamic/dynamic_route_bubble_left_bottom";
    public String bubbleRightTopIcon = "dynamic/dynamic_route_bubble_right_top";
    public String bubbleRightBottomIcon = "dynamic/dynamic_route_bubble_right_bottom";
    public List<Marker> bubbleMarkers = new ArrayList<>();
    public String labelLeftDayIcon = "map/lable_marker_other_left_day.9.png";
    public String labelRightDayIcon = "map/lable_marker_other_right_day.9.png";
    public String labelLeft3DayIcon = "map/lable_marker_other_left3_day.9.png";
    public String labelRight3DayIcon = "map/lable_marker_other_right3_day.9.png";
    public String labelLeftNightIcon = "map/lable_marker_other_left_night.9.png";
    public String labelRightNightIcon = "map/lable_marker_other_right_night.9.png";
    public String labelLeft3NightIcon = "map/lable_marker_other_left3_night.9.png";
    public String labelRight3NightIcon = "map/lable_marker_other_right3_night.9.png";
    public MarkerBitmapUtil markerBitmapUtil = new MarkerBitmapUtil();

    /**
     * The private constructor means only NavigationOverlay can create the status holder.
     */
    public class OverlayStatus {
        public boolean showRoute = true;
        public boolean showTraffic = true;
        public boolean cameraFollow = true;
        public boolean arrowVisible = true;
        public int carState = 1;
        public boolean dialogShown = false;
        public boolean cameraFollow2 = true;
        public boolean detailVisible = true;
        public boolean arrowVisible2 = true;
        public boolean compassVisible = true;
        public boolean hidden = false;
        public boolean arrowVisible3 = true;

        private OverlayStatus() {}
    }

    public boolean markersVisible = true;
    public boolean markersVisible2 = true;

    /**
     * bestView and overlayStatus are assigned only after registerListeners, loadCompassHeight and
     * the other setup calls. Any code reached from those calls sees both fields as null.
     */
    public NavigationOverlay(@NonNull INavigationManager navigationManager, @Nullable NavigationWrapper_V2 navigationWrapper) {
        this.navigationWrapper = navigationWrapper;
        this.navigationManager = navigationManager;
        registerListeners(navigationManager);
        updateRouteNameView2();
        loadCompassHeight();
        initOverlayState();
        this.bestView = new BestView(this, navigationManager);
        overlayStatus = new OverlayStatus();
        initCameraDisplays();
    }
}
