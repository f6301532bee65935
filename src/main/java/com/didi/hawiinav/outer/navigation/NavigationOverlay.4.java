package com.didi.hawiinav.outer.navigation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import androidx.annotation.Nullable;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawiinav.core.animation.NavCarAnimationEx;
import com.didi.hawiinav.core.auto.NavCarAnimation;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.hawiinav.guide.GuideLineManager;
import com.didi.hawiinav.outer.NaviUtil;
import com.didi.hawiinav.outer.wrapper.NavigationWrapperUtil_V2;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.common.utils.MapSerializeUtil;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;

import java.util.ArrayList;
import java.util.List;

public class NavigationOverlay implements INavigationView {

    public ICameraDisplay cameraDisplay;
    public boolean cameraFollowEnabled;
    public int compassHeight;
    public final String carIconName;
    public final String carTextureNightName;
    public CameraPosition cameraPosition;
    public float lastBearing;
    public boolean routeVisible;
    public ArrayList<Marker> markers;
    public DidiMap map;
    public Marker carMarker;
    public NavCarAnimation carAnimation;
    public NavCarAnimationEx carAnimationEx;
    public NavWalkingCarUpdater walkingCarUpdater;
    public Marker startMarker;
    public Marker endMarker;
    public Polyline routePolyline;
    public ArrayList<Polyline> routePolylines;
    public List<Polyline> polylines;
    public List<LatLng> routePoints;
    public LatLng lastRoutePoint;
    public int currentTurnIndex;
    public boolean autoZoom;
    public final boolean autoZoom2;
    public final float iconScale;
    public final int normalColor;
    public final int highlightColor;
    public LableMarkerManager.OnSelectMapRouteIdListener routeIdListener;
    public LableMarkerManager.OnSelectMapRouteIdListener otherRouteSelectListener;
    public List<Marker> labelMarkers;
    public String bubbleLeftTopIcon;
    public String bubbleLeftBottomIcon;
    public String bubbleRightTopIcon;
    public String bubbleRightBottomIcon;
    public String lastRouteId;
    public String currentRouteId;
    public boolean markersVisible;
    public boolean markersVisible2;
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;
    public final INavigationManager navigationManager;
    public final OverlayStatus overlayStatus;

    public class OverlayStatus {
        public boolean showTraffic = true;
        public boolean cameraFollow = true;
        public boolean arrowVisible = true;
        public boolean detailVisible = true;
        public int carState = 1;
        public boolean dialogShown = false;
        public boolean showRoute = true;
        public boolean cameraFollow2 = true;
        public boolean arrowVisible2 = true;
        public boolean compassVisible = true;
        public boolean hidden = false;
        public boolean arrowVisible3 = true;

        /**
         * The private constructor means only NavigationOverlay creates the status.
         */
        private OverlayStatus() {}
    }

    @Override
    public boolean updateCarIcon(int reRoute) {
        // Without a car marker, the state is only recorded and the call reports true. Repeating
        // the current state returns false and leaves the icon and rerouting flag untouched. State
        // 4 switches rerouting on, and any other state switches it off.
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

    @Override
    public void resetCameraRotation() {
        // The camera is rotated back to north only when autoZoom is off and navType is not 2.
        if (!autoZoom && map != null) {
            if (navigationWrapper.getNavigationFlag().getNavType() != 2) {
                map.animateCamera(CameraUpdateFactory.rotateTo(0.0F, 0));
            }
        }
    }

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

        // A repeat call for the same turn starts the segment at the previously stored turn point
        // and skips the route point at turnIndex. A new turn starts at turnIndex itself.
        if (currentTurnIndex == turnIndex && lastRoutePoint != null) {
            routePointsSegment.add(lastRoutePoint);
            i = turnIndex + 1;
        } else {
            i = turnIndex;
        }

        // The turn state is updated before the segment is built, so the next call compares against
        // this turn and point.
        currentTurnIndex = turnIndex;
        lastRoutePoint = new LatLng(turnPoint.latitude, turnPoint.longitude);

        // A negative turn index is clamped to the start of the route. Null route points are
        // dropped rather than ending the segment.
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
        // An unchanged value returns early. The flag is stored even when there is no route line to
        // update.
        if (overlayStatus.compassVisible == visible) {
            return;
        }
        overlayStatus.compassVisible = visible;
        if (routePolyline != null) {
            routePolyline.setVisible(visible);
        }
    }

