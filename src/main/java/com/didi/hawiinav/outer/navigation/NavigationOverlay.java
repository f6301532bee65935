/*
 * Draws and keeps up to date the navigation layer on a DidiMap. This covers the current route line
 * and the alternative lines, the car and compass markers, traffic-light and label markers,
 * multi-route comparison bubbles and a road-name text view placed inside the map view. Guidance
 * events reach the overlay through navigationListener and internalCallback, which
 * registerListeners installs on the INavigationManager. The handlers write shared fields such as
 * routePolyline, routePolylines, polylines, carMarker, routePoints and the OverlayStatus flags,
 * and much of the drawing is posted to mainHandler. addToMap must supply a map before drawing does
 * anything, because many methods return early while map is null; removeFromMap, stopNavi and the
 * clear methods take elements off again. NavWalkingCarUpdater advances the car's inserted point
 * along routePoints, while BestView and the two ICameraDisplay objects handle camera fitting and
 * camera markers.
 */
package com.didi.hawiinav.outer.navigation;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import com.didi.hawiinav.core.animation.NavCarAnimationEx;
import com.didi.hawiinav.core.animation.NavInternalOverlayCallback;
import com.didi.hawiinav.core.auto.NavCarAnimation;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.common.MarkerBitmapUtil;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polyline;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.OnNavigationListener;

import java.util.ArrayList;
import java.util.List;
import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.MercatorUtils;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.hawiinav.navevent.NoParkEvent;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.travel.DriverController;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import com.didi.hawaii.utils.Check;
import com.didi.hawiinav.common.utils.OmegaUtils;
import com.didi.hawiinav.route.data.Route;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import java.util.Iterator;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawiinav.guide.GuideLineManager;
import com.didi.hawiinav.outer.NaviUtil;
import com.didi.hawiinav.outer.wrapper.NavigationWrapperUtil_V2;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.common.utils.MapSerializeUtil;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import android.animation.ObjectAnimator;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.map.MapApolloHawaii;
import com.didi.map.common.utils.SystemUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.util.CrashTryCatcher;
import android.graphics.Point;
import com.didi.map.outer.model.Locator;
import androidx.annotation.NonNull;
import com.didi.hawiinav.light.model.TrafficLightData;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.MapTrafficIcon;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.OnNavigationListenerAdapter;
import com.didi.util.PolylineUtils;
import order_route_api_proto.OrderRouteApi;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import com.didi.hawiinav.core.auto.NavCarUpdater;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.outer.model.Polygon;

public class NavigationOverlay implements INavigationView {

    /**
     * Display switches shared across the overlay; several drive something other than their name,
     * so trace each use. showRoute sets the car marker's visibility and is also written by
     * setGuideVisible. compassVisible governs the route lines, showTraffic the direction marker,
     * cameraFollow the alternative lines, detailVisible the turn arrows and dialogShown line
     * erasing. hidden decides whether populate creates start and end markers, and arrowVisible3
     * gates the camera displays.
     */
    public class OverlayStatus {
        public boolean showRoute = true;
        public boolean showTraffic = true;
        public boolean cameraFollow = true;
        public boolean arrowVisible = true;
        /**
         * Car icon state read by getCarBitmap. Only the value 4 selects the alternate icon
         * (carIcon in day mode, arrowNightIcon otherwise); 1, 2 and 3 give the same icon as any
         * other value. updateCarIcon also reports state 4 to setRerouting as true.
         */
        public int carState = 1;
        public boolean dialogShown = false;
        public boolean cameraFollow2 = true;
        public boolean detailVisible = true;
        public boolean arrowVisible2 = true;
        public boolean compassVisible = true;
        public boolean hidden = false;
        public boolean arrowVisible3 = true;
        public boolean trafficLightsVisible = true;

        /**
         * Private, so only the enclosing overlay creates one, in its constructor.
         */
        private OverlayStatus() {}
    }

    public static final String WEAK_LOCATION_ICON = "navi_marker_weak_location_new.png";
    public static final String LOCATION_SMALL_ICON = "navi_marker_location_small.png";
    public static final String LOCATION_SMALL_GRAY_ICON = "navi_marker_location_small_gray.png";
    public static final int DEFAULT_CAMERA_LEVEL = 99;
    /**
     * Fallback ratio for both axes when the map has no view, and the centre used by
     * setMapCenterMode in its heading case.
     */
    public static final float CENTER_PROPORTION = 0.5f;
    // Per-level lookup values, indexed by map zoom level
    public static final int[] ZOOM_DELTA_TABLE = new int[]{
            0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 6, 10, 14, 18, 24, 27, 30, 26, 18, 10, 2, 2, 2
    };
    /**
     * Indexes 0 and 1 are the day and night textures for the selected route line, 2 and 3 the day
     * and night textures for unselected alternative lines; updateRouteLine, addRoutePolyline,
     * updateRouteTexture and setUnselectedTexture all pick by these positions.
     */
    public static final String[] colorTextureNames = new String[]{
            "color_texture.png",
            "color_texture_night.png",
            "color_texture_unselected.png",
            "color_texture_unselected_night.png"
    };
    public Bitmap iconBitmap;
    public Bitmap grayIconBitmap;
    public ICameraDisplay cameraDisplay;
    public ICameraDisplay cameraDisplayBack;
    /**
     * Start point that updateGuideLine hands to GuideLineManager; when it is null, the wrapper's
     * destination position is used instead.
     */
    public LatLng lastLatLng;
    /**
     * Read through isFollowCamera. onUpdateMapView only takes its camera-follow branches when this
     * and overviewMode are both true.
     */
    public boolean followEnabled;
    /**
     * Passed to NavigationWrapperUtil_V2.resolveSize by populate when labelStyle is 0.
     */
    public int bottomBarHeight = 0;

    // 文字显示和路线线段信息
    public TextView routeNameView;
    public String routeNameText;
    public LinearLayout infoLayout;
    public NavigationCameraDescriptor cameraDescriptor;
    public float zoomScale;
    /**
     * 小车资源
     */
    public final String carTextureName = "navi_location_compass_nav_new.png";
    public final String carTextureNightName = "navi_location_compass_nav_night_new.png";
    public String carTextureSelectedName;
    public String carTextureUnselectedName;
    public String carTextureUnselectedNightName;
    /**
     * populate recomputes this from bottomBarHeight only when it is 0, so the initial 50 stays
     * until something sets it to 0.
     */
    public int labelStyle = 50;
    /**
     * Written only through accessSetLastUpdateTime.
     */
    public long lastUpdateTime = -1L;
    public int eventIndex = 0;
    public boolean isAutoZoom;
    /**
     * Set to true by stopNavi. While true, setMapNavigationLineMargin skips the map (BestView
     * still gets the margins), and setLocationInfoOnMap passes false as its last flag.
     */
    public boolean cameraLocked = false;
    public boolean isCameraAnimating = true;
    /**
     * Fit position cached by calcZoomDelta. zoomToRoute and zoomToLeftRoute reuse it when called
     * with useCurrent true, instead of computing bounds again.
     */
    public CameraPosition cameraPosition = null;
    /**
     * Used as a horizontal pixel offset for the road-name view, not as a bearing:
     * animateRouteNameView subtracts it from both ends of its animation and resetNavigation puts
     * the view's X at this value.
     */
    public float lastBearing = 0.0F;
    /**
     * Set to true at the end of each onUpdateMapView pass and to false by setOverviewMode. While
     * false, the car is not animated, and in status 3 the camera jumps to the car at zoom 19
     * before the usual animated move.
     */
    public boolean boundsValid = false;

    /**
     * new Handler() binds to the Looper of the thread that builds the overlay, so construction
     * must happen on a thread with a Looper (Android throws otherwise), and every post below runs
     * on that thread.
     */
    public final Handler mainHandler = new Handler();

    /**
     * Traffic-light markers added by addTrafficLights; removeTrafficLights removes them from the
     * map and from cameraDisplay, and getCollideRects reports the visible ones.
     */
    public ArrayList<Marker> markers = new ArrayList<>();

    /**
     * anchorX and naviAnchorY are set by setNaviFixingProportion and used by setMapCenterMode mode
     * 1; the bubble anchors below come from setNaviFixingProportion2D and serve the default mode.
     */
    public float anchorX = 0.5F;
    public float naviAnchorY = 0.73F;
    public float bubbleAnchorX = 0.5F;
    public float bubbleAnchorY = 0.5F;
    public long lastAnimationTime;

