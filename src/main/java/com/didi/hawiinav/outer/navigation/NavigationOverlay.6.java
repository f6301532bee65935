/*
 * Draws navigation elements on a DidiMap and keeps them in step with the current route: start and
 * end markers, route polylines, the car and compass markers, traffic and bubble markers, and a
 * route-name TextView. It also works out camera targets, namely route bounds, span and navigation
 * zoom levels, and screen-ratio anchors that account for padding. The public fields and the
 * OverlayStatus instance hold the shared state; the setters below write visibility flags there
 * even when the matching map object does not exist yet. The map field must be set before populate.
 * After onDestroy clears it, the methods that check it return early, and the rest read it
 * directly.
 */
package com.didi.hawiinav.outer.navigation;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.hawiinav.core.auto.NavCarAnimation;
import com.didi.hawiinav.navevent.NoParkEvent;
import com.didi.hawiinav.outer.NaviUtil;
import com.didi.hawiinav.outer.wrapper.NavigationWrapperUtil_V2;
import com.didi.hawiinav.route.data.Route;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NavigationOverlay implements INavigationView {

    /**
     * Zoom offsets indexed by whole zoom steps, 23 entries (indices 0 to 22), read only through
     * interpolateZoom; the values climb to a peak of 30 at index 16 and then fall back to 2.
     */
    public static final int[] ZOOM_DELTA_TABLE = new int[]{0    //0
            , 0, 0, 0, 0, 0    //5
            , 1, 2, 3, 4, 6    //10
            , 10, 14, 18, 24, 27    //15
            , 30, 26, 18, 10, 2  //20
            , 2, 2
    };

    public INavigationManager navigationManager;
    public BestView bestView;
    public DidiMap map;

    public ICameraDisplay cameraDisplay;
    public long lastUpdateTime;
    public ArrayList<Polyline> routePolylines;
    public List<Polyline> polylines;
    public Marker startMarker;
    public Marker endMarker;
    public Polyline routePolyline;
    public boolean isRouteDrawn;
    public boolean needRefresh;
    public Marker directionMarker;
    public float lastBearing;
    public Marker carMarker;
    public ArrayList<Marker> markers;
    public List<Marker> bubbleMarkers;
    public List<Marker> trafficMarkers;
    public boolean bubblesShown;
    public boolean markersVisible2;

    @Nullable
    public NavigationWrapper_V2 navigationWrapper;

    public boolean isAnimating;
    public NavCarAnimation carAnimation;
    public boolean fixedPadding;
    public String currentRouteId;
    public List<LatLng> routePoints;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int naviBarLeft;
    public int naviBarTop;
    public boolean isCustomCarIcon;
    public int cameraMinLevel;
    public String carTextureName;
    public String carTextureSelectedName;
    public String bizTag;
    public Bitmap compassDayBitmap;
    public Bitmap carBitmap;
    public String carTextureUnselectedNightName;
    /**
     * Bound to the main looper, so anything posted here, such as the camera refresh in
     * postRefreshCar, runs on the UI thread whatever thread posts it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public int basePaddingX;
    /**
     * Created once and final, so the flags in it are shared by every method of this overlay for
     * its whole life.
     */
    public final OverlayStatus overlayStatus = new OverlayStatus();
    /**
     * Zero means not yet resolved; populate fills it once from the bottom bar height and keeps
     * that value after that.
     */
    public int labelStyle;
    public float iconScale;
    public int cameraPaddingBottom;
    public int cameraAnimationDuration;
    public int bottomBarHeight;
    public boolean isCameraPaused;
    public NavigationCameraDescriptor cameraDescriptor;
    public int updateCount;
    public boolean overviewPending;
    public BitmapDescriptor arrowIcon;
    public int polylineWidth;
    public int currentTurnIndex;
    public LinearLayout infoLayout;
    public TextView routeNameView;
    public BitmapDescriptor carIcon;
    public NavWalkingCarUpdater walkingCarUpdater;
    public boolean autoZoom;
    public boolean overviewMode;


    /**
     * Refreshes the overlay from the current route. The order matters: the animation duration and
     * compass height are set first, then it stops if the map is missing, resolves labelStyle once,
     * schedules a route update, and stops if there is no route. Only after that does it touch the
     * markers and the car animation.
     */
    public void populate(Context context, boolean force) {
        // 50 dp converted to pixels for this device's density, for example 150 px at density 3.0.
        cameraAnimationDuration = DisplayUtils.dip2px(context, 50);

        loadCompassHeight();

        if (map == null) {
            HWLog.log("hw", "populate map == null");
            return;
        }

        if (labelStyle == 0) {

            labelStyle = NavigationWrapperUtil_V2.resolveSize(context, bottomBarHeight);

        }

        scheduleRouteUpdate();

        Route naviRout = navigationManager.getCurrentRoute();
        if (naviRout == null) {
            HWLog.log("hw", "populate naviRout == null");
            return;
        }

        // An existing marker is only moved to the new start point. A new one is added only when
        // overlayStatus.hidden is true, which is false by default, so by default no start marker
        // is created here.
        if (startMarker == null) {
            if (overlayStatus.hidden) {
                Bitmap startIcon = NaviUtil.adaptBitmap(NavigationWrapperUtil_V2.loadAssetBitmap(context, "line_strat_point.png", false));
                // Anchor (0.5, 0.5) centres the icon on the point. addMarker may return null, and
                // that case is logged together with the map's destroyed state instead of being
                // dereferenced.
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


        // Same rule as the start marker: reposition if present, create only while
        // overlayStatus.hidden is set.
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


        // Hands the same route object to the car animation so its motion follows the route that
        // was just used for the markers.
        if (null != carAnimation) {
            carAnimation.setRoute(naviRout);
        }

    }

    @Override
    public LatLng getCarPosition() {
        return carMarker != null ? carMarker.getPosition() : null;
    }

    /**
     * Gathers the screen rectangles other elements must avoid: every rect the map's label-marker
     * callback reports, plus the rect of each non-null, visible marker in markers that lies fully
     * inside the map view, as judged by isRectOutOfMap.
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

    /**
     * Returns the isRouteDrawn flag.
     */
    @Override
    public boolean getCompassMode() {
        return isRouteDrawn;
    }

    /**
     * Returns basePaddingX, the same value calcNaviLevel passes to the map as padding.
     */
    @Override
    public int getNaviBarHight() {
        return basePaddingX;
    }

    /**
     * Returns null when there is no route, no map, or no route points, or when the point list is
     * empty. Otherwise it returns bounds that cover every non-null route point plus every non-null
     * point in extraPoints; extraPoints may be null or empty.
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
                // Route points are wrapped in new LatLng objects before they are included; extra
                // points are included as they are.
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
     * Showing is refused while the navigation flag's show flag is 0, but hiding always goes
     * through. Because of the short-circuit, navigationWrapper is read only when visible is true.
     * The value is stored in overlayStatus.showTraffic even if there is no direction marker yet.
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
     * Builds bounds from the car position and, when start is below the route point count, the
     * route point at index start, and asks the map for a navigation zoom level with basePaddingX
     * as padding. It returns 0 when the map, the car position or the route points are missing, or
     * when the points are empty. For example, with 50 points and start 60 only the car position is
     * bounded.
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
     * Interpolates linearly between neighbouring table entries. For count 10.5, base is 10, the
     * entries are 6 and 10, and the result is 6 + (10 - 6) * 0.5 = 8. base + 1 must stay within
     * the table, so count must be below 22; count 22 or above, or -1 or below, throws
     * ArrayIndexOutOfBoundsException.
     */
    public float interpolateZoom(float count) {
        int base = (int) count;
        return ZOOM_DELTA_TABLE[base] + (ZOOM_DELTA_TABLE[base + 1] - ZOOM_DELTA_TABLE[base]) * (count - base);
    }

    /**
     * Removes the main route line from the map and drops the reference, so isNavigationLineNull
     * reports true afterwards.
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
     * Returns true only when a projected point falls outside the view rectangle inset by the
     * padding array (left, right, top, bottom). Every uncertain case returns false: a null point,
     * the point (0,0), no map or projection, a failed projection, or a padding array without
     * exactly four entries. For example, with padding {40, 40, 100, 200} and a point at x = 20,
     * the left test fails and the result is true. The left edge uses a strict comparison; the
     * other three edges are inclusive.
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
     * Puts the overlay back into a fresh navigation state. It clears the refresh counter and the
     * animation flag, resets the walking-car updater, and marks an overview as pending. It then
     * reloads the compass height, refreshes the route-name view and guide line, and reapplies the
     * stored margins. The margins are passed in the order left, right, top, bottom.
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
     * Turns a fraction of the padded width into a fraction of the full view width. With width
     * 1000, paddingLeft and paddingRight both 100, and val 0.25, the result is (100 + 800 * 0.25)
     * / 1000 = 0.3. If the view is null or has zero width or height, val comes back unchanged,
     * which also avoids dividing by zero.
     */
    public final float calcXRatio(float val) {
        View view = map.getMapView();
        if (view != null && !((view.getWidth() == 0) || (view.getHeight() == 0))) {
            val = (paddingLeft + ((view.getWidth() - paddingLeft - paddingRight) * val)) / view.getWidth();
        }
        return val;
    }

    /**
     * Runs callUpdateCamera for this overlay on the main thread through mainHandler; the update
     * happens on a later loop pass, not during this call.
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
     * Does nothing without a direction marker. Otherwise it loads the night and day compass
     * bitmaps from assets once, caches them in carBitmap and compassDayBitmap, and reuses them on
     * later calls. Loading reads the map view's context, so map must be set.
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
     * Works like calcXRatio on the vertical axis, using paddingTop and paddingBottom. In layout
     * mode 1 that result is replaced by the space left after overlay height, half the overlay
     * mode, route-name height and 28 px, clamped to 0.5..0.8. For example, height 2000, overlay
     * 300, mode 200 and name 60 give (2000 - 300 - 100 - 60 - 28) / 2000 = 0.756.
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
     * For each non-null polyline, deletes the route-name segments for its route id and then
     * removes the line from the map. Entries stay in routePolylines; clearRoutes2 is where that
     * list is emptied.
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
     * Stores the flag and applies it to every bubble marker; entries in bubbleMarkers must be
     * non-null.
     */
    @Override
    public void setMarkersVisible(boolean visible) {
        markersVisible2 = visible;
        for (int i = 0; i < bubbleMarkers.size(); i++) {
            bubbleMarkers.get(i).setVisible(visible);
        }

    }

    @Override
    public void onGpsUpdate(NavigationGpsDescriptor gpsDescriptor) {

    }

    /**
     * Computes a camera that spans the two corners of bounds together with the visible car marker,
     * the visible direction marker and any extra elements. The default side padding is 10% of the
     * view width, for example 108 px at width 1080. With fixedPadding, a zero left or right
     * padding falls back to that default and top and bottom use the stored values; without it, top
     * and bottom are 0. It returns null when bounds or the map is missing.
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

    public void removeRouteLine(long routeId) {
        deleteRouteNameSegments(routeId);
    }


    @Override
    public List<IMapElement> getExtraElements() {
        return null;
    }

    /**
     * Records the requested bubble visibility before updateBubbles applies it with the given
     * switch.
     */
    @Override
    public void setBubbleVisible(boolean visible, LableMarkerManager.BubblesSwitch bubblesSwitch) {
        bubblesShown = visible;
        updateBubbles(visible, bubblesSwitch);

    }

    /**
     * Maps status codes to car icon modes: 0x100, 0x200 and 0x400 select mode 4, 0x300 selects
     * mode 1, and any other code leaves the icon as it is.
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
     * If a carIcon descriptor is cached and a car marker exists, that icon is applied first. After
     * that, only the first call since the last resetCarIcon applies the argument and sets
     * isCustomCarIcon; later calls stop at the early return.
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
     * Prefers fitting the camera to the car bounds built from the given points. If the list is
     * null or empty, or no bounds come back, it centres on the car marker at zoom 16, and does
     * nothing when there is no car position.
     */
    @Override
    public void moveToCarPosition(List<LatLng> rectangles) {
        boolean isResetPosition = true;
        if (null != rectangles && rectangles.size() > 0) {
            LatLngBounds latLngBounds = getCarBounds(rectangles);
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
     * Returns true when the map or its view is missing, or when any edge of the rect lies outside
     * 0..width or 0..height of the map; a null rect counts as inside. getCollideRects uses this to
     * skip markers that are partly off screen.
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
     * Animates translationX of the route-name view over 1000 ms, with 0 as both the start and end
     * value.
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
     * Picks the text colour and nine-patch background for night (true) or day (false). Padding is
     * 7 dp on the sides and a fixed 10 px top and 12 px bottom, reapplied after the background is
     * set.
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
     * Clears route names before removing the polylines. Each polyline is removed from the map and
     * then from the list through Iterator.remove, which keeps the iteration valid. The
     * routePolyline reference and routePolylines are then dropped. The steps after the null check
     * always run: a route update is scheduled, traffic and collide markers are cleared, and
     * cameraDisplay and bestView are reset, so both of those must be non-null.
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

        scheduleRouteUpdate();

        clearTrafficMarkers();

        clearCollideMarkers();

        cameraDisplay.clear();

        bestView.reset();


    }

    /**
     * Only the map reference is cleared; markers, polylines and views held in fields are left as
     * they are.
     */
    @Override
    public void onDestroy() {
        map = null;

    }

    @Override
    public void onVisibilityChanged(boolean visible) {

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
     * Undoes setCarIcon. It has no effect unless a custom icon is active; otherwise it reloads the
     * default car icon from assets and clears the flag, so the next setCarIcon call applies again.
     * The local carBitmap shadows the field, so the cached compass bitmap is untouched.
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


    /**
     * Removes each traffic marker from the map and then empties the list, so these markers are not
     * removed twice.
     */
    public final void removeMarkers() {
        if (trafficMarkers != null && trafficMarkers.size() > 0) {

            for (int i = 0; i < trafficMarkers.size(); i++) {
                trafficMarkers.get(i).remove();
            }
            trafficMarkers.clear();
        }
    }

    /**
     * Stores the arrow state in overlayStatus first, so it is kept even when there is no route
     * line yet.
     */
    public void setArrowVisible(boolean visible) {
        HWLog.log("nv", "setArrow = " + visible);
        overlayStatus.arrowVisible = visible;
        if (routePolyline != null) {
            routePolyline.setArrow(visible);
        }
    }

    /**
     * Uses the same show-flag rule as setLocatorVisible. After storing the flag it calls
     * addTurnArrow with the stored nav bar position.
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
     * Returns cameraMinLevel.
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
     * Turns on traffic updates for every non-null polyline in polylines; a null list is ignored.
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
     * Visibility and mode flags shared across the overlay. Every flag starts true except carState
     * (1), dialogShown and hidden (both false). The private constructor limits creation to the
     * enclosing class, which makes the single overlayStatus field.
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

        private OverlayStatus() {
        }
    }

}
