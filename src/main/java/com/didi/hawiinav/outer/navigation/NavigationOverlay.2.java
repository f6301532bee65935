package com.didi.hawiinav.outer.navigation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.MercatorUtils;
import com.didi.hawiinav.core.animation.NavInternalOverlayCallback;
import com.didi.hawiinav.core.auto.NavCarAnimation;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.hawiinav.navevent.NoParkEvent;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.common.MarkerBitmapUtil;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.travel.DriverController;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.OnNavigationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation overlay on the map: car marker, route polylines and the route name view.
 */
public class NavigationOverlay implements INavigationView {
    public static final String WEAK_LOCATION_ICON = "navi_marker_weak_location_new.png";
    public static final String LOCATION_SMALL_ICON = "navi_marker_location_small.png";
    public static final String LOCATION_SMALL_GRAY_ICON = "navi_marker_location_small_gray.png";
    public static final int DEFAULT_CAMERA_LEVEL = 99;
    public static final float CENTER_PROPORTION = 0.5f;
    public static final int[] ZOOM_DELTA_TABLE = new int[]{0, 0, 0, 0, 0, 0, 1, 2, 3, 4
            , 6, 10, 14, 18, 24, 27, 30, 26, 18, 10, 2, 2, 2};
    /** Route line textures: day, night, unselected day, unselected night. */
    public static final String[] colorTextureNames = new String[]{
            "color_texture.png",
            "color_texture_night.png",
            "color_texture_unselected.png",
            "color_texture_unselected_night.png"};
    public Bitmap carBitmap;
    public Bitmap compassDayBitmap;
    public ICameraDisplay mainCameraDisplay;
    public ICameraDisplay secondaryCameraDisplay;
    public LatLng lastLatLng;
    public boolean isFirstFrame;
    public TextView routeNameView;
    public String currentText;
    public LinearLayout infoLayout;
    public final String bizTag;
    public long lastUpdateTime;
    public int updateCount;
    public boolean isAnimating;
    public CameraPosition cameraPosition;
    public float centeredRouteNameX;
    public final Handler mainHandler;
    public float anchorX;
    public float naviAnchorY;
    public float bubbleAnchorX;
    public float bubbleAnchorY;
    public long bubbleId;
    public OnNavigationListener navigationListener;
    public DidiMap map;
    public BitmapDescriptor carIconDescriptor;
    public Marker carMarker;
    public NavCarAnimation carAnimation;
    public NavWalkingCarUpdater mWalkingCarUpdater;
    public Marker directionMarker;
    public Polyline routePolyline;
    public ArrayList<Polyline> routePolylines;
    public boolean isRouteDrawn;
    public boolean overviewMode;
    public List<LatLng> routePoints;
    public int routeIndex;
    public boolean needUpdateWalkingCar;
    public int paddingLeft;
    public int paddingRight;
    public int cameraMaxLevel;
    public int cameraMinLevel;
    public boolean isCameraAnimating;
    public boolean isArrived;
    public boolean autoZoom;
    public boolean mapLoaded;
    public int lastZoomLevel;
    public boolean cameraLocked;
    public boolean isBackMode;
    public NavInternalOverlayCallback internalCallback;
    public boolean toastShown;
    public final String curRouteNameIcon;
    public final String curRouteNameNightIcon;
    public Runnable updateRouteNameRunnable;
    public Runnable delayedRunnable;
    public float animationScale;
    public boolean bubblesShown;
    public LableMarkerManager.OnSelectMapRouteIdListener selectRouteIdListener;
    public LableMarkerManager.OnSelectMapRouteIdListener secondSelectRouteIdListener;
    public List<Marker> labelMarkers;
    public String carIconName;
    public String carIconNightName;
    public String carIconSelectedName;
    public String carIconUnselectedName;
    public List<Marker> bubbleMarkers;
    public String bubbleLeftTopIcon;
    public String bubbleLeftBottomIcon;
    public String bubbleRightTopIcon;
    public String bubbleRightBottomIcon;
    public String bubbleLeftText;
    public String bubbleRightText;
    public String labelRight3DayIcon;
    public String labelRight3NightIcon;
    public MarkerBitmapUtil markerBitmapUtil;
    public boolean markersVisible;
    public boolean bubbleMarkersVisible;
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;
    public final INavigationManager navigationManager;
    public final BestView bestView;
    public final OverlayStatus overlayStatus;