    /**
     * Guidance callbacks, installed on the manager by registerListeners. Each handler either
     * forwards to the manager or map, or updates overlay fields; the handlers that change lines or
     * views post their work to mainHandler.
     */
    public OnNavigationListener navigationListener = new OnNavigationListenerAdapter() {
        // Adds one camera to mainCameraDisplay; a null descriptor is ignored.
        @Override
        public void onUpdateCamera(NavigationCameraDescriptor cameraItem) {
            if (cameraItem == null) return;
            NavigationOverlay.accessMainCameraDisplay(NavigationOverlay.this).addCamera(cameraItem);
        }

        // When boHasUpdateLinePoints is true, the whole list replaces the secondary display's
        // cameras (even a null list is passed on). Otherwise each entry is added one by one, and a
        // null list is ignored.
        @Override
        public void onUpdateCameras(boolean boHasUpdateLinePoints, int mainRouteId,
                                    List<NavigationCameraDescriptor> viaList) {

            if (boHasUpdateLinePoints) {
                NavigationOverlay.accessSecondaryCameraDisplay(NavigationOverlay.this).setCameras(viaList);
            } else {
                if (viaList == null) return;
                for (NavigationCameraDescriptor ncd : viaList) {
                    NavigationOverlay.accessSecondaryCameraDisplay(NavigationOverlay.this).addCamera(ncd);
                }
            }

        }

        // After this, isNotArrived returns false until onTurnStart clears the flag again.
        @Override
        public void onArriveDestination(NavArrivedEventBackInfo arg1) {
            isArrived = true;
        }

        // An empty or null list leaves the display unchanged. Otherwise cameras are shown only
        // while the road-name view is enabled and present and the camera is not paused; in any
        // other case the main display is cleared.
        @Override
        public void onShowCamera(String showCameraInfo, ArrayList<NavigationCameraDescriptor> showCameraList) {
            if (showCameraList == null || showCameraList.size() == 0) {
                return;
            }
            if (NavigationOverlay.isRouteNameVisible(NavigationOverlay.this) && !isCameraPaused) {
                NavigationOverlay.accessMainCameraDisplay(NavigationOverlay.this).setCameras(showCameraList);
            } else {
                NavigationOverlay.accessMainCameraDisplay(NavigationOverlay.this).clearCameras();
            }
        }

        // The payload is parsed with the protobuf parser for OrderRouteApi.DriverOrderRouteRes.
        // Only a non-empty event field is forwarded, as raw bytes, to updateTrafficEventData; any
        // parse failure is caught and printed, and nothing else changes.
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

        // Turns one traffic section into a single RouteSectionWithName and adds, updates or
        // removes the map's special bubble for the section's event id. Nothing happens without a
        // map or manager, and section must not be null. Types other than 0, 1 and 2 build the
        // section but change nothing on the map.
        @Override
        public void onTrafficSectionUpdate(int type, NavTrafficSection section) {
            if (map == null || NavigationOverlay.accessNavigationManager(NavigationOverlay.this) == null) {
                return;
            }
            ArrayList<RouteSectionWithName> list = new ArrayList<>();
            RouteSectionWithName name = new RouteSectionWithName();
            name.startNum = section.getStartNum();
            name.endNum = section.getEndNum();
            // The bubble text is distance and time joined by an underscore: a distance of 1200 and
            // a time of 300 give "1200_300", stored as null-terminated bytes.
            String distString = section.getDistance() + "_" + section.getTime();
            name.roadName = MapSerializeUtil.stringToBytesEndNull(distString);
            list.add(name);
            switch (type) {
                // Type 0 needs the route points to lay the bubble along (style 3), and keeps the
                // event id in bubbleId so removeSpecialBubble can later remove it; with no points
                // nothing is added.
                case 0: {
                    List<LatLng> latLngs = NavigationOverlay.accessNavigationManager(NavigationOverlay.this).getRoutePoints();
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

        // Hands the text to the manager and returns 1 whatever playVoiceText does.
        @Override
        public int onVoiceBroadcast(NavVoiceText text) {
            NavigationOverlay.accessNavigationManager(NavigationOverlay.this).playVoiceText(text);
            return 1;
        }

        @Override
        public void onTextBroadcast(String voice) {
            NavigationOverlay.accessNavigationManager(NavigationOverlay.this).playText(voice);
        }

        // Sends a non-empty road name to the map's label callback and stores it in currentText.
        // For the one fixed name compared below, only the alternative lines' match points are
        // refreshed and the text view keeps its old text; any other name posts
        // updateRouteNameRunnable, which writes the text. A null or empty name, or a missing map,
        // only refreshes the lines.
        @Override
        public void onUpdateDrivingRoadName(String curRoadname) {
            if (curRoadname != null && map != null && curRoadname.length() > 0) {// 将路名传给底图
                DidiMap.OnLableMarkerCallback callback = map.getLableMarkerCallback();
                if (callback != null) {
                    callback.callBackCurRouteName(curRoadname);
                }
                NavigationOverlay.accessSetCurrentText(NavigationOverlay.this, curRoadname);
                if (NavigationOverlay.accessCurrentText(NavigationOverlay.this).equalsIgnoreCase("无名路")) {
                    updatePolyline(false);
                } else {
                    // getUpdatePolylineTask returns updateRouteNameRunnable, so this posts the
                    // text-view update, not a polyline refresh.
                    NavigationOverlay.accessMainHandler(NavigationOverlay.this)
                            .post(NavigationOverlay.getUpdatePolylineTask(NavigationOverlay.this));
                }
            } else {
                HWLog.info("hw", "curRoadname===" + curRoadname);
                updatePolyline(false);
            }

        }

        // Posted so that updateRouteTraffic, which rebuilds routePoints and the route line, runs
        // on mainHandler's thread; the points go in as the insert list and the codes as the
        // traffic list.
        @Override
        public void onUpdateTraffc(ArrayList<Integer> event_codes, ArrayList<LatLng> event_points) {
            Runnable reLocateRunnable = new Runnable() {
                @Override
                public void run() {
                    NavigationOverlay.callUpdateRoutePoints(NavigationOverlay.this, event_points, event_codes);
                }
            };
            NavigationOverlay.accessMainHandler(NavigationOverlay.this).post(reLocateRunnable);
        }

        @Override
        public void onTurnCompleted() {
            isArrived = true;
        }

        @Override
        public void onTurnStart() {
            isArrived = false;
        }

        // Only roadType is used: it is converted with PolylineUtils.toTurnArrowType and applied to
        // the current route line, if there is one.
        @Override
        public void onUpdateRoadType(String curRoadName, int roadType, long[] guideEventTypes) {
            int turnType = PolylineUtils.toTurnArrowType(roadType);
            if (NavigationOverlay.accessRoutePolyline(NavigationOverlay.this) != null) {
                NavigationOverlay.accessRoutePolyline(NavigationOverlay.this).setTurnArrowType(turnType);
            }
        }
    };

    /**
     * Map for all drawing; set by addToMap, addCarToMap and setDidiMap, and cleared by onDestroy.
     * getCenterXProportion, getCenterYProportion, calcXRatio, calcYRatio, resetCarIcon and the
     * non-fixed branch of getPaddingArray read it without a null check, so they need a map to be
     * set.
     */
    public DidiMap map = null;

    /**
     * Built from the weak-location asset the first time updateVehicleMarker creates the car.
     * getCarBitmap returns it in day mode when carState is 4.
     */
    public BitmapDescriptor carIcon = null;
    /**
     * Default day car icon, returned by getCarBitmap for any carState other than 4 when the nav
     * type is not 0.
     */
    public BitmapDescriptor carBitmapDefault = null;
    /**
     * arrowIcon and arrowNightIcon are what getCarBitmap returns in night mode, or for nav type 0
     * without a custom icon: arrowNightIcon for carState 4, arrowIcon otherwise.
     */
    public BitmapDescriptor arrowIcon = null;
    public BitmapDescriptor arrowNightIcon = null;
    /**
     * When true, the next onUpdateMapView recentres the map once for the current event and then
     * clears it.
     */
    public boolean carUpdating = false;
    public BitmapDescriptor locationIcon;
    public Marker carMarker = null;
    /**
     * Rebuilt each time updateVehicleMarker creates a new car marker, after the old instance is
     * destroyed, so it is always bound to the current marker.
     */
    public NavCarAnimation carAnimation = null;
    /**
     * Created lazily by updateDefaultPosition for naviMode 2 on the first frame; removeFromMap
     * drops it.
     */
    public NavCarAnimationEx carAnimationEx = null;
    public NavWalkingCarUpdater walkingCarUpdater = new NavWalkingCarUpdater();
    public Marker directionArrowMarker;

    /**
     * populate creates startMarker and endMarker only while overlayStatus.hidden is true; once
     * they exist, later populate calls just move them.
     */
    public Marker startMarker = null;
    public Marker endMarker = null;
    public Marker wayPointMarker;

    /**
     * The selected route's line. updateRouteLine, updateRouteTraffic and addRoutePolyline
     * (selected) set it; the clear methods set it back to null, and many methods skip their work
     * while it is null.
     */
    public Polyline routePolyline = null;
    /**
     * Unselected alternative lines, drawn at zIndex 10 with the unselected textures and toggled
     * together by setMultiRouteVisible.
     */
    public ArrayList<Polyline> routePolylines = new ArrayList<>();

    /**
     * Every line put on the map, selected or not; clearRoutes, clearRoutes2 and removePolylines
     * walk this list to remove lines.
     */
    public List<Polyline> polylines = new ArrayList<>();
    /**
     * Set by addToMap and showRoute, and reported by getCompassMode.
     */
    public boolean isRouteDrawn = false;

    /**
     * Defaults to true. onUpdateMapView's follow and status-3 branches require it, onAttachResult
     * passes its negation to BestView, and setOverviewMode also resets boundsValid.
     */
    public boolean overviewMode = true;
    /**
     * Copy of the current route's non-null points, rebuilt by updateRouteLine and
     * updateRouteTraffic. NavWalkingCarUpdater, getRouteSegment and calcNaviLevel index into it,
     * so nulls skipped in route.points shift its indexes against the route's.
     */
    public List<LatLng> routePoints = new ArrayList<>();
    /**
     * lastRoutePoint and currentTurnIndex hold the previous getRouteSegment call, so a repeat call
     * for the same turn can start from the last turn point.
     */
    public LatLng lastRoutePoint = null;
    public int currentTurnIndex = -1;

    /**
     * These paddings shape calcXRatio, calcYRatio and calcRouteNameX, and they are used for the
     * camera only while fixedPadding is true.
     */
    public int paddingLeft = 15;
    public int paddingTop = 15;
    public int paddingRight = 15;
    public int paddingBottom = 15;

    /**
     * Bottom value in the fixed branch of getPaddingArray, used there in place of paddingBottom.
     */
    public int cameraPaddingBottom = 0;
    /**
     * Passed to BestView.updateCamera; resetCameraRotation only turns the map north-up while this
     * is false.
     */
    public boolean autoZoom = true;
    /**
     * cameraMinLevel and cameraMaxLevel hold the intersection start and end indexes from
     * updateRouteLine, not zoom levels; -1 and 0 mean there is none. They are the arguments to
     * addTurnArrow, and getTopPadding returns cameraMinLevel.
     */
    public int cameraMinLevel = -1;
    public int cameraMaxLevel = 0;
    /**
     * Top padding for non-fixed camera fits. getPaddingArray adds it to 20% of the view width,
     * calcNaviLevel passes it to the map, and getNaviBarHight returns it.
     */
    public int basePaddingX = 0;
    /**
     * Set by populate to 50 dp converted to pixels for the current display.
     */
    public int cameraAnimationDuration = 0;
    public boolean autoZoomSupported;
    public boolean polylineReady;
    public int routeStartIndex;
    public int routeEndIndex;
    public boolean isFirstFrame = false;
    public boolean isOverviewShown = false;

    public List<Marker> trafficMarkers = new ArrayList<>();
    public boolean labelMarkersInitialized;
    /**
     * Set to true by setMapCenterMode mode 1, and to false by resetNavigation.
     */
    public boolean isAnimating = false;
    /**
     * Starts true. While paused, onShowCamera clears cameras and onUpdateMapView skips
     * onAttachResult. The first follow frame after a pause clears it and takes the non-animated
     * camera path. resetNavigation and onEnterNavigationMode set it.
     */
    public boolean isCameraPaused = true;
    public int routeColorIndex;
    /**
     * addTrafficLights adds nothing unless this is true; stopNavi sets it to false.
     */
    public boolean cameraFollowEnabled;
    /**
     * Stored by setRouteNight; onRouteSelected reapplies textures with it.
     */
    public boolean nightMode;
    /**
     * Internal callbacks from the manager, installed by registerListeners. onUpdateMapView is the
     * per-position update that moves the car, camera and line.
     */
    public NavInternalOverlayCallback internalCallback = new NavInternalOverlayCallback() {
        // Lets the tracking event below be sent only once for the lifetime of this callback
        // object.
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
            NavigationOverlay.accessShowNoParkEvent(NavigationOverlay.this, noParkEvent);
        }

        // When the mode is 2, the car icon state goes to 1. overviewPending ends true after every
        // call, because the unconditional set follows that branch. When a walking marker exists,
        // the direction marker is hidden.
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

        // Pausing here makes the next follow frame in onUpdateMapView reset the camera without
        // animation. The direction marker is shown only when a walking marker exists, and
        // setLocatorVisible may still refuse to show it.
        @Override
        public void onEnterNavigationMode(int i) {
            NavigationOverlay.setOverviewPending(NavigationOverlay.this, false);
            NavigationOverlay.setPaused(NavigationOverlay.this, true);
            if (NavigationOverlay.getWalkingMarker(NavigationOverlay.this) != null) {
                setLocatorVisible(true);
            }
            updateCarIcon(1);
        }

        // Car icon state 3 keeps the default icon in getCarBitmap, since only 4 changes it.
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

        // Per-position update. It first checks that the drawn line belongs to the current route.
        // It then places the car, recentres for intersections, moves or animates the car and
        // camera by follow state and navigation status (1, 2 or 3), and extends the travelled part
        // of the line. Finally it schedules delayedRunnable 20 ms later. The route id must parse
        // as a long: that check runs outside the try block, which only routes later exceptions to
        // CrashTryCatcher.
        @Override
        public void onUpdateMapView(NavigationAttachResult attachResult, NavigationEventDescriptor eventDescriptor,
                                    boolean forceAnimate) {
            // 主路线不是当前导航路线时，重置视角
            if (NavigationOverlay.accessNavigationManager(NavigationOverlay.this) == null
                    || NavigationOverlay.accessNavigationManager(NavigationOverlay.this).getCurrentRoute() == null
                    || NavigationOverlay.accessRoutePolyline(NavigationOverlay.this) == null
                    || NavigationOverlay.accessRoutePolyline(NavigationOverlay.this).getRouteId()
                    != Long.parseLong(NavigationOverlay.accessNavigationManager(NavigationOverlay.this).getCurrentRoute().getRouteId())) {
                HWLog.info("hw", "onUpdateMapView:polylineRoute routeid != naviRouteCurrent routeid");
                // When the drawn line is missing or belongs to another route, only BestView is
                // reset; the car and camera stay where they are until the lines match again.
                NavigationOverlay.accessBestView(NavigationOverlay.this).reset();
                return;
            }

            try {
                if (map == null) {
                    HWLog.debug("navsdk", "NavigationOverlay-onUpdateMapView---checkroute map==null");
                    return;
                }

                if (attachResult != null) {
                    // The attach point goes to the map with accuracy 5; setLocationInfoOnMap drops
                    // it unless bubbleShown is true.
                    setLocationInfoOnMap(MapUtil.getGeoPointFromLatLng(attachResult.attachPoint), attachResult.attachBearing, 5.0f);
                }

                // Capped at 2, so getUpdateCount reports 0, 1 or 2; resetNavigation sets it back
                // to 0.
                if (updateCount < 2) {
                    updateCount++;
                }

                if (eventDescriptor != null) {
                    RouteGuidanceJniWrapper.IntersectionInfo info = NavigationOverlay.accessNavigationManager(NavigationOverlay.this).getIntersectionInfo();
                    if (info != null) {
                        // The intersection index and distance are kept in naviBarLeft and
                        // naviBarTop; -1 and 0 mean none. setNaviBarVisible later reuses these for
                        // turn arrows.
                        NavigationOverlay.setScreenPaddingLeft(NavigationOverlay.this, info.index);
                        NavigationOverlay.setScreenPaddingTop(NavigationOverlay.this, info.distance);
                    } else {
                        NavigationOverlay.setScreenPaddingLeft(NavigationOverlay.this, -1);
                        NavigationOverlay.setScreenPaddingTop(NavigationOverlay.this, 0);
                    }

                    // Recentres only when an intersection is known, a route line exists and the
                    // status is not 2. Event codes 60 to 62 pass -1, so callSetMapCenter picks
                    // mode 0 (bubble anchors). Otherwise an index of 5 with distance 0 gives mode
                    // 1 (navigation anchors), and any non-zero distance gives the 0.5, 0.5 heading
                    // centre.
                    if (NavigationOverlay.getScreenPaddingLeft(NavigationOverlay.this) >= 0
                            && NavigationOverlay.accessRoutePolyline(NavigationOverlay.this) != null
                            && NavigationOverlay.accessNavigationWrapper(NavigationOverlay.this).getNavigationFlag().getStatus() != 2) {
                        if (isTrafficEventCode(eventDescriptor.eventType)) {
                            NavigationOverlay.callSetMapCenter(NavigationOverlay.this, -1, 0);
                        } else {
                            NavigationOverlay.callSetMapCenter(NavigationOverlay.this,
                                    NavigationOverlay.getScreenPaddingLeft(NavigationOverlay.this),
                                    NavigationOverlay.getScreenPaddingTop(NavigationOverlay.this));
                        }
                        // Cleared here so the carUpdating block below does not recentre a second
                        // time for the same event.
                        NavigationOverlay.setCarUpdating(NavigationOverlay.this, false);
                    }
                }

                if (NavigationOverlay.isCarUpdating(NavigationOverlay.this)) {
                    NavigationOverlay.setCarUpdating(NavigationOverlay.this, false);
                    if (eventDescriptor != null && NavigationOverlay.accessRoutePolyline(NavigationOverlay.this) != null) {
                        if (NavigationOverlay.accessNavigationWrapper(NavigationOverlay.this).getNavigationFlag().getStatus() != 2) {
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
                    // The message is logged on each such pass, but tracked only the first time.
                    if (omegaLogged) {
                        OmegaUtils.trackEvent("test boHasUpdateLinePoints use");
                        omegaLogged = false;
                    }
                }


                if (map == null) {
                    HWLog.debug("navsdk", "NavigationOverlay-onUpdateMapView---checkroute map==null");
                    return;
                }
                // In follow and overview mode with status 1 and no pause, onAttachResult creates
                // or moves the direction marker and feeds BestView.
                if (NavigationOverlay.isFollowCamera(NavigationOverlay.this) && NavigationOverlay.accessOverviewMode(NavigationOverlay.this)
                        && attachResult != null) {
                    if (NavigationOverlay.accessNavigationWrapper(NavigationOverlay.this).getNavigationFlag().getStatus() == 1 && !isCameraPaused) {
                        NavigationOverlay.accessHandleAttachResult(NavigationOverlay.this, attachResult);
                    }
                }

                // The first valid attach creates the car marker at the attach point, and the new
                // carAnimation is given the current route.
                if (NavigationOverlay.accessCarMarker(NavigationOverlay.this) == null && attachResult != null) {
                    NavigationOverlay.accessAddCarMarker(NavigationOverlay.this, attachResult.attachPoint, 0.0f);
                    Route route = NavigationOverlay.accessNavigationManager(NavigationOverlay.this).getCurrentRoute();
                    if (route != null && NavigationOverlay.accessCarAnimation(NavigationOverlay.this) != null) {
                        NavigationOverlay.accessCarAnimation(NavigationOverlay.this).setRoute(route);
                    }
                }

                if (NavigationOverlay.accessCarMarker(NavigationOverlay.this) == null) {
                    HWLog.debug("navsdk", "NavigationOverlay-onUpdateMapView---checkroute markerVehicle==null");
                    return;
                }

                // The navi state is switched on only when it was off, so repeated frames do not
                // reset it.
                boolean preNaviState = NavigationOverlay.accessCarMarker(NavigationOverlay.this).isNaviState();

                if (NavigationOverlay.isFollowCamera(NavigationOverlay.this) && NavigationOverlay.accessOverviewMode(NavigationOverlay.this)) {
                    if (!preNaviState) {
                        NavigationOverlay.setNaviState(NavigationOverlay.this, true, false);
                        if (NavigationOverlay.getWalkingMarker(NavigationOverlay.this) != null) {
                            NavigationOverlay.getWalkingMarker(NavigationOverlay.this).setNaviState(true, true);
                        }
                    }
                }

                // Following at status 1: the car is rotated to the attach bearing. The first frame
                // after a pause clears the pause, passes false as updateCamera's third argument
                // and starts the car animation; later frames pass true and leave the car to the
                // animation already running.
                if (NavigationOverlay.isFollowCamera(NavigationOverlay.this) && NavigationOverlay.accessOverviewMode(NavigationOverlay.this)
                        && attachResult != null
                        && NavigationOverlay.accessNavigationWrapper(NavigationOverlay.this).getNavigationFlag().getStatus() == 1) {
                    NavigationOverlay.accessCarMarker(NavigationOverlay.this).setRotateAngle(attachResult.attachBearing);
                    if (NavigationOverlay.isPausedState(NavigationOverlay.this)) {
                        NavigationOverlay.setPaused(NavigationOverlay.this, false);
                        NavigationOverlay.accessBestView(NavigationOverlay.this)
                                .updateCamera(NavigationOverlay.accessAutoZoom(NavigationOverlay.this), attachResult, false, null, null);
                        NavigationOverlay.accessCarAnimation(NavigationOverlay.this)
                                .animateTo(attachResult.segmentIndex, attachResult.attachPoint, attachResult.attachBearing, forceAnimate);
                    } else {
                        NavigationOverlay.accessBestView(NavigationOverlay.this)
                                .updateCamera(NavigationOverlay.accessAutoZoom(NavigationOverlay.this), attachResult, true, null, null);
                    }
                } else if (attachResult != null) {
                    if (!isCameraPaused) {
                        NavigationOverlay.accessHandleAttachResult(NavigationOverlay.this, attachResult);
                    } else {
                        // 删除原先的marker
                        if (null != NavigationOverlay.getWalkingMarker(NavigationOverlay.this)) {
                            NavigationOverlay.getWalkingMarker(NavigationOverlay.this).remove();
                            NavigationOverlay.setWalkingMarker(NavigationOverlay.this, null);
                        }
                    }

                    // Following without a pause keeps the navi state on. Otherwise the navi state
                    // is switched off and both the car and walking markers are placed at the
                    // attach point directly.
                    if (NavigationOverlay.isFollowCamera(NavigationOverlay.this) && NavigationOverlay.accessOverviewMode(NavigationOverlay.this)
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
                        NavigationOverlay.accessCarMarker(NavigationOverlay.this).setPosition(attachResult.attachPoint);
                        if (NavigationOverlay.getWalkingMarker(NavigationOverlay.this) != null) {
                            NavigationOverlay.getWalkingMarker(NavigationOverlay.this).setNaviState(false, true);
                            NavigationOverlay.getWalkingMarker(NavigationOverlay.this).setPosition(attachResult.attachPoint);
                        }
                    }

                    if (attachResult.isValidAttach) {
                        // 更改用于走路的小车的方向
                        NavigationOverlay.accessWalkingCarUpdater(NavigationOverlay.this).updatePointIndex(attachResult.prePointIndex);
                    }
                    // The car is animated only at status 2, and only when an animation exists, the
                    // attach is valid, boundsValid is set (so never on the first frame after an
                    // overview toggle) and the car is visible; in every other case it is only
                    // rotated.
                    if (NavigationOverlay.accessCarAnimation(NavigationOverlay.this) != null
                            && NavigationOverlay.accessNavigationWrapper(NavigationOverlay.this).getNavigationFlag().getStatus() == 2
                            && NavigationOverlay.isCarAnimationEnabled(NavigationOverlay.this) && attachResult.isValidAttach
                            && boundsValid && NavigationOverlay.accessCarMarker(NavigationOverlay.this).isVisible()) {
                        NavigationOverlay.accessCarAnimation(NavigationOverlay.this)
                                .animateTo(attachResult.segmentIndex, attachResult.attachPoint, attachResult.attachBearing, forceAnimate);
                    } else {
                        NavigationOverlay.accessCarMarker(NavigationOverlay.this).setRotateAngle(attachResult.attachBearing);
                    }
                    // Status 3 with no pause and overview on: right after a bounds reset the
                    // camera jumps north-up at zoom 19 onto the car, then every frame also asks
                    // animateToNaviPosition2 for zoom 19 at the attach point.
                    if (NavigationOverlay.accessNavigationWrapper(NavigationOverlay.this).getNavigationFlag().getStatus() == 3) {
                        if (!isCameraPaused && NavigationOverlay.accessOverviewMode(NavigationOverlay.this)) {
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
                // A valid attach is inserted into the route line with zoom delta 0 at its point
                // and segment index, and then the alternative lines get their own match points
                // through updatePolylinePoints.
                if (attachResult != null && attachResult.isValidAttach) {
                    if (NavigationOverlay.accessRoutePolyline(NavigationOverlay.this) != null) {
                        HWLog.log(1, "insertPoint2=", "" + attachResult.prePointIndex + "," + attachResult.attachPoint.toString() + "," + attachResult.segmentIndex);
                        NavigationOverlay.accessRoutePolyline(NavigationOverlay.this)
                                .insertPoint(attachResult.prePointIndex, attachResult.attachPoint, 0, attachResult.segmentIndex);
                        updatePolylinePoints();
                    } else {
                        HWLog.debug("navsdk", "NavigationOverlay-onUpdateMapView---checkroute polylineRoute==null");
                    }
                }

                boundsValid = true;

                // Removing before posting keeps at most one pending run of the task, so a burst of
                // updates runs it once, 20 ms after the last one.
                NavigationOverlay.accessMainHandler(NavigationOverlay.this)
                        .removeCallbacks(NavigationOverlay.getFitCameraTask(NavigationOverlay.this));
                NavigationOverlay.accessMainHandler(NavigationOverlay.this)
                        .postDelayed(NavigationOverlay.getFitCameraTask(NavigationOverlay.this), 20L);
                map.updateScaleView();
                // The camera displays are refreshed only when they exist.
                if (NavigationOverlay.accessMainCameraDisplay(NavigationOverlay.this) != null)
                    NavigationOverlay.accessMainCameraDisplay(NavigationOverlay.this).refresh();
                if (NavigationOverlay.accessSecondaryCameraDisplay(NavigationOverlay.this) != null)
                    NavigationOverlay.accessSecondaryCameraDisplay(NavigationOverlay.this).refresh();

            } catch (Exception e) {
                CrashTryCatcher.handle(e);
            }
        }

        @Override
        public void onClear() {

        }

        // 60、61、62 类事件不移动地图中心
        public final boolean isTrafficEventCode(int code) {
            // Example: eventType 61 returns true, so the map centre goes back to the default
            // instead of the intersection.
            return (code == 60 || code == 61 || code == 62);
        }

        // Inserts a valid attach point into the route line. The zoom delta comes from
        // getZoomDeltaAt, which looks only at the current scale level: at level 15 it is
        // ZOOM_DELTA_TABLE[15], 27, and any level above 22 is clamped to the last entry, 2.
        @Override
        public void onUpdateAttachPoint(NavigationAttachResult route) {
            if (route != null && route.isValidAttach && NavigationOverlay.accessRoutePolyline(NavigationOverlay.this) != null) {
                int zoomDelta = NavigationOverlay.getZoomDeltaAt(NavigationOverlay.this, route.prePointIndex);
                HWLog.log(1, "insertPoint1=", "" + route.prePointIndex + "," + route.attachPoint.toString() + "," + route.segmentIndex);
                NavigationOverlay.accessRoutePolyline(NavigationOverlay.this)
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
    public boolean arrived;

    public final int bottomPadding = 28;
    public final float iconScale = 0.8F;
    public final float iconAnchorX = 0.5F;
    /**
     * carZIndex is applied to new car and direction markers; 0 means the default of 99.
     */
    public boolean carZIndexSet;

    public final int normalColor = -11447709;
    public int selectedColor;
    public final String curRouteNameNightIcon = "map/cur_route_name_night.9.png";
    public String bizTag;
    public Runnable hideRunnable;
    public Runnable refreshRunnable;
    public float carZIndex;
    public boolean multiRouteEnabled;
    /**
     * The listeners actually passed to the map are routeIdListener and otherRouteSelectListener,
     * chosen in addMultiRouteMarkers.
     */
    public LableMarkerManager.OnSelectMapRouteIdListener routeSelectListener;
    public LableMarkerManager.OnSelectMapRouteIdListener mapRouteSelectListener;
    /**
     * Collision bubbles from addRouteMarkers2; the list is handed to the map's label callback, and
     * clearCollideMarkers empties it.
     */
    public List<Marker> bubbleMarkers = new ArrayList<>();
    public String selectedRouteId;
    public String currentRouteId;
    public String previousRouteId;
    public String destinationName;

    /**
     * Comparison labels from addRouteMarker, removed and cleared by clearTrafficMarkers.
     */
    public List<Marker> labelMarkers = new ArrayList<>();
    public String startIconName;
    public String endIconName;
    public String startIconNightName;
    public String endIconNightName;
    public String wayPointIconName;
    public String wayPointIconNightName;
    public String carIconName;
    public String carIconNightName;
    /**
     * Builds the bubble bitmaps in addRouteMarker2; clearCollideMarkers clears it together with
     * the bubbles.
     */
    public MarkerBitmapUtil markerBitmapUtil = new MarkerBitmapUtil();
    public boolean initialized;
    public boolean destroyed;
    /**
     * Nullable in the constructor, yet many methods call getNavigationFlag() on it without a
     * check. Only a few paths allow null: isNightMode, addRouteMarker, removeUnselectedRoutes and
     * the marker click handlers.
     */
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;
    // Overlay 依赖的主类
    public final INavigationManager navigationManager;
    /**
     * bestView and overlayStatus are final but are only assigned after the constructor has already
     * called registerListeners and updateRouteNameView2.
     */
    public final BestView bestView;
    public final OverlayStatus overlayStatus;
    /**
     * Despite its name, this holds the night compass bitmap once toggleCompassDayNight has loaded
     * it; setDarkMode shows it when dark mode is enabled and compassDayBitmap otherwise.
     */
    public Bitmap carBitmap;
    public Bitmap compassDayBitmap;
    /**
     * Fed by the listener callbacks and refreshed at the end of each onUpdateMapView pass;
     * initCameraDisplays sets cameraDisplay and cameraDisplayBack, not these two.
     */
    public ICameraDisplay mainCameraDisplay;
    public ICameraDisplay secondaryCameraDisplay;
    /**
     * Latest road name from onUpdateDrivingRoadName, written to the text view by
     * updateRouteNameRunnable.
     */
    public String currentText;
    public int updateCount = 0;
    public float centeredRouteNameX;

    /**
     * Event id of the special traffic bubble added by onTrafficSectionUpdate; -1 means none has
     * been added.
     */
    public long bubbleId = -1L;
    public BitmapDescriptor carIconDescriptor;
    public NavWalkingCarUpdater mWalkingCarUpdater; // 车行走的刷新类
    /**
     * Compass marker created by attachDirectionMarker; it follows the car position and is hidden
     * or shown through setLocatorVisible.
     */
    public Marker directionMarker = null;
    /**
     * Offset used by convertRouteIndex, set by onRouteSelected.
     */
    public int routeIndex;
    public boolean needUpdateWalkingCar;
    /**
     * Set by arrival and turn-completion callbacks and cleared by onTurnStart; isNotArrived
     * reports its negation.
     */
    public boolean isArrived = false;
    public boolean mapLoaded;
    public int lastZoomLevel;
    public boolean isBackMode;
    public boolean toastShown;
    public final String curRouteNameIcon = "map/cur_route_name.9.png";

    /**
     * Writes currentText into the road-name view when both exist. When the view has no background
     * yet, the day or night style is applied, which also sets the background.
     */
    public Runnable updateRouteNameRunnable = new Runnable() {
        @Override
        public void run() {
            if (NavigationOverlay.accessCurrentText(NavigationOverlay.this) != null
                    && NavigationOverlay.accessRouteNameView(NavigationOverlay.this) != null) {
                NavigationOverlay.accessRouteNameView(NavigationOverlay.this)
                        .setText(NavigationOverlay.accessCurrentText(NavigationOverlay.this));
                if (NavigationOverlay.accessRouteNameView(NavigationOverlay.this).getBackground() == null) {
                    HWLog.info("hw", "curRouteNameViewBackground=null");
                    changeRouteNameStyle(NavigationOverlay.accessIsNightMode(NavigationOverlay.this));
                }
            }
        }
    };
    /**
     * The task onUpdateMapView reschedules through getFitCameraTask; it stays null unless
     * something assigns it.
     */
    public Runnable delayedRunnable;
    /**
     * Pixels between the bottom of the road-name view and the bottom of the map. Example: map
     * height 1920, view height 60 and this 60 put the layout at y 1920 - 60 - 60 = 1800.
     */
    public float animationScale = 60.0F;
    /**
     * Set by checkRouteBubbleSupport. It gates layoutRouteNameView, setBubbleVisible and
     * setRouteNameVisible.
     */
    public boolean bubblesShown = false;
    public LableMarkerManager.OnSelectMapRouteIdListener selectRouteIdListener;
    public LableMarkerManager.OnSelectMapRouteIdListener secondSelectRouteIdListener;
    public String carIconSelectedName;
    public String carIconUnselectedName;
    /**
     * Base names only; addRouteMarker and addRouteMarkers append "_a.9.png" or "_b.9.png"
     * depending on getRouteABTest.
     */
    public String bubbleLeftTopIcon = "dynamic/dynamic_route_bubble_left_top";
    public String bubbleLeftBottomIcon = "dynamic/dynamic_route_bubble_left_bottom";
    public String bubbleRightTopIcon = "dynamic/dynamic_route_bubble_right_top";
    public String bubbleRightBottomIcon = "dynamic/dynamic_route_bubble_right_bottom";
    public String bubbleLeftText;
    public String bubbleRightText;
    public String labelRight3DayIcon = "map/lable_marker_other_right3_day.9.png";
    public String labelRight3NightIcon = "map/lable_marker_other_right3_night.9.png";

    /**
     * Last value from setLabelMarkersVisible, applied to every label marker addRouteMarker creates
     * later.
     */
    public boolean markersVisible = true;
    public boolean bubbleMarkersVisible;

    /**
     * The static access helpers below let the anonymous listeners and runnables reach fields and
     * methods of the overlay. Each one reads or writes one field or forwards one call, and the
     * setters return the value they stored.
     */
    public static boolean accessSetAnimating(NavigationOverlay overlay, boolean animating) {
        overlay.isAnimating = animating;
        return animating;
    }

    public static void accessRefreshCarMarker(NavigationOverlay overlay) {
        overlay.refreshCarMarker();
    }

    public static TextView accessRouteNameView(NavigationOverlay overlay) {
        return overlay.routeNameView;
    }

    public static boolean accessIsNightMode(NavigationOverlay overlay) {
        return overlay.isNightMode();
    }

    public static LinearLayout accessInfoLayout(NavigationOverlay overlay) {
        return overlay.infoLayout;
    }

    public static boolean accessBubblesShown(NavigationOverlay overlay) {
        return overlay.bubblesShown;
    }

    public static INavigationManager accessNavigationManager(NavigationOverlay overlay) {
        return overlay.navigationManager;
    }

    public static void accessRefreshOverlay(NavigationOverlay overlay) {
        overlay.refreshOverlay();
    }

    public static void accessZoomToLeftRoute2(NavigationOverlay overlay, List points, boolean useTwoRoute, List elements, int leftDistance) {
        overlay.zoomToLeftRoute(points, useTwoRoute, elements, leftDistance);
    }

    public static LatLngBounds accessBuildRouteBounds(NavigationOverlay overlay, List list) {
        return overlay.buildRouteBounds(list);
    }

    public static LatLngBounds accessBuildRouteBoundsAt(NavigationOverlay overlay, List list, int leftDistance) {
        return overlay.buildRouteBoundsAt(list, leftDistance);
    }

    public static List accessRoutePoints(NavigationOverlay overlay) {
        return overlay.routePoints;
    }

    public static void accessAddMultiRouteMarkers(NavigationOverlay overlay, long naviId, int selectedIndex) {
        overlay.addMultiRouteMarkers(naviId, selectedIndex);
    }

    public static void accessAddRoutePolylines(NavigationOverlay overlay, ArrayList routes, ArrayList selected) {
        overlay.addRoutePolylines(routes, selected);
    }

    public static void accessAddRouteMarkers(NavigationOverlay overlay, List list) {
        overlay.addRouteMarkers(list);
    }

    public static void accessAddRouteMarkers2(NavigationOverlay overlay, List list) {
        overlay.addRouteMarkers2(list);
    }

    public static Handler accessMainHandler(NavigationOverlay overlay) {
        return overlay.mainHandler;
    }

    public static String accessCurrentText(NavigationOverlay overlay) {
        return overlay.currentText;
    }

    public static String accessSetCurrentText(NavigationOverlay overlay, String text) {
        overlay.currentText = text;
        return text;
    }

    public static Runnable accessDelayedRunnable(NavigationOverlay overlay) {
        return overlay.delayedRunnable;
    }

    public static Polyline accessRoutePolyline(NavigationOverlay overlay) {
        return overlay.routePolyline;
    }

    public static ICameraDisplay accessSecondaryCameraDisplay(NavigationOverlay overlay) {
        return overlay.secondaryCameraDisplay;
    }

    public static long accessSetLastUpdateTime(NavigationOverlay overlay, long time) {
        overlay.lastUpdateTime = time;
        return time;
    }

    public static int accessConvertRouteIndex(NavigationOverlay overlay, int index) {
        return overlay.convertRouteIndex(index);
    }

    public static BestView accessBestView(NavigationOverlay overlay) {
        return overlay.bestView;
    }

    public static int accessCameraMaxLevel(NavigationOverlay overlay) {
        return overlay.cameraMaxLevel;
    }

    public static int accessSetCameraMaxLevel(NavigationOverlay overlay, int level) {
        overlay.cameraMaxLevel = level;
        return level;
    }

    public static int accessCameraMinLevel(NavigationOverlay overlay) {
        return overlay.cameraMinLevel;
    }

    public static int accessSetCameraMinLevel(NavigationOverlay overlay, int level) {
        overlay.cameraMinLevel = level;
        return level;
    }

    public static NavigationWrapper_V2 accessNavigationWrapper(NavigationOverlay overlay) {
        return overlay.navigationWrapper;
    }

    public static void accessOnRouteSelected(NavigationOverlay overlay, int index, int previous) {
        overlay.onRouteSelected(index, previous);
    }

    public static boolean accessIsCameraAnimating(NavigationOverlay overlay) {
        return overlay.isCameraAnimating;
    }

    public static boolean accessSetCameraAnimating(NavigationOverlay overlay, boolean animating) {
        overlay.isCameraAnimating = animating;
        return animating;
    }

    public static boolean accessIsRouteDrawn(NavigationOverlay overlay) {
        return overlay.isRouteDrawn;
    }

    public static boolean accessIsFirstFrame(NavigationOverlay overlay) {
        return overlay.isFirstFrame;
    }

    public static boolean accessOverviewMode(NavigationOverlay overlay) {
        return overlay.overviewMode;
    }

    public static void accessHandleAttachResult(NavigationOverlay overlay, NavigationAttachResult result) {
        overlay.onAttachResult(result);
    }

    public static Marker accessCarMarker(NavigationOverlay overlay) {
        return overlay.carMarker;
    }

    /**
     * Passes the overlay's own map, so addCarToMap reassigns map to the same object, and does
     * nothing while map is null.
     */
    public static void accessAddCarMarker(NavigationOverlay overlay, LatLng latLng, float angle) {
        overlay.addCarToMap(overlay.map, latLng, angle);
    }

    public static NavCarAnimation accessCarAnimation(NavigationOverlay overlay) {
        return overlay.carAnimation;
    }

    public static void accessSetCarNaviState(NavigationOverlay overlay, boolean bDefault, boolean bUniversal) {
        overlay.setCarMarkerNaviState(bDefault, bUniversal);
    }

    public static Marker accessDirectionMarker(NavigationOverlay overlay) {
        return overlay.directionMarker;
    }

    /**
     * Also true at exactly 16; onZoomChanged uses it to switch both camera displays.
     */
    public static boolean isZoomAbove16(float zoom) {
        return zoom >= 16.0f;
    }

    public static Marker accessSetDirectionMarker(NavigationOverlay overlay, Marker marker) {
        overlay.directionMarker = marker;
        return marker;
    }

    public static boolean accessIsBackMode(NavigationOverlay overlay) {
        return overlay.isBackMode;
    }

    public static boolean accessSetBackMode(NavigationOverlay overlay, boolean backMode) {
        overlay.isBackMode = backMode;
        return backMode;
    }

    public static boolean accessNeedUpdateWalkingCar(NavigationOverlay overlay) {
        return overlay.needUpdateWalkingCar;
    }

    public static NavWalkingCarUpdater accessWalkingCarUpdater(NavigationOverlay overlay) {
        return overlay.walkingCarUpdater;
    }

    public static ICameraDisplay accessMainCameraDisplay(NavigationOverlay overlay) {
        return overlay.mainCameraDisplay;
    }

    public static boolean accessAutoZoom(NavigationOverlay overlay) {
        return overlay.autoZoom;
    }

    public static Runnable accessUpdateRouteNameRunnable(NavigationOverlay overlay) {
        return overlay.updateRouteNameRunnable;
    }

    public static boolean accessSetCameraLocked(NavigationOverlay overlay, boolean locked) {
        overlay.cameraLocked = locked;
        return locked;
    }

    public static void accessShowNoParkEvent(NavigationOverlay overlay, NoParkEvent event) {
        overlay.onNoParkEvent(event);
    }

    public static boolean accessIsAnimating(NavigationOverlay overlay) {
        return overlay.isAnimating;
    }

    @Override
    public boolean isNotArrived() {
        return !isArrived;
    }

    /**
     * Posted so the fit runs on mainHandler's thread. useCurrent is false, so bounds are always
     * recomputed instead of reusing cameraPosition.
     */
    @Override
    public void postZoomToLeftRoute(final List<LatLng> renderPoints, final List<IMapElement> mapElements, final int leftDistance) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    zoomToLeftRoute(renderPoints, false, mapElements, leftDistance);
                }
            });
        }
    }

    /**
     * Needs a non-null map. With a map view it returns the padded centre from getMapCenterRatio;
     * without one it returns 0.5.
     */
    public final float getCenterXProportion() {
        if (map.getMapView() != null) {
            return getMapCenterRatio().x;
        }
        return CENTER_PROPORTION;
    }

    /** Passes traffic event data to the map when the switch is on. */
    public void updateTrafficEventData(byte[] data) {
        // The data is dropped when ApolloHawaii.o0() is false or there is no map; the local copy
        // means the map is read once for both the check and the call.
        if (ApolloHawaii.o0()) {
            DidiMap map = this.map;
            if (null != map) {
                map.setTrafficEventData(data);
            }
        }
    }

    @Override
    public Marker getCarMarker() {
        return carMarker;
    }

    @Override
    public int getUpdateCount() {
        return updateCount;
    }

    public final float getCenterYProportion() {
        if (map.getMapView() != null) {
            return getMapCenterRatio().y;
        }
        return CENTER_PROPORTION;
    }

    /**
     * Synchronized on the overlay, like updateRouteLine and addToMap. It adopts the given map,
     * then creates or moves the car through updateVehicleMarker. When getNavigationFlag().k()
     * returns 2, it switches the car and direction markers out of the navi state. A null position
     * or map changes nothing.
     */
    public synchronized void addCarToMap(DidiMap didiMap, LatLng latLng, float angle) {
        if (latLng != null && didiMap != null) {
            map = didiMap;
            addCarMarker(latLng, angle);
            if (carMarker != null && navigationWrapper.getNavigationFlag().k() == 2) {
                setCarMarkerNaviState(false, true);
                Marker marker = directionMarker;
                if (marker != null) {
                    marker.setNaviState(false, true);
                }
            }
        }
    }

    @Override
    public void postAddMultiRouteMarkers(final long naviId, final int selectedIndex) {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                addMultiRouteMarkers(naviId, selectedIndex);
            }
        };

        mainHandler.post(task);
    }

    /**
     * Stored so that label markers created later start with the same visibility.
     */
    @Override
    public void setLabelMarkersVisible(boolean visible) {
        markersVisible = visible;
        for (int i = 0; i < labelMarkers.size(); i++) {
            Marker marker = labelMarkers.get(i);
            marker.setVisible(visible);
        }
    }

    /**
     * Loads the day or night nine-patch from assets. It returns null when there is no map or map
     * view, and any exception during loading is swallowed, which also leaves null.
     */
    public final NinePatchDrawable getRouteNameBackground(boolean night) {
        DidiMap didiMap = map;
        NinePatchDrawable drawable = null;
        if (didiMap != null && didiMap.getMapView() != null) {
            Context context = map.getMapView().getContext();
            try {
                drawable = BitmapUtil.getNinePathDrawableFromBitmap(context,
                        BitmapUtil.getBitmapFromAsset(context,
                                night ? "map/cur_route_name_night.9.png" : "map/cur_route_name.9.png"));
            } catch (Exception e) {
            }
        }
        return drawable;
    }

    /** Synchronously position route name background based on current map center. */
    public void updateRouteNameView() {
        // Places the road-name layout using calcRouteNameX for x and animationScale for the gap to
        // the bottom. A height of 0 (not laid out yet) or a scale of 0 is logged but still
        // applied. Without a view or map, car following is turned off instead.
        if (routeNameView != null && map != null) {
            float x = calcRouteNameX(routeNameView);
            float y = map.getHeight() - routeNameView.getHeight() - animationScale;
            if (routeNameView.getHeight() == 0 || animationScale == 0) {
                HWLog.j("nv", "curRouteNameVie height = " + routeNameView.getHeight() + " , " + animationScale);
            }
            layoutRouteNameView(x, y);
        } else {
            setFollowCar(false);
        }
    }

    /**
     * Posted so the line is drawn on mainHandler's thread; the third argument is not used.
     */
    @Override
    public void postDrawRoute(final NavigationPlanDescriptor_V2 descriptor, final boolean flag, boolean ignoredFlag) {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                showRoute(descriptor, flag);
            }
        };

        mainHandler.post(task);
    }

    @Override
    public void onAttach() {
    }

    /** Current overlay height in pixels (0 if not attached). */
    public int getOverlayHeight() {
        // Reports 0 until createRouteNameView has built the layout, and again after
        // removeFromMapView clears it.
        return infoLayout == null ? 0 : infoLayout.getHeight();
    }

    /**
     * Does nothing without a layout. With route bubbles off, it only turns car following off.
     * Otherwise following matches the car's navi state, the layout's y is set at once, and x is
     * animated only when it changes.
     */
    public final void layoutRouteNameView(float x, float y) {
        if (infoLayout == null) {
            return;
        }
        if (!bubblesShown) {
            setFollowCar(false);
            return;
        }
        if (carMarker != null) {
            if (carMarker.isNaviState()) {
                setFollowCar(true);
            } else {
                setFollowCar(false);
            }
        }
        infoLayout.setY(y);
        if (routeNameView.getX() == x) {
            return;
        }
        animateRouteNameView(x);
    }

    @Override
    public void removeSpecialBubble() {
        if (bubbleId != -1L && map != null) {
            ((DidiMapExt) map).removeSpecialBubble(bubbleId);
        }
    }

    @Override
    public void postAddRouteMarkers(final List<RouteGuidanceJniWrapper.MarkerInfo> markerInfo) {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                addRouteMarkers(markerInfo);
            }
        };

