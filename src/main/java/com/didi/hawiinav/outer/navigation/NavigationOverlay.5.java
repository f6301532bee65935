package com.didi.hawiinav.outer.navigation;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawaii.utils.Check;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.hawiinav.common.utils.MercatorUtils;
import com.didi.hawiinav.common.utils.OmegaUtils;
import com.didi.hawiinav.core.animation.NavCarAnimationEx;
import com.didi.hawiinav.core.animation.NavInternalOverlayCallback;
import com.didi.hawiinav.core.auto.NavCarAnimation;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.hawiinav.guide.GuideLineManager;
import com.didi.hawiinav.outer.NaviUtil;
import com.didi.hawiinav.outer.wrapper.NavigationWrapperUtil_V2;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.map.MapApolloHawaii;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.common.MarkerBitmapUtil;
import com.didi.map.common.utils.SystemUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.OnNavigationListener;
import com.didi.util.CrashTryCatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NavigationOverlay implements INavigationView {

    /**
     * Texture order matters: index 0 is day and 1 is night for the selected route; 2 is day and 3
     * is night for unselected routes. addRoutePolyline picks them by these indices.
     */
    public static final String[] colorTextureNames = new String[]{
        "color_texture.png",
        "color_texture_night.png",
        "color_texture_unselected.png",
        "color_texture_unselected_night.png"
    };

    public ICameraDisplay cameraDisplay;
    public ICameraDisplay cameraDisplayBack;

    public LatLng lastLatLng;

    // 文字显示和路线线段信息
    public TextView routeNameView;
    public LinearLayout infoLayout;

    public float carZIndex;
    public final String carTextureName;
    public final String bizTag;
    public int currentTurnIndex2;
    public boolean isArrived;
    public float lastBearing;
    public boolean routeVisible;
    public final Handler mainHandler;
    public ArrayList<Marker> markers;

    public OnNavigationListener navigationListener;

    public DidiMap map;

    public BitmapDescriptor carIcon;
    public BitmapDescriptor carBitmapDefault;
    public BitmapDescriptor arrowIcon;
    public BitmapDescriptor arrowNightIcon;
    public BitmapDescriptor vehicleIcon;

    public Marker carMarker;

    public NavCarAnimation carAnimation;
    public NavCarAnimationEx carAnimationEx;
    public NavWalkingCarUpdater walkingCarUpdater;

    public Marker directionMarker;
    public Marker endMarker2;

    public Polyline routePolyline;

    public ArrayList<Polyline> routePolylines;
    public List<Polyline> polylines;

    public boolean routeUpdatePending;
    public boolean overviewMode;
    public List<LatLng> routePoints;
    public LatLng endPoint;

    public int basePaddingX;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public boolean fixedPadding;

    public boolean isRouteDrawn;

    public NavInternalOverlayCallback internalCallback;

    public final float iconScale;

    public boolean isCameraPaused;
    public Runnable hideRouteNameRunnable;
    public float animationScale;
    public boolean bubblesShown;

    public List<Marker> labelMarkers;
    public List<Marker> bubbleMarkers;
    public String routeName;
    public MarkerBitmapUtil markerBitmapUtil;
    public boolean markersVisible2;

    // Overlay 依赖的主要业务相关wrapper
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;
    // Overlay 依赖的主类
    public final INavigationManager navigationManager;
    public final BestView bestView;
    public final OverlayStatus overlayStatus;

    /**
     * Draws one route bubble. It does nothing without a map, marker info or position. Bubbles
     * whose trimmed text is "hidden" are built but never added to the map.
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
        // Padding and pointer height depend on density. At fDensityXH >= 1 the bubble gets 8px top
        // and bottom with a 19px pointer; otherwise it gets 14px top, 11px bottom and a 31px
        // pointer.
        if (BitmapUtil.fDensityXH >= 1.0f) {
            verticalPaddingTop = verticalPaddingBottom = 8;
            pointHeight = 19;
        } else {
            verticalPaddingTop = 14;
            verticalPaddingBottom = 11;
            pointHeight = 31;
        }

        // Order is left, top, right, bottom. Left and right are both 7dp.
        int[] padding = {horizontalPadding, verticalPaddingTop, horizontalPadding, verticalPaddingBottom};

        Bitmap bitmap = markerBitmapUtil.getMarkerBitmap(map.getMapView().getContext(), info.text, 18.0F,
            getTrafficColor(info.text), turnText, pointHeight, padding, Gravity.CENTER);
        // 左侧气泡锚点在左下角，其余在右下角
        float anchorX = turnText.equals(getTurnText(info.text, -1)) ? 0f : 1f;

        // anchorX of 0 puts the bubble's bottom-left corner on the route point, so it extends to
        // the right; 1 anchors the bottom-right corner, so it extends to the left.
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
                // The click forwards the bubble's route id with code 6 and returns true, so the
                // map's own click handling is skipped.
                marker.setOnClickListener(new DidiMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        if (getNavigationWrapper(NavigationOverlay.this) != null) {
                            getNavigationWrapper(NavigationOverlay.this).clickMapLine(info.routeId, 6);
                        }
                        return true;
                    }
                });
                // Visibility is applied again after adding so the marker matches markersVisible2
                // even if the map ignores the option.
                marker.setVisible(markersVisible2);
            }
        }
    }

    /**
     * Must run before setDisplayMode, setFollowCar or addToMap, which use both displays without a
     * null check.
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
     * Replaces all route bubbles. Old collide markers are cleared first, even for an empty or null
     * list. The collide callback is only updated when there is at least one position.
     */
    public final void addRouteMarkers2(List<RouteGuidanceJniWrapper.MarkerInfo> positions) {
        clearCollideMarkers();
        if (positions != null && positions.size() > 0) {
            int size = positions.size();
            List<String> viewTurnTexts = new ArrayList<>(size);
            // A single bubble always uses direction 1.
            if (size == 1) {
                addRouteMarker2(positions.get(0), getTurnText(positions.get(0).text, 1));
            } else {
                for (int index = 1; index < size; ++index) {
                    if (index == 1) {
                        // With two or more bubbles, the first two face away from each other. The
                        // western one (smaller longitude, or the first one on a tie) gets
                        // direction 1 and the eastern one gets -1. Every later bubble uses 1.
                        if (positions.get(0).position.longitude <= positions.get(1).position.longitude) {
                            viewTurnTexts.add(getTurnText(positions.get(0).text, 1));
                            viewTurnTexts.add(getTurnText(positions.get(1).text, -1));
                        } else {
                            viewTurnTexts.add(getTurnText(positions.get(0).text, -1));
                            viewTurnTexts.add(getTurnText(positions.get(1).text, 1));
                        }

                        addRouteMarker2(positions.get(0), viewTurnTexts.get(0));
                        addRouteMarker2(positions.get(1), viewTurnTexts.get(1));
                    } else {
                        addRouteMarker2(positions.get(index), getTurnText(positions.get(index).text, 1));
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
            initInfoViews(ctx);
        }

        int index = map.getMapView().indexOfChild(infoLayout);
        if (index < 0) {
            HWLog.d("BJW", "添加到mapView");
            // A View can have only one parent. It must be detached from any other parent first, or
            // addView throws IllegalStateException.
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

        // While the camera is paused the info layer stays hidden; otherwise the bubbles are shown.
        if (isCameraPaused) {
            setInfoLayerVisible(false);
        } else {
            setBubbleVisible(true, null);
        }
    }

    @Override
    public void setDisplayMode(boolean display) {
        // The flag is stored so onZoomChanged can combine it with the zoom level.
        overlayStatus.arrowVisible3 = display;
        cameraDisplay.setDisplayMode(display);
        cameraDisplayBack.setDisplayMode(display);
    }

    @Override
    public void setFollowCar(boolean follow) {
        cameraDisplay.setFollowCar(follow);
    }

    /**
     * Adds one route line to the map. Selected routes go to routePolyline; others go to
     * routePolylines. Both are tracked in polylines for later removal.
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
        // Only the first null traffic index is reported, and the loop then stops. The list is
        // still passed on unchanged.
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
            // The selected line sits at zIndex 50, above unselected lines at 10. Only the selected
            // line carries road names and the direction arrow.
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

            RGGPSPoint_t point = navigationManager.getRouteMatchPoint(routeId);
            if (point != null) {
                RGMapRoutePoint_t rg = point.getRouteMapPos();
                RGGeoPoint_t rgPoint = rg.getGeoPoint();
                LatLng markerPos = MercatorUtils.toLatLng(rgPoint.getLng(), rgPoint.getLat());
                // Splices the current route-match point into the line at its coordinate index.
                polyline.insertPoint(rg.getCoorIdx(), markerPos, rg.getCoorIdx(), rg.getCoorIdx());
            }

            polyline.setRouteId(routeId);
            // A width of 0 means the map's default width is kept.
            if (currentTurnIndex2 != 0) {
                polyline.setWidth(currentTurnIndex2);
            }
            if (selected) {
                polyline.setNaviRouteLineErase(overlayStatus.dialogShown);
                // A new selected line replaces the previous one on the map. Removal failures are
                // reported rather than thrown, so the new line is still stored.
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
                // Unselected lines are always erasable, and their visibility follows cameraFollow.
                polyline.setVisible(overlayStatus.cameraFollow);
            }
            polylines.add(polyline);
        }
    }

    /**
     * With no car position yet, the guide line is anchored at the destination instead.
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
     * The camera display is reset even when the map is null. map must be assigned before
     * updateGuideLine, which reads it. Listeners are registered before old markers are removed and
     * the views are attached.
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
        attachToMapView(map.getMapView().getContext(), animate);
        isRouteDrawn = true;
        HWLog.info("hw", "addToMap end");
    }

    @Override
    public void onStop() {

    }

    /**
     * clearOld true removes every line, including the current route, and drops routePolyline.
     * false keeps lines whose routeId is <= 0 or equal to the current plan's route id, and also
     * removes the route lines of those it drops.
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
                // Removal goes through the iterator; removing from the list directly would throw
                // ConcurrentModificationException.
                polylineIterator.remove();
                if (clearOld) {
                    routePolyline = null;
                }
                Check.record("删除路线");
            }
            HWLog.info("hw", "removePolyline = " + clearOld + " other size = " + polylines.size());
        }
        // Unselected lines, traffic markers and collide markers are cleared in both modes. The
        // camera is reset only when everything is cleared.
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
     * True as soon as any corner of the car marker's info window lies off screen. A null or empty
     * point list counts as on screen.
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
     * A null manager is ignored. Otherwise the overlay's listener and internal callback are passed
     * on to it.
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

    @Override
    public void onAttachResult(NavigationAttachResult result) {
        attachDirectionMarker(result);
        bestView.onAttachResult(result, !overviewMode);
    }

    @Override
    public void onZoomChanged(float zoom) {
        // setDisplayMode writes arrowVisible3 back. Once a zoom at or below the threshold stores
        // false, later zoom changes keep passing false until setDisplayMode(true) is called
        // elsewhere.
        setDisplayMode(isZoomAbove16(zoom) && overlayStatus.arrowVisible3);
    }

    @Override
    public void onOverviewChanged(boolean overview) {
    }

    /**
     * The first call with a map builds the icons and the car marker. Later calls only move the car
     * marker and the direction marker. Rotation is applied on both paths.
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
                // A carZIndex of 0 falls back to 99, just above the route bubbles at 98.
                markerOptions.zIndex(carZIndex == 0 ? 99 : carZIndex).clockwise(false).loggable
                        (true).visible(overlayStatus.showRoute).setCollideRouteLableBubble(false);
                carMarker = map.addMarker(markerOptions);
                if (carMarker != null) {
                    HWLog.info("navsdk", "addVehicleMarker:" + carMarker.toString() + "@" + latlng);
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

                // Only one animation may drive the marker, so the old one is destroyed before a
                // new one is bound.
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
     * Only the target and zoom are used; the tilt and bearing of camPos are not applied.
     */
    public final void animateCameraToPosition(CameraPosition camPos) {
        if (map == null || camPos == null) {
            HWLog.info("hw", "zoom animateCameraWithPosition ,error return map:" + map + "  position:" + camPos);
            return;
        }
        HWLog.info("hw", "navoverlay animateCameraWithPosition target zoom = " + camPos.zoom);
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(camPos.target, camPos.zoom));
    }

    /**
     * Null bounds, or bounds with all four coordinates at 0, fall back to zooming to the whole
     * route.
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

    @Override
    public void zoomToRoute(List<LatLng> handlePoints, List<IMapElement> objects) {
        zoomToLeftRoute(handlePoints, objects);
    }

    @Override
    public void setRouteNameViewSpace(int x, int right, int half, int stakeMargin) {
        HWLog.info("nv", "setCurRouteNameViewSpace = " + animationScale);
        this.animationScale = animationScale;
        this.mainHandler.post(this.hideRouteNameRunnable);
    }

    /**
     * With fixedPadding all four stored paddings are used. Otherwise only the right side is
     * padded, by basePaddingX.
     */
    public final void animateCameraWithMargin(LatLngBounds latLngBounds) {
        if (map == null) {
            return;
        }
        HWLog.info("hw", "navOverlay animateCameraWithMargin");
        if (fixedPadding) {
            map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, paddingLeft, paddingTop, paddingRight, paddingBottom));
        } else {
            map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, 0, 0, basePaddingX, 0));
        }
    }

    /**
     * Without a wrapper the day textures are used.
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
            // Queued camera actions are cleared before the new skew and rotation are set.
            map.clearActions();
            map.setSkewAngle(skew);
            map.setRotateAngle(rotate);
        }
    }

    @Override
    public void updateOnUiThread() {
        // clearRoutes2 runs at once on the UI thread and is posted to the main handler from any
        // other thread.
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
     * Slides the route name over 1000 ms, with both ends offset by lastBearing. For example, x =
     * 100, lastBearing = 20 and a target of 300 animate translationX from 80 to 280.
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
}