    /**
     * Static accessors let other classes, such as the anonymous runnables, read and write this
     * overlay's fields. Each setter returns the value it assigned, so a call can be used as an
     * expression.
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

    public static void accessZoomToLeftRoute2(NavigationOverlay overlay, List list, boolean useTwoRoute, List list1, int leftDistance) {
        overlay.zoomToLeftRoute2(list, useTwoRoute, list1, leftDistance);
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

    public static void accessAddRoutePolylines(NavigationOverlay overlay, ArrayList list, ArrayList list1) {
        overlay.addRoutePolylines(list, list1);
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

    public static void accessOnRouteSelected(NavigationOverlay overlay, int i, int i1) {
        overlay.onRouteSelected(i, i1);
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
        overlay.handleAttachResult(result);
    }

    public static Marker accessCarMarker(NavigationOverlay overlay) {
        return overlay.carMarker;
    }

    public static void accessAddCarMarker(NavigationOverlay overlay, LatLng latLng, float angle) {
        overlay.addCarMarker(latLng, angle);
    }

    public static NavCarAnimation accessCarAnimation(NavigationOverlay overlay) {
        return overlay.carAnimation;
    }

    public static void accessSetCarNaviState(NavigationOverlay overlay, boolean z, boolean z1) {
        overlay.setCarNaviState(z, z1);
    }

    public static Marker accessDirectionMarker(NavigationOverlay overlay) {
        return overlay.directionMarker;
    }

    /**
     * Inclusive bound: a zoom of exactly 16.0 counts.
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
        return overlay.mWalkingCarUpdater;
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
        overlay.showNoParkEvent(event);
    }

    public static boolean accessIsAnimating(NavigationOverlay overlay) {
        return overlay.isAnimating;
    }

    @Override
    public boolean isNotArrived() {
        return !isArrived;
    }

    @Override
    public void postZoomToLeftRoute(final List<LatLng> renderPoints, final List<IMapElement> mapElements, final int leftDistance) {
        // The request is silently dropped when there is no handler. The posted call always passes
        // false for the two-route flag.
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    zoomToLeftRoute2(renderPoints, false, mapElements, leftDistance);
                }
            });
        }
    }

    public final float getCenterXProportion() {
        // Falls back to the middle of the screen (0.5) when the map has no view.
        if (map.getMapView() != null) {
            return getMapCenterRatio().x;
        }
        return CENTER_PROPORTION;
    }

    /** Passes traffic event data to the map when the switch is on. */
    public void updateTrafficEventData(byte[] data) {
        // Traffic event data reaches the map only when o0() returns true and a map is attached.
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
        // Falls back to the middle of the screen (0.5) when the map has no view.
        if (map.getMapView() != null) {
            return getMapCenterRatio().y;
        }
        return CENTER_PROPORTION;
    }