        mainHandler.post(task);
    }

    public float getAnimationScale() {
        return animationScale;
    }

    /**
     * Updates only the alternative lines in routePolylines. For each one it takes the RGGPSPoint_t
     * that navigationManager.J returns for that line's route id and, when one is returned, inserts
     * the point built by MercatorUtils.d from its longitude and latitude, passing the coordinate
     * index for all three index arguments.
     */
    public void updatePolylinePoints() {
        for (int j = 0; j < routePolylines.size(); j++) {
            Polyline polyline = routePolylines.get(j);
            if (navigationManager != null && polyline != null) {
                RGGPSPoint_t matchPointInfo = navigationManager.J(polyline.getRouteId());
                if (matchPointInfo != null) {
                    RGMapRoutePoint_t newMatchPointInfo = matchPointInfo.getRouteMapPos();
                    LatLng latLng;
                    RGGeoPoint_t point = newMatchPointInfo.getGeoPoint();
                    latLng = MercatorUtils.d(point.getLng(), point.getLat());
                    polyline.insertPoint(newMatchPointInfo.getCoorIdx(), latLng, newMatchPointInfo.getCoorIdx(), newMatchPointInfo.getCoorIdx());
                }
            }
        }
    }

    @Override
    public void onStateReset() {
    }

    @Override
    public void onGpsUpdate(NavigationGpsDescriptor gps) {
    }

    /**
     * Clamps the name view horizontally. Example: map width 1080, view width 200, paddingLeft and
     * paddingRight 15: maxX is 1060 and minX is 20. With the screen centre at 540, neither bound
     * is hit, so x is 1080 times bestView.k() minus 100. Halves use integer division, so a 201 px
     * view counts as 100.
     */
    public final float calcRouteNameX(View view) {
        final float padding = 5;
        centeredRouteNameX = getMap().getWidth() / 2 - view.getWidth() / 2;

        float maxX = getMap().getWidth() - padding - paddingRight;
        final float minX = paddingLeft + padding;
        if (getMap().getScreenCenterX() + view.getWidth() / 2 > maxX) {
            return maxX - view.getWidth();
        } else if (getMap().getScreenCenterX() - view.getWidth() / 2 < minX) {
            return minX;
        } else {
            return getMap().getWidth() * bestView.k() - view.getWidth() / 2;
        }
    }

    /**
     * Posted form of updatePolylinePoints; updatePolyline(true) uses it.
     */
    public void postUpdatePolylinePoints() {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                updatePolylinePoints();
            }
        };

        mainHandler.post(task);
    }

    /** Sets the map's screen center proportion; {@code heading} puts it in the middle of the screen. */
    @Override
    public void setMapCenterMode(int mapCenterMode, boolean heading) {
        if (map != null) {
            if (heading) {
                map.setMapScreenCenterProportion(CENTER_PROPORTION, CENTER_PROPORTION);
            } else if (mapCenterMode == 1) {
                HWLog.j("hw", "NavigationOverlay startNavi setMapScreenCenterProportion 3d");
                isAnimating = true;
                map.setMapScreenCenterProportion(calcXRatio(anchorX), calcYRatio(naviAnchorY));
            } else if (mapCenterMode == 2) {
                map.setMapScreenCenterProportion(getCenterXProportion(), getCenterYProportion());
            } else {
                map.setMapScreenCenterProportion(calcXRatio(bubbleAnchorX), calcYRatio(bubbleAnchorY));
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * Returns how far the fitting zoom is from the current zoom, as a positive number, and caches
     * the fit in cameraPosition. Example: a fit at 14.5 with the camera at 17 returns 2.5. It
     * returns 0 without a map or when either position is missing.
     */
    public float calcZoomDelta(LatLngBounds bounds, List<IMapElement> elements) {
        if (map == null) {
            return 0;
        }
        CameraPosition cp = calcCameraPosition(elements, bounds);
        CameraPosition old = map.getCameraPosition();
        if (old != null && cp != null) {
            cameraPosition = cp;
            return (float) Math.abs(cp.zoom - old.zoom);
        } else {
            return 0;
        }
    }

    public void setUnselectedTexture(Polyline polyline) {
        PolylineOptions polylineOptions = polyline.getPolylineOptions();
        if (isNightMode()) {
            polylineOptions.setColorTexture(colorTextureNames[3], "", 1);
        } else {
            polylineOptions.setColorTexture(colorTextureNames[2], "", 1);
        }
        polyline.setPolylineOptions(polylineOptions);
    }

    @Override
    public void postAddRouteMarkers2(final List<RouteGuidanceJniWrapper.MarkerInfo> markerInfo) {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                addRouteMarkers2(markerInfo);
            }
        };

        mainHandler.post(task);
    }

    @Override
    public void hideCarInfoWindow() {
        if (carMarker != null) {
            carMarker.hideInfoWindow();
        }
    }

    /**
     * Returns 0 when buildRouteBounds has no bounds, that is without a route line or with an empty
     * visible rect.
     */
    public float calcZoomDeltaForPoints(List<LatLng> latLngs, List<IMapElement> elements) {
        LatLngBounds latLngBounds = buildRouteBounds(latLngs);
        return latLngBounds == null ? 0 : calcZoomDelta(latLngBounds, elements);
    }

    /**
     * Same as removeFromMapView with isFromHideMap true, so the alternative lines go too.
     */
    public void removeFromMap2(MapView mapView) {
        this.removeFromMapView(mapView, true);
    }

    @Override
    public void onCameraFollowChanged(boolean isFollow) {
    }

    /**
     * Flies to the car at zoom 19. It does nothing without a map or car marker, or when
     * getNavigationFlag().k() returns 2.
     */
    @Override
    public void moveCameraToCar() {
        DidiMap didiMap = getMap();
        if (didiMap == null) {
            return;
        }
        LatLng latLng = getCarPosition();
        if (latLng == null) {
            return;
        }
        if (navigationWrapper.getNavigationFlag().k() != 2) {
            didiMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19));
        }
    }

    /**
     * Runs on mainHandler's thread and reports through the listener; a null listener means no work
     * at all, and missing bounds report 0. leftDistance chooses which part of the line
     * buildRouteBoundsAt measures.
     */
    public void calcZoomDeltaAsyncRange(final List<LatLng> renderPoints, final List<IMapElement> mapElements,
                                        final int leftDistance, final DriverController.CalculateDeltaZoomLevelCallback listener) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }

                    LatLngBounds latLngBounds = buildRouteBoundsAt(renderPoints, leftDistance);
                    float zoomDelta = 0;
                    if (latLngBounds != null) {
                        zoomDelta = calcZoomDelta(latLngBounds, mapElements);
                    }
                    listener.onResult(zoomDelta);
                }
            });
        }
    }

    /**
     * isFromHideMap also removes the alternative lines. The walking marker is always hidden. The
     * layout is detached only when it is a child of this mapView, and the view fields are cleared
     * so updateRouteNameView2 builds new ones next time.
     */
    public void removeFromMapView(MapView mapView, boolean isFromHideMap) {
        if (isFromHideMap) {
            removeRouteLines();
        }
        hidePlayback();
        if (infoLayout != null && mapView != null && mapView.indexOfChild(infoLayout) >= 0) {
            HWLog.d("BJW", "从mapview中移除");
            mapView.removeView(infoLayout);
            infoLayout = null;
            routeNameView = null;
        }
    }

    @Override
    public void onOverviewVisible(boolean visible) {
    }

    /**
     * Only replaces the reference; nothing already drawn is moved to the new map.
     */
    @Override
    public void setDidiMap(DidiMap didiMap) {
        if (map == didiMap) {
            return;
        }
        map = didiMap;
    }

    /**
     * Same as calcZoomDeltaAsyncRange but with bounds from the whole visible line rather than a
     * distance-limited part.
     */
    public void calcZoomDeltaAsync(final List<LatLng> renderPoints, final List<IMapElement> mapElements,
                                   final DriverController.CalculateDeltaZoomLevelCallback listener) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    LatLngBounds latLngBounds = buildRouteBounds(renderPoints);
                    float zoomDelta = 0;
                    if (latLngBounds != null) {
                        zoomDelta = calcZoomDelta(latLngBounds, mapElements);
                    }
                    listener.onResult(zoomDelta);
                }
            });
        }
    }
    /**
     * Must be true for showRouteNameLayout to show the layout and for onShowCamera to show
     * cameras.
     */
    public boolean routeNameShown;
    /**
     * Compass bitmap height in density-independent units from loadCompassHeight, 228 when the
     * asset cannot be read. getOverlayMode returns it and calcYRatio uses half of it.
     */
    public int compassHeight;
    public String sceneTag;
    /**
     * 0 keeps each line's default width; any other value is applied to new lines and resizes the
     * current one.
     */
    public int polylineWidth = 0;

    /**
     * Stored by setRouteVisible2 so that lines added later start hidden as well.
     */
    public boolean routeVisible = true;
    public BitmapDescriptor iconDescriptor;
    public BitmapDescriptor compassDescriptor;
    public boolean darkMode = false;
    public BitmapDescriptor directionDescriptor;
    /**
     * Set to true once updateRouteTraffic has finished; resetRouteTraffic sets it to false first.
     */
    public boolean trafficUpdated;
    /**
     * Chooses between the stored paddings and padding derived from the view width in
     * getPaddingArray, calcCameraPosition and animateCameraWithMargin.
     */
    public boolean fixedPadding;
    /**
     * When true, setCarIconStyle(false) skips its refreshStyle call.
     */
    public boolean styleLocked;
    /**
     * When true, updateRouteLine adds no turn arrows.
     */
    public boolean arrowHidden;
    public String iconName;
    /**
     * getBubbleIconName picks one of these eight by night mode, screen density and the sign of its
     * diff.
     */
    public String dayIconXHNegative;
    public String dayIconXH;
    public String dayIconNegative;
    public String dayIcon;
    public String nightIconXHNegative;
    public String nightIconXH;
    public String nightIconNegative;
    public String nightIcon;

    /**
     * Rebuilds routePoints from the current route, then creates routePolyline or refreshes the
     * existing one with points, traffic inserts, road names, texture and width. After that it
     * resets BestView, adds turn arrows and inserts the first point and the manager's match point.
     * It returns without touching routePoints when map, walkingCarUpdater, manager or route is
     * missing. It returns after clearing routePoints when route.points is null or empty.
     */
    public synchronized void updateRouteLine() {
        if (map == null) {
            return;
        }
        if (walkingCarUpdater == null) {
            return;
        }
        INavigationManager local = navigationManager;
        if (local == null) {
            return;
        }
        Route route = local.getCurrentRoute();
        if (route == null) {
            return;
        }
        if (this.routePoints != null) {
            this.routePoints.clear();
        } else {
            this.routePoints = new ArrayList<>();
        }
        RouteGuidanceJniWrapper.IntersectionInfo pairInfo = navigationManager.getIntersectionInfo();
        // The intersection indexes stored here feed addTurnArrow at the end of this method.
        if (pairInfo != null) {
            this.cameraMinLevel = pairInfo.startIndex;
            this.cameraMaxLevel = pairInfo.endIndex;
        } else {
            this.cameraMinLevel = -1;
            this.cameraMaxLevel = 0;
        }
        // Only currentIndex goes back to 0; maxIndex stays.
        walkingCarUpdater.reset();
        if (route.points == null) {
            return;
        }
        int size = route.points.size();
        if (size <= 0) {
            return;
        }

        // Null points are skipped, so an index in routePoints may differ from the same index in
        // route.points.
        for (int i = 0; i < size; i++) {
            LatLng gp = route.points.get(i);
            if (gp != null) {
                this.routePoints.add(new LatLng(gp));
            }
        }

        if (this.routePolyline == null) {
            PolylineOptions rop = new PolylineOptions();
            rop.setLatLngs(this.routePoints);
            rop.addAllRoadNames(route.roadNames);
            rop.addAllFishBoneRoadNames(route.fishBoneRoadNames);
            if (navigationManager != null) {
                rop.setRouteId(navigationManager.getCurrentRouteId());
            }
            // zIndex 50 keeps the selected line above the alternative lines, which
            // addRoutePolyline draws at 10.
            rop.zIndex(50f);
            // Only the first null entry is reported, and the loop then stops. The list itself is
            // passed on unchanged; a null list is not looked into.
            if (navigationManager.getCurrentRoute().trafficIndexList != null) {
                for (Integer trainer : navigationManager.getCurrentRoute().trafficIndexList) {
                    if (trainer == null) {
                        OmegaUtils.reportError("naviManager.naviRouteCurrent.trafficIndexList item == null, routeid = " + navigationManager.getCurrentRouteId());
                        break;
                    }
                }
            }
            rop.insertNewRouteLatLngs(navigationManager.getCurrentRoute().trafficIndexList,
                    navigationManager.getCurrentRoute().getInsertLatLngs());
            // Visibility follows compassVisible, which setRouteLineVisible controls.
            rop.visible(this.overlayStatus.compassVisible);
            rop.lineCap(true);
            if (isNightMode()) {
                rop.setColorTexture(colorTextureNames[1], "", 1);
            } else {
                rop.setColorTexture(colorTextureNames[0], "", 1);
            }
            this.routePolyline = map.addPolyline(rop);

            HWLog.info("hw", "updateRouteLine=" + route.getRouteId());
            // addPolyline may return null; routePolyline then stays null, so the next call takes
            // this creation branch again.
            if (this.routePolyline == null) {
                HWLog.info("hw", "updateRouteLine addPolyline fail updateRouteLine()");
                return;
            }

            // getRouteId() must parse as a long here.
            this.routePolyline.setRouteId(Long.valueOf(route.getRouteId()));
            if (!routeVisible) {
                this.routePolyline.setVisible(false);
            }
            // Added to polylines so clearRoutes, clearRoutes2 and removePolylines can take it off
            // the map later.
            polylines.add(this.routePolyline);

            if (this.routePolyline != null) {
                setArrowVisible(overlayStatus.arrowVisible);
                this.routePolyline.setNaviRouteLineErase(this.overlayStatus.dialogShown);
                if (this.polylineWidth != 0) {
                    this.routePolyline.setWidth(this.polylineWidth);
                }
            } else {
                HWLog.info("hw", "updateRouteLine addPolyline error, map.isDestroyed:" + map.isDestroyed());
            }
        } else {
            // Refreshes the existing line in place. Points and traffic inserts are replaced only
            // when both traffic lists exist, and the redraw goes through setPoints with colours 1
            // and 0 only when the options have colours.
            this.routePolyline.setRouteId(Long.valueOf(route.getRouteId()));
            this.routePolyline.setBoTrafficUpdate(false);
            ArrayList<Integer> trafficIndexList = navigationManager.getCurrentRoute().trafficIndexList;
            ArrayList<LatLng> insertList = navigationManager.getCurrentRoute().getInsertLatLngs();
            if (trafficIndexList != null && insertList != null) {
                for (Integer trainer : trafficIndexList) {
                    if (trainer == null) {
                        OmegaUtils.reportError("insertNewRouteLatLngs list item == null, routeid = " + navigationManager.getCurrentRouteId());
                        break;
                    }
                }
                this.routePolyline.getPolylineOptions().setLatLngs(MapUtil.getLatLngsFromLatLngs(route.points));
                this.routePolyline.getPolylineOptions().insertNewRouteLatLngs(trafficIndexList, insertList);
                if (this.routePolyline.getPolylineOptions().getColors() != null) {
                    routePolyline.setPoints(this.routePolyline.getPolylineOptions().getNewPoints(),
                            this.routePolyline.getPolylineOptions().getColors()[1],
                            this.routePolyline.getPolylineOptions().getColors()[0]);
                }
            }

            this.routePolyline.addAllRoadNames(route.roadNames);
            this.routePolyline.addAllFishBoneRoadNames(route.fishBoneRoadNames);

            if (isNightMode()) {
                this.routePolyline.setColorTexture(colorTextureNames[1], "", 1);
            } else {
                this.routePolyline.setColorTexture(colorTextureNames[0], "", 1);
            }

            if (this.polylineWidth != 0 && this.routePolyline.getWidth() != this.polylineWidth) {
                this.routePolyline.setWidth(this.polylineWidth);
            }
            // The colour is refreshed only when traffic data was applied above.
            if (trafficIndexList != null && insertList != null) {
                refreshRouteColor();
            }
        }

        bestView.reset();
        // No turn arrows when arrowHidden is set or when the flag's value is 2.
        if (this.routePolyline != null && !this.arrowHidden && navigationWrapper.getNavigationFlag().getValue() != 2) {
            addTurnArrow(this.cameraMinLevel, this.cameraMaxLevel);
            HWLog.info("hw", "updateRouteLine addTurnArrow iTurnArrowIndex=" + this.cameraMinLevel);
        }
        NavWalkingCarUpdater walkingCarUpdater3 = walkingCarUpdater;
        if (walkingCarUpdater3 != null) {
            // walkingCarUpdater3 is the same field read again; it inserts routePoints[0] so the
            // line starts at the first point.
            walkingCarUpdater3.insertFirstPoint();
        }

        Polyline polyline = routePolyline;
        if (polyline != null) {
            // Inserts the manager's match point for this route at its coordinate index, for all
            // three index arguments.
            RGGPSPoint_t rgHistoryPoint = navigationManager.getRouteMatchPoint(polyline.getRouteId());
            if (rgHistoryPoint != null) {
                RGMapRoutePoint_t pt = rgHistoryPoint.getRouteMapPos();
                RGGeoPoint_t geoPoint = pt.getGeoPoint();
                LatLng ch = MercatorUtils.toLatLng(geoPoint.getLng(), geoPoint.getLat());
                HWLog.log(1, "insertPoint3=", pt.getCoorIdx() + "," + ch.toString());
                this.routePolyline.insertPoint(pt.getCoorIdx(), ch, pt.getCoorIdx(), pt.getCoorIdx());
            }
        }
    }

    @Override
    public LatLng[] getRouteLatLngs() {
        return new LatLng[0];
    }

    @Override
    public void setTrafficUpdate(boolean canUpdate) {

    }

    /**
     * Same as calcZoomDeltaForPoints, but padding goes to buildRouteBoundsAt as the line distance.
     */
    public float getZoomForRoute(List<LatLng> points, List<IMapElement> elements, int padding) {
        LatLngBounds bounds = buildRouteBoundsAt(points, padding);
        return bounds != null ? calcZoomDelta(bounds, elements) : 0;
    }

    /**
     * Like updateRouteLine, but the traffic index and insert lists come from the caller. It sets
     * no road names, adds no turn arrows and inserts no match point. It returns early on a null
     * list, map, manager or route, and after clearing routePoints when the route has no points.
     * trafficUpdated becomes true only when the method reaches its end.
     */
    public final void updateRouteTraffic(ArrayList<LatLng> insertLatLngs, ArrayList<Integer> trafficList) {
        if (insertLatLngs == null || trafficList == null || map == null) {
            return;
        }
        INavigationManager manager = navigationManager;
        if (manager == null) {
            return;
        }
        Route route = manager.getCurrentRoute();
        if (route == null) {
            return;
        }
        if (this.routePoints != null) {
            this.routePoints.clear();
        } else {
            this.routePoints = new ArrayList<>();
        }
        walkingCarUpdater.reset();
        ArrayList<LatLng> points = route.points;
        if (points == null) {
            return;
        }
        int size = points.size();
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            LatLng gp = points.get(i);
            if (gp != null) {
                this.routePoints.add(new LatLng(gp));
            }
        }
        if (this.routePolyline == null) {
            HWLog.info("hw", "NavOverlay updateRouteLine line is null");
            PolylineOptions rop = new PolylineOptions();
            rop.setLatLngs(this.routePoints);
            rop.zIndex(50f);
            if (navigationManager != null) {
                rop.setRouteId(navigationManager.getCurrentRouteId());
                HWLog.info("hw", "Traffic updateRouteLine=" + navigationManager.getCurrentRouteId());
            }
            // Only the first null entry is reported, then the loop stops; the list is passed on
            // unchanged.
            for (Integer trainer : trafficList) {
                if (trainer == null) {
                    OmegaUtils.reportError("insertNewRouteLatLngs listTraffic item == null, routeid = "
                            + navigationManager.getCurrentRouteId());
                    break;
                }
            }
            rop.insertNewRouteLatLngs(trafficList, insertLatLngs);
            rop.visible(this.overlayStatus.compassVisible);
            rop.lineCap(true);
            if (isNightMode()) {
                rop.setColorTexture(colorTextureNames[1], "", 1);
            } else {
                rop.setColorTexture(colorTextureNames[0], "", 1);
            }
            Polyline polyline = map.addPolyline(rop);
            this.routePolyline = polyline;
            if (polyline == null) {
                HWLog.info("hw", "Traffic updateRouteLine addPolyline fail updateRouteLine()");
                return;
            }
            if (navigationManager != null) {
                polyline.setRouteId(navigationManager.getCurrentRouteId());
            }
            if (!routeVisible) {
                this.routePolyline.setVisible(false);
            }
            polylines.add(this.routePolyline);
            if (this.routePolyline != null) {
                setArrowVisible(overlayStatus.arrowVisible);
                this.routePolyline.setNaviRouteLineErase(this.overlayStatus.dialogShown);
                if (this.polylineWidth != 0) {
                    this.routePolyline.setWidth(this.polylineWidth);
                }
            } else {
                HWLog.info("hw", "updateRouteLine addPolyline error, map.isDestroyed:" + map.isDestroyed());
            }
        } else {
            HWLog.info("hw", "NavOverlay updateRouteLine line is not null");
            // resetRouteTraffic clears trafficUpdated, which is set to true again at the end of
            // this method.
            resetRouteTraffic();
            this.routePolyline.setBoTrafficUpdate(true);
            for (Integer trainer : trafficList) {
                if (trainer == null) {
                    OmegaUtils.reportError("listTraffic item == null, routeid = " + navigationManager.getCurrentRouteId());
                    break;
                }
            }
            this.routePolyline.getPolylineOptions().setLatLngs(MapUtil.getLatLngsFromLatLngs(route.points));
            this.routePolyline.getPolylineOptions().insertNewRouteLatLngs(trafficList, insertLatLngs);
            if (isNightMode()) {
                this.routePolyline.setColorTexture(colorTextureNames[1], "", 1);
            } else {
                this.routePolyline.setColorTexture(colorTextureNames[0], "", 1);
            }
            if (this.routePolyline.getPolylineOptions().getColors() != null) {
                routePolyline.setPoints(this.routePolyline.getPolylineOptions().getNewPoints(),
                        this.routePolyline.getPolylineOptions().getColors()[1],
                        this.routePolyline.getPolylineOptions().getColors()[0]);
            }
            if (this.polylineWidth != 0 && this.routePolyline.getWidth() != this.polylineWidth) {
                this.routePolyline.setWidth(this.polylineWidth);
            }
            // The colour is always refreshed here, unlike updateRouteLine, which does it only when
            // both lists exist.
            refreshRouteColor();
        }
        trafficUpdated = true;
    }

    /**
     * The synchronized keyword only guards posting; updateRouteLine later takes the lock itself on
     * mainHandler's thread.
     */
    @Override
    public synchronized void postUpdateRouteLine() {
        Runnable updateTask = new Runnable() {
            @Override
            public void run() {
                NavigationOverlay.this.updateRouteLine();
            }
        };
        mainHandler.post(updateTask);
    }

    /**
     * Removes the comparison labels created by addRouteMarker.
     */
    @Override
    public void clearTrafficMarkers() {
        if (labelMarkers != null) {
            for (Marker marker: labelMarkers) {
                marker.remove();
            }
            labelMarkers.clear();
        }
    }

    /**
     * Centre of the padded area as a fraction of the map size. Example: 1080 x 1920 with paddings
     * left 0, right 200, top 100, bottom 300 gives cenX 440 and cenY 860, so about 0.41 and 0.45.
     * A zero width or height gives 0.5 for both.
     */
    public final PointF getMapCenterRatio() {
        float ratioX = 0.5f;
        float ratioY = 0.5f;
        if(map != null) {
            int w = map.getWidth();
            int h = map.getHeight();
            int padL = map.getmPaddingLeft();
            int padR = map.getmPaddingRight();
            int padT = map.getmPaddingTop();
            int padB = map.getmPaddingBottom();
            float cenX = padL + (w - padL - padR) / 2.0f;
            float cenY = padT + (h - padT - padB) / 2.0f;
            if (w != 0 && h != 0) {
                ratioX = 1.0f * cenX / w;
                ratioY = 1.0f * cenY / h;
            }
        }
        return new PointF(ratioX, ratioY);
    }

    public final void refreshRouteColor() {
        if (routePolyline == null) {
            return;
        }
        routePolyline.setColor();
    }

    /**
     * Clearing boundsValid makes the next status-3 frame jump the camera onto the car, and blocks
     * car animation for one frame.
     */
    @Override
    public void setOverviewMode(boolean value) {
        overviewMode = value;
        boundsValid = false;
    }

    /**
     * Calling with the current value does nothing. The icon swap also needs the night compass
     * bitmap, the day one and the direction marker to exist; otherwise only the flag changes.
     */
    @Override
    public void setDarkMode(boolean enabled) {
        if(darkMode == enabled)
            return;
        darkMode = enabled;
        if(carBitmap != null && directionMarker != null && compassDayBitmap != null) {
            directionMarker.setIcon(BitmapDescriptorFactory.fromBitmap(enabled ? carBitmap : compassDayBitmap));
            HWLog.info("nv", "DirectionMarker----bDark=" + darkMode);
        }
    }

    /**
     * Returns compassHeight, which calcYRatio also halves for layout mode 1.
     */
    public int getOverlayMode() {
        return compassHeight;
    }

    /**
     * With useCurrent and a cached cameraPosition, the cached fit is reused. Otherwise bounds come
     * from the visible line limited by padding, and when those are missing or both corners are at
     * 0,0 it falls back to all route points. A null position is only logged by
     * animateCameraToPosition.
     */
    public final void zoomToLeftRoute(List<LatLng> points, boolean useCurrent, List<IMapElement> elements, int padding) {
        CameraPosition position;
        if (!useCurrent || (position = this.cameraPosition) == null) {
            LatLngBounds bounds = buildRouteBoundsAt(points, padding);
            if (bounds != null) {
                LatLng southwest = bounds.southwest;
                if (southwest.latitude == 0.0 && southwest.longitude == 0.0) {
                    LatLng northeast = bounds.northeast;
                    if (northeast.latitude == 0.0 && northeast.longitude == 0.0) {
                        bounds = getRouteBounds(points);
                    }
                }
            } else {
                bounds = getRouteBounds(points);
            }
            position = calcCameraPosition(elements, bounds);
        }
        HWLog.info("hw", "PassengerOverlay zoomToLeftRoute");
        animateCameraToPosition(position);
    }

    @Override
    public void removeUnselectedRoutes() {
        if (navigationManager != null) {
            List<Polyline> list = this.polylines;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < this.polylines.size(); i++) {
                    Polyline polyline = this.polylines.get(i);
                    // Lines with a route id of 0 or less and the current route's line are kept;
                    // the others leave the map and the lists. This check also requires
                    // navigationWrapper to be non-null.
                    if (navigationWrapper != null && polyline != null && polyline.getRouteId() > 0L
                            && polyline.getRouteId() != navigationManager.getCurrentRouteId()) {
                        removeRouteLine(polyline.getRouteId());
                        polyline.remove();
                        routePolylines.remove(polyline);
                        // Stepping i back keeps the loop on the element that moved into the
                        // removed slot.
                        this.polylines.remove(i--);
                    }
                }
            }
        }
    }

    /**
     * Also stored in showRoute, so a car marker created later by updateVehicleMarker starts with
     * this visibility.
     */
    @Override
    public void setCarVisible(boolean visible) {
        this.overlayStatus.showRoute = visible;
        if (this.carMarker != null) {
            this.carMarker.setVisible(visible);
        }
    }

    /**
     * The text argument is not used. Example: night mode, density factor 1.5 and diff -1 return
     * nightIconXHNegative; day, factor 0.75 and diff 1 return dayIcon.
     */
    public final String getBubbleIconName(String text, int diff) {
        if (!isNightMode()) {
            if (BitmapUtil.fDensityXH >= 1.0F) {
                if (diff < 0) {
                    return dayIconXHNegative;
                }
                return dayIconXH;
            }
            if (diff < 0) {
                return dayIconNegative;
            }
            return dayIcon;
        }
        if (BitmapUtil.fDensityXH >= 1.0F) {
            if (diff < 0) {
                return nightIconXHNegative;
            }
            return nightIconXH;
        }
        if (diff < 0) {
            return nightIconNegative;
        }
        return nightIcon;
    }

    /**
     * Same flow as zoomToLeftRoute, but the bounds come from the whole visible line rather than a
     * distance-limited part.
     */
    public void zoomToRoute(List<LatLng> points, boolean useCurrent, List<IMapElement> elements) {
        CameraPosition position;
        if (!useCurrent || (position = this.cameraPosition) == null) {
            LatLngBounds bounds = buildRouteBounds(points);
            if (bounds != null) {
                LatLng southwest = bounds.southwest;
                if (southwest.latitude == 0.0 && southwest.longitude == 0.0) {
                    LatLng northeast = bounds.northeast;
                    if (northeast.latitude == 0.0 && northeast.longitude == 0.0) {
                        bounds = getRouteBounds(points);
                    }
                }
            } else {
                bounds = getRouteBounds(points);
            }
            position = calcCameraPosition(elements, bounds);
        }
        animateCameraToPosition(position);
    }

    /**
     * Removes every line, the route-name segments, label and collision markers and routePoints. It
     * then resets the camera display and BestView and drops routePolyline. cameraDisplay must have
     * been created, which initCameraDisplays does in the constructor.
     */
    @Override
    public void clearRoutes() {
        List<Polyline> list = this.polylines;
        if (list != null && list.size() > 0) {
            Polyline polylineTemp;
            Iterator<Polyline> it = this.polylines.iterator();
            clearRouteNames();
            while (it.hasNext()) {
                polylineTemp = it.next();
                if (polylineTemp != null) {
                    polylineTemp.remove();
                    Check.trace("删除路线");
                }
                it.remove();
            }
        }
        routePolylines.clear();
        clearTrafficMarkers();
        clearCollideMarkers();
        routePoints.clear();
        cameraDisplay.reset();
        bestView.reset();
        routePolyline = null;
    }

    @Override
    public void onViewBoundsChanged(List<DidiMap.ViewBounds> bounds, Rect bounds2) {

    }

    /**
     * Colours carry the alpha byte B3, about 70% opacity. Day and night each have a colour for the
     * fast text, one for the slow text and a blue one for anything else.
     */
    public final int getTrafficTextColor(String text) {
        // 快: fast, 慢: slow
        if (text.contains("\u5feb")) {
            if (!isNightMode()) {
                return Color.parseColor("#B3009E4F");
            }
            return Color.parseColor("#B354D192");
        }
        if (text.contains("\u6162")) {
            if (!isNightMode()) {
                return Color.parseColor("#B3F2514B");
            }
            return Color.parseColor("#B3DE5954");
        }
        if (!isNightMode()) {
            return Color.parseColor("#B31D98F0");
        }
        return Color.parseColor("#B34DACF0");
    }

    public void setRouteStyle(int style) {}

    @Override
    public void showCarInfoWindow(DidiMap.MultiPositionInfoWindowAdapter adapter) {
        if (adapter != null && carMarker != null) {
            carMarker.setInfoWindowEnable(true);
            carMarker.setInfoWindowAdapter(adapter);
            carMarker.showInfoWindow();
        }
    }

    @Override
    public void refreshOverlay() {}

    public final int[] getPaddingArray() {
        if (!fixedPadding) {
            // When padding is not fixed, it is derived from 20% of the map view width. For
            // example, a width of 1080 gives 216; with basePaddingX 40 the result is {0, 0, 256,
            // 216}. The array order is left, right, top, bottom, and map must be non-null here.
            int halfWidth = (int) (map.getMapView().getWidth() * 0.2);
            int local = basePaddingX + halfWidth;
            return new int[] {0, 0, local, halfWidth};
        }
        // The fixed branch returns cameraPaddingBottom as the bottom value, not paddingBottom.
        return new int[] {this.paddingLeft, this.paddingRight, this.paddingTop, this.cameraPaddingBottom};
    }

    /**
     * The emptied list is handed back to the label callback, so the map stops colliding against
     * removed bubbles; the bubble bitmap cache is cleared as well.
     */
    @Override
    public void clearCollideMarkers() {
        if (bubbleMarkers != null) {
            for (Marker marker:bubbleMarkers) {
                marker.remove();
            }
            bubbleMarkers.clear();
            if(map != null && map.getLableMarkerCallback() != null) {
                map.getLableMarkerCallback().setCollideMarkers(bubbleMarkers);
            }
        }
        markerBitmapUtil.clear();
    }

    /**
     * The last setIcon decides the icon. Example: enabled false, carState 1 and no lock first set
     * getCarBitmap(true), then replace it with getCarBitmap(false). The earlier refreshStyle call
     * only changes the icon in between.
     */
    @Override
    public void setCarIconStyle(boolean enabled) {
        if (enabled) {
            refreshStyle(!enabled);
        } else if (!styleLocked && overlayStatus.carState != 4) {
            refreshStyle(!enabled);
        }
        if (carMarker != null) {
            carMarker.setIcon(getCarBitmap(enabled));
        }
    }

    public int getLineWidth() {
        return polylineWidth;
    }

    /**
     * The selected line gets texture 1 or 0, and each alternative line gets 3 or 2; lines that are
     * null are skipped.
     */
    @Override
    public void updateRouteTexture(boolean night) {
        if (routePolyline != null) {
            if (night) {
                routePolyline.setColorTexture(colorTextureNames[1], "", 1);
            } else {
                routePolyline.setColorTexture(colorTextureNames[0], "", 1);
            }
        }
        for (Polyline polyline : routePolylines) {
            if (polyline != null) {
                if (night) {
                    polyline.setColorTexture(colorTextureNames[3], "", 1);
                    continue;
                }
                polyline.setColorTexture(colorTextureNames[2], "", 1);
            }
        }
    }

    /**
     * Stored so that onRouteSelected can reapply the same textures later.
     */
    @Override
    public void setRouteNight(boolean night) {
        nightMode = night;
        updateRouteTexture(night);
    }

    /**
     * Swaps the car icon through getCarBitmap(night).
     */
    @Override
    public void setCarNight(boolean night) {
        refreshStyle(night);
    }

    @Override
    public void setLabelVisible(boolean visible) {}

    // Each group of three values holds the traffic status first and its index second.
    public final void parseTrafficSections(int[] statusArray, int[] indexArray, ArrayList<Integer> sections) {
        if (sections == null) {
            return;
        }
        int size = sections.size();
        if (size <= 0) {
            return;
        }
        int count = size / 3;
        for (int k = 0; k < count; k++) {
            int base = k * 3;
            // Status mapping: 0 to 6, 1 to 4, 2 to 3, 3 to 2, 4 to 9, and any other value to 6.
            // The third value of each group is skipped, and any trailing values short of a group
            // are ignored. Example: [1, 12, x, 3, 40, y] fills the status array with 4 and 2 and
            // the index array with 12 and 40. Both arrays need room for size / 3 entries.
            int status = sections.get(base).intValue();
            int mapped = 6;
            if (status != 0) {
                if (status == 1) {
                    mapped = 4;
                } else if (status == 2) {
                    mapped = 3;
                } else if (status == 3) {
                    mapped = 2;
                } else if (status == 4) {
                    mapped = 9;
                }
            }
            statusArray[k] = mapped;
            base++;
            indexArray[k] = sections.get(base).intValue();
        }
    }
    public boolean autoZoom2;
    public final int highlightColor = -591112;
    /**
     * routeIdListener reports a tapped line with code 2 and otherRouteSelectListener with code 6;
     * addMultiRouteMarkers installs one of them depending on its mode.
     */
    public LableMarkerManager.OnSelectMapRouteIdListener routeIdListener = new LableMarkerManager.OnSelectMapRouteIdListener() {
        @Override
        public void selectRouteId(long routeId) {
            NavigationOverlay.accessNavigationWrapper(NavigationOverlay.this).clickMapLine(routeId, 2);
        }
    };
    public LableMarkerManager.OnSelectMapRouteIdListener otherRouteSelectListener = new LableMarkerManager.OnSelectMapRouteIdListener() {
        @Override
        public void selectRouteId(long routeId) {
            NavigationOverlay.accessNavigationWrapper(NavigationOverlay.this).clickMapLine(routeId, 6);
        }
    };
    public String lastRouteId;
    public boolean markersVisible2 = true;

    /**
     * Without a car marker the state is only stored and true is returned. An unchanged state
     * returns false. Otherwise the icon is reloaded, with nav type 2 counting as night in
     * getCarBitmap, and the manager is told whether the new state is 4. Example: state 1 changing
     * to 4 in day mode shows carIcon and calls setRerouting(true).
     */
    @Override
    public boolean updateCarIcon(int reRoute) {
        if (carMarker == null) {
            overlayStatus.carState = reRoute;
            return true;
        }
        if (overlayStatus.carState == reRoute)
            return false;
        overlayStatus.carState = reRoute;
        carMarker.setIcon(getCarBitmap(navigationWrapper.getNavigationFlag().getNavType() == 2));
        navigationManager.setRerouting(reRoute == 4);
        return true;
    }


    @Override
    public void onStateChanged(int stateChanged) {

    }

    @Override
    public void onTick(long tickType) {

    }

    /**
     * Turns the map north-up only when autoZoom is off, a map exists and the nav type is not 2.
     */
    @Override
    public void resetCameraRotation() {
        if (!autoZoom && map != null) {
            if (navigationWrapper.getNavigationFlag().getNavType() != 2) {
                map.animateCamera(CameraUpdateFactory.rotateTo(0.0F, 0));
            }
        }
    }

    /**
     * Returns routePoints from turnIndex to the end. A repeat call with the same turnIndex starts
     * with the previous turnPoint and skips the point at turnIndex. Example: with 10 points, (3,
     * A) gives points 3 to 9, and then (3, B) gives A followed by points 4 to 9, with B kept for
     * the next call. A negative index starts at 0.
     */
    public List<LatLng> getRouteSegment(int turnIndex, LatLng turnPoint) {

        if (routePoints == null || turnPoint == null) {
            return null;
        }

        final int count = routePoints.size();

        if (count <= 0) {
            return null;
        }

        final ArrayList<LatLng> routePointsSegment = new ArrayList<LatLng>();
        int i;

        if (currentTurnIndex == turnIndex && lastRoutePoint != null) {
            routePointsSegment.add(lastRoutePoint);
            i = turnIndex + 1;
        } else {
            i = turnIndex;
        }

        currentTurnIndex = turnIndex;
        lastRoutePoint = new LatLng(turnPoint.latitude, turnPoint.longitude);

        if (i < 0) {
            i = 0;
        }

        for (; i < count; i++) {
            final LatLng point = routePoints.get(i);
            if (point != null) {
                routePointsSegment.add(point);
            }
        }

        return routePointsSegment;
    }

    /**
     * 设置路线是否可见
     */
    @Override
    public void setRouteLineVisible(boolean visible) {
        // Repeating the current value does nothing. Only the selected line is toggled, and the
        // value is stored for lines created later.
        if (overlayStatus.compassVisible == visible) {
            return;
        }
        overlayStatus.compassVisible = visible;
        if (routePolyline != null) {
            routePolyline.setVisible(visible);
        }
    }

    /**
     * Applies the same two flags to the car marker and the direction marker.
     */
    @Override
    public void updateRouteMarkers(boolean visibility, boolean visibility2) {

        setCarMarkerNaviState(visibility, visibility2);
        setDirectionMarkerNaviState(visibility, visibility2);
    }


    /**
     * The visible rect holds degrees times 1e6: bottom and left form the south-west corner, top
     * and right the north-east. For example, left 116300000 becomes longitude 116.3. Non-zero
     * extra points and the car position are added. It returns null without a line or with an
     * all-zero rect.
     */
    public final LatLngBounds buildRouteBounds(List<LatLng> latLngs) {
        if (routePolyline == null) {
            return null;
        }

        Rect visibleRect = routePolyline.getNaviRouteLineVisibleRect();

        if (visibleRect == null) {
            return null;
        }

        if (visibleRect.bottom == 0 && visibleRect.top == 0 && visibleRect.left == 0 && visibleRect.right == 0) {
            return null;
        }

        LatLng southwest = new LatLng(1.0 * visibleRect.bottom / 1E6, 1.0 * visibleRect.left / 1E6);
        LatLng northeast = new LatLng(1.0 * visibleRect.top / 1E6, 1.0 * visibleRect.right / 1E6);

        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(southwest);
        builder.include(northeast);

        if (latLngs != null && latLngs.size() > 0) {
            for (int i = 0; i < latLngs.size(); i++) {
                LatLng item = latLngs.get(i);
                if (item != null && (item.latitude != 0 || item.longitude != 0)) {
                    builder.include(latLngs.get(i));
                }
            }
        }

        LatLng carPosition = getCarPosition();
        if (carPosition != null && (carPosition.latitude != 0 || carPosition.longitude != 0)) {
            builder.include(carPosition);
        }

        return builder.build();
    }

    /**
     * 设置引导线是否可见
     */
    @Override
    public void setGuideVisible(boolean visible) {

        HWLog.info("nv", "setGuideVisible = " + visible);
        overlayStatus.showRoute = visible;
        GuideLineManager.getInstance().setGuideEnabled(visible);
        GuideLineManager.getInstance().bindCarMarker(carMarker);
        GuideLineManager.getInstance().setGuideVisible(visible);
    }

    /**
     * Same as buildRouteBounds, but the visible rect is measured over fullDistance of the line.
     */
    public final LatLngBounds buildRouteBoundsAt(List<LatLng> latLngs, int fullDistance) {
        if (routePolyline == null) {
            return null;
        }

        Rect visibleRect = routePolyline.getNaviRouteLineVisibleRect(fullDistance);
        routePolyline.getNaviRouteLineVisibleRect();

        if (visibleRect == null) {
            return null;
        }

        if (visibleRect.bottom == 0 && visibleRect.top == 0 && visibleRect.left == 0 && visibleRect.right == 0) {
            return null;
        }

        LatLng southwest = new LatLng(1.0 * visibleRect.bottom / 1E6, 1.0 * visibleRect.left / 1E6);
        LatLng northeast = new LatLng(1.0 * visibleRect.top / 1E6, 1.0 * visibleRect.right / 1E6);

        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(southwest);
        builder.include(northeast);

        if (latLngs != null && latLngs.size() > 0) {
            for (int i = 0; i < latLngs.size(); i++) {
                LatLng item = latLngs.get(i);
                if (item != null && (item.latitude != 0 || item.longitude != 0)) {
                    builder.include(latLngs.get(i));
                }
            }
        }

        LatLng carPosition = getCarPosition();
        if (carPosition != null && (carPosition.latitude != 0 || carPosition.longitude != 0)) {
            builder.include(carPosition);
        }

        return builder.build();
    }

    /**
     * Needs arrowVisible2. Existing lights are always removed first, so lights are never added
     * twice. New ones are added only when light data exists, cameraFollowEnabled is set, the nav
     * type is not 2 and the map's scale level is at least 15.
     */
    @Override
    public void addTrafficLights() {
        if (!overlayStatus.arrowVisible2) {
            return;
        }
        removeTrafficLights();
        if (navigationManager.getTrafficLightData() == null || !cameraFollowEnabled || navigationWrapper.getNavigationFlag().getNavType() == 2 || (map != null && map.getCurScaleLevel() < 15)) {
            return;
        }
        List lights = navigationManager.getTrafficLightData().lightPositions;
        if (lights == null) {
            return;
        }
        int count = lights.size();
        if (count <= 0) {
            return;
        }
        HWLog.d("morgan", "NavigationWrapper_V2-addLights() lights.size=" + lights.size());
        for (int i = 0; i < count; i++) {

            LatLng latLng = new LatLng((LatLng) lights.get(i));
            HWLog.d("morgan", "NavigationWrapper_V2-addLights() index=" + i + "----latlng=" + latLng.toString());
            BitmapDescriptor bitmapDescriptor = isNightMode() ? BitmapDescriptorFactory.fromAsset("navi/red_green_light_night.png") : BitmapDescriptorFactory.fromAsset("navi/red_green_light.png");
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor).anchor(0.5f, 0.5f);

            markerOptions.autoOverturnInfoWindow(true);
            markerOptions.draggable(true);
            markerOptions.is3D(false);
            markerOptions.zIndex(0f);
            markerOptions.setCollideRouteLableBubble(true);
            if (map == null) {
                return;
            }
            Marker marker = map.addMarker(markerOptions);
            if (marker != null) {
                marker.setClickable(false);
            }
            // A marker that failed to add is still stored as null; removeTrafficLights and
            // getCollideRects skip nulls.
            markers.add(marker);
            cameraDisplay.addMarker(marker);
        }
    }

    /**
     * Reads only the asset's bounds and converts the height with the screen density. Example: 456
     * px at density 3.0 gives 152; unreadable bounds give 228.
     */
    public final void loadCompassHeight() {
        Context context = HWContextProvider.getContext();
        if (context == null) {
            return;
        }
        BitmapFactory.Options options = NavigationWrapperUtil_V2.getAssetBitmapOptions(context,
                "navi_location_compass_nav_new.png", false);
        if (options.outWidth != -1 && options.outHeight != -1) {
            compassHeight = (int) (options.outHeight / NaviUtil.getScreenDensity());
        } else {
            compassHeight = 228;
        }
    }

    /**
     * The icon suffix follows getRouteABTest. Text containing the slow character draws with the _b
     * icon, but the anchor is still chosen from the iconName passed in: left-top (0,0),
     * left-bottom (0,1), right-top (1,0), and anything else (1,1). Text equal to "hidden" after
     * trimming builds the bitmap but adds no marker. markerInfo.text must not be null.
     */
    public final void addRouteMarker(RouteGuidanceJniWrapper.MarkerInfo markerInfo, String iconName) {
        String suffix;
        if (navigationWrapper != null && navigationWrapper.getRouteABTest() == 1) {
            suffix = "_b.9.png";
        } else {
            suffix = "_a.9.png";
        }

        if (map == null || markerInfo == null || markerInfo.position == null || map.getMapView() == null) {
            return;
        }
        LatLng latLng = new LatLng(markerInfo.position);
        String drawIconName = iconName;
        if (navigationWrapper != null && markerInfo.text.contains("慢")) {
            drawIconName = iconName.replaceAll("_a.9.png", "_b.9.png");
        }
        Bitmap bmp = BitmapUtil.drawTextToBitmap(map.getMapView().getContext(), markerInfo.text, drawIconName);
        float u = 0f;
        float v = 0f;
        if (iconName.equals(bubbleLeftTopIcon + suffix)) {
            u = 0f;
            v = 0f;
        } else if (iconName.equals(bubbleLeftBottomIcon + suffix)) {
            u = 0f;
            v = 1f;
        } else if (iconName.equals(bubbleRightTopIcon + suffix)) {
            u = 1f;
            v = 0f;
        } else {
            u = 1f;
            v = 1f;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng).icon(BitmapDescriptorFactory.fromBitmap(bmp)).anchor(u, v);
        markerOptions.title(markerInfo.text);
        markerOptions.zIndex(98);
        markerOptions.autoOverturnInfoWindow(false);
        markerOptions.draggable(true);
        markerOptions.setNoDistanceScale(true);
        markerOptions.is3D(false);
        if (markerInfo.text.trim().equals("hidden")) { // 隐藏气泡
            return;
        }
        Marker marker = map.addMarker(markerOptions);
        if (marker != null) {
            marker.setInfoWindowEnable(true);
            labelMarkers.add(marker);
            // Tapping reports the label's route id with code 2 and consumes the tap.
            marker.setOnClickListener(new DidiMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (accessNavigationWrapper(NavigationOverlay.this) != null) {
                        accessNavigationWrapper(NavigationOverlay.this).clickMapLine(markerInfo.routeId, 2);
                    }
                    return true;
                }
            });
            marker.setVisible(markersVisible);
        }
    }

    /**
     * Same as buildRouteBounds, but it also includes every alternative line's visible rect that is
     * not all zero.
     */
    public final LatLngBounds buildAllRouteBounds(List<LatLng> latLngs) {
        if (routePolyline == null) {
            return null;
        }

        Rect visibleRect = routePolyline.getNaviRouteLineVisibleRect();

        if (visibleRect == null) {
            return null;
        }

        if (visibleRect.bottom == 0 && visibleRect.top == 0 && visibleRect.left == 0 && visibleRect.right == 0) {
            return null;
        }

        LatLng southwest = new LatLng(1.0 * visibleRect.bottom / 1E6, 1.0 * visibleRect.left / 1E6);
        LatLng northeast = new LatLng(1.0 * visibleRect.top / 1E6, 1.0 * visibleRect.right / 1E6);

        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(southwest);
        builder.include(northeast);

        if (routePolylines.size() > 0) {
            for (Polyline polyline : routePolylines) {
                Rect visibleRectMark = polyline.getNaviRouteLineVisibleRect();
                LatLng markSouthwest = null;
                LatLng markNortheast = null;

                if (visibleRectMark != null && (visibleRectMark.bottom != 0 || visibleRectMark.top != 0 || visibleRectMark.left != 0 || visibleRectMark.right != 0)) {
                    markSouthwest = new LatLng(1.0 * visibleRectMark.bottom / 1E6, 1.0 * visibleRectMark.left / 1E6);
                    markNortheast = new LatLng(1.0 * visibleRectMark.top / 1E6, 1.0 * visibleRectMark.right / 1E6);
                }

                if (markSouthwest != null) {
                    builder.include(markSouthwest);
                }
                if (markNortheast != null) {
                    builder.include(markNortheast);
                }
            }
        }

        if (latLngs != null && latLngs.size() > 0) {
            for (int i = 0; i < latLngs.size(); i++) {
                LatLng item = latLngs.get(i);
                if (item != null && (item.latitude != 0 || item.longitude != 0)) {
                    builder.include(latLngs.get(i));
                }
            }
        }

        LatLng carPosition = getCarPosition();
        if (carPosition != null && (carPosition.latitude != 0 || carPosition.longitude != 0)) {
            builder.include(carPosition);
        }

        return builder.build();
    }

    /**
     * Clears the previous labels first. A single label goes right-top. With two or more, the first
     * two get opposite corners from their relative position and the rest go right-top. Example:
     * first at (39.90, 116.30) and second at (39.95, 116.40): the first is west and south, so it
     * gets right-top and the second left-bottom.
     */
    public final void addRouteMarkers(List<RouteGuidanceJniWrapper.MarkerInfo> markerInfoList) {
        String suffix;
        if (navigationWrapper != null && navigationWrapper.getRouteABTest() == 1) {
            suffix = "_b.9.png";
        } else {
            suffix = "_a.9.png";
        }

        clearTrafficMarkers();
        if (markerInfoList != null && markerInfoList.size() > 0) {
            int markerSize = markerInfoList.size();
            List<String> bubblesPosition = new ArrayList<>(markerSize);

            if (markerSize == 1) {
                addRouteMarker(markerInfoList.get(0), bubbleRightTopIcon + suffix);
            } else {
                for (int i = 1; i < markerSize; i++) {
                    if (i == 1) {
                        // 分别marker 所在数组的第一个万面和第二个位置的经度，得出左右关系
                        if (markerInfoList.get(0).position.longitude < markerInfoList.get(1).position.longitude) {
                            // 分别比较array中左右两个marker的位置关系，得出上下
                            if (markerInfoList.get(0).position.latitude < markerInfoList.get(1).position.latitude) {
                                bubblesPosition.add(bubbleRightTopIcon + suffix);
                                bubblesPosition.add(bubbleLeftBottomIcon + suffix);
                            } else {
                                bubblesPosition.add(bubbleRightBottomIcon + suffix);
                                bubblesPosition.add(bubbleLeftTopIcon + suffix);
                            }
                        } else {
                            // 分别比较array中左右两个marker的位置关系，得出上下
                            if (markerInfoList.get(0).position.latitude < markerInfoList.get(1).position.latitude) {
                                bubblesPosition.add(bubbleLeftTopIcon + suffix);
                                bubblesPosition.add(bubbleRightBottomIcon + suffix);
                            } else {
                                bubblesPosition.add(bubbleLeftBottomIcon + suffix);
                                bubblesPosition.add(bubbleRightTopIcon + suffix);
                            }
                        }
                        addRouteMarker(markerInfoList.get(0), bubblesPosition.get(0));
                        addRouteMarker(markerInfoList.get(1), bubblesPosition.get(1));
                    } else {
                        addRouteMarker(markerInfoList.get(i), bubbleRightTopIcon + suffix);
                    }
                }
            }
        }
    }

    /**
     * 堵车数
     */
    public final int countTrafficJams(int remainingDistance) {
        if (navigationManager == null) {
            return 0;
        }
        ArrayList<RouteGuidanceTrafficStatus> statuses = navigationManager.getTrafficStatuses();
        if (statuses == null || statuses.size() <= 0) {
            return 0;
        }

        int result = 0;
        for (int i = 0; i < statuses.size(); i++) {
            RouteGuidanceTrafficStatus status = statuses.get(i);
            if (status != null) {
                int start = status.startPos;
                int end = status.endPos;
                if (end <= remainingDistance) {
                    result += 1;
                }
                if (start <= remainingDistance) {
                    result += 1;
                }
            }
        }
        return result;
    }

    /**
     * For each plan other than navRouteId, builds a comparison tag from the time difference and
     * passes it with the plan's sections to the map. markerInfo selects the rule: 1 rounds the
     * leftover at 20 seconds and tags any non-zero minute difference; any other value rounds at 30
     * seconds and tags only beyond 2 minutes. The selection listener is installed at the end, also
     * by markerInfo.
     */
    public final void addMultiRouteMarkers(long navRouteId, int markerInfo) {
        if (navigationManager == null || map == null || map.getLableMarkerCallback() == null) {
            return;
        }

        long currentTime = navigationManager.getRemainingTime(navRouteId);
        long currentLength = navigationManager.getRouteLength(navRouteId);
        int currentLights = navigationManager.getTrafficLightCount(navRouteId);
        int currentJam = navigationManager.getCongestion(navRouteId);

        List<NavigationPlanDescriptor_V2> navigationPlans = null;
        navigationPlans = navigationManager.getNavigationPlans();
        if (navigationPlans == null) {
            return;
        }
        for (int i = 0; i < navigationPlans.size(); i++) {
            NavigationPlanDescriptor_V2 planDescriptor = navigationPlans.get(i);
            if (planDescriptor == null || TextUtils.isEmpty(planDescriptor.getRouteId())) {
                continue;
            }
            long id = Long.valueOf(planDescriptor.getRouteId());
            if (navRouteId == Long.valueOf(planDescriptor.getRouteId())) {
                continue;
            }
            String mainRoadName = navigationManager.getMainRoadName(id);
            long routeLength = navigationManager.getRouteLength(id);
            int secondTrafficLights = navigationManager.getTrafficLightCount(id);
            int secondCongestionParam = navigationManager.getCongestion(id);
            // diff is in seconds and Java division truncates toward zero. Mode 1 example: diff 150
            // gives 2 minutes, leftover 30 is at least 20, so 3, a slow tag, colour type 2. Other
            // mode: diff -150 gives -2 and leftover 30, so -3, a fast tag; diff 100 gives 1 plus 1
            // = 2, which stays within the similar-time band.
            long diff = navigationManager.getRemainingTime(id) - currentTime;
            long difColor = diff / 60;
            long difFen = Math.abs(diff) % 60;
            String tag;
            long difColor2 = 0;
            int colorType = 0x01;
            if (markerInfo == 1) {
                if (difFen >= 20) {
                    difColor2 = (diff >= 0) ? 1 : -1;
                }
                difColor = difColor + difColor2;
                if (difColor > 0) {
                    tag = "慢" + Math.abs(difColor) + "分钟";
                    colorType = 0x2;
                } else if (difColor < 0) {
                    tag = "快" + Math.abs(difColor) + "分钟";
                    colorType = 0x1;
                } else {
                    tag = "用时接近";
                    colorType = 0x0;
                }
            } else {
                if (difFen >= 30) {
                    difColor2 = diff >= 0 ? 1 : -1;
                }
                difColor = difColor + difColor2;
                if (difColor > 2) {
                    tag = "慢" + Math.abs(difColor) + "分钟";
                    colorType = 0x2;
                } else if (difColor < -2) {
                    tag = "快" + Math.abs(difColor) + "分钟";
                    colorType = 0x1;
                } else {
                    tag = "用时接近";
                    colorType = 0x0;
                }
            }

            // The length and light-count differences go to addRouteNameSegments positionally. The
            // callee forwards mode, minute difference, tag (only for charged routes), road name,
            // light difference and length difference, in that order, despite its parameter names.
            int length = (int) (routeLength - currentLength);
            int lightsCount = secondTrafficLights - currentLights;
            // When the plan has no main road name and its congestion exceeds the current route's
            // by more than 200, the name is filled from the colour type: empty for similar time,
            // the less-congestion text for faster, the more-congestion text for slower.
            if (TextUtils.isEmpty(mainRoadName)) {
                int jamCount = secondCongestionParam - currentJam;
                if (jamCount > 200) {
                    switch (colorType) {
                        case 0:
                            mainRoadName = "";
                            break;
                        case 1:
                            mainRoadName = "少拥堵";
                            break;
                        case 2:
                            mainRoadName = "多拥堵";
                            break;
                        default:
                            break;
                    }
                }
            }
            String infoLabel = planDescriptor.getRouteLabel();
            // A route label, when present, is appended to the tag with the road name, all
            // comma-separated.
            if (infoLabel != null && infoLabel.length() > 0) {
                tag += "," + infoLabel + "," + mainRoadName;
            }
            List<RouteGuidanceJniWrapper.MarkerSection> markerSections = navigationManager.getMarkerSections(id);
            HWLog.info("mul", "addMultiRouteMarker_" + planDescriptor.getRouteId() + ",roadName=" + tag + "_markerSections:" + (markerSections == null ? "null" : markerSections.size()) + "_isCharge:" + navigationManager.isCharge(id));
            if (markerSections != null) {
                ArrayList<RouteSectionWithName> routeSectionWithNames = new ArrayList<>();
                List<LatLng> latLngs = new ArrayList<>();
                for (int j = 0; j < markerSections.size(); j++) {
                    RouteGuidanceJniWrapper.MarkerSection markerSection = markerSections.get(j);
                    latLngs.add(markerSection.startPoint);
                    latLngs.add(markerSection.endPoint);
                    RouteSectionWithName routeSectionWithName = new RouteSectionWithName();
                    routeSectionWithName.startNum = markerSection.startIndex;
                    routeSectionWithName.endNum = markerSection.endIndex;
                    routeSectionWithName.roadName = MapSerializeUtil.stringToBytesEndNull(tag);
                    routeSectionWithNames.add(routeSectionWithName);
                }
                if (planDescriptor.route != null) {
                    final ArrayList<LatLng> routePointListCopy = planDescriptor.route.points;
                    addRouteNameSegments(routeSectionWithNames, id, routePointListCopy,
                            markerInfo, (int) difColor, navigationManager.isCharge(id) ? tag : null, mainRoadName, lightsCount, length);
                }
            }
        }

        map.getLableMarkerCallback().setOnSelectMapRouteIdListener(markerInfo == 1 ? routeIdListener : otherRouteSelectListener);
    }
    public BitmapDescriptor vehicleIcon;
    public Marker endMarker2 = null;

    public boolean routeUpdatePending;
    public LatLng endPoint;

    /**
     * Posted by setRouteNameViewSpace and removed by removeFromMap. On its first run after
     * navigation starts it calls onStateReset and clears naviStarted; later runs reposition the
     * road-name view.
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
    public String routeName;

    /**
     * Builds a collision bubble whose paddings and point height depend on density: 8, 8 and 19 at
     * a factor of 1.0 or more, otherwise 14, 11 and 31. The text colour comes from
     * getTrafficTextColor. Text equal to "hidden" adds nothing. Tapping reports the route id with
     * code 6.
     */
    public final void addRouteMarker2(RouteGuidanceJniWrapper.MarkerInfo info, String turnText) {
        if (map == null || info == null || info.position == null) {
            return;
        }
        if (map == null || map.getMapView() == null) {
            return;
        }

        LatLng latlng = new LatLng(info.position);
        int horizontalPadding = DisplayUtils.dip2px(map.getMapView().getContext(), 7.0F);
        int verticalPaddingTop;
        int verticalPaddingBottom;
        int pointHeight;
        if (BitmapUtil.fDensityXH >= 1.0f) {
            verticalPaddingTop = verticalPaddingBottom = 8;
            pointHeight = 19;
        } else {
            verticalPaddingTop = 14;
            verticalPaddingBottom = 11;
            pointHeight = 31;
        }

        int[] padding = {horizontalPadding, verticalPaddingTop, horizontalPadding, verticalPaddingBottom};

        Bitmap bitmap = markerBitmapUtil.getMarkerBitmap(map.getMapView().getContext(), info.text, 18.0F,
            getTrafficTextColor(info.text), turnText, pointHeight, padding, Gravity.CENTER);
        // 左侧气泡锚点在左下角，其余在右下角
        float anchorX = turnText.equals(getBubbleIconName(info.text, -1)) ? 0f : 1f;

        MarkerOptions options = new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromBitmap(bitmap)).anchor(anchorX, 1f);

        options.title(info.text);
        options.zIndex(98.0F);
        options.autoOverturnInfoWindow(false);
        options.draggable(true);
        options.setNoDistanceScale(true);
        options.is3D(false);
        options.visible(markersVisible2);
        if (!info.text.trim().equals("hidden")) {
            Marker marker = map.addMarker(options);
            if (marker != null) {
                marker.setInfoWindowEnable(true);
                bubbleMarkers.add(marker);
                marker.setOnClickListener(new DidiMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        if (accessNavigationWrapper(NavigationOverlay.this) != null) {
                            accessNavigationWrapper(NavigationOverlay.this).clickMapLine(info.routeId, 6);
                        }
                        return true;
                    }
                });
                marker.setVisible(markersVisible2);
            }
        }
    }

    /**
     * Called once from the constructor; later code uses cameraDisplay and cameraDisplayBack
     * without null checks.
     */
    public final void initCameraDisplays() {
        cameraDisplay = new CameraDisplay(this);
        cameraDisplayBack = new CameraLimitSpeedDisplay(this);
    }

    @Override
    public boolean isStarted() {
        return isArrived;
    }

    @Override
    public void onPause2() {

    }

    /**
     * Replaces all collision bubbles. With two or more, the western one of the first pair gets the
     * diff-1 icon and the other the diff -1 icon, which addRouteMarker2 anchors on the left. Later
     * bubbles use diff 1. The finished list is handed to the label callback.
     */
    public final void addRouteMarkers2(List<RouteGuidanceJniWrapper.MarkerInfo> positions) {
        clearCollideMarkers();
        if (positions != null && positions.size() > 0) {
            int size = positions.size();
            List<String> viewTurnTexts = new ArrayList<>(size);
            if (size == 1) {
                addRouteMarker2(positions.get(0), getBubbleIconName(positions.get(0).text, 1));
            } else {
                for (int index = 1; index < size; ++index) {
                    if (index == 1) {
                        if (positions.get(0).position.longitude <= positions.get(1).position.longitude) {
                            viewTurnTexts.add(getBubbleIconName(positions.get(0).text, 1));
                            viewTurnTexts.add(getBubbleIconName(positions.get(1).text, -1));
                        } else {
                            viewTurnTexts.add(getBubbleIconName(positions.get(0).text, -1));
                            viewTurnTexts.add(getBubbleIconName(positions.get(1).text, 1));
                        }

                        addRouteMarker2(positions.get(0), viewTurnTexts.get(0));
                        addRouteMarker2(positions.get(1), viewTurnTexts.get(1));
                    } else {
                        addRouteMarker2(positions.get(index), getBubbleIconName(positions.get(index).text, 1));
                    }
                }
            }

            if (map != null && map.getLableMarkerCallback() != null) {
                map.getLableMarkerCallback().setCollideMarkers(bubbleMarkers);
            }
        }
    }

    //在地图上
    public final void updateRouteNameView2() {
        if (map == null) {
            return;
        }
        Context ctx = map.getMapView().getContext();

        if (infoLayout == null) {
            createRouteNameView(ctx);
        }

        int index = map.getMapView().indexOfChild(infoLayout);
        if (index < 0) {
            HWLog.d("BJW", "添加到mapView");
            if (infoLayout.getParent() != null) {
                HWLog.info("hw", "mapViewDouble");
                ((ViewGroup) infoLayout.getParent()).removeView(infoLayout);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            infoLayout.setLayoutParams(lp);
            map.getMapView().addView(infoLayout);
        }

        if (isCameraPaused) {
            showRouteNameLayout(false);
        } else {
            setBubbleVisible(true, null);
        }
    }

    /**
     * Stored in arrowVisible3 so onZoomChanged can keep the chosen mode when it combines it with
     * the zoom.
     */
    @Override
    public void setDisplayMode(boolean display) {
        overlayStatus.arrowVisible3 = display;
        cameraDisplay.setDisplayMode(display);
        cameraDisplayBack.setDisplayMode(display);
    }

    /**
     * Only cameraDisplay follows the car; cameraDisplayBack is not told.
     */
    @Override
    public void setFollowCar(boolean follow) {
        cameraDisplay.setFollowCar(follow);
    }

    /**
     * Adds one plan as a line. A selected plan gets road names, the arrow setting, zIndex 50 and a
     * selected texture, and replaces routePolyline, whose old line is removed from the map. An
     * unselected plan gets no arrow, zIndex 10, an unselected texture and erasing, and its
     * visibility follows cameraFollow. route.routeData must not be null and the route id must
     * parse as a long.
     */
    public void addRoutePolyline(NavigationPlanDescriptor_V2 route, boolean selected) {
        if (map == null) {
            HWLog.info("navoverlay", "addPolyLine_return");
            return;
        }
        if (route == null || route.getRoutePoints() == null || route.getRouteTrafficIndex() == null) {
            HWLog.info("navoverlay", "addPolyLine_return");
            return;
        }

        PolylineOptions options = new PolylineOptions();
        options.setLatLngs(route.getRoutePoints());
        for (Integer item : route.getRouteTrafficIndex()) {
            if (item == null) {
                OmegaUtils.report("route.getRouteTrafficIndex() item == null, routeid = " + navigationManager.getCurrentRouteId());
                break;
            }
        }
        options.insertNewRouteLatLngs(route.getRouteTrafficIndex(), route.routeData.getTrafficItems());
        options.setLineType(0);
        if (selected) {
            options.addAllRoadNames(route.routeData.roadNames);
            options.addAllFishBoneRoadNames(route.routeData.fishBoneRoadNames);
            options.arrow(overlayStatus.arrowVisible);
            options.zIndex(50);
            if (isNightMode()) {
                options.setColorTexture(colorTextureNames[1], "", 1);
            } else {
                options.setColorTexture(colorTextureNames[0], "", 1);
            }
        } else {
            options.arrow(false);
            options.zIndex(10);
            options.addAllRoadNames(null);
            if (isNightMode()) {
                options.setColorTexture(colorTextureNames[3], "", 1);
            } else {
                options.setColorTexture(colorTextureNames[2], "", 1);
            }
        }

        long routeId = Long.valueOf(route.getRouteId());
        options.setRouteId(routeId);
        options.visible(overlayStatus.compassVisible);
        options.lineCap(true);
        Polyline polyline = map.addPolyline(options);
        Check.record("添加路线");
        HWLog.info("hw", "addPolyline=" + routeId + "_selected=" + selected);
        if (polyline != null) {
            if (!routeVisible) {
                polyline.setVisible(false);
            }

            // The manager's match point for this route is inserted at its coordinate index so the
            // travelled part starts at the current position.
            RGGPSPoint_t point = navigationManager.getRouteMatchPoint(routeId);
            if (point != null) {
                RGMapRoutePoint_t rg = point.getRouteMapPos();
                RGGeoPoint_t rgPoint = rg.getGeoPoint();
                LatLng markerPos = MercatorUtils.toLatLng(rgPoint.getLng(), rgPoint.getLat());
                polyline.insertPoint(rg.getCoorIdx(), markerPos, rg.getCoorIdx(), rg.getCoorIdx());
            }

            polyline.setRouteId(routeId);
            if (polylineWidth != 0) {
                polyline.setWidth(polylineWidth);
            }
            if (selected) {
                polyline.setNaviRouteLineErase(overlayStatus.dialogShown);
                try {
                    if (routePolyline != null) {
                        routePolyline.remove();
                        routePolyline = null;
                    }
                } catch (Exception e) {
                    CrashTryCatcher.report(e);
                }
                routePolyline = polyline;
            } else {
                polyline.setNaviRouteLineErase(true);
                routePolylines.add(polyline);
                polyline.setVisible(overlayStatus.cameraFollow);
            }
            polylines.add(polyline);
        }
    }

    /**
     * Starts the guide line at lastLatLng, or at the destination when there is none.
     * navigationWrapper must not be null here, because its flag is passed on.
     */
    public final void updateGuideLine() {
        if (map != null) {
            LatLng carPosition = lastLatLng;
            if (carPosition == null) {
                if (navigationWrapper != null && navigationWrapper.getDestinationPosition() != null) {
                    carPosition = navigationWrapper.getDestinationPosition();
                }
            }
            GuideLineManager.getInstance().attach(map, carPosition, navigationWrapper.getNavigationFlag());
            setGuideVisible(overlayStatus.cameraFollow2);
        }
    }

    /**
     * Order matters: the map is set before the guide line, listeners and populate use it, and old
     * traffic markers are removed before populate draws. animate is passed to populate, whose body
     * does not read it.
     */
    @Override
    public synchronized void addToMap(DidiMap mapv, final boolean animate) {
        HWLog.info("hw", "addToMap start");
        cameraDisplay.reset();
        if (mapv == null) {
            HWLog.info("hw", "addToMap mapv == null");
            return;
        }
        map = mapv;
        updateGuideLine();

        if (navigationManager != null) {
            registerListeners(navigationManager);
        }
        removeMarkers();
        populate(map.getMapView().getContext(), animate);
        isRouteDrawn = true;
        HWLog.info("hw", "addToMap end");
    }

    @Override
    public void onStop() {

    }

    /**
     * With clearOld, every line and route name goes, routePolyline is dropped and the camera
     * display is reset. Without it, lines with id 0 or less and the current plan's line stay, and
     * the others lose their name segments and are removed. Both ways clear routePolylines, label
     * and collision markers and reset BestView. Without clearOld, getCurrentPlan() must not be
     * null.
     */
    @Override
    public void removePolylines(boolean clearOld) {
        if (polylines != null && polylines.size() > 0) {
            Iterator<Polyline> polylineIterator = polylines.iterator();
            if (clearOld) {
                clearRouteNames();
            }
            while (polylineIterator.hasNext()) {
                final Polyline polyline = polylineIterator.next();
                // 只清除旧路线时保留当前路线
                if (!clearOld && (polyline.getRouteId() <= 0 || polyline.getRouteId() == Long.valueOf(navigationManager.getCurrentPlan().getPlanRouteId()))) {
                    continue;
                }

                if (!clearOld) {
                    removeRouteLine(polyline.getRouteId());
                }
                polyline.remove();
                polylineIterator.remove();
                if (clearOld) {
                    routePolyline = null;
                }
                Check.record("删除路线");
            }
            HWLog.info("hw", "removePolyline = " + clearOld + " other size = " + polylines.size());
        }
        routePolylines.clear();
        clearTrafficMarkers();
        clearCollideMarkers();
        if (clearOld) {
            cameraDisplay.reset();
        }
        bestView.reset();
    }

    @Override
    public void onCarPositionChanged(LatLng latlng) {
    }

    @Override
    public LatLng getVehiclePosition() {
        return null;
    }

    /**
     * True as soon as one corner of the car's info window lies outside the padded screen area, as
     * isOutScreen decides.
     */
    public boolean isInfoWindowOutOfScreen() {
        if (map == null) {
            return false;
        }

        List<LatLng> points = map.getInfoWindowBoderPoints(carMarker);
        if (points != null && points.size() > 0) {
            for (int index = 0; index < points.size(); ++index) {
                if (isOutScreen(points.get(index))) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void addRouteNameSegments(List<RouteSectionWithName> sections, long routeId, List<LatLng> points,
            int startIndex, int endIndex, String text, String color, int type, int priority) {
        if (map != null) {
            map.addRouteNameSegmentsForMultiRouteBubble(sections, routeId, points, startIndex, endIndex, text, color,
                    type, priority);
        }
    }

    /**
     * Called by the constructor and by addToMap; it hands both callback objects to the manager.
     */
    public final void registerListeners(INavigationManager manager) {
        if (manager == null) {
            return;
        }
        manager.setNavigationListener(navigationListener);
        manager.setInternalOverlayCallback(internalCallback);
    }

    //直行点
    public final void addTurnArrow(int curAnction, int nextAction) {
        // Real arrows are drawn only for nav type 1 with detailVisible; otherwise -1 and 0 are
        // passed.
        if (routePolyline != null) {
            if (navigationWrapper.getNavigationFlag().getNaviType() == 1 && overlayStatus.detailVisible) {
                routePolyline.addTurnArrow(curAnction, nextAction);
            } else {
                routePolyline.addTurnArrow(-1, 0);
            }
        }
    }

    public final void checkRouteBubbleSupport() {
        bubblesShown = MapApolloHawaii.canShowRouteBubbles();
    }

    /**
     * Feeds BestView with the opposite of overviewMode after the direction and car markers are
     * placed.
     */
    @Override
    public void onAttachResult(NavigationAttachResult result) {
        attachDirectionMarker(result);
        bestView.onAttachResult(result, !overviewMode);
    }

    @Override
    public void onZoomChanged(float zoom) {
        // The displays follow the zoom, but arrowVisible3 keeps the mode setDisplayMode stored, so
        // zooming back in turns them on again.
        cameraDisplay.setDisplayMode(isZoomAbove16(zoom) && overlayStatus.arrowVisible3);
        cameraDisplayBack.setDisplayMode(isZoomAbove16(zoom) && overlayStatus.arrowVisible3);
    }

    @Override
    public void onOverviewChanged(boolean overview) {
    }

    /**
     * The first call with a map and position builds the four car icons and the marker (zIndex 99
     * unless carZIndex is set). It then sets the map's navi centre, registers the marker for
     * collisions and with the guide line, and replaces carAnimation. Later calls move the car and
     * direction markers. Each call turns the car to bearing. The map's label callback must not be
     * null.
     */
    public final synchronized void updateVehicleMarker(LatLng latlng, float bearing) {
        if (map != null && latlng != null) {
            if (carMarker == null) {
                // Build marker
                carIcon = BitmapDescriptorFactory.fromBitmap(
                        NaviUtil.prepareBitmap(
                                NavigationWrapperUtil_V2.loadAssetBitmap(
                                        map.getMapView().getContext(),
                                        "navi_marker_weak_location_new.png",
                                        false)));
                arrowIcon = BitmapDescriptorFactory
                        .fromBitmap(
                                NaviUtil.prepareBitmap(
                                        NavigationWrapperUtil_V2
                                                .loadAssetBitmap(map.getMapView().getContext(),
                                                        "navi_marker_location_small" +
                                                                ".png",
                                                        false)));
                arrowNightIcon = BitmapDescriptorFactory
                        .fromBitmap(
                                NaviUtil.prepareBitmap(
                                        NavigationWrapperUtil_V2
                                                .loadAssetBitmap(map.getMapView().getContext(),
                                                        "navi_marker_location_small_gray" +
                                                                ".png",
                                                        false)));
                carBitmapDefault = BitmapDescriptorFactory.fromBitmap(
                        NaviUtil.prepareBitmap(
                                NavigationWrapperUtil_V2.loadAssetBitmap(
                                        map.getMapView().getContext(),
                                        "navi_marker_location_new.png",
                                        false)));
                if (vehicleIcon == null || map == null || map.getMapView() == null || (vehicleIcon != null && vehicleIcon.getBitmap(map.getMapView().getContext()) != null)) {

                } else {
                    HWLog.info("hw", "mBitmapVehicle not null , mBitmapVehicle.getBitmap is null");
                }
                MarkerOptions markerOptions = new MarkerOptions()
                        .anchor(0.5F, 0.5F)
                        .icon(carBitmapDefault)
                        .position(latlng)
                        .is3D(true);
                markerOptions.zIndex(carZIndex == 0 ? 99 : carZIndex).clockwise(false).loggable
                        (true).visible(overlayStatus.showRoute).setCollideRouteLableBubble(false);
                carMarker = map.addMarker(markerOptions);
                if (carMarker != null) {
                    HWLog.info("navsdk", "addVehicleMarker:" + carMarker.toString() + "@" + latlng);
                    // Replaces the default icon in the options with the one getCarBitmap picks for
                    // the current state and nav type.
                    carMarker.setIcon(getCarBitmap(false));
                    GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(latlng);
                    // 设置跟随车
                    map.setNaviCenter(geoPoint.getLatitudeE6(), geoPoint.getLongitudeE6());
                    setCarMarkerNaviState(true, false);
                    carMarker.setInfoWindowEnable(false);
                    if (directionMarker != null) {
                        directionMarker.setNaviState(true, true);
                    }
                    // 设置碰撞压盖index
                    map.getLableMarkerCallback().setCollideMarker(carMarker);
                    GuideLineManager.getInstance().setCarMarker(carMarker);
                } else {
                    HWLog.info("hw", "addVehicleMarker markerVehicle addMarker error, " +
                            "map.isDestroyed:" + map.isDestroyed());
                }

                // The old animation is destroyed before a new one is bound to the new marker.
                if (carAnimation != null) {
                    carAnimation.destroy();
                    carAnimation = null;
                }

                carAnimation = new NavCarAnimation(carMarker, walkingCarUpdater);
            } else {
                HWLog.log(1, "nv", "markerVehicle setPosition2 = " + latlng.toString());
                carMarker.setPosition(latlng);
                if (directionMarker != null) {
                    directionMarker.setPosition(latlng);
                }
            }
            if (carMarker != null) {
                carMarker.setRotateAngle(bearing);
            }
        }
    }

    /**
     * Only the target and zoom of the position are used; its bearing and tilt are not applied.
     */
    public final void animateCameraToPosition(CameraPosition camPos) {
        if (map == null || camPos == null) {
            HWLog.info("hw", "zoom animateCameraWithPosition ,error return map:" + map + "  position:" + camPos);
            return;
        }
        HWLog.info("hw", "navoverlay animateCameraWithPosition target zoom = " + camPos.zoom);
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(camPos.target, (float) camPos.zoom));
    }

    /**
     * Bounds with both corners at 0,0 fall back to zoomToNaviRoute; real bounds are fitted with
     * animateCameraWithMargin.
     */
    @Deprecated
    public final void moveToCarBounds(LatLngBounds bounds) {
        if (bounds != null) {

            HWLog.info("hw",
                    "NavOverlay moveToCarBounds" + " northeast[" + bounds.northeast.longitude + "," +
                            bounds.northeast.latitude + "],southwest[" + bounds.southwest.longitude + ","
                            + bounds.southwest.latitude + "]");

            if (bounds.southwest.latitude == 0 && bounds.southwest.longitude == 0 &&
                    bounds.northeast.latitude == 0 && bounds.northeast.longitude == 0) {
                zoomToNaviRoute();
            } else {
                animateCameraWithMargin(bounds);
            }
        } else {
            zoomToNaviRoute();
        }
    }

    @Override
    public void onRouteChanged(long routeId) {

    }

    /**
     * Posts zoomToRoute with useCurrent false via the two-argument zoomToLeftRoute.
     */
    @Override
    public void zoomToRoute(List<LatLng> handlePoints, List<IMapElement> objects) {
        zoomToLeftRoute(handlePoints, objects);
    }

    @Override
    public void setRouteNameViewSpace(int x, int right, int half, int stakeMargin) {
        HWLog.info("nv", "setCurRouteNameViewSpace = " + animationScale);
        this.animationScale = animationScale;
        // Posting runs the road-name repositioning on mainHandler's thread.
        this.mainHandler.post(this.hideRouteNameRunnable);
    }

    /**
     * With fixedPadding all four stored paddings are used. Otherwise only the top is padded, by
     * basePaddingX.
     */
    public final void animateCameraWithMargin(LatLngBounds latLngBounds) {
        if (map == null) {
            return;
        }
        HWLog.info("hw", "navOverlay animateCameraWithMargin");
        if (fixedPadding) {
            // newLatLngBoundsRect takes left, right, top, bottom in this order, matching the
            // stored paddings.
            map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, paddingLeft, paddingRight, paddingTop, paddingBottom));
        } else {
            map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, 0, 0, basePaddingX, 0));
        }
    }

    /**
     * False when there is no wrapper.
     */
    public final boolean isNightMode() {
        if (navigationWrapper != null) {
            return navigationWrapper.getNavigationFlag().isNightMode();
        }
        return false;
    }

    @Override
    public void setMapAngles(float skew, float rotate) {
        if (map != null) {
            // Pending map actions are cleared before the skew and rotation are set.
            map.clearActions();
            map.setSkewAngle(skew);
            map.setRotateAngle(rotate);
        }
    }

    /**
     * On the UI thread clearRoutes2 runs at once; otherwise it is posted to mainHandler.
     */
    @Override
    public void updateOnUiThread() {
        Runnable update = new Runnable() {
            @Override
            public void run() {
                clearRoutes2();
            }
        };
        if (SystemUtil.isUIThread()) {
            update.run();
        } else {
            mainHandler.post(update);
        }
    }

    /**
     * Animates translationX over one second, from the current X to the new X, both shifted by
     * lastBearing.
     */
    public final void animateRouteNameView(float newTranslationX) {
        if (routeNameView == null || infoLayout == null) {
            return;
        }
        float oldTranslationX = routeNameView.getX();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(routeNameView,
                "translationX", new float[]{oldTranslationX - lastBearing, newTranslationX - lastBearing});
        objectAnimator.setDuration(1000).start();
    }
    public boolean needRefresh;
    /**
     * Holds the intersection index from onUpdateMapView, -1 when none, and naviBarTop the
     * distance; setNaviBarVisible passes both to addTurnArrow.
     */
    public int naviBarLeft;
    public int naviBarTop;
    /**
     * Set by setCarIcon and cleared by resetCarIcon, so the custom icon is applied only once until
     * reset.
     */
    public boolean isCustomCarIcon = false;
    /**
     * Written by the mode callbacks, initOverlayState and resetNavigation.
     */
    public boolean overviewPending;


    /**
     * Order: the animation duration and compass height are set even without a map. The route line
     * update is posted, so it runs after this method returns. Start and end markers are added only
     * while overlayStatus.hidden is true, and existing ones are moved. The car animation gets the
     * route.
     */
    public void populate(Context context, boolean force) {
        cameraAnimationDuration = DisplayUtils.dip2px(context, 50);

        loadCompassHeight();

        if (map == null) {
            HWLog.log("hw", "populate map == null");
            return;
        }

        if (labelStyle == 0) {

            labelStyle = NavigationWrapperUtil_V2.resolveSize(context, bottomBarHeight);

        }

        postUpdateRouteLine();

        Route naviRout = navigationManager.getCurrentRoute();
        if (naviRout == null) {
            HWLog.log("hw", "populate naviRout == null");
            return;
        }

        if (startMarker == null) {
            if (overlayStatus.hidden) {
                Bitmap startIcon = NaviUtil.adaptBitmap(NavigationWrapperUtil_V2.loadAssetBitmap(context, "line_strat_point.png", false));
                Marker marker = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(startIcon))
                        .position(new LatLng(naviRout.getStartPoint().latLng)).anchor(0.5f, 0.5f));
                startMarker = marker;
                if (startMarker != null) {
                    startMarker.setInfoWindowEnable(false);
                } else {
                    HWLog.log("hw", "populate markerStart addMarker error, map.isDestroyed:" + map.isDestroyed());
                }
            }
        } else {

            startMarker.setPosition(new LatLng(naviRout.getStartPoint().latLng));
        }


        if (endMarker == null) {
            if (overlayStatus.hidden) {
                Bitmap bitmapEnd = NaviUtil.adaptBitmap(NavigationWrapperUtil_V2.loadAssetBitmap(context, "line_end_point.png", false));
                Marker marker = map.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmapEnd))
                        .position(new LatLng(naviRout.getEndPoint().latLng))
                        .anchor(0.5f, 0.5f));
                endMarker = marker;
                if (endMarker != null) {
                    endMarker.setInfoWindowEnable(false);
                } else {
                    HWLog.log("hw", "populate markerEnd addMarker error, map.isDestroyed:" + map.isDestroyed());
                }
            }
        } else {


            endMarker.setPosition(new LatLng(naviRout.getEndPoint().latLng));
        }


        if (null != carAnimation) {
            carAnimation.setRoute(naviRout);
        }

    }

    @Override
    public LatLng getCarPosition() {
        return carMarker != null ? carMarker.getPosition() : null;
    }

    /**
     * Combines the label callback's rects with the screen rects of visible traffic-light markers
     * that lie fully inside the map. With a map set, its label callback must not be null.
     */
    @Override
    public List<Rect> getCollideRects() {
        List<Rect> collideRects = new ArrayList<>();

        if (null != map) {
            collideRects.addAll(map.getLableMarkerCallback().getCollideRects());
        }

        for (Marker marker : markers) {
            if (null != marker && marker.isVisible()) {
                if (!isRectOutOfMap(marker.getScreenRect())) {

                    collideRects.add(marker.getScreenRect());
                }
            }
        }
        return collideRects;
    }

    @Override
    public boolean getCompassMode() {
        return isRouteDrawn;
    }

    @Override
    public int getNaviBarHight() {
        return basePaddingX;
    }

    /**
     * Covers every non-null route point plus any non-null extra points; null without a route, map
     * or points.
     */
    @Override
    public LatLngBounds getRouteBounds(List<LatLng> extraPoints) {
        HWLog.log("hw", "getRouteBounds");
        Route naviRut = navigationManager.getCurrentRoute();
        if (naviRut == null) {
            return null;
        }
        if (map == null) {
            return null;
        }

        ArrayList<LatLng> pointList = naviRut.points;
        if (pointList == null) {
            return null;
        }


        int size = pointList.size();
        if (size <= 0) {
            return null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (int loop = 0; loop < size; loop++) {
            LatLng point = pointList.get(loop);
            if (point != null) {
                builder.include(new LatLng(point));
            }
        }
        int ss = extraPoints != null ? extraPoints.size() : 0;
        if (ss > 0) {
            for (int loop = 0; loop < ss; loop++) {
                LatLng point = extraPoints.get(loop);
                if (point != null) {
                    builder.include(point);
                }
            }
        }



        return builder.build();
    }

    /**
     * Showing is refused when the show flag is 0; hiding is always allowed. The value is kept in
     * showTraffic, which attachDirectionMarker uses when it creates the marker.
     */
    @Override
    public void setLocatorVisible(boolean visible) {


        if (visible && navigationWrapper.getNavigationFlag().getShowFlag() == 0) {
            return;
        }

        overlayStatus.showTraffic = visible;


        if (directionMarker != null) {
            directionMarker.setVisible(visible);
        }
    }

    @Override
    public DidiMap getMap() {
        return map;
    }

    /**
     * Fits the car and, when start is a valid index, routePoints[start], and passes them to the
     * map with basePaddingX. start must not be negative; values at or past the end only leave the
     * route point out.
     */
    public float calcNaviLevel(LatLng carPos, int start, float fraction, boolean flag) {
        if (map == null) {
            return 0;
        }

        if (carPos == null) {
            return 0;
        }
        if (routePoints == null) {
            return 0;
        }


        int size = routePoints.size();
        if (size <= 0) {
            return 0;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(carPos);
        LatLng extra = start < size ? routePoints.get(start) : null;
        if (extra != null) {
            builder.include(extra);
        }


        return map.calNaviLevel(builder.build(), fraction, basePaddingX, flag);
    }

    public final void onNoParkEvent(NoParkEvent event) {

    }

    @Override
    public void onNaviStep(int step) {

    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {


    }

    /**
     * Interpolates linearly between neighbouring table entries. Example: 14.5 gives 24 + (27 - 24)
     * x 0.5 = 25.5. count must be at least 0 and below 22, because the entry after the base is
     * read too.
     */
    public float interpolateZoom(float count) {
        int base = (int) count;
        return ZOOM_DELTA_TABLE[base] + (ZOOM_DELTA_TABLE[base + 1] - ZOOM_DELTA_TABLE[base]) * (count - base);
    }

    /**
     * Removes the selected line from the map and drops the reference.
     */
    public final void removeNavigationLine() {
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }
    }

    @Override
    public boolean isNavigationLineNull() {
        return routePolyline == null;
    }

    /**
     * A null or 0,0 position, a missing projection or a missing screen point count as on screen.
     * The point must lie right of the left padding and within the other three. Example: the
     * non-fixed array for width 1080 is {0, 0, 256, 216}, so a point at y 100 is above the top
     * padding and counts as off screen.
     */
    @Override
    public boolean isOutScreen(LatLng pos) {

        if (pos == null || (pos.latitude == 0 && pos.longitude == 0)) {
            return false;
        }

        if (null == map || null == map.getProjection()) {
            return false;
        }


        Point point = ((DidiMapExt) map).toScreenLocation(pos);
        if (null == point) {
            return false;
        }

        int padding[] = getPaddingArray();
        if (padding == null || padding.length != 4) {
            return false;
        }

        if (point.x > padding[0]
                && point.x <= map.getMapView().getWidth() - padding[1]
                && point.y >= padding[2]
                && point.y <= map.getMapView().getHeight() - padding[3]) {
            return false;
        }

        return true;
    }

    @Override
    public void onStart() {

    }

    /**
     * The argument becomes the pause flag. The update count, walking index and animation flag are
     * reset and overviewPending is set. The compass height is reloaded, the road-name view
     * re-added and the guide line rebuilt, and the name view goes back to X lastBearing.
     */
    @Override
    public void resetNavigation(boolean visible) {
        isCameraPaused = visible;


        needRefresh = true;
        updateCount = 0;
        isAnimating = false;

        NavWalkingCarUpdater caru = this.walkingCarUpdater;
        if (caru != null) {
            caru.reset();
        }

        overviewPending = true;

        loadCompassHeight();

        updateRouteNameView2();

        applyLineMargin(paddingLeft, paddingRight, paddingTop, paddingBottom);

        updateGuideLine();
        if (routeNameView != null) {

            routeNameView.setX(lastBearing);
        }

    }

    /**
     * Maps a ratio inside the padded area onto the whole view. Example: 0.5 with paddings 15 and
     * 15 on width 1080 gives (15 + 525) / 1080 = 0.5. A view with zero size returns the input. map
     * must not be null.
     */
    public final float calcXRatio(float val) {
        View view = map.getMapView();
        if (view != null && !((view.getWidth() == 0) || (view.getHeight() == 0))) {
            val = (paddingLeft + ((view.getWidth() - paddingLeft - paddingRight) * val)) / view.getWidth();
        }
        return val;
    }

    /**
     * Posts moveCameraToCar. When posted from removeFromMap, carMarker is already null by the time
     * it runs unless a new car was added, so the camera does not move.
     */
    public final void postRefreshCar() {
        final Runnable refreshCarRunnable = new Runnable() {
            @Override
            public void run() {

                callUpdateCamera(NavigationOverlay.this);
            }
        };


        mainHandler.post(refreshCarRunnable);
    }

    /**
     * Loads the night and day compass bitmaps once, then shows the one for bDark; without a
     * direction marker nothing is loaded.
     */
    @Override
    public void toggleCompassDayNight(boolean bDark) {
        if (directionMarker == null) {
            return;
        }

        if (carBitmap == null) {
            carBitmap = NaviUtil.adaptBitmap(carBitmap = NavigationWrapperUtil_V2.loadAssetBitmap(map.getMapView().getContext(), "navi_location_compass_nav_night_new.png", false));
        }


        if (compassDayBitmap == null) {
            compassDayBitmap = NaviUtil.adaptBitmap(compassDayBitmap = NavigationWrapperUtil_V2.loadAssetBitmap(map.getMapView().getContext(), "navi_location_compass_nav_new.png", false));
        }

        if (bDark) {
            directionMarker.setIcon(BitmapDescriptorFactory.fromBitmap(carBitmap));
        } else {
            directionMarker.setIcon(BitmapDescriptorFactory.fromBitmap(compassDayBitmap));
            HWLog.log("DirectionMarker", "toggleLocatorAndCompassDayNight called with: bDark=" + bDark);
        }
    }

    @Override
    public boolean isCompassEnabled() {
        return overlayStatus == null ? false : overlayStatus.arrowVisible3;
    }

    /**
     * Maps the ratio through the vertical paddings. In layout mode 1 the centre is placed above
     * the bottom by the overlay height, half the compass height, the name height and 28 px, then
     * clamped to 0.5 to 0.8. Example: 1920 - 100 - 114 - 60 - 28 = 1618, which is about 0.84, so
     * 0.8 is returned.
     */
    public final float calcYRatio(float val) {
        View view = map.getMapView();
        if (view != null && !((view.getWidth() == 0) || (view.getHeight() == 0))) {
            val = (paddingTop + ((view.getHeight() - paddingTop - paddingBottom) * val)) / view.getHeight();

            if (navigationWrapper.getNavigationFlag().getLayoutMode() == 1) {
                int i = getOverlayHeight();
                int j = getOverlayMode() / 2;
                float o = (view.getHeight() - i - j - getRouteNameHeight() - 4 * 7);

                val = o / view.getHeight();

                if (val > 0.8f) {
                    val = 0.8f;
                }

                if (val < 0.5f) {
                    val = 0.5f;
                }
            }
        }
        return val;
    }

    /**
     * Removes each alternative line and its route-name segments from the map.
     */
    public final void removeRouteLines() {
        for (int loop = 0; loop < routePolylines.size(); loop++) {
            Polyline polyline = routePolylines.get(loop);
            if (polyline != null) {
                removeRouteLine(polyline.getRouteId());
                polyline.remove();
            }

        }

    }

    /**
     * Stored so that bubbles created later by addRouteMarker2 start with this visibility.
     */
    @Override
    public void setMarkersVisible(boolean visible) {
        markersVisible2 = visible;
        for (int i = 0; i < bubbleMarkers.size(); i++) {
            bubbleMarkers.get(i).setVisible(visible);
        }

    }

    /**
     * The span includes the visible car and direction markers, the extra elements and the bounds
     * corners. Side padding is 10% of the view width (108 for 1080) unless fixed paddings are set;
     * a fixed left or right of 0 falls back to that 10%. It returns null without bounds or a map.
     */
    public final CameraPosition calcCameraPosition(List<IMapElement> elements, LatLngBounds bounds) {
        if (bounds == null) {
            return null;
        }

        if (map == null) {
            return null;
        }

        ArrayList<IMapElement> arrayList = new ArrayList<IMapElement>();
        ArrayList<LatLng> latLngArrayList = new ArrayList<LatLng>();
        latLngArrayList.add(bounds.northeast);
        latLngArrayList.add(bounds.southwest);

        // 是否要含上自车点
        if (null != carMarker && carMarker.isVisible()) {
            arrayList.add(carMarker);
        }

        if (null != directionMarker && directionMarker.isVisible()) {
            arrayList.add(directionMarker);
        }

        if (elements != null) {
            arrayList.addAll(elements);
        }

        int paddingpx = (int) (map.getMapView().getWidth() * 0.1);
        CameraPosition cameraPosition = null;

        if (fixedPadding) {
            int left = (paddingLeft == 0) ? paddingpx : paddingLeft;
            int right = (paddingRight == 0) ? paddingpx : paddingRight;
            cameraPosition = map.calculateZoomToSpanLevel(arrayList, latLngArrayList, left, right, paddingTop, paddingBottom);
        } else {
            cameraPosition = map.calculateZoomToSpanLevel(arrayList, latLngArrayList, paddingpx, paddingpx, 0, 0);
        }

        return cameraPosition;
    }

    /**
     * Only the map's name segments for this route are deleted; the line itself is left to the
     * caller.
     */
    public void removeRouteLine(long routeId) {
        deleteRouteNameSegments(routeId);
    }


    @Override
    public List<IMapElement> getExtraElements() {
        return null;
    }

    /**
     * With route bubbles enabled, the label layer is set only at scale level 15 or more, so below
     * that its state is left as it was. Without bubbles it is hidden. bubblesSwitch is not used.
     */
    @Override
    public void setBubbleVisible(boolean visible, LableMarkerManager.BubblesSwitch bubblesSwitch) {
        if (this.map != null) {
            if (this.bubblesShown) {
                if (this.map.getCurScaleLevel() >= 15) {
                    this.map.getLableMarkerCallback().setVisible(visible);
                }
            } else {
                hideLabelMarkers();
            }
        }
    }

    /**
     * 0x100, 0x200 and 0x400 give car state 4 and 0x300 gives state 1; any other value changes
     * nothing.
     */
    public void applyStatusMode(int friendlyStatusMode) {
        switch (friendlyStatusMode) {
            case 0x100:
            case 0x200:
                updateCarIcon(4);
                break;
            case 0x300:
                updateCarIcon(1);
                break;
            case 0x400:
                updateCarIcon(4);
                break;
            default:
                break;
        }
    }

    /**
     * First applies carIcon when both it and the marker exist. The given icon goes into the marker
     * options only on the first call after a reset; later calls stop after the first step until
     * resetCarIcon clears the flag.
     */
    public void setCarIcon(BitmapDescriptor car) {
        if (carMarker != null && carIcon != null) {
            carMarker.setIcon(carIcon);
        }
        if (isCustomCarIcon) {
            return;
        }

        if (carMarker != null) {
            carMarker.setMarkerOptions(carMarker.getOptions().icon(car));
        }
        isCustomCarIcon = true;
    }

    /**
     * Fits bounds centred on the car that cover the given points. When there are none, or no
     * bounds can be built, it flies to the car at zoom 16. That fallback needs a map.
     */
    @Override
    public void moveToCarPosition(List<LatLng> rectangles) {
        boolean isResetPosition = true;
        if (null != rectangles && rectangles.size() > 0) {
            LatLngBounds latLngBounds = getBoundsAroundCar(rectangles);
            if (null != latLngBounds) {
                animateCameraWithMargin(latLngBounds);
                isResetPosition = false;
            }
        }
        if (isResetPosition && null != getCarPosition()) {
            LatLng currLatLng = getCarPosition();
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(currLatLng, 16));
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public boolean isOverlayHidden() {
        return false;
    }

    /**
     * No map or map view counts as out; a null rect counts as inside.
     */
    public final boolean isRectOutOfMap(Rect rect) {
        DidiMap naviMap = getMap();
        if ( naviMap == null || naviMap.getMapView() == null) {
            return true;
        }

        if (rect != null) {
            int left = rect.left;
            int top = rect.top;
            int bottom = rect.bottom;
            int right = rect.right;

            if (left < 0 || top < 0
                    || bottom > naviMap.getHeight() || right > naviMap.getWidth()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs a one-second translationX animation that starts and ends at 0.
     */
    public final void startRouteNameAnimation() {
        if (routeNameView == null) {
            return;
        }

        ObjectAnimator animRouteName = ObjectAnimator.ofFloat(routeNameView, "translationX", 0.0f, 0);
        animRouteName.setDuration(1000);
        animRouteName.start();
    }

    @Override
    public void notifyBigShow(boolean autoZoom2, float zoom) {
        bestView.notifyBigShow(autoZoom2, zoom);
    }



    /**
     * Night uses text colour -591112 (as highlightColor) with the night background; day uses
     * -11447709 (as normalColor). Padding is 7 dp horizontally and 10 and 12 px vertically. The
     * background may end up null if the asset cannot be loaded.
     */
    @Override
    public void changeRouteNameStyle(boolean isNaiString) {
        if (routeNameView == null) {
            HWLog.log("hw", "changeCurRouteRNightDay==null" + isNaiString);
            return;
        }

        int padding = DisplayUtils.dip2px(HWContextProvider.getContext(), 7);

        if (isNaiString) {
            routeNameView.setTextColor(-591112);
            NinePatchDrawable background = getRouteNameBackground(isNaiString);
            routeNameView.setBackgroundDrawable(background);
        } else {
            routeNameView.setTextColor(-11447709);
            NinePatchDrawable background = getRouteNameBackground(isNaiString);
            routeNameView.setBackgroundDrawable(background);
        }

        routeNameView.setPadding(padding, 10, padding, 12);
    }

    @Override
    public void onPause3() {

    }


    /**
     * Unlike clearRoutes, this posts updateRouteLine after removing the lines, so the current
     * route is drawn again. It calls cameraDisplay.clear() rather than reset().
     */
    public void clearRoutes2() {
        if (polylines != null) {
            Iterator iterator = polylines.iterator();

            clearRouteNames();

            while (iterator.hasNext()) {
                Polyline polyline = (Polyline) iterator.next();

                if (polyline != null) {
                    polyline.remove();
                }

                iterator.remove();
            }

            if (routePolyline != null) {
                routePolyline = null;
            }

            if (routePolylines != null) {
                routePolylines.clear();
            }
        }

        postUpdateRouteLine();

        clearTrafficMarkers();

        clearCollideMarkers();

        cameraDisplay.clear();

        bestView.reset();


    }

    /**
     * Only the map reference is dropped; markers and lines already added are not removed here.
     */
    @Override
    public void onDestroy() {
        map = null;

    }

    @Override
    public boolean isRouteHidden() {
        return false;
    }



    public void clearRouteNames() {
        if (map != null) {
            map.clearRouteNameSegments();
        }
    }

    /**
     * Acts only after setCarIcon has marked a custom icon. It reloads the default asset into the
     * marker options and clears the flag. map must not be null.
     */
    public void resetCarIcon() {
        if (!isCustomCarIcon) {
            return;
        }

        Bitmap carBitmap = NaviUtil.adaptBitmap(NavigationWrapperUtil_V2.loadAssetBitmap(map.getMapView().getContext(), "navi_marker_location_new.png", false));
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap((carBitmap));
        if (carMarker != null) {
            carMarker.setMarkerOptions(carMarker.getOptions().icon(descriptor));
        }
        isCustomCarIcon = false;
    }

    @Override
    public void onFollowChanged(boolean follow) {

    }

    @Override
    public void onOverviewChanged2(boolean overview) {

    }


    public final void removeMarkers() {
        if (trafficMarkers != null && trafficMarkers.size() > 0) {

            for (int i = 0; i < trafficMarkers.size(); i++) {
                trafficMarkers.get(i).remove();
            }
            trafficMarkers.clear();
        }
    }

    public void setArrowVisible(boolean visible) {
        HWLog.log("nv", "setArrow = " + visible);
        overlayStatus.arrowVisible = visible;
        if (routePolyline != null) {
            routePolyline.setArrow(visible);
        }
    }

    /**
     * Showing is refused when the show flag is 0. The stored intersection index and distance from
     * the last onUpdateMapView are reused for the arrows.
     */
    @Override
    public void setNaviBarVisible(boolean visible) {

        if (visible && navigationWrapper.getNavigationFlag().getShowFlag() == 0) {
            return;
        }

        overlayStatus.detailVisible = visible;
        addTurnArrow(naviBarLeft, naviBarTop);
    }

    /**
     * Returns cameraMinLevel, which holds the intersection start index set by updateRouteLine.
     */
    @Override
    public int getTopPadding() {
        return cameraMinLevel;
    }

    public final void hideLabelMarkers() {
        if (map != null) {
            map.getLableMarkerCallback().setVisible(false);
        }
    }

    /**
     * Sets the traffic-update flag on every line in polylines.
     */
    public final void enableTrafficUpdate() {
        if (polylines == null) {
            return;
        }
        for (int i = 0; i < polylines.size(); i++) {
            Polyline polyline = polylines.get(i);
            if (polyline != null) {
                polyline.setBoTrafficUpdate(true);
            }
        }
    }
    /**
     * Night compass icon for the direction marker, loaded by attachDirectionMarker.
     */
    public Bitmap compassNightBitmap;
    public LatLng guideLineDest;
    public String tag;
    public String subTag;
    public String extraTag;
    public int lineWidth;
    public int overlayMode;
    public boolean naviStarted;
    public float routeNameOffsetX;
    /**
     * Custom car icon from setCarMarkerBitmap; getCarBitmap returns it for nav type 0.
     */
    public BitmapDescriptor carMarkerIcon;
    /**
     * Part of the flag passed to setLocationInfo, together with overviewMode and cameraLocked.
     */
    public boolean compassMode;
    public int naviBarHeightTop;
    public int naviBarHeightBottom;
    public boolean is3D;
    public int lineMarginLeft;
    public int lineMarginRight;
    public int lineMarginTop;
    public int lineMarginBottom;
    public boolean featureEnabled;
    public boolean refreshPending;
    public int viewWidth;
    public int viewHeight;
    public boolean layoutDone;
    public boolean lineMarginSet;
    public boolean attached;
    /**
     * zoomToNaviRoute does nothing until this is set.
     */
    public boolean zoomToRouteEnabled;
    /**
     * When true, a newly created direction marker starts hidden; stopNavi sets it to false.
     */
    public boolean cameraLocked2;

    /**
     * Separate from bubblesShown. When true, setLocationInfoOnMap passes data to the map, and
     * attachDirectionMarker unhides the map's compass marker and removes its own direction marker
     * on each call.
     */
    public boolean bubbleShown = false;
    public List<Marker> extraMarkers;
    public String lastRouteName;

    /**
     * Order: route names go and the pending name task is cancelled. The location and route
     * listeners are detached; the navigation listener and internal callback stay. With a map set,
     * the camera display is stopped, markers and the car animation are released, a camera refresh
     * is posted, alternative lines and the guide line are cleared, the layout is detached and
     * cached icons are dropped. The map reference itself stays.
     */
    @Override
    public synchronized void removeFromMap() {
        clearRouteNames();
        if (this.hideRouteNameRunnable != null && this.mainHandler != null) {
            this.mainHandler.removeCallbacks(this.hideRouteNameRunnable);
        }
        if (this.navigationManager != null) {
            this.navigationManager.setLocationListener(null);
            this.navigationManager.setRouteListener(null);
        }
        if (this.map != null) {
            if (this.cameraDisplay != null) {
                this.cameraDisplay.stop();
                this.cameraDisplay.onDestroy();
            }
            if (this.cameraDescriptor != null) {
                this.cameraDescriptor = null;
            }
            removeMarkers();
            if (this.directionMarker != null) {
                this.directionMarker.remove();
                this.directionMarker = null;
            }
            if (this.endMarker != null) {
                this.endMarker.remove();
                this.endMarker = null;
            }
            if (this.startMarker != null) {
                this.startMarker.remove();
                this.startMarker = null;
            }
            if (this.compassNightBitmap != null) {
                this.compassNightBitmap = null;
            }
            if (this.compassDayBitmap != null) {
                this.compassDayBitmap = null;
            }
            this.carAnimationEx = null;
            if (this.carAnimation != null) {
                this.carAnimation.release();
                this.carAnimation = null;
            }
            if (this.carMarker != null) {
                this.carMarker.remove();
                this.carMarker = null;
            }
            if (this.endMarker2 != null) {
                this.endMarker2.remove();
                this.endMarker2 = null;
            }
            postRefreshCar();
            removeRouteLines();
            GuideLineManager.getInstance().clear(this.map);
            if (!(this.infoLayout == null || this.map == null || this.map.getMapView() == null)) {
                if (this.map.getMapView().indexOfChild(this.infoLayout) >= 0) {
                    this.map.getMapView().removeView(this.infoLayout);
                    HWLog.debug("BJW", "从mapview-------------------------中移除" + Thread.currentThread().getName());
                }
            }
            if (this.infoLayout != null) {
                this.infoLayout = null;
            }
            if (this.routeNameView != null) {
                this.routeNameView = null;
            }
            if (this.compassNightBitmap != null) {
                this.compassNightBitmap = null;
            }
            if (this.compassDayBitmap != null) {
                this.compassDayBitmap = null;
            }
            if (this.carMarkerIcon != null) {
                this.carMarkerIcon = null;
            }
            if (this.carBitmapDefault != null) {
                this.carBitmapDefault = null;
            }
            if (this.carIcon != null) {
                this.carIcon = null;
            }
            if (this.arrowIcon != null) {
                this.arrowIcon = null;
            }
            if (this.arrowNightIcon != null) {
                this.arrowNightIcon = null;
            }
        }
    }

    /**
     * Posts the car camera refresh and removes the alternative lines; the selected line stays.
     */
    @Override
    public synchronized void removeLineFromMap() {
        postRefreshCar();
        removeRouteLines();
    }

    /**
     * The alternative lines, the collision bubbles and the car marker all take the same
     * visibility.
     */
    @Override
    public void setMultiRouteVisible(boolean visible) {
        HWLog.log("nv", "setMultiRouteVisible = " + visible);
        this.overlayStatus.cameraFollow = visible;
        for (Polyline polyline : this.routePolylines) {
            if (polyline != null) {
                polyline.setVisible(visible);
            }
        }
        setMarkersVisible(visible);
        setCarVisible(visible);
    }

    /**
     * Each light is also removed from cameraDisplay; any exception is reported and the remaining
     * lights stay in the list.
     */
    @Override
    public void removeTrafficLights() {
        try {
            if (this.markers != null) {
                if (this.markers.size() > 0) {
                    for (int i = 0; i < this.markers.size(); i++) {
                        Marker marker = this.markers.get(i);
                        if (marker != null) {
                            marker.remove();
                            this.cameraDisplay.removeMarker(marker);
                        }
                    }
                    this.markers.clear();
                }
            }
        } catch (Exception e) {
            CrashTryCatcher.report(e);
        }
    }

    /**
     * Gravity 17 (CENTER) replaces the 16 set just before. The text size unit 2 is sp, -2 is
     * WRAP_CONTENT and visibility 4 is INVISIBLE. Before layout the new view's width is 0, so
     * routeNameOffsetX comes out as half the map width, for example 540 for a 1080 px map.
     */
    public final void createRouteNameView(Context context) {
        if (context == null) {
            return;
        }
        this.infoLayout = new LinearLayout(context);
        this.infoLayout.setGravity(16);
        this.infoLayout.setGravity(17);
        this.routeNameView = new TextView(context);
        this.routeNameView.setTextSize(2, 18.0f);
        this.routeNameView.setGravity(17);
        this.routeNameView.setSingleLine();
        this.routeNameView.setText("");
        this.routeNameView.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        this.infoLayout.addView(this.routeNameView, params);
        this.infoLayout.setVisibility(4);
        onNightModeChanged(isNightMode());
        DidiMap didiMap = getMap();
        if (didiMap != null) {
            // horizontally centers the route name view on the map
            this.routeNameOffsetX = didiMap.getWidth() / 2 - this.routeNameView.getWidth() / 2;
        }
    }

    /**
     * Only an existing animation gets the duration; a car animation created later starts without
     * it.
     */
    public void setCarAnimationDuration(int duration) {
        if (this.carAnimation != null) {
            this.carAnimation.setDuration(duration);
        }
    }

    @Override
    public void set3D(boolean is3D) {
        this.is3D = is3D;
    }

    /**
     * Stored for getCarBitmap even when there is no car marker yet; a null descriptor is stored
     * but not applied.
     */
    @Override
    public void setCarMarkerBitmap(BitmapDescriptor descriptor) {
        this.carMarkerIcon = descriptor;
        if (this.carMarker != null && descriptor != null) {
            this.carMarker.setIcon(descriptor);
        }
    }

    /**
     * Stored for markers created later; 0 keeps their default of 99.
     */
    @Override
    public void setCarMarkerZIndex(float zIndex) {
        this.carZIndex = zIndex;
        if (this.carMarker != null) {
            this.carMarker.setZIndex(zIndex);
        }
    }

    @Override
    public void setCompassMode(boolean compassMode) {
        this.compassMode = compassMode;
    }

    @Override
    public void setFPS(int fps) {
        if (this.map != null) {
            this.map.setFPS(fps);
        }
    }

    /**
     * Stores a copy of the point and passes it to GuideLineManager; null is ignored.
     */
    @Override
    public void setGuidelineDest(LatLng latlng) {
        if (latlng == null) {
            return;
        }
        this.guideLineDest = new LatLng(latlng.latitude, latlng.longitude);
        GuideLineManager.getInstance().setDestination(this.guideLineDest);
    }

    /**
     * Stored in dialogShown so selected lines added later pick it up; alternative lines added
     * later erase regardless.
     */
    @Override
    public void setIsEraseLine(boolean bErase) {
        this.overlayStatus.dialogShown = bErase;
        HWLog.log("hw", "navOverlay setIsEraseLine " + bErase);
        if (this.routePolyline != null) {
            this.routePolyline.setNaviRouteLineErase(bErase);
        }
        for (int i = 0; i < this.routePolylines.size(); i++) {
            Polyline polyline = this.routePolylines.get(i);
            if (polyline != null) {
                polyline.setNaviRouteLineErase(bErase);
            }
        }
    }

    @Override
    public void setMJOEnabled(boolean enabled) {
        if (this.map == null) {
            return;
        }
        HWLog.log("NavigationOverlay", "mjo enabled=" + enabled);
        // MJO stays switched off regardless of the requested value
        ((DidiMapExt) this.map).setMJOEnabled(false);
        this.navigationManager.setMJOEnabled(false);
    }

    /**
     * Stored only; nothing shown reads these two values.
     */
    @Override
    public void setNaviBarHigh(int naviBarHeightTop, int naviBarHeightBottom) {
        this.naviBarHeightTop = naviBarHeightTop;
        this.naviBarHeightBottom = naviBarHeightBottom;
    }

    /**
     * Takes effect on the next setMapCenterMode call in mode 1.
     */
    @Override
    public void setNaviFixingProportion(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.naviAnchorY = anchorY;
    }

    @Override
    public void setNaviFixingProportion2D(float anchorX, float anchorY) {
        this.bubbleAnchorX = anchorX;
        this.bubbleAnchorY = anchorY;
    }

    /**
     * Stores the margins and gives them to the map and to BestView. The map is skipped while
     * cameraLocked is set, but BestView still receives them.
     */
    @Override
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        HWLog.log("navsdk", "setNavigationLineMargin " + left + ":" + right + ":" + top + ":" + bottom);
        this.lineMarginLeft = left;
        this.lineMarginRight = right;
        this.lineMarginTop = top;
        this.lineMarginBottom = bottom;
        this.lineMarginSet = true;
        setMapNavigationLineMargin(left, right, top, bottom);
        // BestView gets the margins even when setMapNavigationLineMargin skipped the map.
        this.bestView.setLineMargin(left, right, top, bottom);
    }

    @Override
    public void setNavigationLineMargin3DOffset(int left, int right, int top, int bottom) {
        this.bestView.setLineMargin3DOffset(left, right, top, bottom);
    }

    @Override
    public void setNavigationLineWidth(int width) {
        // Only routePolyline is resized, and only when the width changes. polylineWidth is stored
        // either way, so later calls compare against it and new lines are drawn with it.
        if (this.polylineWidth != width) {
            if (this.routePolyline != null) {
                this.routePolyline.setWidth(width);
            }
        }
        this.polylineWidth = width;
    }

    /**
     * Without route-bubble support the names are forced visible whatever is asked.
     */
    @Override
    public void setRouteNameVisible(boolean visible) {
        if (this.map != null) {
            if (this.bubblesShown) {
                this.map.setRouteNameVisible(visible);
            } else {
                this.map.setRouteNameVisible(true);
            }
        }
    }

    @Override
    public void stopAnimation() {
        if (this.map != null) {
            this.map.stopAnimation();
        }
    }

    /**
     * Locks the camera, clears state flags and routes, stops both camera displays, hides the
     * road-name layout and bubbles, clears the guide line and resets BestView. The car marker is
     * not removed here.
     */
    @Override
    public void stopNavi() {
        this.cameraLocked2 = false;
        this.cameraLocked = true;
        this.naviStarted = false;
        this.cameraFollowEnabled = false;
        clearRoutes();
        this.cameraDisplay.stop();
        this.cameraDisplay.onDestroy();
        this.cameraDisplayBack.onDestroy();
        showRouteNameLayout(false);
        setBubbleVisible(false, null);
        GuideLineManager.getInstance().clear(this.map);
        this.bestView.reset();
    }

    @Override
    public void setAuxiliaryVisible(boolean visible) {}

    @Override
    public void onDataReceived(byte[] data) {}

    /**
     * When no direction marker exists, the car marker is removed first, so updateVehicleMarker
     * below builds a fresh one. The compass bitmaps are loaded and the direction marker is created
     * with a tiny non-zero rotation. ret must not be null on that path, since it is read before
     * the null check. With bubbleShown the direction marker is then taken off the map, though the
     * field keeps it.
     */
    public final void attachDirectionMarker(NavigationAttachResult ret) {
        if (this.directionMarker == null) {
            if (this.carMarker != null) {
                this.carMarker.remove();
                this.carMarker = null;
            }
            setLocationInfoOnMap(MapUtil.getGeoPointFromLatLng(ret.attachPoint), ret.bearing, 5.0f);
            if (this.bubbleShown) {
                this.map.setCompassMarkerHidden(false);
            }
            if (this.compassNightBitmap == null) {
                this.compassNightBitmap = NaviUtil.adaptBitmap(NavigationWrapperUtil_V2.loadAssetBitmap(this.map.getMapView().getContext(), "navi_location_compass_nav_night_new.png", false));
            }
            if (this.compassDayBitmap == null) {
                this.compassDayBitmap = NaviUtil.adaptBitmap(NavigationWrapperUtil_V2.loadAssetBitmap(this.map.getMapView().getContext(), "navi_location_compass_nav_new.png", false));
            }
            this.darkMode = isNightMode();
            this.directionMarker = this.map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(this.darkMode ? this.compassNightBitmap : this.compassDayBitmap)).position(ret.attachPoint).is3D(true).setCollideRouteLableBubble(false).visible(!this.cameraLocked2 && this.overlayStatus.showTraffic));
            HWLog.log("DirectionMarker", "createDirectionMarker() called with: bDark=" + this.darkMode + ", marker=" + (this.directionMarker == null ? "null" : this.directionMarker.toString()) + ", curNaviMapMODE=" + this.navigationWrapper.getNavigationFlag().getNaviMode() + ", " + this + ", visible=" + (!this.cameraLocked2 && this.overlayStatus.showTraffic));
            if (this.directionMarker != null) {
                this.directionMarker.setRotateAngle(1.0E-5f);
                this.directionMarker.setNaviState(true, true);
                this.directionMarker.setInfoWindowEnable(false);
                this.directionMarker.setClickable(false);
                this.directionMarker.setZIndex(this.carZIndex == 0.0f ? 99.0f : this.carZIndex);
                setLocatorVisible(this.overlayStatus.showTraffic);
            } else {
                HWLog.log("hw", "onUpdateMapView markerDirection addMarker error, map.isDestroyed:" + this.map.isDestroyed());
            }
        }
        if (this.bubbleShown && this.directionMarker != null) {
            this.directionMarker.remove();
        }
        if (ret != null) {
            updateVehicleMarker(ret.attachPoint, ret.bearing);
            if (this.directionMarker != null) {
                this.directionMarker.setPosition(ret.attachPoint);
            }
        }
    }

    /**
     * isFirstFrame starts true via initOverlayState; updateDefaultPosition reads it in naviMode 2.
     */
    public void setIsFirstFrame(boolean firstFrame) {
        this.isFirstFrame = firstFrame;
    }

    @Override
    public void refresh() {}

    @Override
    public void setAuxiliaryEnabled(boolean enabled) {}

    public void deleteRouteNameSegments(long routeId) {
        if (this.map != null) {
            this.map.deleteRouteNameSegments(routeId);
        }
    }

    /**
     * Besides the marker's own state, bDefault true makes the map show only gray fishbone bubbles.
     * Nothing happens while there is no car marker.
     */
    public final void setCarMarkerNaviState(boolean bDefault, boolean bUniversal) {
        if (this.carMarker != null) {
            this.carMarker.setNaviState(bDefault, bUniversal);
            DidiMapExt mapext = (DidiMapExt) this.map;
            if (mapext != null) {
                if (bDefault) {
                    mapext.setDisplayFishBoneGrayBubbleOnly(true);
                } else {
                    mapext.setDisplayFishBoneGrayBubbleOnly(false);
                }
            }
        }
    }

    /**
     * Places or moves the car first. In naviMode 2 on the first frame the car is animated by
     * carAnimationEx. For nav type 0 the car and direction markers are placed directly and given
     * the bearing. Exceptions are swallowed.
     */
    @Override
    public void updateDefaultPosition(LatLng latlng, float bearing) {
        if (latlng != null && this.map != null) {
            updateVehicleMarker(latlng, bearing);
            try {
                if (this.navigationWrapper.getNavigationFlag().getNaviMode() == 2 && this.isFirstFrame) {
                    if (this.carAnimationEx == null) {
                        this.carAnimationEx = new NavCarAnimationEx(this.carMarker);
                    }
                    if (this.carAnimationEx != null) {
                        this.carAnimationEx.animateTo(latlng, bearing);
                        return;
                    }
                    return;
                }
                if (this.navigationWrapper.getNavigationFlag().getNaviType() == 0) {
                    setCarMarkerNaviState(false, true);
                    HWLog.logWithLevel(1, "nv", "markerVehicle setPosition3 = " + latlng.toString());
                    this.carMarker.setPosition(latlng);
                    if (this.directionMarker != null) {
                        this.directionMarker.setPosition(latlng);
                    }
                    GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(latlng);
                    setLocationInfoOnMap(geoPoint, bearing, 5.0f);
                    this.carMarker.setRotateAngle(bearing);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void setExtraEnabled(boolean enabled) {}

    @Override
    public void setOverlayHidden(boolean hidden) {
        this.overlayStatus.hidden = hidden;
    }

    /**
     * Chooses one of four fixed texts by entering and distance. Below 50 the text carries no
     * number; from 50 up, the distance and a space come first, so 120 gives a text starting with
     * "120 ".
     */
    public final String getNoParkingText(boolean entering, int distance) {
        return entering ? distance < 50 ? "\u73b0\u5728\n\u9a76\u5165\u7981\u505c\u533a\u95f4"
                : distance + " \u7c73\u540e\n\u9a76\u5165\u7981\u505c\u533a\u95f4"
                : distance < 50 ? "\u73b0\u5728\n\u9a76\u51fa\u7981\u505c\u533a\u95f4"
                : distance + " \u7c73\u540e\n\u9a76\u51fa\u7981\u505c\u533a\u95f4";
    }

    /**
     * Does nothing while there is no direction marker.
     */
    public final void setDirectionMarkerNaviState(boolean bDefault, boolean bUniversal) {
        if (this.directionMarker != null) {
            this.directionMarker.setNaviState(bDefault, bUniversal);
        }
    }

    @Override
    public void setZoomToRouteEnabled(boolean enabled) {
        this.zoomToRouteEnabled = enabled;
    }

    /**
     * Showing goes through addTrafficLights, whose own checks (arrowVisible2, data,
     * cameraFollowEnabled, nav type and zoom) can still leave no lights.
     */
    @Override
    public void setTrafficLightsVisible(boolean visible) {
        this.overlayStatus.trafficLightsVisible = visible;
        if (visible) {
            addTrafficLights();
        } else {
            removeTrafficLights();
        }
    }

    public boolean isCompassEnabledState() {
        return this.overviewMode;
    }

    /**
     * Applies to the selected line, the alternative lines and the guide line, and is stored for
     * lines added later.
     */
    public void setRouteVisible2(boolean visible) {
        this.routeVisible = visible;
        if (this.routePolyline != null) {
            this.routePolyline.setVisible(visible);
        }
        for (int i = 0; i < this.routePolylines.size(); i++) {
            Polyline polyline = this.routePolylines.get(i);
            if (polyline != null) {
                polyline.setVisible(visible);
            }
        }
        GuideLineManager.getInstance().setVisible(visible);
    }

    @Override
    public void onRouteSwitched(long routeId, long newRouteId) {}

    /**
     * Nav type 0 with a custom icon returns that icon. Any other type in day mode returns the
     * default, or carIcon for state 4. The rest (nav type 0 without a custom icon, or night)
     * returns arrowIcon, or arrowNightIcon for state 4. Example: nav type 1, night, state 1 gives
     * arrowIcon.
     */
    public final BitmapDescriptor getCarBitmap(boolean nightMode) {
        boolean customIcon = this.navigationWrapper.getNavigationFlag().getNaviType() == 0;
        if (customIcon && this.carMarkerIcon != null) {
            HWLog.log("NavigationOverlay", "getCar return seticon");
            return this.carMarkerIcon;
        }
        if (!customIcon && !nightMode) {
            BitmapDescriptor descriptor = this.carBitmapDefault;
            int carState = this.overlayStatus.carState;
            return carState != 1 && carState != 2 && carState != 3 && carState == 4 ? this.carIcon : descriptor;
        }
        return this.overlayStatus.carState == 4 ? this.arrowNightIcon : this.arrowIcon;
    }

    /**
     * Posts updateCarIcon(boolean), so true becomes state 1 and false state 0.
     */
    public void postUpdateInfoText(final boolean compassEnabled) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NavigationOverlay.this.updateCarIcon(compassEnabled);
            }
        });
    }

    /**
     * Posted to mainHandler. Disabled names make the layout INVISIBLE (4). A naviMode other than 1
     * or 3 makes it GONE (8). Otherwise a non-empty name shows or hides it as asked, and an empty
     * name hides it.
     */
    @Override
    public void showRouteNameLayout(final boolean visible) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (NavigationOverlay.accessInfoLayout(NavigationOverlay.this) != null) {
                    if (!NavigationOverlay.isRouteNameEnabled(NavigationOverlay.this)) {
                        NavigationOverlay.accessInfoLayout(NavigationOverlay.this).setVisibility(4);
                        return;
                    }
                    int naviMode = NavigationOverlay.accessNavigationWrapper(NavigationOverlay.this).getNavigationFlag().getNaviMode();
                    int gone = 8;
                    if (naviMode != 1 && NavigationOverlay.accessNavigationWrapper(NavigationOverlay.this).getNavigationFlag().getNaviMode() != 3) {
                        NavigationOverlay.accessInfoLayout(NavigationOverlay.this).setVisibility(8);
                    } else if (NavigationOverlay.accessRouteNameView(NavigationOverlay.this) != null
                            && NavigationOverlay.accessRouteNameView(NavigationOverlay.this).getText().length() > 0) {
                        NavigationOverlay.accessInfoLayout(NavigationOverlay.this).setVisibility(visible ? 0 : gone);
                    } else {
                        NavigationOverlay.accessInfoLayout(NavigationOverlay.this).setVisibility(8);
                    }
                }
            }
        });
    }

    @Override
    public void setAssistVisible(boolean visible) {}

    // bounds centered on the car that cover every valid point of the list
    public final LatLngBounds getBoundsAroundCar(List<LatLng> list) {
        if (list != null && list.size() > 0) {
            LatLng carPosition = getCarPosition();
            if (carPosition != null) {
                double latSpan = 0.0;
                double lngSpan = 0.0;
                for (int i = 0; i < list.size(); i++) {
                    LatLng latlng = list.get(i);
                    if (latlng != null) {
                        double latitude = latlng.latitude;
                        if (latitude != 0.0 || latlng.longitude != 0.0) {
                            latSpan = Math.max(Math.abs(carPosition.latitude - latitude), latSpan);
                            lngSpan = Math.max(Math.abs(carPosition.longitude - latlng.longitude), lngSpan);
                        }
                    }
                }
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(new LatLng(carPosition.latitude + latSpan, carPosition.longitude + lngSpan));
                builder.include(new LatLng(carPosition.latitude - latSpan, carPosition.longitude - lngSpan));
                return builder.build();
            }
        }
        return null;
    }

    /**
     * Does nothing unless bubbleShown is true. The last flag is true only with compassMode and
     * overviewMode set and the camera not locked.
     */
    public void setLocationInfoOnMap(GeoPoint point, float bearing, float accuracy) {
        if (!this.bubbleShown) {
            return;
        }
        if (this.map != null) {
            this.map.setLocationInfo(point, bearing, accuracy, this.compassMode && this.overviewMode && !this.cameraLocked);
        }
    }

    @Override
    public Locator getLocator() {
        return null;
    }

    /**
     * The map takes the margins as top, left, bottom, right, so they are reordered here.
     */
    public final void setMapNavigationLineMargin(int left, int right, int top, int bottom) {
        if (this.cameraLocked) {
            return;
        }
        if (this.map != null) {
            this.map.setNavigationLineMargin(top, left, bottom, right);
        }
    }

    /**
     * Posts the whole-route fit zoomToRoute with useCurrent false, despite this method's name.
     */
    @Override
    public void zoomToLeftRoute(List<LatLng> routePoints, List<IMapElement> elements) {
        if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    NavigationOverlay.this.zoomToRoute(routePoints, false, elements);
                }
            });
        }
    }

    /**
     * Fits the route points with moveToCarBounds; without a route or map, nothing moves.
     */
    @Override
    public void zoomToLeftRoute2D() {
        LatLngBounds bounds = getRouteBounds(null);
        if (bounds != null) {
            LatLng southwest = bounds.southwest;
            if (southwest.latitude == 0.0 && southwest.longitude == 0.0) {
                LatLng northeast = bounds.northeast;
                if (northeast.latitude == 0.0 && northeast.longitude == 0.0) {
                    bounds = getRouteBounds(null);
                }
            }
        } else {
            bounds = getRouteBounds(null);
        }
        if (bounds != null) {
            moveToCarBounds(bounds);
        }
    }

    /**
     * Fits every route point plus a non-zero car position through moveToCarBounds. It needs
     * zoomToRouteEnabled, a current route, a map and at least one route point.
     */
    @Override
    public void zoomToNaviRoute() {
        HWLog.log("hw", "zoomToNaviRoute");
        if (!this.zoomToRouteEnabled) {
            return;
        }
        Route route = this.navigationManager.getCurrentRoute();
        if (route == null) {
            return;
        }
        if (this.map == null) {
            return;
        }
        ArrayList<LatLng> list = route.points;
        if (list == null) {
            return;
        }
        int size = list.size();
        if (size <= 0) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < size; i++) {
            LatLng latlng = list.get(i);
            if (latlng != null) {
                builder.include(new LatLng(latlng));
            }
        }
        LatLng carPosition = getCarPosition();
        if (carPosition != null && (carPosition.latitude != 0.0 || carPosition.longitude != 0.0)) {
            builder.include(carPosition);
        }
        moveToCarBounds(builder.build());
    }
    public static final String SMALL_LOCATION_ICON = "navi_marker_location_small.png";
    public static final String SMALL_LOCATION_GRAY_ICON = "navi_marker_location_small_gray.png";
    public static final int DEFAULT_LEVEL = 99;
    public static final float DEFAULT_ANCHOR = 0.5F;
    public static final int[] ZOOM_LEVEL_VALUES = {0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 6, 10, 14, 18, 24, 27, 30, 26, 18, 10, 2, 2, 2};
    public static final String[] COLOR_TEXTURES = {"color_texture.png", "color_texture_night.png", "color_texture_unselected.png",
            "color_texture_unselected_night.png"};

    public final String ResTag = "NavigationOverlay";
    public final String lineStartPointIcon = "line_strat_point.png";
    public final String lineEndPointIcon = "line_end_point.png";
    public BitmapDescriptor carBitmapNight = null;
    public Marker walkingMarker = null;
    public final boolean fixedLayout = false;

    public boolean isAutoZoomEnabled = true;
    public boolean pendingUpdate = false;
    public String labelLeftDayIcon = "map/lable_marker_other_left_day.9.png";
    public String labelRightDayIcon = "map/lable_marker_other_right_day.9.png";
    public String labelLeft3DayIcon = "map/lable_marker_other_left3_day.9.png";
    public String labelLeftNightIcon = "map/lable_marker_other_left_night.9.png";
    public String labelRightNightIcon = "map/lable_marker_other_right_night.9.png";
    public String labelLeft3NightIcon = "map/lable_marker_other_left3_night.9.png";

    /**
     * Listeners are registered before bestView, overlayStatus and the camera displays exist, so
     * those fields stay null until the constructor finishes. updateRouteNameView2 returns at once
     * here because map is still null. initOverlayState marks the first frame.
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
    public String totalOverview;
    public String confirmOverview;
    public String startTag;
    public String endTag;

    /**
     * Advances the car's inserted point along routePoints on the main looper. updateMatchedPoint
     * queues a message, and handleMessage finds the segment that holds the matched point and
     * inserts it into the route line. locateIndex searches from the larger of currentIndex and the
     * given index, up to maxIndex; reset puts currentIndex back to 0.
     */
    public class NavWalkingCarUpdater implements NavCarUpdater {

        public static final float SPACING = 0.1f;
        public int currentIndex = 0;

        /**
         * Upper end of the segment search. raiseMaxIndex only raises it, locateIndex trims it to
         * the last route index, and reset does not touch it.
         */
        public int maxIndex = 0;

        private NavWalkingCarUpdater() {
        }

        /** The route point the car has reached, so walking resumes from there. */
        public void updatePointIndex(int index) {
            // Clamps to 0 to maxIndex when maxIndex is set, otherwise only to 0 and up. Example:
            // with maxIndex 20, 25 becomes 20 and -3 becomes 0; with maxIndex 0, 7 stays 7.
            currentIndex = Math.max(0, Math.min(index, maxIndex > 0 ? maxIndex : index));
        }

        // 点到线段两端的距离之和与线段长度相差不足0.2时，视为点在线段上
        private boolean isNearSegment(LatLng p1, LatLng p2, LatLng matchedPoint) {
            // A null endpoint counts as not on the segment; matchedPoint must not be null.
            if (p1 == null || p2 == null) {
                return false;
            }
            return Math.abs(TransformUtil.distanceBetween(p1.latitude,
                    p1.longitude, p2.latitude, p2.longitude)
                    - TransformUtil.distanceBetween(p1.latitude,
                    p1.longitude, matchedPoint.latitude, matchedPoint.longitude)
                    - TransformUtil.distanceBetween(
                    matchedPoint.latitude, matchedPoint.longitude,
                    p2.latitude, p2.longitude)) < 0.2f;
        }

        /**
         * Drops a null point, a negative index, or a positive index before any maxIndex is known.
         * The last route point is accepted only when it equals the point exactly. Otherwise the
         * point must lie on the segment from the found index to the next. Exceptions are
         * swallowed.
         */
        public Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    int index = msg.arg1;
                    final LatLng matchedPoint = (LatLng) msg.obj;
                    if (matchedPoint == null) {
                        return;
                    }
                    if (maxIndex == 0 && index > 0) {
                        return;
                    }
                    if (index < 0) {
                        return;
                    }
                    if (NavigationOverlay.accessRoutePolyline(NavigationOverlay.this) != null) {
                        index = locateIndex(index, matchedPoint);
                        // The last index has no next point, so the match must be exact there.
                        if(index == NavigationOverlay.accessRoutePoints(NavigationOverlay.this).size() - 1) {
                            if(!matchedPoint.equals(NavigationOverlay.accessRoutePoints(NavigationOverlay.this).get(index))) {
                                return;
                            }
                        }
                        if(index+1 < NavigationOverlay.accessRoutePoints(NavigationOverlay.this).size()) {
                            final LatLng p1 = (LatLng) NavigationOverlay.accessRoutePoints(NavigationOverlay.this).get(index);
                            final LatLng p2 = (LatLng) NavigationOverlay.accessRoutePoints(NavigationOverlay.this).get(index + 1);
                            if (!isNearSegment(p1, p2, matchedPoint)) {
                                return;
                            }
                        }
                        currentIndex = index;
                        HWLog.log(1, "insertPoint4=", currentIndex + "," + matchedPoint.toString());
                        NavigationOverlay.accessRoutePolyline(NavigationOverlay.this).insertPoint(currentIndex, matchedPoint);
                    }
                } catch (Exception e) {
                }
            }
        };

        /**
         * Only segIndex and the point are used. Sending a message makes the work run on the main
         * looper whatever thread calls this.
         */
        @Override
        public void updateMatchedPoint(int segIndex, int locIndex, LatLng matchedPoint, boolean locValid) {
            Message msg = new Message();
            msg.arg1 = segIndex;
            msg.obj = matchedPoint;
            handler.sendMessage(msg);
        }

        /**
         * 从当前索引起到maxIndex为止，查找matchedPoint所在的segment
         */
        public final int locateIndex(int index, LatLng matchedPoint) {
            // Example: currentIndex 4, index 2, maxIndex 10 starts at 4. A point on the segment
            // from 6 to 7 returns 6, and no match returns 4. A start at or past the end returns
            // the last index.
            int ix = Math.max(currentIndex, index);
            if(ix < 0) {
                ix = 0;
            }
            if(ix >= NavigationOverlay.accessRoutePoints(NavigationOverlay.this).size()) {
                return NavigationOverlay.accessRoutePoints(NavigationOverlay.this).size() - 1;
            }
            if(maxIndex >= NavigationOverlay.accessRoutePoints(NavigationOverlay.this).size()) {
                maxIndex = NavigationOverlay.accessRoutePoints(NavigationOverlay.this).size() - 1;
            }
            while(ix < maxIndex) {
                if(ix == NavigationOverlay.accessRoutePoints(NavigationOverlay.this).size()-1
                        || NavigationOverlay.accessRoutePoints(NavigationOverlay.this).size() <= 0) {
                    return ix;
                }
                final LatLng p1 = (LatLng)NavigationOverlay.accessRoutePoints(NavigationOverlay.this).get(ix);
                final LatLng p2 = (LatLng)NavigationOverlay.accessRoutePoints(NavigationOverlay.this).get(ix + 1);
                if(isNearSegment(p1, p2, matchedPoint)) {
                    return ix;
                }
                ix++;
            }
            return Math.max(currentIndex, index);
        }

        /**
         * 将第一个点插入到线段中
         */
        public synchronized void insertFirstPoint() {
            try {
                if (NavigationOverlay.accessRoutePolyline(NavigationOverlay.this) != null
                        && NavigationOverlay.accessRoutePoints(NavigationOverlay.this) != null
                        && NavigationOverlay.accessRoutePoints(NavigationOverlay.this).size() > 0) {
                    NavigationOverlay.accessRoutePolyline(NavigationOverlay.this)
                            .insertPoint(0, (LatLng) NavigationOverlay.accessRoutePoints(NavigationOverlay.this).get(0));
                }
            } catch (Exception e) {
                CrashTryCatcher.report(e);
            }
        }

        /**
         * 记录最大索引
         */
        public synchronized void raiseMaxIndex(int index) {
            // 0 and smaller values are ignored and an equal value is accepted. Example: with
            // maxIndex 12, 10 is ignored and 15 becomes the new maximum.
            if (index == 0 || index < maxIndex) {
                return;
            }
            maxIndex = index;
        }

        /**
         * Only currentIndex is reset; maxIndex keeps its last value.
         */
        public synchronized void reset() {
            currentIndex = 0;
        }
    }

    public class NaviLinearLayout extends LinearLayout {
        public NaviLinearLayout(Context context) {
            super(context);
        }

        /**
         * Returning true consumes every touch that reaches this layout, so it does not pass to
         * views behind it.
         */
        @Override public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }


    @Override
    public void setMapVisibility(boolean visible) {
    }

    @Override
    public void setDestinationAOI(Polygon aoiView) {
    }

    @Override
    public void setUseDefaultRes(boolean useDefaultRes) {
    }

    @Override
    public void setGuideInfo(NaviPoi srcGuideInfo, String mainName) {
    }

    @Override
    public void setTrafficGuideIconState(boolean b) {
    }

    @Override
    public void setTrafficGuideBarn(double stateExpanse, PointF fromPoint, PointF toPoint, double time) {
    }

    @Override
    public void setLandScapeView(boolean isLandScape) {
    }

    @Override
    public void setShowNaviBar(boolean show) {
    }

    @Override
    public void notifyTrafficDialogShow(long routeId, boolean isShow) {

    }

    @Override
    public void zoomAndOverview(List<IMapElement> elements, int itemPaddingLeft, int itemPaddingRight, int itemPaddingTop, int itemPaddingBottom) {

    }

    @Override
    public LatLng getMatchedPoint() {
        return null;
    }

    @Override
    public void naviMissionDialogShow(long missionId) {

    }

    @Override
    public void naviMissionDialogDisMiss() {

    }

    @Override
    public void setNaviMissionListener(NaviMissionListener naviMissionListener) {

    }

    // ---- Helpers the code above calls that the accessors earlier in this class do not cover; each
    // reads or writes the field its name gives, or acts on the map elements the overlay keeps. ----

    public static void callResetOverlay(NavigationOverlay overlay) {
        overlay.onStateReset();
    }

    /** Recentres the map on the intersection at (x, y); a negative x returns to the default centre. */
    public static void callSetMapCenter(NavigationOverlay overlay, int x, int y) {
        // A y other than 0 picks setMapCenterMode's heading case, which centres at 0.5, 0.5
        // whatever x is.
        overlay.setMapCenterMode(x < 0 ? 0 : 1, y != 0);
    }

    public static void callUpdateRoutePoints(NavigationOverlay overlay, ArrayList<LatLng> points, ArrayList<Integer> codes) {
        overlay.updateRouteTraffic(points, codes);
    }

    /**
     * Returns delayedRunnable; getUpdatePolylineTask below returns updateRouteNameRunnable.
     */
    public static Runnable getFitCameraTask(NavigationOverlay overlay) {
        return overlay.delayedRunnable;
    }

    public static Runnable getUpdatePolylineTask(NavigationOverlay overlay) {
        return overlay.updateRouteNameRunnable;
    }

    /** The zoom delta for a route point: the table entry for the current scale level. */
    public static int getZoomDeltaAt(NavigationOverlay overlay, int pointIndex) {
        // pointIndex is not used. Example: level 15 gives 27, level 25 is clamped to the last
        // entry and gives 2, and no map counts as level 0, which gives 0.
        int level = overlay.map == null ? 0 : overlay.map.getCurScaleLevel();
        return ZOOM_DELTA_TABLE[Math.max(0, Math.min(ZOOM_DELTA_TABLE.length - 1, level))];
    }

    /**
     * These four read and write naviBarLeft and naviBarTop, the intersection index and distance
     * from onUpdateMapView.
     */
    public static int getScreenPaddingLeft(NavigationOverlay overlay) {
        return overlay.naviBarLeft;
    }

    public static void setScreenPaddingLeft(NavigationOverlay overlay, int value) {
        overlay.naviBarLeft = value;
    }

    public static int getScreenPaddingTop(NavigationOverlay overlay) {
        return overlay.naviBarTop;
    }

    public static void setScreenPaddingTop(NavigationOverlay overlay, int value) {
        overlay.naviBarTop = value;
    }

    public static boolean isCarUpdating(NavigationOverlay overlay) {
        return overlay.carUpdating;
    }

    public static void setCarUpdating(NavigationOverlay overlay, boolean updating) {
        overlay.carUpdating = updating;
    }

    /**
     * True whenever a car animation exists.
     */
    public static boolean isCarAnimationEnabled(NavigationOverlay overlay) {
        return overlay.carAnimation != null;
    }

    public static boolean isFollowCamera(NavigationOverlay overlay) {
        return overlay.followEnabled;
    }

    public static boolean isNaviStarted(NavigationOverlay overlay) {
        return overlay.naviStarted;
    }

    public static void setNaviStarted(NavigationOverlay overlay, boolean started) {
        overlay.naviStarted = started;
    }

    public static boolean isPausedState(NavigationOverlay overlay) {
        return overlay.isCameraPaused;
    }

    public static void setPaused(NavigationOverlay overlay, boolean paused) {
        overlay.isCameraPaused = paused;
    }

    public static boolean isRouteNameEnabled(NavigationOverlay overlay) {
        return overlay.routeNameShown;
    }

    /**
     * Both the flag and the view must be present for onShowCamera to show cameras.
     */
    public static boolean isRouteNameVisible(NavigationOverlay overlay) {
        return overlay.routeNameShown && overlay.routeNameView != null;
    }

    public static void setBubbleId(NavigationOverlay overlay, long bubbleId) {
        overlay.bubbleId = bubbleId;
    }

    public static void setNaviState(NavigationOverlay overlay, boolean naviState, boolean universal) {
        overlay.setCarMarkerNaviState(naviState, universal);
    }

    public static void setOverviewPending(NavigationOverlay overlay, boolean pending) {
        overlay.overviewPending = pending;
    }

    public static Marker getWalkingMarker(NavigationOverlay overlay) {
        return overlay.walkingMarker;
    }

    public static void setWalkingMarker(NavigationOverlay overlay, Marker marker) {
        overlay.walkingMarker = marker;
    }

    /** A route index counted from the selected route (which is 0) to the polyline list's index. */
    public final int convertRouteIndex(int index) {
        int count = routePolylines == null ? 0 : routePolylines.size();
        // Example: routeIndex 2 with 3 lines maps index 2 to 1, and -1 to 1, since floorMod never
        // goes negative. With no lines the index comes back unchanged.
        return count == 0 ? index : Math.floorMod(index + routeIndex, count);
    }

    /**
     * previous is not used; the textures are reapplied with the stored night mode.
     */
    public final void onRouteSelected(int index, int previous) {
        routeIndex = index;
        updateRouteTexture(nightMode);
    }

    public final void addRoutePolylines(ArrayList<NavigationPlanDescriptor_V2> routes, ArrayList<Boolean> selected) {
        for (int i = 0; routes != null && i < routes.size(); i++) {
            // A missing, short or null selected entry counts as unselected.
            addRoutePolyline(routes.get(i), selected != null && i < selected.size() && Boolean.TRUE.equals(selected.get(i)));
        }
    }

    /** Removes the walking (playback) marker, if one is shown. */
    public final void hidePlayback() {
        if (walkingMarker != null) {
            walkingMarker.remove();
            walkingMarker = null;
        }
    }

    /**
     * Called from the constructor before bestView and overlayStatus exist.
     */
    public final void initOverlayState() {
        isFirstFrame = true;
        naviStarted = false;
        overviewPending = false;
    }

    public final void resetRouteTraffic() {
        trafficUpdated = false;
    }

    /**
     * 0 before the view exists or is laid out; calcYRatio subtracts it.
     */
    public final int getRouteNameHeight() {
        return routeNameView == null ? 0 : routeNameView.getHeight();
    }

    /** Swaps the car icon for its night or day version. */
    public final void refreshStyle(boolean night) {
        if (carMarker != null) {
            carMarker.setIcon(getCarBitmap(night));
        }
    }

    /** Puts the car marker on the map at latLng, turned to angle, or moves it there when present. */
    public final void addCarMarker(LatLng latLng, float angle) {
        updateVehicleMarker(latLng, angle);
    }

    /** Draws the route now (postDrawRoute does it on the main thread). */
    public final void showRoute(NavigationPlanDescriptor_V2 descriptor, boolean selected) {
        // Also marks the route drawn, but only when a descriptor and map are present.
        if (descriptor != null && map != null) {
            addRoutePolyline(descriptor, selected);
            isRouteDrawn = true;
        }
    }

    /** Refreshes the route line from the route's points, at once or through the main handler. */
    public final void updatePolyline(boolean post) {
        // Both paths end in updatePolylinePoints, which updates the alternative lines in
        // routePolylines and not routePolyline.
        if (post) {
            postUpdatePolylinePoints();
        } else {
            updatePolylinePoints();
        }
    }

    /**
     * Used by postRefreshCar to reach moveCameraToCar from its runnable.
     */
    public static void callUpdateCamera(NavigationOverlay overlay) {
        overlay.moveCameraToCar();
    }

    public final void updateCarIcon(boolean compassEnabled) {
        // Maps true to state 1 and false to state 0; state 0 gives the default icon in
        // getCarBitmap.
        updateCarIcon(compassEnabled ? 1 : 0);
    }
}