    @Override
    public void updateRouteMarkers(boolean visibility, boolean visibility2) {

        setCarMarkerNaviState(visibility, visibility2);
        setDirectionMarkerNaviState(visibility, visibility2);
    }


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

        // The visible rect holds coordinates scaled by 1E6, with bottom/left as the south-west
        // corner and top/right as the north-east corner. For example, bottom = 39900000 becomes
        // latitude 39.9. An all-zero rect is treated as having no bounds, so the method returns
        // null.
        LatLng southwest = new LatLng(1.0 * visibleRect.bottom / 1E6, 1.0 * visibleRect.left / 1E6);
        LatLng northeast = new LatLng(1.0 * visibleRect.top / 1E6, 1.0 * visibleRect.right / 1E6);

        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(southwest);
        builder.include(northeast);

        if (latLngs != null && latLngs.size() > 0) {
            for (int i = 0; i < latLngs.size(); i++) {
                LatLng item = latLngs.get(i);
                // Points at exactly (0,0) are treated as unset and left out of the bounds, as is
                // the car position below.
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
        // The car marker is bound on every call so the guide line uses whatever marker exists now,
        // set after enabling and before visibility.
        overlayStatus.showRoute = visible;
        GuideLineManager.getInstance().setGuideEnabled(visible);
        GuideLineManager.getInstance().bindCarMarker(carMarker);
        GuideLineManager.getInstance().setGuideVisible(visible);
    }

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

    @Override
    public void addTrafficLights() {
        if (!overlayStatus.arrowVisible2) {
            return;
        }
        // Old light markers are removed before the checks, so a call that returns early still
        // clears them. Lights are only drawn with camera follow on, navType other than 2 and scale
        // level 15 or higher.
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
            // With no map, the loop ends on its first pass, so no light is added.
            if (map == null) {
                return;
            }
            Marker marker = map.addMarker(markerOptions);
            if (marker != null) {
                marker.setClickable(false);
            }
            markers.add(marker);
            cameraDisplay.addMarker(marker);
        }
    }

    public final void loadCompassHeight() {
        Context context = HWContextProvider.getContext();
        if (context == null) {
            return;
        }
        BitmapFactory.Options options = NavigationWrapperUtil_V2.getAssetBitmapOptions(context,
                "navi_location_compass_nav_new.png", false);
        // BitmapFactory reports -1 for both dimensions when the asset cannot be decoded. In that
        // case 228 is used instead of the image height divided by screen density.
        if (options.outWidth != -1 && options.outHeight != -1) {
            compassHeight = (int) (options.outHeight / NaviUtil.getScreenDensity());
        } else {
            compassHeight = 228;
        }
    }