    /**
     * Synchronized so concurrent callers cannot interleave replacing the map and adding the car
     * marker. The map is stored before addCarMarker so the marker goes onto the map passed in. A
     * null position or map leaves everything unchanged.
     */
    public synchronized void addCarToMap(DidiMap didiMap, LatLng latLng, float angle) {
        if (latLng != null && didiMap != null) {
            map = didiMap;
            addCarMarker(latLng, angle);
            // When the navigation flag's k() is 2, a newly added car marker and any direction
            // marker are both switched with setNaviState(false, true) right after being placed.
            if (carMarker != null && navigationWrapper.getNavigationFlag().k() == 2) {
                setCarNaviState(false, true);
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

        // Runs on the handler's thread; unlike postZoomToLeftRoute, this post is not guarded
        // against a null handler.
        mainHandler.post(task);
    }

    @Override
    public void setLabelMarkersVisible(boolean visible) {
        // The flag is stored even when there are no label markers, so it still records the
        // requested visibility.
        markersVisible = visible;
        for (int i = 0; i < labelMarkers.size(); i++) {
            Marker marker = labelMarkers.get(i);
            marker.setVisible(visible);
        }
    }

    public final NinePatchDrawable getRouteNameBackground(boolean night) {
        DidiMap didiMap = map;
        NinePatchDrawable drawable = null;
        if (didiMap != null && didiMap.getMapView() != null) {
            Context context = map.getMapView().getContext();
            try {
                // Any failure while loading or converting the asset is swallowed and null is
                // returned, so callers must accept a null background.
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
        if (routeNameView != null && map != null) {
            float x = calcRouteNameX(routeNameView);
            // The layout sits animationScale pixels above the bottom edge. For example, a map
            // height of 1000, a view height of 60 and a scale of 20 give y = 920.
            float y = map.getHeight() - routeNameView.getHeight() - animationScale;
            // A zero height or scale is logged because y then falls on the map's bottom edge, or
            // only animationScale above it, with no room for the view.
            if (routeNameView.getHeight() == 0 || animationScale == 0) {
                HWLog.j("nv", "curRouteNameVie height = " + routeNameView.getHeight() + " , " + animationScale);
            }
            layoutRouteNameView(x, y);
        } else {
            // Without a route name view or a map there is nothing to position, so following the
            // car is turned off.
            setFollowCar(false);
        }
    }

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
        return infoLayout == null ? 0 : infoLayout.getHeight();
    }

    /**
     * Order matters here. A missing layout does nothing. Hidden bubbles turn following off and
     * skip repositioning. Otherwise following tracks the car marker's navi state, Y is always
     * applied, and X is animated only when it differs from the view's current X.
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
        // Uses exact float equality, so any sub-pixel change in X still triggers the animation.
        if (routeNameView.getX() == x) {
            return;
        }
        animateRouteNameView(x);
    }

    @Override
    public void removeSpecialBubble() {
        // -1 marks that no special bubble exists. The map must be a DidiMapExt, otherwise the cast
        // throws ClassCastException.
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

    public void updatePolylinePoints() {
        for (int j = 0; j < routePolylines.size(); j++) {
            Polyline polyline = routePolylines.get(j);
            if (navigationManager != null && polyline != null) {
                // Each non-null polyline gets the matched point for its route id. That point is
                // inserted at the matched coordinate index after conversion with MercatorUtils.d.
                RGGPSPoint_t matchPointInfo = navigationManager.J(polyline.getRouteId());
                // Routes with no matched point are left unchanged.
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

    public final float calcRouteNameX(View view) {
        final float padding = 5;
        // Side effect: the horizontally centered X is cached on every call, whichever branch is
        // returned. view.getWidth() / 2 is integer division, so an odd width of 201 counts as 100.
        centeredRouteNameX = getMap().getWidth() / 2 - view.getWidth() / 2;

        float maxX = getMap().getWidth() - padding - paddingRight;
        final float minX = paddingLeft + padding;
        // Clamps the label inside the padded screen edges. For example, with a width of 1080,
        // paddingRight 0, a view width of 300 and a screen center X of 1000, 1150 exceeds maxX
        // 1075, so x = 775.
        if (getMap().getScreenCenterX() + view.getWidth() / 2 > maxX) {
            return maxX - view.getWidth();
        } else if (getMap().getScreenCenterX() - view.getWidth() / 2 < minX) {
            return minX;
        } else {
            // When no clamp applies, the label is centered on the map width scaled by
            // bestView.k(), not on the screen center used in the checks above.
            return getMap().getWidth() * bestView.k() - view.getWidth() / 2;
        }
    }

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
            // heading takes priority over mapCenterMode. Mode 1 also marks the overlay as
            // animating, mode 2 uses the map's own center ratio, and every other mode uses the
            // bubble anchor.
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

    public float calcZoomDelta(LatLngBounds bounds, List<IMapElement> elements) {
        if (map == null) {
            return 0;
        }
        // cameraPosition is updated only when both the target and the current position exist. The
        // result is an absolute difference, so the direction is lost: a target of 15.5 against a
        // current 17 gives 1.5.
        CameraPosition cp = calcCameraPosition(elements, bounds);
        CameraPosition old = map.getCameraPosition();
        if (old != null && cp != null) {
            cameraPosition = cp;
            // Returns 0 whenever the map or either camera position is missing, which callers
            // cannot tell apart from "no zoom change needed".
            return Math.abs(cp.zoom - old.zoom);
        } else {
            return 0;
        }
    }

    public void setUnselectedTexture(Polyline polyline) {
        PolylineOptions polylineOptions = polyline.getPolylineOptions();
        if (isNightMode()) {
            // Indices 3 and 2 are the unselected night and day textures in colorTextureNames.
            polylineOptions.setColorTexture(colorTextureNames[3], "", 1);
        } else {
            polylineOptions.setColorTexture(colorTextureNames[2], "", 1);
        }
        // The options are modified and then set back on the polyline to apply the new texture.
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

    public float calcZoomDeltaForPoints(List<LatLng> latLngs, List<IMapElement> elements) {
        LatLngBounds latLngBounds = buildRouteBounds(latLngs);
        // Returns 0 when no bounds could be built from the points.
        return latLngBounds == null ? 0 : calcZoomDelta(latLngBounds, elements);
    }

    public void removeFromMap2(MapView mapView) {
        this.removeFromMapView(mapView, true);
    }

    @Override
    public void onCameraFollowChanged(boolean isFollow) {
    }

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
        // Animates to the car at zoom 19, except when the navigation flag's k() is 2; in that case
        // the camera is not moved.
        if (navigationWrapper.getNavigationFlag().k() != 2) {
            didiMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19));
        }
    }

    public void calcZoomDeltaAsyncRange(final List<LatLng> renderPoints, final List<IMapElement> mapElements,
                                        final int leftDistance, final DriverController.CalculateDeltaZoomLevelCallback listener) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is checked inside the posted task. If mainHandler is null,
                    // nothing is posted and the listener is never called.
                    if (listener == null) {
                        return;
                    }

                    // Unlike calcZoomDeltaAsync, the bounds here come from buildRouteBoundsAt with
                    // leftDistance, not from the whole point list.
                    LatLngBounds latLngBounds = buildRouteBoundsAt(renderPoints, leftDistance);
                    float zoomDelta = 0;
                    if (latLngBounds != null) {
                        zoomDelta = calcZoomDelta(latLngBounds, mapElements);
                    }
                    // The listener always receives a value, 0 when no bounds could be built.
                    listener.onResult(zoomDelta);
                }
            });
        }
    }

    public void removeFromMapView(MapView mapView, boolean isFromHideMap) {
        // Route lines are removed only when hiding the map; playback is always hidden.
        if (isFromHideMap) {
            removeRouteLines();
        }
        hidePlayback();
        // The layout is removed only if it is actually a child of this map view. Clearing both
        // references afterwards makes later layout calls return early, and updateRouteNameView
        // turns follow-car off.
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

    @Override
    public void setDidiMap(DidiMap didiMap) {
        // Reassigning the same map is a no-op.
        if (map == didiMap) {
            return;
        }
        map = didiMap;
    }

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
}
