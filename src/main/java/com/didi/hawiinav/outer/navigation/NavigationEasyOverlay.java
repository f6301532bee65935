/*
 * Draws a navigation session on a DidiMap and keeps it in step with an INavigationManager. The
 * session consists of the main route polyline, alternative route lines, a vehicle marker, start
 * and end markers, camera markers, a guide circle and overlay panels on the map view. bindManager
 * or addToMap registers navigationListener and internalCallback with the manager. From then on,
 * internalCallback.Y receives each attach result: it moves the vehicle, erases the route up to the
 * matched point through Polyline.insertPoint, trims geo-matcher markers and steers the camera,
 * while navigationListener fills the turn and distance panels. The walking updater's handler, the
 * route animation frames and the attach callbacks all share routeLatLngs, routePolyline, the route
 * plans and the matcher lists. addToMap (or attachVehicle followed by populateMap) has to run
 * before updates arrive, because the panels and the polyline are built there.
 */
package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.NavigationWatch;
import com.didi.hawiinav.common.utils.OmegaUtils;
import com.didi.hawiinav.core.animation.NavCarAnimationEx;
import com.didi.hawiinav.core.animation.NavInternalOverlayCallback;
import com.didi.hawiinav.core.auto.NavCarAnimation;
import com.didi.hawiinav.core.auto.NavCarUpdater;
import com.didi.hawiinav.core.engine.NavAttachedPoint;
import com.didi.hawiinav.core.model.NavVoiceText_V2;
import com.didi.hawiinav.light.model.TrafficLightData;
import com.didi.hawiinav.navevent.NoParkEvent;
import com.didi.hawiinav.outer.NaviUtil;
import com.didi.hawiinav.outer.navigation.bubble.NavRouteAnimation;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.hawiinav.outer.wrapper.NavigationWrapperUtil_V2;
import com.didi.hawiinav.route.data.Route;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.common.utils.SystemUtil;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.constant.MapParamConstant;
import com.didi.map.core.element.MapTrafficIcon;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.map.Projection;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.Circle;
import com.didi.map.outer.model.CircleOptions;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.outer.NavContext;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.OnNavigationListener;
import com.didi.navi.outer.navigation.OnNavigationListenerAdapter;
import com.didi.util.CrashTryCatcher;
import com.didi.util.PolylineUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NavigationEasyOverlay {
    public static final int DEFAULT_MARGIN = 15;
    public static final int NO_INDEX = -1;
    public static final int MARKER_Z_INDEX = 99;
    public static final int ROUTE_Z_INDEX = 50;
    public static final int ALTERNATIVE_ROUTE_Z_INDEX = 10;
    /**
     * Read once when the class is initialised. When true, the walking updater accepts a matched
     * index without the strict segment test, and clearAnimations also drops its queued messages
     * and resets both of its indices.
     */
    public static final boolean RELAXED_WALKING_MATCH = ApolloHawaii.f0();
    /**
     * When true, animated updates in internalCallback.Y go through a NavRouteAnimation that
     * inserts points frame by frame. When false, they go through carAnimation.h instead.
     */
    public static final boolean ROUTE_ANIMATION_ENABLED = ApolloHawaii.B0;
    /**
     * Static, so every overlay in the process shares one value. setCameraMode writes it, and
     * getCameraMode passes it to routeAnimation.e on each animated update.
     */
    public static int cameraMode = 3;

    public DidiMap didiMap;
    @Nullable
    public NavContext navContext;
    public INavigationManager navigationManager;
    public final String compassIconName = "navi_location_compass.png";
    public final String startPointIconName = "line_strat_point.png";
    public final String endPointIconName = "line_end_point.png";
    /**
     * Used only when the vehicle marker is first created. After that, setLocationIcon and
     * resetLocationIcon change the icon of the existing marker.
     */
    public BitmapDescriptor locationIcon = null;
    public Marker vehicleMarker = null;
    public NavCarAnimation carAnimation = null;
    public NavCarAnimationEx carAnimationEx = null;
    public Marker startMarker = null;
    public Marker endMarker = null;
    public Marker directionMarker = null;
    public Marker laneMarker = null;
    public Polyline routePolyline = null;
    public NavRouteAnimation routeAnimation;
    /**
     * These three flags are read from ApolloHawaii once for each instance. They gate the
     * NavigationWatch report in the walking handler, the dotted outline of the guide circle, and
     * whether rotation is applied in the unanimated branch or after it.
     */
    public final boolean enableLocationTracking = ApolloHawaii.n0();
    public final boolean dottedCircleEnabled = ApolloHawaii.V();
    public final boolean rotateWithMarker = ApolloHawaii.Z();
    public Circle guideCircle;
    /**
     * Copied from result.f only while cameraLocked is false, so in practice it is taken from the
     * first update after a clearAnimations. It is handed to NavRouteAnimation when that animation
     * is built.
     */
    public int animationDuration;

    /**
     * -1 means the route is drawn whole. addToMap sets it from route.H, and a value in 1..size-1
     * cuts routeLatLngs after that index and centres a guide circle at route.I. onRouteChanged
     * puts it back to -1.
     */
    public int routeIndex = -1;
    /**
     * Follow mode needs both mapFollowing and cameraFollowing to be true. mapFollowing is changed
     * only through setMapFollowing, while cameraFollowing is changed through setRouteFollowFlag
     * and resetFollowState.
     */
    public boolean mapFollowing = false;
    public boolean cameraFollowing = true;
    /**
     * Holds copies of the current route's non-null points, possibly cut at routeIndex. It is
     * rebuilt by both route-line updates, and the walking updater, the zoom calculations and
     * getRemainingRoutePoints all index into it.
     */
    public List<LatLng> routeLatLngs = null;
    // last attached point and the index of routeLatLngs it belongs to
    public LatLng lastAttachedPoint = null;
    public int lastIndex = -1;
    /**
     * Set to result.b at the end of every internal update, or to null when the result was null.
     * The walking handler reports it through NavigationWatch.a when location tracking is on.
     */
    public LatLng lastLatLng;

    public int turnIconId = 0;
    /**
     * Height in pixels of the top info panel. It is used as the top inset for the navigation zoom
     * levels, for the slope test in isPointAheadOnScreen and for the default camera padding.
     * initViews recomputes it as 100dp whenever it attaches the panel.
     */
    public int infoPadding = 0;
    public int sidePadding = 0;
    public int iconSizeDp = 0;
    /**
     * Both sizes are passed to NavigationWrapperUtil_V2.resolveSize once, and the results are
     * cached in iconSizeDp and cameraHeight while those are still 0.
     */
    public int iconSize = 50;
    public int cameraIconSize = 215;
    public int cameraHeight = 0;
    public int pendingIndex = -1;
    public float lastZoom = 0.0f;
    /**
     * Chooses between the tilted follow camera (MAP_SKEW_ANGLE) and the flat one (tilt 0) in
     * follow mode.
     */
    public boolean cameraFollowEnabled = true;
    /**
     * These margins take effect only after setCameraMargins has set hasCustomMargin. Until then,
     * the default paddings are used everywhere.
     */
    public int marginLeft = 15;
    public int marginTop = 15;
    public int marginRight = 15;
    public int marginBottom = 15;

    public boolean useDayIcons = true;
    public boolean infoVisible = true;
    public int lineWidth = 0;
    /**
     * Null until setColor is called. After that, applyRouteColor repaints every newly created or
     * updated main polyline with this colour.
     */
    public Integer colorOverride = null;
    public boolean trafficConvertEnabled = true;
    public boolean arrowEnabled = false;
    /**
     * Counts internal updates but stops at 2. calcNaviZoomWithAngle only checks whether it is
     * above 1, that is, whether at least two updates have arrived.
     */
    public int updateCount = 0;
    /**
     * False until the first internal update finishes, and reset by clearAnimations and
     * resetFollowState. While it is false, each update snaps the camera with moveCamera and takes
     * a new animationDuration.
     */
    public boolean cameraLocked = false;
    /**
     * Guards setLocationIcon so that it applies only once. resetLocationIcon restores the default
     * asset and clears the guard.
     */
    public boolean iconReplaced = false;
    public CameraPosition lastCameraPosition = null;

    /**
     * Last turn code drawn as a turn arrow, or -1. Only non-negative codes are stored, and a
     * change of code triggers a redraw of the arrow.
     */
    public int lastTurnCode = -1;
    /**
     * Set after each updateRouteLine, so that the next internal update redraws the turn arrow on
     * the rebuilt polyline.
     */
    public boolean needArrowRefresh = false;
    public boolean showStartEndMarkers = true;
    public boolean hasCustomMargin = false;
    /**
     * Despite its name, laneMarkers holds the camera markers built by onShowCamera. cameraMarkers
     * is the list that clearLaneMarkers empties.
     */
    public List<Marker> laneMarkers = new ArrayList<Marker>();
    public List<Marker> cameraMarkers = new ArrayList<Marker>();
    /**
     * Toggled by the turn callbacks and set on arrival and in addToMap. While it is false,
     * calcNaviZoomWithAngle returns 19 once two updates have arrived.
     */
    public boolean routeAdded = false;
    public boolean carModeEnabled = false;
    public boolean zoomToRouteEnabled = true;
    /**
     * A countdown set to 3 by resetUpdateStage and decremented on each internal update. At stage 2
     * car mode is switched off, and at stage 1 it is restored.
     */
    public int updateStage = 0;
    public boolean routeEraseEnabled = true;

    public NaviLinearLayout infoLayout = null;
    public NaviLinearLayout turnLayout = null;
    public LinearLayout roadNameLayout = null;
    public ImageView turnIconView = null;
    public ImageView dividerView = null;
    public ImageView cameraImageView = null;
    public TextView distanceTextView = null;
    public TextView nextRoadTextView = null;
    public TextView currentRoadTextView = null;
    /**
     * These ids match the literals 1000 and 1001 given to the turn icon and next-road views in
     * initInfoLayouts.
     */
    public final int turnIconViewId = 1000;
    public final int nextRoadViewId = 1001;

    /**
     * Posts camera moves to the main thread when the async zoom methods are called from another
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * After setRoutePlans, the first entry is the selected plan, followed by every descriptor in
     * the full list.
     */
    public List<NavigationPlanDescriptor_V2> routePlans = new ArrayList<NavigationPlanDescriptor_V2>();
    /**
     * Every line added by addRoutePolyline goes here, the selected one included, so the bounds and
     * attach code compare route ids to skip the main line.
     */
    public List<Polyline> alternativePolylines = new ArrayList<Polyline>();
    /**
     * Maps a route id (as a decimal string) to the sorted matchers of that route. bindGeoMatchers
     * fills it and clearRoutes empties it.
     */
    public Map<String, List<GeoMatcher>> geoMatcherMap = new HashMap<>();
    public DidiMap.OnPolylineClickListener polylineClickListener = null;
    /**
     * Matchers of the current route, built in addToMap from route.u when route.G is set.
     */
    public List<GeoMatcher> geoMatchers = new ArrayList<>();
    /**
     * When set, both route-line updates re-attach this fix through navigationManager.F and insert
     * the result into the rebuilt polyline.
     */
    public NavigationGpsDescriptor gpsDescriptor;

    /**
     * The custom texture applies only to the main route and only when the string is non-empty.
     * Unselected routes always get the fixed day or night texture.
     */
    public int colorTextureType = 1;
    public String colorTexture;

    public NavigationFlag navigationFlag;

    public NavWalkingCarUpdater walkingCarUpdater = new NavWalkingCarUpdater();

    public static boolean isRouteAnimationEnabled() {
        return ROUTE_ANIMATION_ENABLED;
    }

    public static int getCameraMode() {
        return cameraMode;
    }

    public static boolean isRelaxedWalkingMatch() {
        return RELAXED_WALKING_MATCH;
    }

    /**
     * Matches points sent through a() to route segments on the main thread and erases the main
     * polyline up to each match. currentIndex only moves forward through matching or a reset, and
     * maxIndex caps how far ahead a scan may look.
     */
    public class NavWalkingCarUpdater implements NavCarUpdater {

        public static final float DEFAULT_ZOOM = 15.0F;

        /**
         * currentIndex is the start index of the last matched segment, and findNearestIndex never
         * scans before it. maxIndex is the largest index recorded by updateMaxIndex and bounds the
         * scan end.
         */
        public int currentIndex = 0;
        public int maxIndex = 0;

        /**
         * Bound to the main looper, so every match and polyline edit runs on the UI thread, in the
         * order the messages were sent.
         */
        public Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    int index = msg.arg1;
                    LatLng latLng = (LatLng) msg.obj;
                    // The hint is read from arg2 only for what == 1. For what == 0 it is -1, so
                    // the value passed on below is 0.
                    int hintIndex = msg.what == 1 ? msg.arg2 : -1;
                    if (latLng == null) {
                        return;
                    }

                    // Positive indices are dropped until updateMaxIndex has recorded one, and
                    // negative indices are always dropped.
                    if ((maxIndex == 0 && index > 0) || index < 0) {
                        return;
                    }

                    if (routePolyline != null) {
                        // Example: what 1 with arg2 4 passes a hint of 5, which becomes the scan
                        // end when it lies within 0..maxIndex.
                        index = findNearestIndex(index, latLng, hintIndex + 1);

                        // On the final route point only an exact match is accepted, because there
                        // is no following point to test a segment against.
                        if (index == routeLatLngs.size() - 1) {
                            if (!latLng.equals(routeLatLngs.get(index))) {
                                return;
                            }
                        }

                        // Strict mode rejects a point that is not within the detour tolerance of
                        // the segment from index to index + 1. The relaxed flag trusts the matched
                        // index.
                        if (!isRelaxedWalkingMatch()) {
                            if (index + 1 < routeLatLngs.size()) {

                                LatLng start = routeLatLngs.get(index);
                                LatLng end = routeLatLngs.get(index + 1);

                                if (!isPointOnSegment(start, end, latLng)) {
                                    return;
                                }
                            }
                        }

                        // currentIndex advances only after every check passed, so a rejected point
                        // leaves the next scan where it was.
                        currentIndex = index;

                        // The count from countTrafficStatus is passed to insertPoint as its third
                        // argument.
                        int color = countTrafficStatus(currentIndex);
                        // The report is made only for messages sent with flag true (what 0) and
                        // only once a previous update has set lastLatLng.
                        if (enableLocationTracking && lastLatLng != null && msg.what == 0) {
                            GeoPoint truePoint = routePolyline.getTrueInsertPoint();
                            if (truePoint == null) {
                                // When the polyline has no insert point yet, a zero point is
                                // reported in its place so that the report is still made.
                                truePoint = new GeoPoint(0, 0);
                            }
                            LatLng trueLatLng = new LatLng(truePoint.getLatitudeE6() / 1e6, truePoint.getLongitudeE6() / 1e6);
                            NavigationWatch.a(navContext, lastLatLng, trueLatLng);

                        }
                        routePolyline.insertPoint(currentIndex, latLng, color, currentIndex);
                        // The value of navigationManager.v for the matched point and the segment
                        // start is passed as the third argument of both matcher calls.
                        int time = navigationManager.v(latLng, routeLatLngs.get(currentIndex));
                        GeoMatcherHelper.removeBehind(geoMatchers, currentIndex, time);

                        List<GeoMatcher> matchers = geoMatcherMap.get(String.valueOf(routePolyline.getRouteId()));
                        GeoMatcherHelper.trimMatchers(latLng, currentIndex, time, matchers);
                        // Also moves the attach points on the alternative routes and trims their
                        // matchers.
                        applyAttachedPointLocal(latLng);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        private NavWalkingCarUpdater() {
        }

        /**
         * Scans segments k to k + 1 for k in [start, end), where start is at least currentIndex
         * and end is maxIndex clamped to size - 1, or the hint when the hint lies within 0..end.
         * Example: 10 points, currentIndex 2, start 1, maxIndex 12 and no hint give a scan of
         * 2..8. When nothing matches, it returns max(currentIndex, start), here 2, so the vehicle
         * never moves backwards.
         */
        public final int findNearestIndex(int start, LatLng latLng, int hintIndex) {
            start = Math.max(currentIndex, start);
            if (start < 0) {
                start = 0;
            }

            // A start past the end of the list resolves to the last point, which the handler then
            // accepts only on an exact match.
            if (start >= routeLatLngs.size()) {
                return routeLatLngs.size() - 1;
            }

            if (maxIndex >= routeLatLngs.size()) {
                maxIndex = routeLatLngs.size() - 1;
            }
            int end = maxIndex;

            if (hintIndex != -1 && hintIndex <= end && hintIndex >= 0) {
                end = hintIndex;
            }

            for (int index = start; index < end; ++index) {
                if (index == routeLatLngs.size() - 1) {
                    return index;
                }
                if (routeLatLngs.size() <= 0) {
                    return index;
                }
                LatLng tmpTurnLatLng = routeLatLngs.get(index);
                if (isPointOnSegment(tmpTurnLatLng, routeLatLngs.get(index + 1), latLng)) {
                    return index;
                }
            }

            return Math.max(currentIndex, start);
        }

        /**
         * Compares the straight length with the path through the point. Example: a 100 m segment
         * and a point 40 m off its middle give two legs of about 64.03 m each, an excess of 28.06
         * m, which is under 30 and so counts as on the segment. Either end being null returns
         * false.
         */
        public final boolean isPointOnSegment(LatLng start, LatLng end, LatLng point) {
            if (start == null || end == null) {
                return false;
            }

            // the point lies on the segment when the detour through it is shorter than 30 meters
            return Math.abs(
                    TransformUtil.distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude)
                            - TransformUtil.distanceBetween(start.latitude, start.longitude, point.latitude, point.longitude)
                            - TransformUtil.distanceBetween(point.latitude, point.longitude, end.latitude, end.longitude)
            ) < 30;
        }

        @Override
        public void a(int index, int hintIndex, LatLng pointLatLng, boolean flag) {
            Message msg = new Message();
            msg.arg1 = index;
            if (hintIndex >= 0) {
                msg.arg2 = hintIndex;
            }
            msg.obj = pointLatLng;
            msg.what = flag ? 0 : 1;

            handler.sendMessage(msg);
        }

        /**
         * updateRouteLineInternal calls this after a redraw when no GPS attach result was
         * inserted, so that the new line starts from its first point. Failures are passed to
         * CrashTryCatcher instead of being thrown.
         */
        public synchronized void resetStartPoint() {
            try {
                if (routePolyline != null && routeLatLngs != null && routeLatLngs.size() > 0) {
                    routePolyline.insertPoint(0, routeLatLngs.get(0));
                }
            } catch (Exception e) {
                CrashTryCatcher.a(e);
            }
        }

        /**
         * maxIndex never decreases, and 0 is ignored. Example: calls with 0, 7 and then 4 leave
         * maxIndex at 7.
         */
        public synchronized void updateMaxIndex(int index) {
            if (index == 0) {
                return;
            }
            if (index >= maxIndex) {
                maxIndex = index;
            }
        }

        /**
         * Only currentIndex is reset. maxIndex survives route redraws and is cleared only by
         * clearAnimations in relaxed mode.
         */
        public synchronized void resetIndex() {
            currentIndex = 0;
        }
    }

    public class NaviLinearLayout extends LinearLayout {

        public NaviLinearLayout(Context context) {
            super(context);
        }

        /**
         * Returning true consumes every touch that reaches the panel, so taps on the overlay do
         * not fall through to the map view it is added to.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    /**
     * Without a NavigationFlag, isNightMode always returns false, so the day assets are used.
     */
    public NavigationEasyOverlay() {
        this(null);
    }

    public NavigationEasyOverlay(NavigationFlag navigationFlag) {
        this.navigationFlag = navigationFlag;
    }

    /**
     * Called with the traffic data from onUpdateTraffc. It rebuilds routeLatLngs from the current
     * route, redraws or updates the main polyline with the given traffic lists, and then
     * re-attaches any stored GPS fix. It returns silently when either list, the map or the current
     * route is missing.
     */
    public final synchronized void updateRouteLine(ArrayList<LatLng> arrayList, ArrayList<Integer> traffics) {
        if (arrayList == null || traffics == null) {
            return;
        }
        if (didiMap == null) {
            return;
        }
        Route route = navigationManager.getCurrentRoute();
        if (route == null) {
            return;
        }

        // routeLatLngs is cleared before the point checks, so an empty or missing route.A leaves
        // it empty rather than stale.
        if (routeLatLngs != null) {
            routeLatLngs.clear();
        } else {
            routeLatLngs = new ArrayList<>();
        }
        // The walking matcher starts again from index 0, because the indices into the rebuilt list
        // may have changed.
        walkingCarUpdater.resetIndex();
        ArrayList<LatLng> latlngPoints = route.A;
        if (latlngPoints == null) {
            return;
        }
        int pointNum = latlngPoints.size();
        if (pointNum <= 0) {
            return;
        }
        // routeLatLngs is a separate list of copies, so cutting it below leaves route.A untouched.
        for (int i = 0; i < pointNum; i++) {
            LatLng latLng = latlngPoints.get(i);
            if (latLng != null) {
                routeLatLngs.add(new LatLng(latLng));
            }
        }

        int size = routeLatLngs.size();
        LatLng currentLatlng = route.I;
        int currentColor = route.J;
        int currentCircleColor = route.K;

        // Example: 10 points and routeIndex 4 remove the last five points (j from 9 down to 5),
        // leaving indices 0..4. The guide circle then joins point 4 to route.I.
        if (currentLatlng != null && routeIndex != -1 && routeIndex > 0 && routeIndex < routeLatLngs.size()) {
            for (int j = size - 1; j > routeIndex; --j) {
                routeLatLngs.remove(routeLatLngs.size() - 1);
            }
            // A value of 0 in route.J or route.K falls back to the fixed fill and stroke colours.
            drawGuideCircle(didiMap, routeLatLngs.get(routeIndex), currentLatlng,
                    currentColor != 0 ? currentColor : Color.parseColor("#D9FFAEB9"), currentCircleColor != 0 ? currentCircleColor : Color.parseColor("#FF8C69"));
        } else {
            removeGuideCircle();
        }
        // A new polyline is created only when none exists. Otherwise, the existing one is updated
        // in place below, which keeps its listener and settings.
        if (routePolyline == null) {
            PolylineOptions options = new PolylineOptions();
            options.trafficConvertEnable(trafficConvertEnabled);
            options.setLatLngs(routeLatLngs);
            options.zIndex(50.0f);
            if (navigationManager != null) {
                options.setRouteId(navigationManager.getCurrentRouteId());
            }
            options.insertNewRouteLatLngs(traffics, arrayList);
            options.lineCap(true);
            options.setMainRoute(true);
            options.setLineType(0);
            options.setRouteName(buildRouteNames(route.B, true));
            if (!TextUtils.isEmpty(colorTexture)) {
                options.setColorTexture(colorTexture, "", colorTextureType);
            }
            // addPolyline can return null, for example when the map is destroyed. That case is
            // only logged, and routePolyline stays null.
            Polyline line = didiMap.addPolyline(options);
            routePolyline = line;
            if (routePolyline != null) {
                routePolyline.setLineCap(true);
                routePolyline.setArrow(true);
                routePolyline.setNaviRouteLineErase(routeEraseEnabled);
                if (this.lineWidth != 0) {
                    routePolyline.setWidth(this.lineWidth);
                }
                routePolyline.setOnPolylineClickListener(polylineClickListener);
                // The colour override is reapplied because the new polyline starts from the
                // default options.
                applyRouteColor();
            } else {
                HWLog.j("hw", "updateRouteLine addPolyline error, map.isDestroyed:" + didiMap.isDestroyed());
            }
        } else {
            // With routeIndex set, the cut list is used. Otherwise the full route.A is converted
            // again through MapUtil.
            if (routeIndex != -1) {
                routePolyline.getPolylineOptions().setLatLngs(routeLatLngs);
            } else {
                routePolyline.getPolylineOptions().setLatLngs(MapUtil.getLatLngsFromLatLngs(route.A));
            }
            routePolyline.getPolylineOptions().insertNewRouteLatLngs(traffics, arrayList);
            // The colour arrays are passed to setPoints in reverse order: element [1] first, then
            // element [0].
            routePolyline.setPoints(routePolyline.getPolylineOptions().getNewPoints(),
                    routePolyline.getPolylineOptions().getColors()[1], routePolyline.getPolylineOptions().getColors()[0]);
            if (lineWidth != 0 && routePolyline.getWidth() != lineWidth) {
                routePolyline.setWidth(lineWidth);
            }
            applyRouteColor();
            refreshPolylineColor();
        }

        // When a stored fix attaches, result.f is passed to insertPoint as both the index and the
        // last argument, so the erased part of the line is restored after a redraw.
        if (gpsDescriptor != null) {
            NavigationAttachResult result = new NavigationAttachResult();
            boolean resultFlag = navigationManager.F(gpsDescriptor, result);
            if (resultFlag) {
                routePolyline.insertPoint(result.f, result.c, (int) result.e, result.f);
                HWLog.j("NavigationEayOverlay", "updateLine result=" + result.f + ", " + result.c);
            }
            HWLog.j("NavigationEayOverlay", "matched=" + resultFlag);
        }
        // The rebuilt polyline has no turn arrow, so the next internal update redraws the last
        // one.
        needArrowRefresh = true;
    }

    /**
     * Centred at end, with a radius of one tenth of the distance returned by TransformUtil.
     * Example: a distance of 500 gives a radius of 50. Any previous circle is removed first, so
     * only one exists at a time.
     */
    public final void drawGuideCircle(DidiMap map, LatLng start, LatLng end, int color, int circleColor) {
        removeGuideCircle();
        double distance = TransformUtil.getDistanceForCircleRadius(start, end);
        CircleOptions options = new CircleOptions();
        options.center(end);
        options.radius(distance / 10);
        options.fillColor(color);
        options.strokeWidth(2);
        options.strokeColor(circleColor);
        if (dottedCircleEnabled) {
            options.isDottedLine(true);
        }
        // z-index 51 places the circle just above the main route (50) and below the markers (99).
        options.zIndex(51.f);
        guideCircle = map.addCircle(options);
    }

    public final void removeGuideCircle() {
        if (guideCircle != null) {
            guideCircle.remove();
            guideCircle = null;
        }
    }

    /**
     * Example: code 3 gives navi_icon_3.png. Codes 60, 61 and 62 all share navi_icon_end.png.
     */
    public String getTurnIconName(int code) {
        String iconName;
        switch (code) {
            case 60:
            case 61:
            case 62:
                iconName = "navi_icon_end";
                break;
            default:
                iconName = "navi_icon_" + code;
                break;
        }

        return iconName + ".png";
    }

    /**
     * Builds the top panel as one horizontal row: a vertical column holding the distance text
     * above the turn icon, a divider, and the next-road text. Each part is created only while its
     * field is null, so repeated calls add nothing twice.
     */
    public final void initInfoLayouts(Context context) {
        if (this.infoLayout == null) {
            this.infoLayout = new NaviLinearLayout(context);
            this.infoLayout.setGravity(Gravity.CENTER_VERTICAL);
            this.infoLayout.setOrientation(LinearLayout.HORIZONTAL);
            Bitmap backgroundBitmap = NavigationWrapperUtil_V2.loadAssetBitmap(context, "bg_navigate.9.png", useDayIcons);
            if (backgroundBitmap != null) {
                byte[] ninePatchChunk = backgroundBitmap.getNinePatchChunk();
                NinePatchDrawable backgroundDrawable = new NinePatchDrawable(context.getResources(), backgroundBitmap, ninePatchChunk, new Rect(), null);
                this.infoLayout.setBackgroundDrawable(backgroundDrawable);
            }
        }

        if (this.turnLayout == null) {
            this.turnLayout = new NaviLinearLayout(context);
            this.turnLayout.setOrientation(LinearLayout.VERTICAL);
            this.turnLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // The 10dp margin falls back to 20px when the density rounds the product to 0.
            float density = context.getResources().getDisplayMetrics().density;
            int margin = (int) (density * 10.0f);
            if (margin <= 0) {
                margin = 20;
            }

            this.distanceTextView = new TextView(context);
            this.distanceTextView.setTextColor(Color.WHITE);
            this.distanceTextView.setTextSize(15.0f);
            this.distanceTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            this.distanceTextView.setText("");
            // -2 is WRAP_CONTENT for both width and height.
            LinearLayout.LayoutParams distanceLayoutParams = new LinearLayout.LayoutParams(-2, -2);
            this.turnLayout.addView(this.distanceTextView, distanceLayoutParams);
            this.turnIconView = new ImageView(context);
            this.turnIconView.setScaleType(ImageView.ScaleType.CENTER);
            Bitmap turnBitmap = NavigationWrapperUtil_V2.loadAssetBitmap(context, "navi_icon_1.png", useDayIcons);
            this.turnIconView.setImageBitmap(turnBitmap);
            this.turnIconView.setId(1000);
            // A weight of 1 lets the turn icon take the spare height of the column.
            LinearLayout.LayoutParams turnIconLayoutParams = new LinearLayout.LayoutParams(-2, -2, 1.0f);
            this.turnLayout.addView(this.turnIconView, turnIconLayoutParams);
            LinearLayout.LayoutParams turnLayoutParams = new LinearLayout.LayoutParams(-2, -2);
            turnLayoutParams.setMargins(margin, margin, margin, margin);
            this.infoLayout.addView(this.turnLayout, turnLayoutParams);
        }

        if (this.dividerView == null) {
            this.dividerView = new ImageView(context);
            dividerView.setScaleType(ImageView.ScaleType.CENTER);
            Bitmap bitmap = NavigationWrapperUtil_V2.loadAssetBitmap(context, "navi_layout_div.9.png", useDayIcons);
            if (bitmap != null) {
                byte[] ninePatchChunk = bitmap.getNinePatchChunk();
                NinePatchDrawable dividerDrawable = new NinePatchDrawable(context.getResources(), bitmap, ninePatchChunk, new Rect(), null);
                this.dividerView.setBackgroundDrawable(dividerDrawable);
            }

            // -1 makes the divider as tall as the row, with 6dp (or 10px) inset at the top and the
            // bottom.
            LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(-2, -1);
            int margin = (int) (context.getResources().getDisplayMetrics().density * 6.0F);
            if (margin <= 0) {
                margin = 10;
            }

            dividerLayoutParams.topMargin = margin;
            dividerLayoutParams.bottomMargin = margin;
            this.infoLayout.addView(this.dividerView, dividerLayoutParams);
        }

        if (this.nextRoadTextView == null) {
            this.nextRoadTextView = new TextView(context);
            nextRoadTextView.setTextColor(Color.WHITE);
            nextRoadTextView.setTextSize(25.0f);
            nextRoadTextView.setGravity(Gravity.CENTER);
            // Initial text, replaced when navigationListener.R delivers a next road name or
            // populateMap writes the summary.
            nextRoadTextView.setText("下个路口");
            nextRoadTextView.setId(1001);
            LinearLayout.LayoutParams nextRoadTvLayoutParams = new LinearLayout.LayoutParams(-2, -2, 1.0f);
            this.infoLayout.addView(this.nextRoadTextView, nextRoadTvLayoutParams);
        }
    }

    /**
     * Does nothing while infoVisible is false or context is null. Otherwise, it builds the panels
     * on first use and attaches each one to the map view only when it is not already a child, so
     * it can run on every populateMap.
     */
    public final void initViews(final Context context) {
        if (!this.infoVisible) {
            return;
        }
        if (context == null) {
            return;
        }
        if (infoLayout == null) {
            initInfoLayouts(context);
            if (!infoVisible) {
                infoLayout.setVisibility(View.GONE);
            }
        }

        // The road-name panel is created hidden and anchored at the bottom centre with a 20px
        // bottom margin.
        if (this.currentRoadTextView == null) {
            this.roadNameLayout = new LinearLayout(context);
            this.roadNameLayout.setGravity(Gravity.CENTER_VERTICAL);
            Bitmap bitmap = NavigationWrapperUtil_V2.loadAssetBitmap(context, "navi_info.png", useDayIcons);
            BitmapDrawable roadNameBackground = new BitmapDrawable(context.getResources(), bitmap);
            this.roadNameLayout.setBackgroundDrawable(roadNameBackground);
            this.roadNameLayout.setGravity(Gravity.CENTER);
            this.currentRoadTextView = new TextView(context);
            this.currentRoadTextView.setTextColor(Color.BLACK);
            this.currentRoadTextView.setTextSize(25.0F);
            this.currentRoadTextView.setGravity(Gravity.CENTER);
            this.currentRoadTextView.setText("当前道路");
            this.roadNameLayout.addView(this.currentRoadTextView);
            this.roadNameLayout.setVisibility(View.GONE);
        }

        if (didiMap.getMapView().indexOfChild(roadNameLayout) < 0) {
            FrameLayout.LayoutParams roadNameLayoutParams = new FrameLayout.LayoutParams(-2, -2);
            roadNameLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            roadNameLayoutParams.bottomMargin = 20;
            didiMap.getMapView().addView(this.roadNameLayout, roadNameLayoutParams);
        }

        if (didiMap.getMapView().indexOfChild(infoLayout) < 0) {
            float density = context.getResources().getDisplayMetrics().density;
            // Example: a density of 3 gives 300px. Any value given through setInfoPadding is
            // overwritten each time the panel is attached.
            infoPadding = (int) (density * 100f);
            if (infoPadding <= 0) {
                infoPadding = 100;
            }
            FrameLayout.LayoutParams infoLayoutParams = new FrameLayout.LayoutParams(-1, infoPadding);
            infoLayoutParams.gravity = Gravity.TOP;
            if (infoVisible) {
                // Moves the compass down by the panel height so that the panel does not cover it.
                didiMap.setCompassExtraPadding(infoPadding);
            }
            didiMap.getMapView().addView(this.infoLayout, infoLayoutParams);
        }

        // enlarged crossing picture at the top of the map
        if (cameraImageView == null) {
            cameraImageView = new ImageView(context);
            // Resolved once from cameraIconSize. The view spans the full width at this height
            // under the top edge.
            if (cameraHeight == 0) {
                cameraHeight = NavigationWrapperUtil_V2.resolveSize(context, cameraIconSize);
            }
        }
        if (didiMap.getMapView().indexOfChild(cameraImageView) < 0) {
            FrameLayout.LayoutParams cameraImageViewLayoutParams = new FrameLayout.LayoutParams(-1, cameraHeight);
            cameraImageViewLayoutParams.gravity = Gravity.TOP;
            didiMap.getMapView().addView(this.cameraImageView, cameraImageViewLayoutParams);
            // Kept invisible until an enlargement callback sets a drawable.
            cameraImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Route-name segments are cleared together with the line, but only when a map is present.
     */
    public final void removeRouteLine() {
        if (routePolyline != null) {
            if (didiMap != null)
                didiMap.clearRouteNameSegments();
            routePolyline.remove();
            routePolyline = null;
        }
    }

    /**
     * Removes and forgets every marker in cameraMarkers. The markers in laneMarkers are handled by
     * onHideCamera and clearNavigation.
     */
    public final void clearLaneMarkers() {
        if (cameraMarkers != null && cameraMarkers.size() > 0) {
            for (int i = 0; i < cameraMarkers.size(); i++) {
                Marker marker = cameraMarkers.get(i);
                marker.remove();
            }
            cameraMarkers.clear();
        }
    }

    /**
     * Uses the four custom margins once setCameraMargins has run. Otherwise, the bounds are fitted
     * edge to edge with zero padding.
     */
    public final void animateCameraWithMargin(LatLngBounds bounds) {
        if (didiMap == null) {
            return;
        }
        HWLog.j("hw", "PassengerOverlay animateCameraWithMargin");
        if (hasCustomMargin == true) {
            didiMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, marginLeft, marginTop, marginRight, marginBottom));
        } else {
            didiMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 0, 0, 0, 0));

        }
    }

    /**
     * Only the target and the zoom are used, so the bearing and tilt of the given position are not
     * applied.
     */
    public final void animateCameraWithPosition(CameraPosition cameraPosition) {

        if (didiMap == null) {
            return;
        }
        if (cameraPosition != null && cameraPosition.target != null) {
            HWLog.j("hw", "Poverlay animateCameraWithPosition target zoom = " + cameraPosition.zoom);
            didiMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition.target, cameraPosition.zoom));
        }
    }

    /**
     * Creates the marker on the first call and moves it on later ones. The rotation is applied in
     * both cases.
     */
    public final void updateVehicleMarker(LatLng latLng, float rotateAngle) {
        if (didiMap == null) {
            return;
        }
        if (latLng == null) {
            return;
        }
        if (vehicleMarker == null) {
            BitmapDescriptor currentDescriptor = locationIcon;

            if (currentDescriptor == null) {
                Bitmap bitmap;
                // Without a configured locationIcon, the bundled location asset is loaded with the
                // day flag set to false.
                bitmap = NaviUtil.adaptBitmap(NavigationWrapperUtil_V2.loadAssetBitmap(didiMap.getMapView().getContext(), "navi_marker_location_new.png", false));
                currentDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            }
            vehicleMarker =
                    didiMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .icon(currentDescriptor)
                            .position(latLng)
                            .is3D(true)
                            .zIndex(MARKER_Z_INDEX)
                            .clockwise(false)
                            .loggable(true));
            if (vehicleMarker != null) {
                HWLog.j("navsdk", "addVehicleMarker:" + vehicleMarker.toString());
                // The marker starts with setNaviState(false, false). attachVehicle and the
                // internal updates switch the second argument to true.
                vehicleMarker.setNaviState(false, false);
                vehicleMarker.setInfoWindowEnable(false);
            } else {
                HWLog.j("hw", "addVehicleMarker markerVehicle addMarker error, map.isDestroyed:" + didiMap.isDestroyed());
            }
            // carAnimation.g() is called on the old animation before it is dropped, and the new
            // animation is bound to the new marker and walkingCarUpdater.
            if (carAnimation != null) {
                carAnimation.g();
                carAnimation = null;
            }
            carAnimation = new NavCarAnimation(vehicleMarker, walkingCarUpdater);
        } else {
            vehicleMarker.setPosition(latLng);
        }

        if (vehicleMarker != null) {
            vehicleMarker.setRotateAngle(rotateAngle);
        }
    }

    /**
     * Stores the map and creates or moves the vehicle. It ignores calls with a null map or
     * position.
     */
    public synchronized void attachVehicle(DidiMap map, LatLng latLng, float rotateAngle) {
        if (latLng != null && map != null) {
            this.didiMap = map;
            updateVehicleMarker(latLng, rotateAngle);
            if (vehicleMarker != null && NavigationConfiguration.naviMode == 2) {
                vehicleMarker.setNaviState(false, true);
            }
        }
    }

    /**
     * Uses NavCarAnimationEx only when naviMode is 2 and car mode is on. Otherwise, it sets the
     * position and rotation directly, and exceptions from either path are swallowed.
     */
    public void moveVehicle(LatLng latLng, float rotateAngle, int duration) {
        if (latLng != null && didiMap != null) {
            Marker marker = vehicleMarker;
            if (marker != null) {
                try {
                    if (NavigationConfiguration.naviMode == 2 && carModeEnabled) {
                        // The duration is applied only when the animation is first built. Later
                        // durations are ignored until clearNavigation drops the instance.
                        if (carAnimationEx == null) {
                            carAnimationEx = new NavCarAnimationEx(marker);
                            carAnimationEx.a(duration);
                        }
                        if (carAnimationEx != null) {
                            carAnimationEx.b(latLng, rotateAngle);
                        }
                    } else {
                        marker.setPosition(latLng);
                        vehicleMarker.setRotateAngle(rotateAngle);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns up to two screen points: the vehicle first, then the polyline's true insert point.
     * The list is empty without a map, a vehicle or a polyline.
     */
    public List<DoublePoint> getVehicleAndInsertScreenPoints() {
        List<DoublePoint> points = new ArrayList<>(2);
        DidiMap map = this.didiMap;
        Marker marker = vehicleMarker;
        Polyline polyline = routePolyline;
        if (map != null && marker != null && polyline != null) {
            LatLng position = marker.getPosition();
            if (position != null) {
                // Coordinates are scaled to E6 integers. Example: 39.9 becomes 39900000.
                points.add(map.toScreentLocation(new GeoPoint((int) (position.latitude * 1E06),
                        (int) (position.longitude * 1E06))));
            }
            GeoPoint trueInsertPoint = polyline.getTrueInsertPoint();
            if (trueInsertPoint != null) {
                points.add(map.toScreentLocation(trueInsertPoint));
            }
        }
        return points;
    }

    /**
     * Turns camera following back on and lets the next update snap the camera. It also makes the
     * zoom ignore the turn state again until two updates have arrived.
     */
    public void resetFollowState() {
        cameraFollowing = true;
        updateCount = 0;
        cameraLocked = false;
        if (walkingCarUpdater != null) {
            walkingCarUpdater.resetIndex();
        }
    }

    /**
     * Removes the main polyline and the two panels from the given view. It does not clear
     * route-name segments, the camera image view or any markers.
     */
    public void removeFromMapView(MapView view) {
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }
        if (roadNameLayout != null && view != null && view.indexOfChild(roadNameLayout) >= 0) {
            view.removeView(roadNameLayout);
        }
        if (infoLayout != null && view != null && view.indexOfChild(infoLayout) >= 0) {
            view.removeView(infoLayout);
        }
    }

    /**
     * Converts each non-null section into a RouteWithName of type 0 for the main route or 1
     * otherwise. Null or empty input gives an empty list.
     */
    public List<PolylineOptions.RouteWithName> buildRouteNames(List<RouteSectionWithName> sections, boolean isMainRoute) {
        List<PolylineOptions.RouteWithName> routeNames = new ArrayList<>();
        if (sections != null && !sections.isEmpty()) {
            for (RouteSectionWithName section : sections) {
                if (section != null) {
                    PolylineOptions.RouteWithName routeName = new PolylineOptions.RouteWithName();
                    routeName.setStartNum(section.startNum);
                    routeName.setEndNum(section.endNum);
                    routeName.setColor(section.color);
                    try {
                        // The road name bytes are decoded as UTF-8. If decoding throws, the name
                        // is left unset and the section is still added.
                        routeName.setRoadName(new String(section.roadName, "utf-8"));
                    } catch (Exception e) {
                    }
                    if (isMainRoute) {
                        routeName.setType(0);
                    } else {
                        routeName.setType(1);
                    }
                    routeNames.add(routeName);
                }
            }
        }
        return routeNames;
    }

    /**
     * Adds one plan as a polyline. The selected plan becomes routePolyline with an arrow, z-index
     * 50 and the custom texture. Other plans get no arrow, z-index 10 and the day or night dynamic
     * texture. Nothing is drawn when the map, the descriptor, its points or its traffic index are
     * missing.
     */
    public void addRoutePolyline(final NavigationPlanDescriptor_V2 descriptor, final boolean isSelected) {

        if (!(didiMap == null || descriptor == null || descriptor.getRoutePoints() == null || descriptor.getRouteTrafficIndex() == null)) {
            PolylineOptions options = new PolylineOptions();
            options.trafficConvertEnable(trafficConvertEnabled);
            options.setLatLngs(descriptor.getRoutePoints());
            // The first null traffic entry is reported through OmegaUtils, and the loop stops. The
            // list is still passed on unchanged.
            for (Integer i : descriptor.getRouteTrafficIndex()) {
                if (i == null) {
                    OmegaUtils.m("route.getRouteTrafficIndex() item == null, routeid = "
                            + navigationManager.getCurrentRouteId());
                    break;
                }
            }

            options.insertNewRouteLatLngs(descriptor.getRouteTrafficIndex(), descriptor.c.y());
            options.setLineType(0);
            options.setRouteName(buildRouteNames(descriptor.c.B, isSelected));

            if (isSelected) {
                HWLog.j("hw", "NavigationEasyOverlay-addPolyLine:selected route=" + descriptor.getRouteId());
                options.arrow(true);
                if (!TextUtils.isEmpty(colorTexture)) {
                    options.setColorTexture(colorTexture, "", colorTextureType);
                }
                options.setMainRoute(true);
                options.zIndex(50);
            } else {
                HWLog.j("hw", "NavigationEasyOverlay-addPolyLine:unselected route=" + descriptor.getRouteId());
                options.arrow(false);
                options.zIndex(10);

                if (isNightMode()) {
                    options.setColorTexture("color_texture_dynamic_night.png", "", 1);
                } else {
                    options.setColorTexture("color_texture_dynamic_day.png", "", 1);
                }
            }
            // Long.valueOf throws NumberFormatException for an id that is not a decimal number, so
            // plan ids must be numeric.
            long routeId = Long.valueOf(descriptor.getRouteId());
            options.setRouteId(routeId);
            Polyline line = didiMap.addPolyline(options);
            HWLog.j("hw", "NavigationEasyOverlay addPolyline=" + routeId + "_selected=" + isSelected);
            if (line != null) {

                line.setRouteId(routeId);
                line.setLineCap(true);
                line.setNaviRouteLineErase(routeEraseEnabled);
                if (lineWidth != 0) {
                    line.setWidth(lineWidth);
                }
                // The old main line is removed before it is replaced. A failure while removing it
                // is passed to CrashTryCatcher so that the new line is still adopted.
                if (isSelected) {
                    try {
                        if (routePolyline != null) {
                            routePolyline.remove();
                            routePolyline = null;
                        }
                    } catch (Exception e) {
                        CrashTryCatcher.a(e);
                    }
                    routePolyline = line;
                    applyRouteColor();
                }

                // This runs after routePolyline has been reassigned, so the selected line gets
                // line type 1 when its toll markers are drawn.
                bindGeoMatchers(descriptor.c.A, descriptor.c.E, descriptor.c.F, line);
                alternativePolylines.add(line);
                line.setOnPolylineClickListener(polylineClickListener);
            }
        } else {
            HWLog.j("hw", "NavigationEasyOverlay addPolyLine_return");
        }
    }

    /**
     * Replaces the plan list with the selected plan followed by every entry of allPlanDescriptors.
     * Every entry is cast to NavigationPlanDescriptor_V2, and a selected plan that also appears in
     * the full list is kept twice.
     */
    public void setRoutePlans(NavigationPlanDescriptor selectPlan, List<NavigationPlanDescriptor> allPlanDescriptors) {
        if (routePlans != null && routePlans.size() > 0) {
            routePlans.clear();
        }
        routePlans.add((NavigationPlanDescriptor_V2) selectPlan);
        if (allPlanDescriptors != null && allPlanDescriptors.size() > 0) {
            for (int i = 0; i < allPlanDescriptors.size(); i++) {
                NavigationPlanDescriptor_V2 plan = (NavigationPlanDescriptor_V2) allPlanDescriptors.get(i);
                routePlans.add(plan);
            }
        }

    }

    /**
     * Drops the plans whose id is in routeIds. Their polylines stay on the map until clearRoutes
     * runs.
     */
    public void removePlansById(List<String> routeIds) {

        if (routeIds == null || routeIds.size() <= 0) {
            return;
        }

        if (routePlans == null || routePlans.size() <= 0) {
            return;
        }

        Iterator<NavigationPlanDescriptor_V2> it = routePlans.iterator();

        while (it.hasNext()) {
            NavigationPlanDescriptor_V2 navigationPlanDescriptor = it.next();
            if (navigationPlanDescriptor != null && routeIds.contains(navigationPlanDescriptor.getRouteId())) {
                it.remove();
            }
        }

    }

    /**
     * Clears the manager's shown route, the main line, every alternative line with its geo-matcher
     * markers, and the matcher map. The main line is removed here only when a manager is bound.
     */
    public void clearRoutes() {
        if (didiMap != null) {
            didiMap.clearRouteNameSegments();
        }
        if (navigationManager != null) {
            navigationManager.showRoute(null, false);
            if (routePolyline != null) {
                routePolyline.remove();
                routePolyline = null;
            }
        }
        if (alternativePolylines != null) {
            alternativePolylines.remove(routePolyline);
            if (alternativePolylines.size() > 0) {
                Iterator<Polyline> iterator = alternativePolylines.iterator();
                while (iterator.hasNext()) {
                    Polyline polyline = iterator.next();
                    if (polyline != null) {
                        clearGeoMatchersForRoute(String.valueOf(polyline.getRouteId()));
                        polyline.remove();
                        iterator.remove();
                    }
                }
            }
            alternativePolylines.clear();
        }

        if (null != geoMatcherMap) {
            geoMatcherMap.clear();
        }
    }

    /**
     * Draws every other plan first and the matching plan last, so the selected line becomes
     * routePolyline regardless of list order. Existing lines are not removed, so redrawing goes
     * through reselectRoute. If no id matches, only the other plans are drawn.
     */
    public void selectRoute(String routeId) {
        if (routePlans != null && routePlans.size() > 0) {
            NavigationPlanDescriptor_V2 selectedUnit = null;
            for (NavigationPlanDescriptor_V2 plan : routePlans) {
                if (plan.getRouteId().equals(routeId)) {
                    selectedUnit = plan;
                } else {
                    addRoutePolyline(plan, false);
                }
            }

            if (null != selectedUnit) {
                addRoutePolyline(selectedUnit, true);
                if (navigationManager != null) {
                    navigationManager.showRoute(selectedUnit, false);
                    navigationManager.onManualRouteSwitch();
                    if (carAnimation != null) {
                        // carAnimation.f receives selectedUnit.c. The route line is then rebuilt
                        // from the manager's new current route, starting from its first point.
                        carAnimation.f(selectedUnit.c);
                    }
                }
                updateRouteLineInternal(true);
            }
        }
    }

    /**
     * Clears every drawn route before selecting again, so that lines do not pile up. It does
     * nothing while no plans are stored.
     */
    public void reselectRoute(String routeId) {
        if (routePlans == null || routePlans.size() == 0) {
            return;
        }
        clearRoutes();
        selectRoute(routeId);
    }

    public final void refreshPolylineColor() {
        if (routePolyline == null) {
            return;
        }
        routePolyline.setColor();
    }

    /**
     * Without a NavigationFlag this returns false. Otherwise, it returns navigationFlag.L().
     */
    public final boolean isNightMode() {
        return null != navigationFlag && navigationFlag.L();
    }

    /**
     * Expects initViews to have created turnIconView and didiMap to be set. It loads the icon for
     * turnIconId and shows the distance, turn and divider views.
     */
    public final void refreshTurnIconView() {
        if (!infoVisible) {
            return;
        }
        String iconName = getTurnIconName(turnIconId);
        Bitmap bmp = NavigationWrapperUtil_V2.loadAssetBitmap(didiMap.getMapView().getContext(), iconName, useDayIcons);
        bmp = NaviUtil.adaptBitmap(bmp);
        turnIconView.setImageBitmap(bmp);
        setTurnViewsVisible(true);
    }

    /**
     * Each view is touched only when its visibility actually differs, and null views are skipped.
     */
    public void setTurnViewsVisible(boolean visible) {
        int result = View.GONE;
        if (visible) {
            result = View.VISIBLE;
        }

        if ((distanceTextView != null) && (distanceTextView.getVisibility() != result)) {
            distanceTextView.setVisibility(result);
        }
        if ((turnIconView != null) && (turnIconView.getVisibility() != result)) {
            turnIconView.setVisibility(result);
        }
        if ((dividerView != null) && (dividerView.getVisibility() != result)) {
            dividerView.setVisibility(result);
        }
    }

    /**
     * Picks an asset from cameraDescriptor.c. The speed types append cameraDescriptor.d, so a d of
     * 40 gives marker_speed_40.png. A failure to load the bitmap returns null instead of throwing.
     */
    public final Marker createCameraMarker(NavigationCameraDescriptor cameraDescriptor) {
        if (cameraDescriptor == null) {
            return null;
        }
        Marker marker = null;
        boolean needShift = true;
        String _markerName = null;
        switch (cameraDescriptor.c) {
            case 1:
            case 2:
            case 8:
                _markerName = getWatcherMarkerName();
                break;
            case 3:
                _markerName = "marker_speed_" + cameraDescriptor.d + ".png";
                needShift = false;
                break;
            case 4:
                _markerName = "marker_speed_" + cameraDescriptor.d + ".png";
                needShift = false;
                break;
            case 5:
                _markerName = "marker_watcher_bus.png";
                needShift = false;
                break;
            case 6:
                _markerName = "marker_watcher_single.png";
                needShift = false;
                break;
            case 7:
                _markerName = "marker_watcher_emergency.png";
                needShift = false;
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                _markerName = "marker_watcher_range.png";
                needShift = false;
                break;
            default:
                _markerName = getWatcherMarkerName();
                break;
        }
        if (_markerName == null || didiMap == null) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            bitmap = NaviUtil.prepareBitmap(NavigationWrapperUtil_V2.loadAssetBitmap(didiMap.getMapView().getContext(), _markerName, useDayIcons));
        } catch (Throwable e) {
            return null;
        }
        // Watcher icons (needShift) are anchored at their centre. All other icons are anchored at
        // the bottom-right corner (1, 1).
        float constIndex = 0.0f;
        if (needShift) {
            constIndex = 0.5f;
        } else {
            constIndex = 1f;
        }

        marker = didiMap.addMarker(new MarkerOptions()
                .anchor(constIndex, constIndex)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .position(cameraDescriptor.e));
        if (marker != null) {
            marker.setInfoWindowEnable(false);
        } else {
            HWLog.j("hw", "getElectriEyeMarker markElec addMarker error, map.isDestroyed:" + didiMap.isDestroyed());
        }

        return marker;
    }

    /**
     * Returns null for a null or empty list. Otherwise, it returns the markers that could be
     * created, skipping null descriptors and failed markers.
     */
    public final ArrayList<Marker> buildCameraMarkers(ArrayList<NavigationCameraDescriptor> cameraDescriptors) {
        ArrayList<Marker> cameraMarkerList = null;
        if (cameraDescriptors == null) {
            return null;
        }

        int len = cameraDescriptors.size();
        if (len <= 0) {
            return null;
        }

        cameraMarkerList = new ArrayList<>();
        for (int i = 0; i < len; i++) {

            NavigationCameraDescriptor carmeraDesc = cameraDescriptors.get(i);
            if (carmeraDesc == null) {
                continue;
            }

            Marker cameraMarker = createCameraMarker(carmeraDesc);
            if (cameraMarker != null) {
                cameraMarkerList.add(cameraMarker);
            }
        }

        return cameraMarkerList;
    }

    /**
     * Writes one output pair for each full triple. Example: [2, 17, x, 0, 40, y] gives outType {3,
     * 6} and outIndex {17, 40}. With 7 entries only two triples are read. Both arrays must hold at
     * least size / 3 elements.
     */
    public final void fillTurnArrows(int[] outType, int[] outIndex, ArrayList<Integer> integerArrayList) {
        if (integerArrayList == null) {
            return;
        }

        int pointNum = integerArrayList.size();
        if (pointNum <= 0) {
            return;
        }

        // every entry takes three integers: type, index and a third unused value
        int extNum = pointNum / 3;
        for (int i = 0; i < extNum; i++) {

            int type = integerArrayList.get(i * 3);
            switch (type) {
                case 1:
                    type = 4;
                    break;
                case 2:
                    type = 3;
                    break;
                case 3:
                    type = 2;
                    break;
                case 4:
                    type = 9;
                    break;
                case 0:
                default:
                    type = 6;
            }
            outType[i] = type;
            outIndex[i] = integerArrayList.get(i * 3 + 1);

        }
    }

    /**
     * Fits a box centred on the vehicle that covers the points. Without points or a vehicle it
     * falls back to the vehicle at zoom 16, and without a vehicle it does nothing.
     */
    public final void animateToLatLngs(List<LatLng> points) {

        if (points != null) {
            int routeSize = points.size();
            if (routeSize > 0) {
                LatLngBounds latLngBounds = computeBoundsAroundPoints(points);
                if (latLngBounds != null) {
                    animateCameraWithMargin(latLngBounds);
                    return;
                }
            }
        }

        LatLng latLng = getVehicleLatLng();
        if (latLng != null)
            didiMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    /**
     * With direct set, it reuses the camera cached by computeZoomDelta. Otherwise, it fits the
     * visible part of the route, the whole route when that part is missing or all zero, and the
     * guide circle.
     */
    public final void zoomToLeftRoute(List<LatLng> points, boolean direct, List<IMapElement> elements) {
        CameraPosition cameraPosition;
        if (!direct || (cameraPosition = lastCameraPosition) == null) {
            LatLngBounds latLngBounds = getRouteLeftBounds(points);
            if (latLngBounds == null || (latLngBounds.southwest.latitude == 0 && latLngBounds.southwest.longitude == 0
                    && latLngBounds.northeast.latitude == 0 && latLngBounds.northeast.longitude == 0)) {
                latLngBounds = getRouteBounds(points);
            }
            if (guideCircle != null && guideCircle.getLatLngBounds() != null) {
                latLngBounds = latLngBounds.including(guideCircle.getLatLngBounds());
            }
            cameraPosition = calculateTargetCamera(elements, latLngBounds);
        }
        HWLog.j("hw", "PassengerOverlay zoomToLeftRoute");
        animateCameraWithPosition(cameraPosition);
    }

    /**
     * Example: after this call, the next three updates take the stage to 2 (car mode saved and
     * turned off), then 1 (car mode restored), then 0.
     */
    public void resetUpdateStage() {
        updateStage = 3;
    }

    /**
     * Same rebuild as updateRouteLine, but the traffic lists come from the current route (route.D
     * and route.y()) and are skipped when either is null. It returns false when the map, the route
     * or its points are missing, and true after a redraw.
     */
    public final synchronized boolean updateRouteLineInternal(boolean resetStartPoint) {
        if (didiMap == null) {
            return false;
        }

        Route route = navigationManager.getCurrentRoute();
        if (route == null) {
            return false;
        }

        if (routeLatLngs != null) {
            routeLatLngs.clear();
        } else {
            routeLatLngs = new ArrayList<>();
        }
        walkingCarUpdater.resetIndex();
        ArrayList<LatLng> latlngPoints = route.A;
        if (latlngPoints == null) {
            return false;
        }
        int pointNum = latlngPoints.size();
        if (pointNum <= 0) {
            return false;
        }
        for (int i = 0; i < pointNum; i++) {
            LatLng latLng = latlngPoints.get(i);
            if (latLng != null) {
                routeLatLngs.add(new LatLng(latLng));
            }
        }
        int size = routeLatLngs.size();
        LatLng currentLatlng = route.I;
        int currentColor = route.J;
        int currentCircleColor = route.K;

        if (currentLatlng != null && routeIndex != -1 && routeIndex > 0 && routeIndex < routeLatLngs.size()) {
            for (int j = size - 1; j > routeIndex; --j) {
                routeLatLngs.remove(routeLatLngs.size() - 1);
            }
            drawGuideCircle(didiMap, routeLatLngs.get(routeIndex), currentLatlng,
                    currentColor != 0 ? currentColor : Color.parseColor("#D9FFAEB9"), currentCircleColor != 0 ? currentCircleColor : Color.parseColor("#FF8C69"));
        } else {
            removeGuideCircle();
        }

        if (routePolyline == null) {
            PolylineOptions options = new PolylineOptions();
            options.trafficConvertEnable(trafficConvertEnabled);
            options.zIndex(50.0f);
            options.setLatLngs(routeLatLngs);
            if (navigationManager != null) {
                options.setRouteId(navigationManager.getCurrentRouteId());
            }
            Route drawRoute = navigationManager.getCurrentRoute();
            ArrayList<Integer> trafficTypes = drawRoute.D;
            ArrayList<LatLng> intersectionPoints = drawRoute.y();
            if (trafficTypes != null && intersectionPoints != null) {
                options.insertNewRouteLatLngs(trafficTypes, intersectionPoints);
            }
            options.setMainRoute(true);
            options.lineCap(true);
            options.setLineType(0);
            options.setRouteName(buildRouteNames(route.B, true));
            if (!TextUtils.isEmpty(colorTexture)) {
                options.setColorTexture(colorTexture, "", colorTextureType);
            }
            Polyline line = didiMap.addPolyline(options);
            routePolyline = line;
            if (routePolyline != null) {
                routePolyline.setLineCap(true);
                routePolyline.setArrow(true);
                routePolyline.setNaviRouteLineErase(routeEraseEnabled);
                if (lineWidth != 0) {
                    routePolyline.setWidth(lineWidth);
                }
                routePolyline.setOnPolylineClickListener(polylineClickListener);
                applyRouteColor();
            } else {
                HWLog.j("hw", "updateRouteLine addPolyline error, map.isDestroyed:" + didiMap.isDestroyed());
            }
        } else {
            Route drawRoute = navigationManager.getCurrentRoute();
            ArrayList<Integer> trafficTypes = drawRoute.D;
            ArrayList<LatLng> intersectionPoints = drawRoute.y();
            // The points are always reset from the full route.A here, while setOriginPoints below
            // receives routeLatLngs, which may have been cut.
            routePolyline.getPolylineOptions().setLatLngs(MapUtil.getLatLngsFromLatLngs(route.A));
            if (trafficTypes != null && intersectionPoints != null) {
                routePolyline.getPolylineOptions().insertNewRouteLatLngs(trafficTypes, intersectionPoints);
            }
            // Without colour arrays, only the points are set.
            int[][] colors = routePolyline.getPolylineOptions().getColors();
            if (colors == null) {
                routePolyline.setPoints(routePolyline.getPolylineOptions().getNewPoints());
            } else {
                routePolyline.setPoints(routePolyline.getPolylineOptions().getNewPoints(), colors[1], colors[0]);
            }
            routePolyline.setOriginPoints(routeLatLngs);
            if (lineWidth != 0 && routePolyline.getWidth() != lineWidth) {
                routePolyline.setWidth(lineWidth);
            }
            applyRouteColor();
            if (trafficTypes != null && intersectionPoints != null) {
                refreshPolylineColor();
            }
        }

        if (gpsDescriptor != null) {
            NavigationAttachResult result = new NavigationAttachResult();
            boolean resultFlag = navigationManager.F(gpsDescriptor, result);
            if (resultFlag) {
                routePolyline.insertPoint(result.f, result.c, (int) result.e, result.f);
                HWLog.j("NavigationEayOverlay", "update result=" + result.f + ", " + result.c);
                // An attached fix already positions the line, so resetting it to the first point
                // would undo that.
                resetStartPoint = false;
            }
            HWLog.j("NavigationEayOverlay", "matched=" + resultFlag);
        }

        if (walkingCarUpdater != null && resetStartPoint) {
            walkingCarUpdater.resetStartPoint();
        }

        return true;
    }

    /**
     * Redraws the whole route, without cutting and without a guide circle, only when routeID
     * equals currentRoute.s(). routeID must not be null when a current route exists.
     */
    public boolean onRouteChanged(String routeID) {
        if (navigationManager != null) {
            Route currentRoute = navigationManager.getCurrentRoute();
            if (currentRoute != null && routeID.equals(currentRoute.s())) {
                this.routeIndex = -1;
                updateRouteLineInternal(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Runs at once on the UI thread. Otherwise, it posts the call to mainHandler so that camera
     * changes happen on the main thread.
     */
    public void animateToLatLngsAsync(final List<LatLng> points) {
        if (SystemUtil.isUIThread()) {
            this.animateToLatLngs(points);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    animateToLatLngs(points);
                }
            });
        }
    }

    public void zoomToLeftRouteAsync(List<LatLng> points) {
        zoomToLeftRouteAsync(points, false, null);
    }

    public void zoomToLeftRouteAsync(final List<LatLng> points, final boolean direct, final List<IMapElement> elements) {
        if (SystemUtil.isUIThread()) {
            this.zoomToLeftRoute(points, direct, elements);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    zoomToLeftRoute(points, direct, elements);
                }
            });
        }
    }

    /**
     * Stateful. When index repeats, the previous attached point is listed first and the scan
     * starts at index + 1. Example: calls with (5, P1) and then (5, P2) return route[5..] and then
     * [P1, route[6..]]. A negative index scans from 0.
     */
    public List<LatLng> getRemainingRoutePoints(int index, LatLng attachedPoint) {
        List<LatLng> pointList = null;
        if (routeLatLngs == null || attachedPoint == null) {
            return pointList;
        }
        int pointSize = routeLatLngs.size();
        if (pointSize <= 0) {
            return null;
        }
        pointList = new ArrayList<>();

        int startIndex;
        if (lastIndex == index && lastAttachedPoint != null) {
            pointList.add(lastAttachedPoint);
            startIndex = index + 1;
        } else {
            startIndex = index;
        }

        lastIndex = index;
        lastAttachedPoint = new LatLng(attachedPoint.latitude, attachedPoint.longitude);

        if (startIndex < 0) {
            startIndex = 0;
        }
        for (int i = startIndex; i < pointSize; i++) {
            LatLng latLng = routeLatLngs.get(i);
            if (latLng != null) {
                pointList.add(latLng);
            }
        }
        return pointList;
    }

    /**
     * Fits the whole route, the vehicle (unless at 0,0), the guide circle and the other routes.
     * The camera move runs on the UI thread.
     */
    public void zoomToNaviRoute() {
        HWLog.j("hw", "Poverlay zoomToNaviRoute");

        if (!zoomToRouteEnabled) {
            return;
        }
        Route currentRoute = navigationManager.getCurrentRoute();
        if (currentRoute == null) {
            return;
        }
        if (didiMap == null) {
            return;
        }
        ArrayList<LatLng> points = currentRoute.A;
        if (points == null) {
            return;
        }
        int pointNum = points.size();
        if (pointNum <= 0) {
            return;
        }

        LatLngBounds.Builder tmpLatLngBuilder = new LatLngBounds.Builder();
        for (int i = 0; i < pointNum; ++i) {
            LatLng latLng = points.get(i);
            if (latLng != null) {
                tmpLatLngBuilder.include(new LatLng(latLng));
            }
        }

        LatLng currentLatLng = getVehicleLatLng();
        if (currentLatLng != null && (currentLatLng.latitude != 0 || currentLatLng.longitude != 0)) {
            tmpLatLngBuilder.include(currentLatLng);
        }

        if (guideCircle != null) {
            if (guideCircle.getLatLngBounds() != null) {
                tmpLatLngBuilder.include(guideCircle.getLatLngBounds().southwest);
                tmpLatLngBuilder.include(guideCircle.getLatLngBounds().northeast);
            }
        }

        includeOtherRoutes(tmpLatLngBuilder);
        final LatLngBounds bounds = tmpLatLngBuilder.build();
        if (SystemUtil.isUIThread()) {
            animateCameraWithMargin(bounds);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    animateCameraWithMargin(bounds);
                }
            });
        }
    }

    /**
     * Detaches both callbacks even without a map, then removes every marker, the route, the guide
     * circle, the matchers and the top overlays. carAnimation.g() runs before the vehicle marker
     * is removed.
     */
    public synchronized void clearNavigation() {
        if (navigationManager != null) {
            navigationManager.setNavigationListener(null);
            navigationManager.setInternalOverlayCallback(null);
        }
        if (didiMap == null) {
            return;
        }
        if (this.laneMarkers != null) {
            int len = this.laneMarkers.size();
            if (len > 0) {
                for (int i = 0; i < len; ++i) {
                    this.laneMarkers.get(i).remove();
                }
                this.laneMarkers.clear();
            }
        }
        // laneMarkers holds the camera markers from onShowCamera, while clearLaneMarkers empties
        // cameraMarkers, so both lists are emptied here.
        clearLaneMarkers();

        clearGeoMatchers();
        geoMatchers.clear();
        removeGuideCircle();

        if (directionMarker != null) {
            directionMarker.remove();
            directionMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        // Dropping the instance makes the next moveVehicle in car mode build a new one with a
        // fresh duration.
        carAnimationEx = null;

        if (carAnimation != null) {
            carAnimation.g();
            carAnimation = null;
        }

        if (vehicleMarker != null) {
            vehicleMarker.remove();
            vehicleMarker = null;
        }

        if (laneMarker != null) {
            laneMarker.remove();
            laneMarker = null;
        }

        if (didiMap != null) {
            didiMap.clearRouteNameSegments();
        }
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }
        if (infoLayout != null && didiMap != null && didiMap.getMapView() != null) {
            if (didiMap.getMapView().indexOfChild(infoLayout) >= 0) {
                didiMap.getMapView().removeView(infoLayout);
                // The compass padding is reset only when the info panel was actually attached.
                didiMap.setCompassExtraPadding(0);
            }
        }

        if (cameraImageView != null && didiMap != null && didiMap.getMapView() != null) {
            if (didiMap.getMapView().indexOfChild(cameraImageView) >= 0) {
                didiMap.getMapView().removeView(cameraImageView);
            }
        }

    }

    public boolean hasNoRoutePolyline() {
        return routePolyline == null;
    }

    /**
     * Bounds of the whole current route plus the given extra points and the other routes. Returns
     * null without a route, a map or route points.
     */
    public final LatLngBounds getRouteBounds(List<LatLng> list) {
        HWLog.j("hw", "getRouteBounds");
        Route route = navigationManager.getCurrentRoute();
        if (route == null) {
            return null;
        }

        if (didiMap == null) {
            return null;
        }

        List<LatLng> latLngList = route.A;
        if (latLngList == null) {
            return null;
        }

        int size = latLngList.size();
        if (size <= 0) {
            return null;
        }

        final LatLngBounds.Builder tmpLatLngBuilder = new LatLngBounds.Builder();
        for (int i = 0; i < size; i++) {
            LatLng _tmplatLng = latLngList.get(i);
            if (_tmplatLng != null) {
                tmpLatLngBuilder.include(new LatLng(_tmplatLng));
            }
        }
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LatLng _tmplatLng = list.get(i);
                if (_tmplatLng != null) {
                    tmpLatLngBuilder.include(new LatLng(_tmplatLng));
                }
            }
        }

        includeOtherRoutes(tmpLatLngBuilder);

        final LatLngBounds bounds = tmpLatLngBuilder.build();
        return bounds;
    }

    /**
     * Bounds of the main line's visible rectangle, widened by non-zero extra points, the other
     * routes and the vehicle. Returns null without a line or rectangle, or when every side of the
     * rectangle is 0.
     */
    public final LatLngBounds getRouteLeftBounds(List<LatLng> list) {
        HWLog.j("hw", "pOverlay getRouteLeftBounds");

        if (routePolyline != null) {
            Rect visibleRect = routePolyline.getNaviRouteLineVisibleRect();

            if (visibleRect != null) {
                if (visibleRect.bottom == 0 && visibleRect.top == 0 && visibleRect.left == 0 && visibleRect.right == 0) {
                    return null;
                }
                // The rectangle holds E6 integers, with bottom and left forming one corner and top
                // and right the other. Example: left 116300000 becomes longitude 116.3.
                final LatLng temp1LatLng = new LatLng(visibleRect.bottom * 1.00 / 1e6, visibleRect.left * 1.00 / 1e6);
                final LatLng temp2LatLng = new LatLng(visibleRect.top * 1.00 / 1e6, visibleRect.right * 1.00 / 1e6);
                final LatLngBounds.Builder tmpLatLngBuilder = new LatLngBounds.Builder();
                tmpLatLngBuilder.include(temp1LatLng);
                tmpLatLngBuilder.include(temp2LatLng);

                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        LatLng _tmplatLng = list.get(i);
                        if (_tmplatLng != null) {
                            if (_tmplatLng.latitude != 0 || _tmplatLng.longitude != 0) {
                                tmpLatLngBuilder.include(_tmplatLng);
                            }
                        }
                    }
                }
                includeOtherRoutes(tmpLatLngBuilder);

                LatLng currentLatLng = getVehicleLatLng();
                if (currentLatLng != null && (currentLatLng.latitude != 0 || currentLatLng.longitude != 0)) {
                    tmpLatLngBuilder.include(currentLatLng);
                }

                final LatLngBounds bounds = tmpLatLngBuilder.build();
                return bounds;
            }
        }

        return null;

    }

    public LatLng getVehicleLatLng() {
        return vehicleMarker == null ? null : vehicleMarker.getPosition();
    }

    public Marker getVehicleMarker() {
        return vehicleMarker;
    }

    /**
     * Builds a box centred on the vehicle from the largest offset in each axis, skipping points at
     * (0,0). Example: vehicle (30, 120) and points (30.01, 120) and (29.995, 120.02) give (29.99,
     * 119.98) to (30.01, 120.02). Other routes may then widen it off-centre.
     */
    public final LatLngBounds computeBoundsAroundPoints(List<LatLng> points) {
        if (points == null || points.size() <= 0) {
            return null;
        }
        LatLng currentLatlng = getVehicleLatLng();
        if (currentLatlng == null) {
            return null;
        }
        double latOffset = 0.0;
        double lngOffset = 0.0;
        for (int i = 0; i < points.size(); i++) {
            LatLng point = points.get(i);
            if (point != null && (point.latitude != 0.0 || point.longitude != 0.0)) {
                latOffset =
                        Math.max(Math.abs(currentLatlng.latitude - point.latitude), latOffset);
                lngOffset =
                        Math.max(Math.abs(currentLatlng.longitude - point.longitude), lngOffset);
            }
        }

        LatLngBounds.Builder tmpLatLngBuilder = new LatLngBounds.Builder();
        tmpLatLngBuilder.include(new LatLng(currentLatlng.latitude + latOffset,
                currentLatlng.longitude + lngOffset));
        tmpLatLngBuilder.include(new LatLng(currentLatlng.latitude - latOffset,
                currentLatlng.longitude - lngOffset));
        includeOtherRoutes(tmpLatLngBuilder);
        final LatLngBounds bounds = tmpLatLngBuilder.build();
        return bounds;
    }

    public final void applyColorWithArrow(@ColorInt int color) {
        applyRouteColorWithArrow(color, arrowEnabled);
    }

    /**
     * Does nothing until setColor has stored an override, so the default colours survive redraws.
     */
    public final void applyRouteColor() {
        if (colorOverride != null) {
            applyRouteColorWithArrow(colorOverride, arrowEnabled);
        }
    }

    /**
     * The options are rewritten unless they are already type 5 in the same colour with no arrow
     * requested. When withArrow is true, the rewrite happens on every call.
     */
    public final void applyRouteColorWithArrow(@ColorInt int routeColor, boolean withArrow) {
        if (routePolyline != null) {
            PolylineOptions options = routePolyline.getPolylineOptions();
            if (options != null) {
                if (options.getLineType() != 5 || options.getColor() != routeColor || withArrow) {
                    options.setLineType(5);
                    options.color(routeColor);
                    options.arrow(withArrow);
                    routePolyline.setPolylineOptions(options);
                }
            }
        }
    }

    /**
     * Adds the visible rectangles of every alternative line and the points of every plan whose id
     * differs from the main line. Rectangles that are all zero are skipped. The same builder is
     * returned for chaining.
     */
    public LatLngBounds.Builder includeOtherRoutes(LatLngBounds.Builder tmpLatLngBuilder) {
        if (alternativePolylines != null && alternativePolylines.size() > 0) {
            for (int i = 0; i < alternativePolylines.size(); i++) {
                Polyline polyline = alternativePolylines.get(i);
                if (polyline != null && (routePolyline == null || polyline.getRouteId() != routePolyline.getRouteId())) {
                    Rect visibleRect = polyline.getNaviRouteLineVisibleRect();

                    if (visibleRect != null && (visibleRect.bottom != 0 || visibleRect.top != 0 || visibleRect.left != 0 || visibleRect.right != 0)) {
                        final LatLng temp1LatLng = new LatLng(visibleRect.bottom * 1.00 / 1e6, visibleRect.left * 1.00 / 1e6);
                        final LatLng temp2LatLng = new LatLng(visibleRect.top * 1.00 / 1e6, visibleRect.right * 1.00 / 1e6);
                        tmpLatLngBuilder.include(temp1LatLng);
                        tmpLatLngBuilder.include(temp2LatLng);
                    }
                }
            }

        }

        if (routePlans != null && routePlans.size() > 0) {
            for (int i = 0; i < routePlans.size(); i++) {
                NavigationPlanDescriptor_V2 plan = routePlans.get(i);
                // The main line's numeric id is compared as a string with the plan's string id.
                if ((routePolyline == null || plan == null || !(routePolyline.getRouteId() + "").equals(routePlans.get(i).getRouteId()))
                        && plan != null && plan.getRoutePoints() != null && plan.getRoutePoints().size() > 0) {
                    tmpLatLngBuilder.include(plan.getRoutePoints());
                }
            }
        }

        return tmpLatLngBuilder;
    }

    /**
     * Restores the bundled location asset on the vehicle only after setLocationIcon has replaced
     * it, then allows a new replacement.
     */
    public void resetLocationIcon() {
        if (!iconReplaced) {
            return;
        }
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(NaviUtil.adaptBitmap(NavigationWrapperUtil_V2.loadAssetBitmap(didiMap.getMapView().getContext(), "navi_marker_location_new.png", false)));
        if (vehicleMarker != null) {
            MarkerOptions markerOptions = vehicleMarker.getOptions().icon(descriptor);
            vehicleMarker.setMarkerOptions(markerOptions);
        }
        iconReplaced = false;
    }

    /**
     * Receives guidance events from the manager and updates the top panels, the turn arrow, the
     * voice output and the camera and lane markers.
     */
    public OnNavigationListener navigationListener = new OnNavigationListenerAdapter() {

        // The name is shown only while info is visible and the next-road view exists.
        @Override
        public void R(String s, String nextRoadName) {
            if (nextRoadName != null && infoVisible) {
                if (nextRoadTextView != null)
                    nextRoadTextView.setText(nextRoadName);
            }
        }

        // Sets the arrow type on every call. The icon is reloaded only when the code changes or
        // the icon is hidden, which avoids loading the asset on each event.
        @Override
        public void T(String s, int turnCode, long[] longs) {
            int arrowType = PolylineUtils.a(turnCode);

            if (routePolyline != null) {
                routePolyline.setTurnArrowType(arrowType);
            }
            if (turnIconId != turnCode || !isTurnViewVisible()) {
                turnIconId = turnCode;
                refreshTurnIconView();
            }
        }

        // Passes the voice text to the manager and always returns 1.
        @Override
        public int Y(NavVoiceText navVoiceText) {
            navigationManager.playVoiceText(navVoiceText);
            return 1;
        }

        @Override
        public void f(String tts) {
            navigationManager.playText(tts);
        }

        // The distance is written with a unit suffix. distanceTextView must already exist while
        // info is visible.
        @Override
        public void X(String s, int remainDistance) {
            if (infoVisible) {
                distanceTextView.setText(remainDistance + "米");
            }
        }

        // The lane marker is only hidden, so onShowLanePicture can reuse it.
        @Override
        public void U(NavigationLaneDescriptor navigationLaneDescriptor) {
            if (laneMarker != null) {
                laneMarker.setVisible(false);
            }
        }

        // Removes every marker in laneMarkers, which holds the camera markers from onShowCamera.
        @Override
        public void V(NavigationCameraDescriptor navigationCameraDescriptor) {
            if (laneMarkers == null) {
                return;
            }
            int len = laneMarkers.size();
            if (len == 0) {
                return;
            }
            for (int i = 0; i < len; i++) {
                laneMarkers.get(i).remove();
            }
            laneMarkers.clear();
        }

        // routeAdded is false between turn start and turn completion, which lets
        // calcNaviZoomWithAngle fix the zoom at 19 once two updates have arrived.
        @Override
        public void onTurnStart() {
            routeAdded = false;
        }

        @Override
        public void onTurnCompleted() {
            routeAdded = true;
        }

        // A fixed arrival voice text is stored in voiceText.b and played. routeAdded is set back
        // to true in every mode.
        @Override
        public void onArriveDestination(NavArrivedEventBackInfo navArrivedEventBackInfo) {
            final NavVoiceText voiceText = new NavVoiceText_V2();
            String text = "到达目的地附近,导航结束";
            voiceText.b = text;

            navigationManager.playVoiceText(voiceText);
            // Unless NavigationConfiguration.naviMode is 2, navigation is torn down first. The vehicle
            // marker is then gone, so the zoom fits only the route and the other plans.
            if (NavigationConfiguration.naviMode != 2) {
                clearNavigation();
                zoomToNaviRoute();
            }
            routeAdded = true;
        }

        // The manager passes traffic first and points second, while updateRouteLine takes the
        // points first.
        @Override
        public void onUpdateTraffc(ArrayList<Integer> list, ArrayList<LatLng> latLngs) {
            updateRouteLine(latLngs, list);
        }

        @Override
        public void onShowLanePicture(String s, NavigationLaneDescriptor navigationLaneDescriptor) {
            // Shown only when NavigationConfiguration.g is set and NavigationConfiguration.naviMode is
            // not 2. A single laneMarker is reused and anchored at its bottom centre.
            if (!NavigationConfiguration.g) {
                return;
            }
            if (NavigationConfiguration.naviMode == 2) {
                return;
            }
            // Events without a lane bitmap change nothing.
            if (navigationLaneDescriptor.h != null) {
                if (laneMarker == null) {
                    if (didiMap == null)
                        return;
                    Bitmap laneBitmap = navigationLaneDescriptor.h;
                    laneMarker = didiMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 1.0f)
                            .icon(BitmapDescriptorFactory.fromBitmap(laneBitmap))
                            .position(navigationLaneDescriptor.b));
                    if (laneMarker != null) {
                        laneMarker.setInfoWindowEnable(false);
                    } else {
                        HWLog.j("hw", "onShowLanePicture markerElectirtic addMarker error, map.isDestroyed:" + didiMap.isDestroyed());
                    }
                } else {
                    laneMarker.setIcon(BitmapDescriptorFactory.fromBitmap(navigationLaneDescriptor.h));
                    laneMarker.setPosition(navigationLaneDescriptor.b);
                    laneMarker.setVisible(true);
                }
            }
        }

        @Override
        public void onUpdateMapView(String s, NavigationAttachResult navigationAttachResult, NavigationEventDescriptor navigationEventDescriptor) {

        }

        // Replaces the current camera markers with the new set. The list is non-empty here, so
        // buildCameraMarkers returns a list, never null.
        @Override
        public void onShowCamera(String s, ArrayList<NavigationCameraDescriptor> arrayList) {
            if (arrayList == null || arrayList.size() == 0) {
                return;
            }
            onHideCamera();
            laneMarkers = buildCameraMarkers(arrayList);
        }

        @Override
        public void onHideCamera() {
            if (laneMarkers == null) {
                return;
            }
            int len = laneMarkers.size();
            if (len == 0) {
                return;
            }
            for (int i = 0; i < len; i++) {
                laneMarkers.get(i).remove();
            }
            laneMarkers.clear();
        }

        // Camera and crossing enlargements share cameraImageView, so the latest show call wins and
        // either hide call clears it.
        @Override
        public void onShowCameraEnlargement(String s, Drawable drawable) {
            if (drawable != null) {
                if (cameraImageView != null) {
                    cameraImageView.setBackgroundDrawable(drawable);
                    cameraImageView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onHideCameraEnlargement() {
            if (cameraImageView != null) {
                cameraImageView.setBackgroundDrawable(null);
                cameraImageView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onShowCrossingEnlargement(String s, Drawable drawable, int n) {
            if (drawable != null) {
                if (cameraImageView != null) {
                    cameraImageView.setBackgroundDrawable(drawable);
                    cameraImageView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onHideCrossingEnlargement() {
            if (cameraImageView != null) {
                cameraImageView.setBackgroundDrawable(null);
                cameraImageView.setVisibility(View.INVISIBLE);
            }
        }

    };

    /**
     * Returns 0 when no visible-route bounds exist. Otherwise, it returns the zoom gap between the
     * current camera and the camera that would fit those bounds.
     */
    public float computeZoomDeltaForRoute(List<LatLng> routePoints) {
        LatLngBounds latLngBounds = getRouteLeftBounds(routePoints);
        if (latLngBounds == null) {
            return 0;
        }
        return computeZoomDelta(latLngBounds, null);

    }

    public float computeZoomDeltaWithElements(List<LatLng> routePoints, List<IMapElement> elements) {
        LatLngBounds latLngBounds = getRouteLeftBounds(routePoints);
        if (latLngBounds == null) {
            return 0;
        }
        return computeZoomDelta(latLngBounds, elements);
    }

    /**
     * Example: a fitted zoom of 17.5 against a current zoom of 15 gives 2.5. The fitted camera is
     * cached in lastCameraPosition for a later direct zoomToLeftRoute.
     */
    public float computeZoomDelta(LatLngBounds bounds, List<IMapElement> elements) {
        float delta = 0.0f;
        if (didiMap == null) {
            return delta;
        }
        CameraPosition cameraPosition = calculateTargetCamera(elements, bounds);
        CameraPosition realTimePostion = didiMap.getCameraPosition();
        if (realTimePostion == null || cameraPosition == null) {
            return delta;
        }
        HWLog.j("hw", "PassengerOverlay getDeltaZoomLevelCurTarget delta=" + Math.abs(cameraPosition.zoom - realTimePostion.zoom));
        delta = Math.abs(cameraPosition.zoom - realTimePostion.zoom);
        lastCameraPosition = cameraPosition;
        return delta;
    }

    /**
     * Returns null without bounds, a map or a vehicle marker. The fit covers both corners of the
     * bounds, the vehicle marker and any given elements.
     */
    public final CameraPosition calculateTargetCamera(List<IMapElement> elements, LatLngBounds bounds) {

        if (bounds == null) {
            return null;
        }

        if (didiMap == null || vehicleMarker == null) {
            return null;
        }

        ArrayList<IMapElement> elementSet = new ArrayList<>();
        ArrayList<LatLng> boundPoint = new ArrayList<LatLng>();
        boundPoint.add(bounds.northeast);
        boundPoint.add(bounds.southwest);

        if (vehicleMarker != null) {
            elementSet.add(vehicleMarker);
        }
        if (elements != null) {
            elementSet.addAll(elements);
        }
        CameraPosition cameraPosition;
        int of = (int) (didiMap.getMapView().getWidth() * 0.1); // keeps the route centered
        if (hasCustomMargin == true) {
            HWLog.j("hw", "Poverlay calculateTargetCamera margin=[" + marginLeft + "," + marginTop + "," + marginRight + "," + marginBottom);
            // A custom left or top margin of 0 falls back to a tenth of the map width (108px on a
            // 1080px map). Right and bottom are used as given.
            int left = marginLeft == 0 ? of : marginLeft;
            int top = marginTop != 0 ? marginTop : of;
            cameraPosition = didiMap.calculateZoomToSpanLevel(elementSet, boundPoint, left, top, marginRight, marginBottom);
        } else {
            HWLog.j("hw", "Poverlay calculateTargetCamera margin=[0,0,0,0]");
            cameraPosition = didiMap.calculateZoomToSpanLevel(elementSet, boundPoint, of, of, 0, 0);
        }
        return cameraPosition;
    }

    /**
     * initViews runs first, so the panels exist before the route is drawn. The start and end
     * markers are created only when showStartEndMarkers is set, and they are moved when they
     * already exist.
     */
    public void populateMap(final Context context, final boolean paramBoolean) {
        initViews(context);
        if (didiMap == null) {
            HWLog.j("hw", "populate map == null");
            return;
        }
        if (iconSizeDp == 0) {
            iconSizeDp = NavigationWrapperUtil_V2.resolveSize(context, iconSize);
        }

        updateRouteLineInternal(true);

        Route route = navigationManager.getCurrentRoute();
        if (route == null) {
            HWLog.j("hw", "populate naviRout == null");
            return;
        }
        if (startMarker == null) {
            if (showStartEndMarkers) {
                Bitmap startBitmap = NaviUtil.adaptBitmap(NavigationWrapperUtil_V2.loadAssetBitmap(context, startPointIconName, useDayIcons));
                LatLng latLng = new LatLng(route.getFirstStop().e);
                startMarker = didiMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(startBitmap)).position(latLng).anchor(0.5f, 0.5f));
                if (startMarker != null) {
                    startMarker.setInfoWindowEnable(false);
                } else {
                    HWLog.j("hw", "populate markerStart addMarker error, map.isDestroyed:" + didiMap.isDestroyed());
                }
            }
        } else {
            LatLng startLatLng = new LatLng(route.getFirstStop().e);
            startMarker.setPosition(startLatLng);
        }

        if (endMarker == null) {
            if (showStartEndMarkers) {
                Bitmap bitmap = NaviUtil.adaptBitmap(NavigationWrapperUtil_V2.loadAssetBitmap(context, endPointIconName, useDayIcons));
                LatLng latLng = new LatLng(route.getLastStop().e);
                endMarker = didiMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(latLng).anchor(0.5f, 0.5f));
                if (endMarker != null) {
                    endMarker.setInfoWindowEnable(false);
                } else {
                    HWLog.j("hw", "populate markerEnd addMarker error, map.isDestroyed:" + didiMap.isDestroyed());
                }
            }
        } else {
            LatLng endLatLng = new LatLng(route.getLastStop().e);
            endMarker.setPosition(endLatLng);
        }

        if (carAnimation != null) {
            carAnimation.f(route);
        }

        // When paramBoolean is false, the next-road view shows a summary built from route.z and
        // route.x, and the turn views are hidden until a turn event arrives.
        if (paramBoolean == false) {
            if (nextRoadTextView != null) {
                String str = "全程" + route.z + ",约需" + route.x + "分钟";
                nextRoadTextView.setText(str);
            }
        }
        if (paramBoolean == false) {
            setTurnViewsVisible(false);
        }

    }

    /**
     * Removes only the main line and its name segments. Markers, the alternative lines and the
     * panels stay.
     */
    public synchronized void clearRouteOnly() {
        if (didiMap != null) {
            didiMap.clearRouteNameSegments();
        }
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }
    }

    /**
     * Removes stale camera markers even when map is null. It then binds the callbacks, takes
     * routeIndex from route.H and rebuilds the route, markers and matchers, so it can be called
     * again to redraw.
     */
    public synchronized void addToMap(DidiMap map, boolean paramBoolean) {

        HWLog.j("hw", "addToMap start");
        if (laneMarkers != null) {
            int len = laneMarkers.size();
            if (len > 0) {
                for (int i = 0; i < len; ++i) {
                    laneMarkers.get(i).remove();
                }
                laneMarkers.clear();
            }
        }

        if (map == null) {
            HWLog.j("hw", "addToMap mapv == null");
            return;
        }
        didiMap = map;
        if (navigationManager == null || navigationManager.getCurrentRoute() == null) {
            return;
        }
        navigationManager.setNavigationListener(this.navigationListener);
        navigationManager.setInternalOverlayCallback(this.internalCallback);
        routeIndex = navigationManager.getCurrentRoute().H;
        clearLaneMarkers();
        removeRouteLine();
        populateMap(didiMap.getMapView().getContext(), paramBoolean);
        clearGeoMatchers();
        geoMatchers.clear();
        Route route = navigationManager.getCurrentRoute();
        // Matchers are rebuilt only when route.G is set and route.u has points. They are sorted
        // before their markers are drawn.
        if (route.G) {
            List<LatLng> matchedPoints = route.u;
            if (matchedPoints != null && matchedPoints.size() > 0) {
                geoMatchers = GeoMatcherHelper.matchRoute(navigationManager.getCurrentRoute().A, matchedPoints);
                Collections.sort(geoMatchers);
                updateGeoMatchers();
            }
        }
        routeAdded = true;

        HWLog.j("hw", "addToMap end");
    }

    /**
     * Removes the markers of the current-route matchers but keeps the matchers. Callers clear the
     * list themselves.
     */
    public void clearGeoMatchers() {
        try {
            if (geoMatchers != null && geoMatchers.size() > 0) {
                for (int i = 0; i < geoMatchers.size(); i++) {
                    if (geoMatchers.get(i) != null && geoMatchers.get(i).getMarker() != null) {
                        geoMatchers.get(i).removeMarker();
                        geoMatchers.get(i).setMarker(null);
                    }
                }
            }
        } catch (Exception e) {
            CrashTryCatcher.a(e);
        }
    }

    /**
     * Removes the markers and empties the list, but the key stays in geoMatcherMap.
     */
    public synchronized void clearGeoMatchersForRoute(String id) {
        List<GeoMatcher> matchers = geoMatcherMap.get(id);
        if (matchers != null && matchers.size() > 0) {
            for (GeoMatcher matcher : matchers) {
                matcher.removeMarker();
                matcher.setMarker(null);
            }
            matchers.clear();
        }
    }

    /**
     * Markers are drawn only at scale level 15 or closer.
     */
    public void updateGeoMatchers() {
        if (navigationManager.getCurrentRoute() == null) {
            return;
        }
        if (didiMap != null && didiMap.getCurScaleLevel() < 15) {
            return;
        }
        if (geoMatchers != null && geoMatchers.size() > 0) {
            GeoMatcherHelper.drawMarkers(didiMap, geoMatchers, 0);

        }
    }

    public final void applyGeoMatchResultLocal(NavigationAttachResult result) {
        if (geoMatchers == null || geoMatchers.isEmpty() || result == null) {
            return;
        }
        GeoMatcherHelper.trimMatchers(result.c, result.f, result.e, geoMatchers);
    }

    /**
     * Requires one length for each traffic tip. The matchers are built from the cache keyed by
     * route id, sorted, and stored under that id before the toll markers are drawn.
     */
    public void bindGeoMatchers(List<LatLng> routeLatlngs, List<LatLng> trafficTips,
                                ArrayList<Long> trafficLengthList,
                                Polyline polyline) {
        if (polyline == null
                || routeLatlngs == null
                || trafficTips == null
                || trafficLengthList == null
                || trafficLengthList.size() != trafficTips.size()) {

            return;
        }
        List<GeoMatcher> matchers = GeoMatcherHelper.matchWithCache(String.valueOf(polyline.getRouteId()), routeLatlngs, trafficTips);
        Collections.sort(matchers);
        geoMatcherMap.put(String.valueOf(polyline.getRouteId()), matchers);

        // 1 for the main route, 2 for the other routes
        int lineType = 2;
        if (routePolyline != null && polyline.getRouteId() == routePolyline.getRouteId()) {
            lineType = 1;
        }
        GeoMatcherHelper.drawTollMarkers(didiMap, matchers, trafficLengthList, navigationManager.getContext(), lineType);
    }

    public boolean hasGeoMatchers() {
        return geoMatchers != null && !geoMatchers.isEmpty();
    }

    /**
     * For each plan other than the main one, projects latLng onto that plan's points, moves the
     * attach point of its polyline and trims its matchers. All plans are skipped while there is no
     * main polyline.
     */
    public final void applyAttachedPointLocal(LatLng latLng) {
        if (latLng == null) {
            return;
        }

        if ((routePlans == null || routePlans.size() <= 0)) {
            return;
        }

        for (int j = 0; j < routePlans.size(); j++) {
            NavigationPlanDescriptor_V2 plan = routePlans.get(j);
            if (plan == null || routePolyline == null || plan.getRouteId().equals(String.valueOf(routePolyline.getRouteId()))) {
                continue;
            }
            NavAttachedPoint attachedPoint = GeoMatcherHelper.attachPoint(plan.c.A, latLng);
            if (alternativePolylines != null && alternativePolylines.size() > 0 && attachedPoint != null && attachedPoint.attachedLocation != null &&
                    attachedPoint.segmentIndex != -1) {
                for (int i = 0; i < alternativePolylines.size(); i++) {
                    if (alternativePolylines.get(i) != null && String.valueOf(alternativePolylines.get(i).getRouteId()).equals
                            (plan.getRouteId())) {
                        LatLng matchLatLng = new LatLng(attachedPoint.attachedLocation);
                        // The segment index is passed as both the index and the last argument of
                        // insertPoint, matching the main-line calls.
                        alternativePolylines.get(i).insertPoint(attachedPoint.segmentIndex, matchLatLng, (int) attachedPoint.shapeOffset, attachedPoint.segmentIndex);
                    }
                }

            }
            if (geoMatcherMap != null && geoMatcherMap.size() > 0) {
                List<GeoMatcher> matchers = geoMatcherMap.get(plan.getRouteId());
                List<LatLng> routePoints = plan.c.A;
                GeoMatcherHelper.trimByPosition(routePoints, latLng, matchers);
            }
        }
    }

    public boolean isMapFollowing() {
        return mapFollowing;
    }

    public int getRouteWidth() {
        return this.lineWidth;
    }

    public boolean isRouteFollowing() {
        return this.cameraFollowing;
    }

    /**
     * Adds one for each status whose j is at most pointIndex and one more when its h is. Example:
     * (h 0, j 10) and (h 10, j 20) at index 15 give 2 + 1 = 3. Returns 0 without a manager or
     * statuses.
     */
    public final int countTrafficStatus(int pointIndex) {
        if (navigationManager == null) {
            return 0;
        }
        ArrayList<RouteGuidanceTrafficStatus> arrayList = navigationManager.getTrafficStatuses();
        int trafficLen = 0;
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); ++i) {
                RouteGuidanceTrafficStatus trafficStatus = arrayList.get(i);
                if (trafficStatus == null) {
                    continue;
                }
                int startTrafficIndex = trafficStatus.h;
                int endTrafficIndex = trafficStatus.j;
                if (endTrafficIndex <= pointIndex) {
                    ++trafficLen;
                }
                if (startTrafficIndex <= pointIndex) {
                    ++trafficLen;
                }
            }
            return trafficLen;
        }
        return 0;
    }

    /**
     * Receives attach results from the manager on each update. It moves the vehicle, redraws turn
     * arrows, drives the camera and erases the travelled route, and every callback other than Y
     * and a0 is a no-op.
     */
    public NavInternalOverlayCallback internalCallback = new NavInternalOverlayCallback() {

        // Holds the car mode that was in effect when updateStage reached 2, so that stage 1 can
        // restore it.
        public boolean savedCarMode = false;

        // The order of the steps matters. Counters and the stage come first, then the arrows, then
        // the vehicle is created when missing, and then either follow mode or the normal update
        // runs, with the direct erase last. cameraLocked and lastLatLng are set at the very end.
        @Override
        public void Y(NavigationAttachResult result, NavigationEventDescriptor navigationEventDescriptor, boolean needEraseMap) {
            HWLog.j("NavigationEasyOverlay", "onUpdateMapView," + result);

            if (updateCount < 2) {
                updateCount++;
            }
            if (result != null) {
                // Only updates before the first lock take result.f as the duration.
                if (!cameraLocked) {
                    animationDuration = result.f;
                }
            }
            if (updateStage > 0) {
                updateStage--;
            }
            // Stage 3 is never seen here, because the decrement runs before the switch.
            switch (updateStage) {
                case 2: {
                    savedCarMode = carModeEnabled;
                    carModeEnabled = false;
                    break;
                }
                case 1: {
                    carModeEnabled = savedCarMode;
                    break;
                }
            }
            if (navigationEventDescriptor != null) {
                // The arrow is redrawn only for a new non-negative turn code, and not when
                // NavigationConfiguration.naviMode is 2. Redrawing also clears a pending refresh.
                if (lastTurnCode != navigationEventDescriptor.c && navigationEventDescriptor.c >= 0) {
                    if (routePolyline != null && NavigationConfiguration.naviMode != 2) {
                        lastTurnCode = navigationEventDescriptor.c;
                        routePolyline.cleanTurnArrow();
                        routePolyline.addTurnArrow(lastTurnCode, navigationEventDescriptor.g);
                        needArrowRefresh = false;
                    }
                }
            }

            if (needArrowRefresh) {
                needArrowRefresh = false;
                if (navigationEventDescriptor != null && routePolyline != null && lastTurnCode > 0 && NavigationConfiguration.naviMode != 2) {
                    routePolyline.cleanTurnArrow();
                    routePolyline.addTurnArrow(lastTurnCode, navigationEventDescriptor.g);
                }
            }

            if (null == didiMap) {
                return;
            }

            // The vehicle marker is created from the first result that arrives without one, and
            // the current route is handed to carAnimation.f.
            if (vehicleMarker == null && result != null) {

                updateVehicleMarker(result.c, 0.0f);
                Route route = navigationManager.getCurrentRoute();
                if (route != null) {
                    if (carAnimation != null) {
                        carAnimation.f(route);
                    }
                }
            }
            if (vehicleMarker == null) {
                return;
            }

            boolean isNaviState = vehicleMarker.isNaviState();
            if (mapFollowing && cameraFollowing && !isNaviState) {
                vehicleMarker.setNaviState(false, false);
            }

            // Follow mode needs NavigationConfiguration.naviMode to be 1. The compass marker is created
            // once and is removed again when follow mode ends.
            if (mapFollowing && cameraFollowing && result != null && NavigationConfiguration.naviMode == 1) {
                if (directionMarker == null) {
                    Bitmap compassBitmap = NaviUtil.adaptBitmap(NavigationWrapperUtil_V2.loadAssetBitmap
                            (didiMap.getMapView().getContext(), compassIconName, false));
                    directionMarker = didiMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromBitmap(compassBitmap))
                            .position(result.c)
                            .is3D(true));
                    if (directionMarker != null) {
                        directionMarker.setRotateAngle(1.0E-5F);
                        directionMarker.setNaviState(false, true);
                        directionMarker.setInfoWindowEnable(false);
                    } else {
                        HWLog.j("hw", "onUpdateMapView markerDirection addMarker error, map.isDestroyed:" + didiMap.isDestroyed());
                    }
                }

                // The map bearing is the inverse of the heading. Example: result.h 90 gives a
                // bearing of 270.
                vehicleMarker.setRotateAngle(result.h);
                float rotateAngle = 360.0f - result.h;
                int turnCode = lastTurnCode >= 0 ? lastTurnCode : 0;

                if (cameraFollowEnabled) {
                    // The first update (not locked) snaps the camera with moveCamera, and every
                    // update then calls animateToNaviPosition2 with the same values.
                    float zoom = calcNaviZoomWithAngle(result.c, turnCode, MapParamConstant.MAP_SKEW_ANGLE, rotateAngle, true);
                    float tilt = MapParamConstant.MAP_SKEW_ANGLE;
                    if (!cameraLocked && null != result.c) {
                        LatLng latLng = new LatLng(result.c.latitude, result.c.longitude);
                        CameraPosition cameraPosition = CameraPosition.builder().target(latLng).bearing(rotateAngle).tilt(tilt).zoom(zoom).build();
                        didiMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    }
                    didiMap.animateToNaviPosition2(result.c, rotateAngle, tilt, zoom, true);
                } else {
                    float zoom = calcNaviZoomWithAngle(result.c, turnCode, 0, rotateAngle, false);
                    float tilt = 0.0f;
                    if (!cameraLocked && null != result.c) {
                        LatLng latLng = new LatLng(result.c.latitude, result.c.longitude);
                        CameraPosition cameraPosition = CameraPosition.builder().target(latLng).bearing(rotateAngle).tilt(tilt).zoom(zoom).build();
                        didiMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                    }
                    didiMap.animateToNaviPosition2(result.c, rotateAngle, tilt, zoom, false);
                }

            } else if (result != null) {
                // Outside follow mode, the marker's navi state is set to (false, true) on every
                // update.
                vehicleMarker.setNaviState(false, true);
                // Only results with result.a set raise the walking matcher's scan limit to
                // result.f.
                if (result.a) {
                    walkingCarUpdater.updateMaxIndex(result.f);
                }

                // Animated movement needs NavigationConfiguration.naviMode to be 2, car mode, a locked
                // camera and a visible marker. The block at the end of this method uses the
                // opposite test to move the marker directly.
                if (carAnimation != null && NavigationConfiguration.naviMode == 2 && carModeEnabled && result.a && cameraLocked && vehicleMarker.isVisible()) {
                    HWLog.j("NavigationEasyOverlay", "onUpdateMapView animate");
                    if (isRouteAnimationEnabled()) {
                        if (routeAnimation == null) {
                            // The animation is built once. Each frame inserts its point into the
                            // main line and trims the matchers with the value of
                            // navigationManager.v.
                            routeAnimation = new NavRouteAnimation(vehicleMarker, animationDuration, new NavRouteAnimation.OnAnimationFrame() {
                                @Override
                                public void a(LatLng point, int index) {
                                    if (routePolyline != null) {
                                        routePolyline.insertPoint(index, point, 0, index);
                                        if (routeLatLngs != null && routeLatLngs.size() > index) {
                                            int time = navigationManager.v(point, routeLatLngs.get(index));

                                            GeoMatcherHelper.removeBehind(geoMatchers, index, time);

                                            GeoMatcherHelper.trimMatchers(point, index, time,
                                                    geoMatcherMap.get(String.valueOf(routePolyline.getRouteId())));
                                        }
                                    }
                                }
                            });
                        }
                        routeAnimation.e(result, navigationManager.getRoutePoints(), getCameraMode());
                        applyAttachedPointLocal(result.c);

                    } else {
                        carAnimation.h(result.g, result.c, result.h, needEraseMap);
                    }
                } else {
                    HWLog.j("NavigationEasyOverlay", "onUpdateMapView no animate = " + result.c);
                    vehicleMarker.setPosition(result.c);
                    applyGeoMatchResultLocal(result);
                    if (rotateWithMarker) {
                        vehicleMarker.setRotateAngle(result.h);
                    }
                }

                // With car mode off, every result with result.a set is also passed to
                // carAnimation.a.
                if (!carModeEnabled && result.a) {
                    carAnimation.a(result.g, result.c, result.h);
                }

                // When rotateWithMarker is false, the rotation is applied here for every result.
                // When it is true, only the unanimated branch above sets it.
                if (!rotateWithMarker) {
                    vehicleMarker.setRotateAngle(result.h);
                }

                // Leaving follow mode removes the compass marker, so the next follow update
                // creates a new one.
                if (directionMarker != null) {
                    directionMarker.remove();
                    directionMarker = null;
                }

                // With naviMode 3 the camera is held at zoom 19 with bearing 0 and tilt 0 on the
                // vehicle.
                if (NavigationConfiguration.naviMode == 3) {
                    if (!cameraLocked && null != result.c) {
                        LatLng latLng = new LatLng(result.c.latitude, result.c.longitude);
                        CameraPosition cameraPosition = CameraPosition.builder().target(latLng).bearing(0.0f).tilt(0.0f).zoom(19.0F).build();
                        didiMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                    }
                    didiMap.animateToNaviPosition2(result.c, 0.0f, 0.0f, 19.0f, false);
                }
            }

            if (null != result && result.a) {
                if (NavigationConfiguration.naviMode != 2 || !carModeEnabled || !cameraLocked || !vehicleMarker.isVisible()) {
                    HWLog.j("NavigationEasyOverlay", "onUpdateMapView no animate = " + result.c);
                    if (vehicleMarker != null) {
                        vehicleMarker.setPosition(result.c);
                    }
                    if (routePolyline != null) {
                        // The traffic count at result.f is passed to insertPoint, with result.g as
                        // the last argument.
                        int traffic = countTrafficStatus(result.f);
                        routePolyline.insertPoint(result.f, result.c, traffic, result.g);
                        List<GeoMatcher> matchers = geoMatcherMap.get(String.valueOf(routePolyline.getRouteId()));
                        GeoMatcherHelper.trimMatchers(result.c, result.f, result.e, matchers);

                    }
                    applyAttachedPointLocal(result.c);

                }
            }
            // The lock is set after the first update, so later updates only animate the camera and
            // keep animationDuration.
            cameraLocked = true;
            if (result != null) {
                lastLatLng = result.b;
            } else {
                lastLatLng = null;
            }

        }

        // The same direct erase and move as the end of Y, without camera, arrow or matcher work.
        @Override
        public void a0(NavigationAttachResult result) {
            if (null != result && result.a) {
                if (NavigationConfiguration.naviMode != 2 || !carModeEnabled || !cameraLocked || !vehicleMarker.isVisible()) {
                    if (routePolyline != null) {
                        int trafficType = countTrafficStatus(result.f);
                        routePolyline.insertPoint(result.f, result.c, trafficType, result.g);
                    }
                    if (vehicleMarker != null) {
                        vehicleMarker.setPosition(result.c);
                    }
                }
            }
        }

        // These callbacks do nothing. F returns false, and W and V return null.
        @Override
        public void v(NaviMissionListener.NavInternalMissionInfo naviMissionInfo) {

        }

        @Override
        public void Z() {

        }

        @Override
        public void b0() {

        }

        @Override
        public void c0(NavSpeedInfo navSpeedInfo) {

        }

        @Override
        public void r(int i, TrafficLightData trafficLightData) {

        }

        @Override
        public void A(TrafficEventRoutePoint trafficEventRoutePoint) {

        }

        @Override
        public void B(ArrayList<DidiMapExt.MJOLinkInfo> arrayList) {

        }

        @Override
        public void C(MapTrafficIcon mapTrafficIcon, int i) {

        }

        @Override
        public void D(NoParkEvent noParkEvent) {

        }

        @Override
        public void E(int i) {

        }

        @Override
        public boolean F(String s, byte[] bytes, int i) {
            return false;
        }

        @Override
        public void H(int i) {

        }

        @Override
        public byte[] W(byte[] data) {
            return null;
        }

        @Override
        public void K(int i) {

        }

        @Override
        public int[] V() {
            return null;
        }

        @Override
        public void X(boolean b) {

        }
    };

    /**
     * Fits the attach point and the route point at drawPointIndex, using infoPadding as the top
     * inset. Returns 0 when the map, the position or the route points are missing.
     */
    public float calcNaviZoom(LatLng attachPos, int drawPointIndex, float skewAngle, boolean followNavi) {
        if (didiMap == null) {
            return 0.0f;
        }
        if (attachPos == null) {
            return 0.0f;
        }
        List<LatLng> points = this.routeLatLngs;
        if (points == null) {
            return 0.0f;
        }
        int pointNum = points.size();
        if (pointNum <= 0) {
            return 0.0f;
        }
        LatLngBounds.Builder tmpLatLngBuilder = new LatLngBounds.Builder();
        tmpLatLngBuilder.include(attachPos);
        LatLng latLng = null;
        if (drawPointIndex < pointNum) {
            latLng = routeLatLngs.get(drawPointIndex);
        }
        if (latLng != null) {
            tmpLatLngBuilder.include(latLng);
        }
        return didiMap.calNaviLevel(tmpLatLngBuilder.build(), skewAngle, infoPadding, followNavi);
    }

    /**
     * Returns 19 when any input is missing, during a turn once two updates have arrived, or when
     * the target point fails the screen-slope test after two updates. Otherwise, it clamps the
     * map's level to 16..19.
     */
    public float calcNaviZoomWithAngle(LatLng attachPos, int drawPointIndex, float skewAngle, float rotateAngle, boolean followNavi) {

        if (!routeAdded && updateCount > 1) {
            return 19.0F;
        }
        if (didiMap == null) {
            return 19.0f;
        }
        if (attachPos == null) {
            return 19.0f;
        }
        List<LatLng> points = this.routeLatLngs;
        if (points == null) {
            return 19.0f;
        }
        int pointNum = points.size();
        if (pointNum <= 0) {
            return 19.0f;
        }

        LatLng latLng = null;
        if (drawPointIndex < pointNum) {
            latLng = routeLatLngs.get(drawPointIndex);
        }
        if (latLng == null) {
            return 19.0f;
        }

        boolean pointAhead = isPointAheadOnScreen(attachPos, latLng);
        if (updateCount > 1 && !pointAhead) {
            return 19.0f;
        }

        float zoom = didiMap.calNaviLevel2(attachPos, latLng, skewAngle, rotateAngle, infoPadding, sidePadding, followNavi);
        // Example: a computed 20.3 becomes 19, and 14.8 becomes 16.
        if (zoom > 19.0f) {
            zoom = 19.0f;
        } else if (zoom < 16.0f) {
            zoom = 16.0f;
        }
        return zoom;
    }

    /**
     * Compares the slope from the current point to the target with the slope from the centre of
     * the screen edge. Example: a 1080px wide map (half 540), current y 1500 and infoPadding 300
     * give a threshold of 2.22. A target offset of (100, -400) has a slope of 4 and passes, while
     * (400, -300) has a slope of 0.75 and fails.
     */
    public boolean isPointAheadOnScreen(LatLng currentLatLng, LatLng targetLatLng) {
        if ((currentLatLng == null) || (targetLatLng == null)) {
            return false;
        }
        if (didiMap == null) {
            return false;
        }
        if (didiMap.getProjection() == null) {
            return false;
        }
        Point currentPoint = ((DidiMapExt) didiMap).toScreenLocation(currentLatLng);
        Point targetPoint = ((DidiMapExt) didiMap).toScreenLocation(targetLatLng);
        if (currentPoint != null && targetPoint != null) {
            targetPoint.x -= currentPoint.x;
            targetPoint.y -= currentPoint.y;
            double xDivide = didiMap.getMapView().getWidth() / 2;
            double yDivide = (currentPoint.y - infoPadding) / (xDivide <= 0 ? 1 : xDivide);
            // A zero horizontal offset is replaced by 1, so the division never divides by zero.
            xDivide = targetPoint.x != 0 ? targetPoint.x : 1;

            return Math.abs(targetPoint.y / xDivide) > yDivide;
        } else {
            return false;
        }
    }

    /**
     * True when any border point of the vehicle's info window lies outside the padded view.
     */
    public boolean isInfoWindowClipped() {
        if (didiMap == null) {
            return false;
        }
        List<LatLng> latLngList = didiMap.getInfoWindowBoderPoints(vehicleMarker);
        if (latLngList != null && latLngList.size() > 0) {
            for (int i = 0; i < latLngList.size(); i++) {
                if (isPointOutsideView(latLngList.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The padding is ordered left, right, top, bottom. x at or below the left edge counts as
     * outside, while the other edges are strict. A point at (0,0) is never outside.
     */
    public boolean isPointOutsideView(LatLng latLng) {
        if (latLng == null) {
            return false;
        }
        if (latLng.latitude == 0 && latLng.longitude == 0) {
            return false;
        }
        if (didiMap == null) {
            return false;
        }

        Projection projection = didiMap.getProjection();
        if (null == projection) {

            return false;
        }
        Point point = projection.toScreenLocation(latLng);
        if (point != null) {
            int[] padding = getCameraPadding();
            if (padding != null && padding.length == 4) {
                if (point.x <= padding[0] || point.x > didiMap.getMapView().getWidth() - padding[1]
                        || point.y < padding[2] || point.y > didiMap.getMapView().getHeight() - padding[3]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the custom margins in the order left, right, top, bottom. Otherwise, it returns no
     * side padding, a top of infoPadding (or 15 when the panel is hidden) plus 20% of the width,
     * and a bottom of 20% of the width. Example: 1080px and 300 give top 516 and bottom 216.
     */
    public final int[] getCameraPadding() {
        int[] paddingRect = null;
        if (hasCustomMargin == true) {
            paddingRect = new int[]{marginLeft, marginRight, marginTop, marginBottom};
        } else {
            int infoViewPadding = infoPadding;
            if (infoLayout == null || infoLayout.getVisibility() != View.VISIBLE) {
                infoViewPadding = 15;
            }
            paddingRect = new int[]{
                    0,
                    0,
                    infoViewPadding + (int) (didiMap.getMapView().getWidth() * 0.2),
                    (int) (didiMap.getMapView().getWidth() * 0.2)
            };
        }

        return paddingRect;
    }

    /**
     * Unlocking the camera makes the next update snap the camera and take a new duration. The
     * walking updater's queue and indices are cleared only in relaxed mode.
     */
    public void clearAnimations() {
        if (routeAnimation != null) {
            routeAnimation.c();
        }
        cameraLocked = false;
        if (null != carAnimation) {
            carAnimation.b();
        }
        if (isRelaxedWalkingMatch()) {
            if (walkingCarUpdater != null) {
                walkingCarUpdater.handler.removeCallbacksAndMessages(null);
                walkingCarUpdater.currentIndex = 0;
                walkingCarUpdater.maxIndex = 0;
            }
        }
        GeoMatcherHelper.clearCache();
    }

    public void setStartEndVisible(boolean visible) {
        this.showStartEndMarkers = visible;
    }

    public void setRouteFollowFlag(final boolean followFlag) {
        cameraFollowing = followFlag;
    }

    public void setCameraFollowEnabled(boolean enabled) {
        cameraFollowEnabled = enabled;
    }

    public void setLocationIconDescriptor(BitmapDescriptor icon) {
        locationIcon = icon;
    }

    /**
     * Applies at most once until resetLocationIcon. The flag is set even when no marker exists
     * yet, and a marker created later uses locationIcon instead.
     */
    public void setLocationIcon(BitmapDescriptor descriptor) {
        if (iconReplaced) {
            return;
        }
        if (vehicleMarker != null) {
            MarkerOptions markerOptions = vehicleMarker.getOptions().icon(descriptor);
            vehicleMarker.setMarkerOptions(markerOptions);
        }
        iconReplaced = true;
    }

    public void setCarMode(boolean enabled) {
        carModeEnabled = enabled;
    }

    public boolean isTurnViewVisible() {
        if (turnIconView == null) {
            return false;
        }
        boolean visible = false;
        if (turnIconView.getVisibility() == View.VISIBLE) {
            visible = true;
        }
        return visible;
    }

    /**
     * carAnimation.d receives the mode, and the static value changes for every instance.
     */
    public void setCameraMode(int mode) {
        if (carAnimation != null) {
            carAnimation.d(mode);
        }
        cameraMode = mode;
    }

    public final String getWatcherMarkerName() {
        String result = "";
        if (isNightMode()) {
            result = "marker_watcher_normal_night.png";
        } else {
            result = "marker_watcher_normal_day.png";
        }
        return result;
    }

    /**
     * Only assets loaded after this call use the new flag. Icons and panels already on screen keep
     * theirs.
     */
    public void setUseDayIcons(boolean useDay) {
        if (useDayIcons == useDay) {
            return;
        }
        useDayIcons = useDay;

    }

    public void setColorTexture(String colorTexture, int colorTextureType) {
        this.colorTexture = colorTexture;
        this.colorTextureType = colorTextureType;
    }

    public void setRouteVisible(boolean visible) {
        if (routePolyline != null) {
            setPolylineVisible(routePolyline, visible);
        }
        if (alternativePolylines != null) {
            for (Polyline polyline : alternativePolylines) {
                setPolylineVisible(polyline, visible);
            }
        }
    }

    /**
     * Both visibility and alpha are set, with alpha 1 when visible and 0 when hidden.
     */
    public final void setPolylineVisible(Polyline polyline, boolean visible) {
        polyline.setVisible(visible);
        if (visible) {
            polyline.setAlpha(1.0f);
        } else {
            polyline.setAlpha(0.0f);
        }
    }

    /**
     * Stores the colour so that later redraws reapply it through applyRouteColor, and paints the
     * current main line now.
     */
    public void setColor(@ColorInt int color) {
        colorOverride = color;
        applyColorWithArrow(color);
    }

    public synchronized void setTrafficConvertEnabled(boolean enabled) {
        this.trafficConvertEnabled = enabled;
    }

    public int getInfoPadding() {
        return infoPadding;
    }

    /**
     * Only the current main line is resized now. Lines added later take the width when they are
     * created.
     */
    public void setRouteWidth(int width) {
        if (lineWidth != width && routePolyline != null) {
            routePolyline.setWidth(width);
        }
        lineWidth = width;
    }

    /**
     * A null manager is ignored. Otherwise, both callbacks are registered at once, so updates can
     * arrive before addToMap.
     */
    public void bindManager(INavigationManager navigationEasyManager) {
        if (navigationEasyManager == null) {
            return;
        }
        navigationManager = navigationEasyManager;
        navigationManager.setNavigationListener(this.navigationListener);
        navigationManager.setInternalOverlayCallback(this.internalCallback);
    }

    /**
     * Shows or hides the panel and moves the compass padding with it. Before initViews has built
     * the panel, only the flag changes, and initViews does nothing while the flag is false.
     */
    public void setInfoVisible(boolean visible) {
        if (visible == infoVisible) {
            return;
        }

        infoVisible = visible;
        if (infoLayout == null) {
            return;
        }
        if (infoVisible) {
            infoLayout.setVisibility(View.VISIBLE);
        } else {
            infoLayout.setVisibility(View.GONE);
        }

        if (didiMap != null) {
            if (infoVisible) {
                didiMap.setCompassExtraPadding(infoPadding);
            } else {
                didiMap.setCompassExtraPadding(0);
            }
        }
    }

    public void setPolylineClickListener(DidiMap.OnPolylineClickListener clickListener) {
        polylineClickListener = clickListener;
    }

    /**
     * Rewrites the arrow flag on the main line's options right away. Later colour changes reuse
     * arrowEnabled.
     */
    public void setArrowEnabled(boolean enabled) {
        this.arrowEnabled = enabled;
        if (routePolyline != null) {
            PolylineOptions options = routePolyline.getPolylineOptions();
            if (options != null) {
                options.arrow(this.arrowEnabled);
                routePolyline.setPolylineOptions(options);
            }
        }
    }

    public void setMapFollowing(boolean following) {

        mapFollowing = following;

    }

    /**
     * After the first call, hasCustomMargin stays true, so the default paddings are no longer
     * used.
     */
    public void setCameraMargins(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        hasCustomMargin = true;
    }

    public void setGpsDescriptor(NavigationGpsDescriptor descriptor) {
        gpsDescriptor = descriptor;
    }

    public void setNavContext(NavContext context) {
        this.navContext = context;
    }

    /**
     * Stores the flag for lines created later and applies it to the current main line. A failure
     * is passed to CrashTryCatcher.
     */
    public void setRouteErase(boolean erase) {
        this.routeEraseEnabled = erase;
        if (routePolyline != null) {
            HWLog.j("hw", "set erase " + erase);
            try {
                routePolyline.setNaviRouteLineErase(erase);
            } catch (Exception e) {
                CrashTryCatcher.a(e);
            }
        }
    }

    public void setZoomToRouteEnabled(boolean enabled) {
        zoomToRouteEnabled = enabled;
    }

    /**
     * initViews overwrites infoPadding with 100dp each time it attaches the info panel, so a value
     * set here lasts only until then.
     */
    public void setInfoPadding(int newInfoPadding, int newSidePadding) {
        infoPadding = newInfoPadding;
        sidePadding = newSidePadding;
    }

}
