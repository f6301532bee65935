package com.didi.hawiinav.outer.navigation;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawaii.utils.Check;
import com.didi.hawiinav.common.utils.MercatorUtils;
import com.didi.hawiinav.common.utils.OmegaUtils;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.hawiinav.route.data.Route;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.common.MarkerBitmapUtil;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NavigationOverlay implements INavigationView {
    /**
     * Index order matters: 0 and 1 are the selected route's day and night textures, and 2 and 3
     * are the unselected routes' day and night textures. updateRouteLine, updateRouteTraffic and
     * updateRouteTexture pick entries by these positions.
     */
    public static final String[] colorTextureNames = {"color_texture.png", "color_texture_night.png",
            "color_texture_unselected.png", "color_texture_unselected_night.png"};
    public Bitmap carBitmap;
    public Bitmap compassDayBitmap;
    public ICameraDisplay cameraDisplay;
    public boolean routeNameShown;
    public int compassHeight;
    public TextView routeNameView;
    public String currentText;
    public LinearLayout infoLayout;
    public final String bizTag;
    public final String sceneTag;
    public int currentTurnIndex2;
    public boolean boundsValid;
    public CameraPosition cameraPosition;
    public boolean routeVisible;
    public final Handler mainHandler;
    public DidiMap map;
    public BitmapDescriptor carBitmapDefault;
    public BitmapDescriptor iconDescriptor;
    public BitmapDescriptor compassDescriptor;
    public boolean darkMode;
    public BitmapDescriptor directionDescriptor;
    public Marker carMarker;
    public NavWalkingCarUpdater walkingCarUpdater; // 车行走的刷新类
    public Marker directionMarker;
    public Polyline routePolyline;
    public ArrayList<Polyline> routePolylines;
    public List<Polyline> polylines;
    public boolean overviewMode;
    public List<LatLng> routePoints;
    public int basePaddingX;
    public int cameraPaddingBottom;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int cameraMinLevel;
    public int cameraMaxLevel;
    public boolean trafficUpdated;
    public boolean fixedPadding;
    public boolean styleLocked;
    public final int bottomPadding;
    public final float iconScale;
    public final float iconAnchorX;
    public boolean arrowHidden;
    public List<Marker> labelMarkers;
    public String iconName;
    public List<Marker> bubbleMarkers;
    public String dayIconXHNegative;
    public String dayIconXH;
    public String dayIconNegative;
    public String dayIcon;
    public String nightIconXHNegative;
    public String nightIconXH;
    public String nightIconNegative;
    public String nightIcon;
    public MarkerBitmapUtil markerBitmapUtil;
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;
    public final INavigationManager navigationManager;
    public final BestView bestView;
    public final OverlayStatus overlayStatus;

    /**
     * Rebuilds the current route line from the navigation manager's route. It creates the polyline
     * on first use and otherwise updates the existing one in place. Callers off the main thread
     * should go through postUpdateRouteLine.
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
        // routePoints is emptied before the null and empty checks on route.points, so an early
        // return below leaves it empty rather than holding the previous route.
        if (this.routePoints != null) {
            this.routePoints.clear();
        } else {
            this.routePoints = new ArrayList<>();
        }
        RouteGuidanceJniWrapper.IntersectionInfo pairInfo = navigationManager.getIntersectionInfo();
        if (pairInfo != null) {
            this.cameraMinLevel = pairInfo.startIndex;
            this.cameraMaxLevel = pairInfo.endIndex;
        } else {
            this.cameraMinLevel = -1;
            this.cameraMaxLevel = 0;
        }
        walkingCarUpdater.reset();
        if (route.points == null) {
            return;
        }
        int size = route.points.size();
        if (size <= 0) {
            return;
        }

        // Null entries in route.points are skipped, so routePoints can be shorter than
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
            rop.zIndex(50f);
            // Only the first null entry is reported, and the loop then stops. The list itself is
            // passed on unchanged.
            for (Integer trainer : navigationManager.getCurrentRoute().trafficIndexList) {
                if (trainer == null) {
                    OmegaUtils.reportError("naviManager.naviRouteCurrent.trafficIndexList item == null, routeid = " + navigationManager.getCurrentRouteId());
                    break;
                }
            }
            rop.insertNewRouteLatLngs(navigationManager.getCurrentRoute().trafficIndexList,
                    navigationManager.getCurrentRoute().getInsertLatLngs());
            // Visibility starts from overlayStatus.compassVisible and is then forced off below
            // when routeVisible is false.
            rop.visible(this.overlayStatus.compassVisible);
            rop.lineCap(true);
            if (isNightMode()) {
                rop.setColorTexture(colorTextureNames[1], "", 1);
            } else {
                rop.setColorTexture(colorTextureNames[0], "", 1);
            }
            this.routePolyline = map.addPolyline(rop);

            HWLog.info("hw", "updateRouteLine=" + route.getRouteId());
            if (this.routePolyline == null) {
                HWLog.info("hw", "updateRouteLine addPolyline fail updateRouteLine()");
                return;
            }

            this.routePolyline.setRouteId(Long.valueOf(route.getRouteId()));
            if (!routeVisible) {
                this.routePolyline.setVisible(false);
            }
            // Registering the line in polylines lets clearRoutes and removeUnselectedRoutes remove
            // it later.
            polylines.add(this.routePolyline);

            if (this.routePolyline != null) {
                setArrowVisible(overlayStatus.arrowVisible);
                this.routePolyline.setNaviRouteLineErase(this.overlayStatus.dialogShown);
                // A width of 0 means none has been set, so the map's default line width is kept.
                if (this.currentTurnIndex2 != 0) {
                    this.routePolyline.setWidth(this.currentTurnIndex2);
                }
            } else {
                HWLog.info("hw", "updateRouteLine addPolyline error, map.isDestroyed:" + map.isDestroyed());
            }
        } else {
            this.routePolyline.setRouteId(Long.valueOf(route.getRouteId()));
            // This path passes false, while updateRouteTraffic passes true on its in-place update.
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
                    // Color entries [1] and [0] are passed in that order, alongside the rebuilt
                    // points.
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

            if (this.currentTurnIndex2 != 0 && this.routePolyline.getWidth() != this.currentTurnIndex2) {
                this.routePolyline.setWidth(this.currentTurnIndex2);
            }
            // Colors are refreshed only when both traffic lists were present, matching the rebuild
            // above.
            if (trafficIndexList != null && insertList != null) {
                refreshRouteColor();
            }
        }

        bestView.reset();
        // No turn arrow is added when the navigation flag value is 2 or arrows are hidden.
        if (this.routePolyline != null && !this.arrowHidden && navigationWrapper.getNavigationFlag().getValue() != 2) {
            addTurnArrow(this.cameraMinLevel, this.cameraMaxLevel);
            HWLog.info("hw", "updateRouteLine addTurnArrow iTurnArrowIndex=" + this.cameraMinLevel);
        }
        NavWalkingCarUpdater walkingCarUpdater3 = walkingCarUpdater;
        if (walkingCarUpdater3 != null) {
            // This runs after the line has been rebuilt, because walkingCarUpdater was reset at
            // the start of this method.
            walkingCarUpdater3.insertFirstPoint();
        }

        Polyline localPoly = routePolyline;
        if (localPoly != null) {
            // The matched position is inserted at its coordinate index so the rebuilt line
            // includes the current route-match point. The geo point is converted with longitude
            // first, matching the argument order of MercatorUtils.toLatLng.
            RGGPSPoint_t rgHistoryPoint = navigationManager.getRouteMatchPoint(localPoly.getRouteId());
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

    public float getZoomForRoute(List<LatLng> points, List<IMapElement> elements, int padding) {
        LatLngBounds bounds = buildRouteBoundsAt(points, padding);
        // Returns 0 when no bounds can be built from the points.
        return bounds != null ? calcZoomDelta(bounds, elements) : 0;
    }

    /**
     * Rebuilds the route line using externally supplied traffic data. trafficUpdated is set only
     * when the method runs to the end, so any early return leaves it unchanged.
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
                if (this.currentTurnIndex2 != 0) {
                    this.routePolyline.setWidth(this.currentTurnIndex2);
                }
            } else {
                HWLog.info("hw", "updateRouteLine addPolyline error, map.isDestroyed:" + map.isDestroyed());
            }
        } else {
            HWLog.info("hw", "NavOverlay updateRouteLine line is not null");
            // Traffic state is reset before the line is flagged as traffic-updated and the new
            // segments are inserted.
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
            if (this.currentTurnIndex2 != 0 && this.routePolyline.getWidth() != this.currentTurnIndex2) {
                this.routePolyline.setWidth(this.currentTurnIndex2);
            }
            refreshRouteColor();
        }
        trafficUpdated = true;
    }

    @Override
    public synchronized void postUpdateRouteLine() {
        Runnable updateTask = new Runnable() {
            @Override
            public void run() {
                NavigationOverlay.this.updateRouteLine();
            }
        };
        // The rebuild always runs on mainHandler's thread, however this method is called.
        mainHandler.post(updateTask);
    }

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
     * Returns the center of the padded map area as a fraction of the full map size. For example,
     * with width 1000, left padding 100 and right padding 300: cenX = 100 + 600 / 2 = 400, giving
     * a ratio of 0.4. A zero width or height keeps 0.5 so the division is never by zero.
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

    @Override
    public void setOverviewMode(boolean value) {
        overviewMode = value;
        // Clearing boundsValid makes the stored bounds count as stale after any mode switch, even
        // when the value is unchanged.
        boundsValid = false;
    }

    @Override
    public void setDarkMode(boolean enabled) {
        // An unchanged mode returns early, so the icon is not rebuilt.
        if(darkMode == enabled)
            return;
        darkMode = enabled;
        // The icon is swapped only when both bitmaps and the marker exist. Dark mode uses
        // carBitmap and light mode uses compassDayBitmap.
        if(carBitmap != null && directionMarker != null && compassDayBitmap != null) {
            directionMarker.setIcon(BitmapDescriptorFactory.fromBitmap(enabled ? carBitmap : compassDayBitmap));
            HWLog.info("nv", "DirectionMarker----bDark=" + darkMode);
        }
    }

    public int getOverlayMode() {
        return compassHeight;
    }

    public final void zoomToLeftRoute(List<LatLng> points, boolean useCurrent, List<IMapElement> elements, int padding) {
        CameraPosition position;
        // With useCurrent set, a cached cameraPosition is reused and no bounds are computed.
        // Without a cached position, bounds are computed as if useCurrent were false.
        if (!useCurrent || (position = this.cameraPosition) == null) {
            LatLngBounds bounds = buildRouteBoundsAt(points, padding);
            if (bounds != null) {
                LatLng southwest = bounds.southwest;
                // Bounds with both corners at 0,0 are treated as unusable and are recomputed with
                // getRouteBounds, as for null bounds.
                if (southwest.latitude == 0.0 && southwest.longitude == 0.0) {
                    LatLng northeast = bounds.northeast;
                    if (northeast.latitude == 0.0 && northeast.longitude == 0.0) {
                        bounds = getRouteBounds(points);
                    }
                }
            } else {
                bounds = getRouteBounds(points);
            }
            position = calculateCameraPosition(elements, bounds);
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
                    // Lines with a route id of 0 or less and the current route's line are kept.
                    // This check also requires navigationWrapper to be non-null.
                    if (navigationWrapper != null && polyline != null && polyline.getRouteId() > 0L
                            && polyline.getRouteId() != navigationManager.getCurrentRouteId()) {
                        removeRouteLine(polyline);
                    }
                }
            }
        }
    }

    @Override
    public void setCarVisible(boolean visible) {
        this.overlayStatus.showRoute = visible;
        if (this.carMarker != null) {
            this.carMarker.setVisible(visible);
        }
    }

    /**
     * text is not used. The variant depends on night mode, whether BitmapUtil.fDensityXH is at
     * least 1.0, and whether diff is negative.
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
            position = calculateCameraPosition(elements, bounds);
        }
        animateCameraToPosition(position);
    }

    @Override
    public void clearRoutes() {
        List<Polyline> list = this.polylines;
        if (list != null && list.size() > 0) {
            Polyline polylineTemp;
            Iterator<Polyline> it = this.polylines.iterator();
            // Route names are cleared before the lines are removed.
            clearRouteNames();
            while (it.hasNext()) {
                polylineTemp = it.next();
                if (polylineTemp != null) {
                    polylineTemp.remove();
                    Check.trace("删除路线");
                }
                // Null entries are also dropped, so polylines ends up empty.
                it.remove();
            }
        }
        routePolylines.clear();
        clearTrafficMarkers();
        clearCollideMarkers();
        routePoints.clear();
        cameraDisplay.reset();
        bestView.reset();
        // Clearing routePolyline makes the next updateRouteLine create a new line instead of
        // updating a removed one.
        routePolyline = null;
    }

    @Override
    public void onViewBoundsChanged(List<DidiMap.ViewBounds> bounds, Rect bounds2) {

    }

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
            // 216}. The array order is left, top, right, bottom, and map must be non-null here.
            int halfWidth = (int) (map.getMapView().getWidth() * 0.2);
            int local = basePaddingX + halfWidth;
            return new int[] {0, 0, local, halfWidth};
        }
        return new int[] {this.paddingLeft, this.paddingTop, this.paddingRight, this.cameraPaddingBottom};
    }

    @Override
    public void clearCollideMarkers() {
        if (bubbleMarkers != null) {
            for (Marker marker:bubbleMarkers) {
                marker.remove();
            }
            bubbleMarkers.clear();
            // The emptied list is passed back so the label callback no longer collides against the
            // removed markers.
            if(map != null && map.getLableMarkerCallback() != null) {
                map.getLableMarkerCallback().setCollideMarkers(bubbleMarkers);
            }
        }
        markerBitmapUtil.clear();
    }

    @Override
    public void setCarIconStyle(boolean enabled) {
        // Enabling always refreshes the style with false. Disabling refreshes with true only when
        // the style is not locked and carState is not 4. The car icon is updated in both cases.
        if (enabled) {
            refreshStyle(!enabled);
        } else if (!styleLocked && overlayStatus.carState != 4) {
            refreshStyle(!enabled);
        }
        if (carMarker != null) {
            carMarker.setIcon(getCarIcon(enabled));
        }
    }

    public int getLineWidth() {
        return currentTurnIndex2;
    }

    @Override
    public void updateRouteTexture(boolean night) {
        if (routePolyline != null) {
            if (night) {
                routePolyline.setColorTexture(colorTextureNames[1], "", 1);
            } else {
                routePolyline.setColorTexture(colorTextureNames[0], "", 1);
            }
        }
        // Every entry of routePolylines gets an unselected texture, index 3 at night and 2 by day.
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

    @Override
    public void setLabelVisible(boolean visible) {}

    // Each group of three values holds the traffic status first and its index second.
    public final void parseTrafficSections(int[] statusArray, int[] indexArray, ArrayList<Integer> sections) {
        // Arrays must hold at least size / 3 entries. Any values left over after the last full
        // group of three are ignored.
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
            int status = sections.get(base).intValue();
            // Status mapping: 0 becomes 6, 1 becomes 4, 2 becomes 3, 3 becomes 2, 4 becomes 9, and
            // any other value becomes 6. For example, sections {1, 10, a, 3, 25, b} give
            // statusArray {4, 2} and indexArray {10, 25}. The third value of each group is never
            // read.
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
}