    public final void addRouteMarker(RouteGuidanceJniWrapper.MarkerInfo markerInfo, String iconName) {
        String suffix;
        // This suffix must match the one addRouteMarkers appends. Otherwise none of the corner
        // names compare equal and every bubble falls through to the last anchor branch.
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
        // Bubble text containing "慢" switches the drawn icon from the _a variant to the _b
        // variant. The anchor is still chosen from the unmodified iconName.
        if (navigationWrapper != null && markerInfo.text.contains("慢")) {
            drawIconName = iconName.replaceAll("_a.9.png", "_b.9.png");
        }
        Bitmap bmp = BitmapUtil.drawTextToBitmap(map.getMapView().getContext(), markerInfo.text, drawIconName);
        float u = 0f;
        float v = 0f;
        // The anchor puts the marker position at the matching corner of the bubble image: (0,0)
        // top-left, (0,1) bottom-left, (1,0) top-right. Any other name, including right-bottom,
        // gets (1,1).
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
        // Text equal to "hidden" after trimming adds no marker even though the options were
        // already built.
        if (markerInfo.text.trim().equals("hidden")) { // 隐藏气泡
            return;
        }
        Marker marker = map.addMarker(markerOptions);
        if (marker != null) {
            marker.setInfoWindowEnable(true);
            labelMarkers.add(marker);
            marker.setOnClickListener(new DidiMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (getNavigationWrapper(NavigationOverlay.this) != null) {
                        getNavigationWrapper(NavigationOverlay.this).clickMapLine(markerInfo.routeId, 2);
                    }
                    return true;
                }
            });
            marker.setVisible(markersVisible);
        }
    }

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

        // Every alternative route line with a nonzero visible rect widens the bounds.
        // routePolylines must be non-null here.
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

    public final void addRouteMarkers(List<RouteGuidanceJniWrapper.MarkerInfo> markerInfoList) {
        String suffix;
        if (navigationWrapper != null && navigationWrapper.getRouteABTest() == 1) {
            suffix = "_b.9.png";
        } else {
            suffix = "_a.9.png";
        }

        // Existing bubbles are cleared first, so an empty or null list leaves no bubbles on the
        // map.
        clearTrafficMarkers();
        if (markerInfoList != null && markerInfoList.size() > 0) {
            int markerSize = markerInfoList.size();
            List<String> bubblesPosition = new ArrayList<>(markerSize);

            if (markerSize == 1) {
                addRouteMarker(markerInfoList.get(0), bubbleRightTopIcon + suffix);
            } else {
                // The first two bubbles are placed on opposite corners, chosen by their relative
                // longitude and latitude. If the first marker is west and south of the second, it
                // gets the right-top bubble and the second gets the left-bottom one. Every later
                // marker uses right-top.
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
                // Each status adds 0, 1 or 2: one when its end lies within remainingDistance and
                // one when its start does. With remainingDistance 500, a status spanning 300–700
                // adds 1 and one spanning 100–400 adds 2.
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
            // Route ids must parse as a long; a non-numeric id throws. The route currently
            // navigated is skipped so only alternatives get labels.
            long id = Long.valueOf(planDescriptor.getRouteId());
            if (navRouteId == Long.valueOf(planDescriptor.getRouteId())) {
                continue;
            }
            String mainRoadName = navigationManager.getMainRoadName(id);
            long routeLength = navigationManager.getRouteLength(id);
            int secondTrafficLights = navigationManager.getTrafficLightCount(id);
            int secondCongestionParam = navigationManager.getCongestion(id);
            // The time difference is split into whole minutes and a remainder, and the remainder
            // rounds the minutes away from zero. Java division truncates toward zero, so diff =
            // 150 gives 2 and remainder 30, while diff = -150 gives -2 and remainder 30; with
            // markerInfo 1 both pass the 20 threshold and become 3 and -3.
            long diff = navigationManager.getRemainingTime(id) - currentTime;
            long difColor = diff / 60;
            long difFen = Math.abs(diff) % 60;
            String tag;
            long difColor2 = 0;
            int colorType = 0x01;
            // With markerInfo 1, any nonzero minute difference is tagged slow or fast. Otherwise
            // the remainder must reach 30 to round, and only differences beyond ±2 minutes are
            // tagged, so -2..2 reads as "用时接近".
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

            // Length, light and congestion values are alternative minus current, so positive means
            // the alternative has more.
            int length = (int) (routeLength - currentLength);
            int lightsCount = secondTrafficLights - currentLights;
            if (TextUtils.isEmpty(mainRoadName)) {
                // With no main road name and a congestion difference above 200, the name is filled
                // in from colorType. colorType 0 gives an empty name.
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
            // The route label and road name are appended to the tag only when the plan has a
            // non-empty label.
            if (infoLabel != null && infoLabel.length() > 0) {
                tag += "," + infoLabel + "," + mainRoadName;
            }
            List<RouteGuidanceJniWrapper.MarkerSection> markerSections = navigationManager.getMarkerSections(id);
            HWLog.info("mul", "addMultiRouteMarker_" + planDescriptor.getRouteId() + ",roadName=" + tag + "_markerSections:" + (markerSections == null ? "null" : markerSections.size()) + "_isCharge:" + navigationManager.isCharge(id));
            if (markerSections != null) {
                ArrayList<RouteSectionWithName> routeSectionWithNames = new ArrayList<>();
                List<LatLng> latLngs = new ArrayList<>();
                // Each section contributes its start and end points and one named range. All
                // ranges carry the same tag, stored as null-terminated bytes.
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
                    // The tag is passed as the charge text only for routes that navigationManager
                    // reports as charged.
                    addRouteNameSegments(routeSectionWithNames, id, routePointListCopy,
                            markerInfo, (int) difColor, navigationManager.isCharge(id) ? tag : null, mainRoadName, lightsCount, length);
                }
            }
        }

        // The selection listener depends on markerInfo. It is set once after all plans are
        // processed, and the method returns before this point if there are no plans.
        map.getLableMarkerCallback().setOnSelectMapRouteIdListener(markerInfo == 1 ? routeIdListener : otherRouteSelectListener);
    }
}
