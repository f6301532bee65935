package com.didi.hawiinav.outer.navigation;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.core.animation.NavCarAnimationEx;
import com.didi.hawiinav.core.auto.NavCarAnimation;
import com.didi.hawiinav.guide.GuideLineManager;
import com.didi.hawiinav.outer.NaviUtil;
import com.didi.hawiinav.outer.wrapper.NavigationWrapperUtil_V2;
import com.didi.hawiinav.route.data.Route;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Locator;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.util.CrashTryCatcher;

import java.util.ArrayList;
import java.util.List;

public class NavigationOverlay implements INavigationView {
    public Bitmap compassNightBitmap;
    public Bitmap compassDayBitmap;
    public ICameraDisplay cameraDisplay;
    public ICameraDisplay cameraDisplayBack;
    public LatLng guideLineDest;
    public boolean cameraFollowEnabled;
    public TextView routeNameView;
    public String routeNameText;
    public LinearLayout infoLayout;
    public NavigationCameraDescriptor cameraDescriptor;
    public float carZIndex;
    public final String tag;
    public final String subTag;
    public final String extraTag;
    public int lineWidth;
    public int overlayMode;
    public boolean naviStarted;
    public CameraPosition cameraPosition;
    public float routeNameOffsetX;
    public boolean routeVisible;
    public final Handler mainHandler;
    public ArrayList<Marker> markers;
    public float anchorX;
    public float naviAnchorY;
    public float bubbleAnchorX;
    public float bubbleAnchorY;
    public DidiMap map;
    public BitmapDescriptor carIcon;
    public BitmapDescriptor carBitmapDefault;
    public BitmapDescriptor arrowIcon;
    public BitmapDescriptor arrowNightIcon;
    public boolean darkMode;
    public BitmapDescriptor carMarkerIcon;
    public Marker carMarker;
    public NavCarAnimation carAnimation;
    public NavCarAnimationEx carAnimationEx;
    public NavWalkingCarUpdater walkingCarUpdater;
    public Marker startMarker;
    public Marker endMarker;
    public Marker directionMarker;
    public Marker endMarker2;
    public Polyline routePolyline;
    public ArrayList<Polyline> routePolylines;
    public boolean compassMode;
    public boolean overviewMode;
    public int routeIndex;
    public int naviBarHeightTop;
    public int naviBarHeightBottom;
    public boolean is3D;
    public int lineMarginLeft;
    public int lineMarginRight;
    public int lineMarginTop;
    public int lineMarginBottom;
    public final boolean featureEnabled;
    public boolean refreshPending;
    public int viewWidth;
    public int viewHeight;
    public boolean layoutDone;
    public boolean lineMarginSet;
    public List<Marker> labelMarkers;
    public boolean attached;
    public boolean isFirstFrame;
    public boolean zoomToRouteEnabled;
    public boolean cameraLocked2;
    public boolean bubbleShown;
    public boolean cameraLocked;
    public Runnable hideRouteNameRunnable;
    public boolean bubblesShown;
    public List<Marker> extraMarkers;
    public String lastRouteName;
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;
    public final INavigationManager navigationManager;
    public final BestView bestView;
    public final OverlayStatus overlayStatus;

    @Override
    public synchronized void removeFromMap() {
        clearRouteNames();
        if (this.hideRouteNameRunnable != null && this.mainHandler != null) {
            this.mainHandler.removeCallbacks(this.hideRouteNameRunnable);
        }
        // Detaching the listeners stops location and route callbacks from reaching an overlay
        // being torn down.
        if (this.navigationManager != null) {
            this.navigationManager.setLocationListener(null);
            this.navigationManager.setRouteListener(null);
        }
        if (this.map != null) {
            if (this.cameraDisplay != null) {
                // The camera display is stopped before it is destroyed.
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
            // The car animation is released before the car marker it moves is removed.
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
            // Same line teardown as removeLineFromMap.
            postRefreshCar();
            removeRouteLines();
            GuideLineManager.getInstance().clear(this.map);
            if (!(this.infoLayout == null || this.map == null || this.map.getMapView() == null)) {
                // The info layout is removed only if it is still a child of the map view. This
                // keeps a second call harmless.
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

    @Override
    public synchronized void removeLineFromMap() {
        postRefreshCar();
        removeRouteLines();
    }

    @Override
    public void setMultiRouteVisible(boolean visible) {
        HWLog.log("nv", "setMultiRouteVisible = " + visible);
        this.overlayStatus.cameraFollow = visible;
        // Route lines, markers and the car are shown or hidden together.
        for (Polyline polyline : this.routePolylines) {
            if (polyline != null) {
                polyline.setVisible(visible);
            }
        }
        setMarkersVisible(visible);
        setCarVisible(visible);
    }

    @Override
    public void removeTrafficLights() {
        try {
            // Each light is removed from both the map and the camera display. Failures are
            // reported rather than thrown, and the list is cleared only when every removal got
            // through.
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

    public final void createRouteNameView(Context context) {
        // A null context leaves the previous layout and view fields untouched.
        if (context == null) {
            return;
        }
        this.infoLayout = new LinearLayout(context);
        this.infoLayout.setGravity(16);
        this.infoLayout.setGravity(17);
        this.routeNameView = new TextView(context);
        // Unit 2 is scaled pixels, so the text follows the user's font size setting.
        this.routeNameView.setTextSize(2, 18.0f);
        this.routeNameView.setGravity(17);
        this.routeNameView.setSingleLine();
        this.routeNameView.setText("");
        this.routeNameView.getPaint().setFakeBoldText(true);
        // -2 is WRAP_CONTENT for both dimensions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        this.infoLayout.addView(this.routeNameView, params);
        // The layout starts INVISIBLE; showRouteNameLayout decides when it appears.
        this.infoLayout.setVisibility(4);
        updateDayNightMode(isNightMode());
        DidiMap didiMap = getMap();
        if (didiMap != null) {
            // horizontally centers the route name view on the map
            this.routeNameOffsetX = didiMap.getWidth() / 2 - this.routeNameView.getWidth() / 2;
        }
    }

    public void setCarAnimationDuration(int duration) {
        if (this.carAnimation != null) {
            this.carAnimation.setDuration(duration);
        }
    }

    @Override
    public void set3D(boolean is3D) {
        this.is3D = is3D;
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor descriptor) {
        // The icon is stored even with no car marker, so getCarBitmap can return it later. A null
        // descriptor clears the stored icon but leaves the marker as it is.
        this.carMarkerIcon = descriptor;
        if (this.carMarker != null && descriptor != null) {
            this.carMarker.setIcon(descriptor);
        }
    }

    @Override
    public void setCarMarkerZIndex(float zIndex) {
        // Stored for markers created later; the direction marker takes its z-index from here.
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

    @Override
    public void setGuidelineDest(LatLng latlng) {
        if (latlng == null) {
            return;
        }
        // A copy is stored and passed on. A null destination keeps the previous one.
        this.guideLineDest = new LatLng(latlng.latitude, latlng.longitude);
        GuideLineManager.getInstance().setDestination(this.guideLineDest);
    }

    @Override
    public void setIsEraseLine(boolean bErase) {
        this.overlayStatus.dialogShown = bErase;
        HWLog.log("hw", "navOverlay setIsEraseLine " + bErase);
        // The erase flag goes to the main line and to every line in routePolylines; null entries
        // are skipped.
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

    @Override
    public void setNaviBarHigh(int naviBarHeightTop, int naviBarHeightBottom) {
        this.naviBarHeightTop = naviBarHeightTop;
        this.naviBarHeightBottom = naviBarHeightBottom;
    }

    @Override
    public void setNaviFixingProportion(float anchorX2, float anchorY) {
        this.anchorX = anchorX2;
        this.naviAnchorY = anchorY;
    }

    @Override
    public void setNaviFixingProportion2D(float anchorX2, float anchorY) {
        this.bubbleAnchorX = anchorX2;
        this.bubbleAnchorY = anchorY;
    }

    @Override
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        HWLog.log("navsdk", "setNavigationLineMargin " + left + ":" + right + ":" + top + ":" + bottom);
        this.lineMarginLeft = left;
        this.lineMarginRight = right;
        this.lineMarginTop = top;
        this.lineMarginBottom = bottom;
        this.lineMarginSet = true;
        setMapNavigationLineMargin(left, right, top, bottom);
        // bestView gets the margins even when cameraLocked keeps them off the map.
        this.bestView.setLineMargin(left, right, top, bottom);
    }

    @Override
    public void setNavigationLineMargin3DOffset(int left, int right, int top, int bottom) {
        this.bestView.setLineMargin3DOffset(left, right, top, bottom);
    }

    @Override
    public void setNavigationLineWidth(int width) {
        // Only routePolyline is resized, and only when the width changes. lineWidth is stored
        // either way, so later calls compare against it.
        if (this.lineWidth != width) {
            if (this.routePolyline != null) {
                this.routePolyline.setWidth(width);
            }
        }
        this.lineWidth = width;
    }

    @Override
    public void setRouteNameVisible(boolean visible) {
        if (this.map != null) {
            // With bubbles off, route names are forced visible and the argument is ignored.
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
     * cameraLocked is set here, so later margin changes stay off the map. The back camera display
     * is destroyed but not stopped.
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

    public final void attachDirectionMarker(NavigationAttachResult ret) {
        // The first call builds the compass marker, so ret must be non-null then; it is
        // dereferenced before the null check further down. The car marker is removed first, and
        // the compass marker takes its place.
        if (this.directionMarker == null) {
            if (this.carMarker != null) {
                this.carMarker.remove();
                this.carMarker = null;
            }
            setLocationInfoOnMap(MapUtil.getGeoPointFromLatLng(ret.attachPoint), ret.bearing, 5.0f);
            if (this.bubbleShown) {
                this.map.setCompassMarkerHidden(false);
            }
            // Compass bitmaps are loaded once and reused until removeFromMap drops them.
            if (this.compassNightBitmap == null) {
                this.compassNightBitmap = NaviUtil.adaptBitmap(NavigationWrapperUtil_V2.loadAssetBitmap(this.map.getMapView().getContext(), "navi_location_compass_nav_night_new.png", false));
            }
            if (this.compassDayBitmap == null) {
                this.compassDayBitmap = NaviUtil.adaptBitmap(NavigationWrapperUtil_V2.loadAssetBitmap(this.map.getMapView().getContext(), "navi_location_compass_nav_new.png", false));
            }
            this.darkMode = isNightMode();
            // The marker starts hidden while cameraLocked2 is set or traffic display is off.
            this.directionMarker = this.map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(this.darkMode ? this.compassNightBitmap : this.compassDayBitmap)).position(ret.attachPoint).is3D(true).setCollideRouteLableBubble(false).visible(!this.cameraLocked2 && this.overlayStatus.showTraffic));
            HWLog.log("DirectionMarker", "createDirectionMarker() called with: bDark=" + this.darkMode + ", marker=" + (this.directionMarker == null ? "null" : this.directionMarker.toString()) + ", curNaviMapMODE=" + this.navigationWrapper.getNavigationFlag().getNaviMode() + ", " + this + ", visible=" + (!this.cameraLocked2 && this.overlayStatus.showTraffic));
            if (this.directionMarker != null) {
                this.directionMarker.setRotateAngle(1.0E-5f);
                this.directionMarker.setNaviState(true, true);
                this.directionMarker.setInfoWindowEnable(false);
                this.directionMarker.setClickable(false);
                // A carZIndex of 0 counts as unset, and 99 is used instead.
                this.directionMarker.setZIndex(this.carZIndex == 0.0f ? 99.0f : this.carZIndex);
                setLocatorVisible(this.overlayStatus.showTraffic);
            } else {
                HWLog.log("hw", "onUpdateMapView markerDirection addMarker error, map.isDestroyed:" + this.map.isDestroyed());
            }
        }
        // With bubbles on, the marker is taken off the map but the field is kept. Later calls then
        // skip creation and only move the detached marker.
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

    public final void setCarMarkerNaviState(boolean bDefault, boolean bUniversal) {
        if (this.carMarker != null) {
            this.carMarker.setNaviState(bDefault, bUniversal);
            // The map-level gray fishbone bubble setting follows bDefault. It changes only while a
            // car marker exists.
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

    @Override
    public void updateDefaultPosition(LatLng latlng, float bearing) {
        if (latlng != null && this.map != null) {
            updateVehicleMarker(latlng, bearing);
            try {
                // In naviMode 2 on the first frame, the car is animated instead of placed. The
                // animation wraps the car marker that exists at that moment, and the direct
                // placement below is skipped.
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
                // Only naviType 0 sets position, rotation and location info directly. Other types
                // rely on updateVehicleMarker alone.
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

    public final String getNoParkingText(boolean entering, int distance) {
        // Below 50 the text drops the distance. From 50 up it starts with the number, e.g. 120
        // gives "120 " plus the rest of the phrase. entering chooses between the two phrasings.
        return entering ? distance < 50 ? "\u73b0\u5728\n\u9a76\u5165\u7981\u505c\u533a\u95f4"
                : distance + " \u7c73\u540e\n\u9a76\u5165\u7981\u505c\u533a\u95f4"
                : distance < 50 ? "\u73b0\u5728\n\u9a76\u51fa\u7981\u505c\u533a\u95f4"
                : distance + " \u7c73\u540e\n\u9a76\u51fa\u7981\u505c\u533a\u95f4";
    }

    public final void setDirectionMarkerNaviState(boolean bDefault, boolean bUniversal) {
        if (this.directionMarker != null) {
            this.directionMarker.setNaviState(bDefault, bUniversal);
        }
    }

    @Override
    public void setZoomToRouteEnabled(boolean enabled) {
        this.zoomToRouteEnabled = enabled;
    }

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

    public void setRouteVisible2(boolean visible) {
        this.routeVisible = visible;
        if (this.routePolyline != null) {
            this.routePolyline.setVisible(visible);
        }
        // Applies to the main line, the other lines and the guide line alike.
        for (int i = 0; i < this.routePolylines.size(); i++) {
            Polyline polyline = this.routePolylines.get(i);
            if (polyline != null) {
                polyline.setVisible(visible);
            }
        }
        GuideLineManager.getInstance().setVisible(visible);
    }

    @Override
    public void onRouteChanged(long routeId) {}

    @Override
    public void onRouteSwitched(long routeId, long newRouteId) {}

    /**
     * Picks the car icon. With naviType 0 and an icon set through setCarMarkerBitmap, that icon
     * wins. Day mode with another naviType uses the day icons. Night mode, or naviType 0 with no
     * icon set, uses the arrow pair, night arrow only for carState 4.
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
            // Day icon without the custom case: the chained test reduces to carState == 4, which
            // picks carIcon; every other state, 1 to 3 included, returns carBitmapDefault.
            return carState != 1 && carState != 2 && carState != 3 && carState == 4 ? this.carIcon : descriptor;
        }
        return this.overlayStatus.carState == 4 ? this.arrowNightIcon : this.arrowIcon;
    }

    public void postUpdateInfoText(final boolean compassEnabled) {
        // Posted so updateCarIcon runs on the main handler's thread whatever thread calls this.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NavigationOverlay.this.updateCarIcon(compassEnabled);
            }
        });
    }

    @Override
    public void showRouteNameLayout(final boolean visible) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main handler. A disabled route name uses INVISIBLE (4), which keeps
                // the layout space. The other hiding branches use GONE (8).
                if (NavigationOverlay.getRouteNameLayout(NavigationOverlay.this) != null) {
                    if (!NavigationOverlay.isRouteNameEnabled(NavigationOverlay.this)) {
                        NavigationOverlay.getRouteNameLayout(NavigationOverlay.this).setVisibility(4);
                        return;
                    }
                    int naviMode = NavigationOverlay.getNavigationWrapper(NavigationOverlay.this).getNavigationFlag().getNaviMode();
                    int gone = 8;
                    // Only naviMode 1 or 3 can show the route name, and only when the text view
                    // holds non-empty text.
                    if (naviMode != 1 && NavigationOverlay.getNavigationWrapper(NavigationOverlay.this).getNavigationFlag().getNaviMode() != 3) {
                        NavigationOverlay.getRouteNameLayout(NavigationOverlay.this).setVisibility(8);
                    } else if (NavigationOverlay.getRouteNameView(NavigationOverlay.this) != null
                            && NavigationOverlay.getRouteNameView(NavigationOverlay.this).getText().length() > 0) {
                        NavigationOverlay.getRouteNameLayout(NavigationOverlay.this).setVisibility(visible ? 0 : gone);
                    } else {
                        NavigationOverlay.getRouteNameLayout(NavigationOverlay.this).setVisibility(8);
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
                        // Points at exactly (0, 0) are treated as unset and left out of the span.
                        if (latitude != 0.0 || latlng.longitude != 0.0) {
                            // The span is the largest distance from the car on each axis, so the
                            // box is symmetric. Example: car (30.0, 120.0), points (30.2, 119.9)
                            // and (29.9, 120.05) give latSpan 0.2 and lngSpan 0.1, so the bounds
                            // run from (29.8, 119.9) to (30.2, 120.1).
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
        // Null when the list is null or empty or the car position is unknown. Callers must handle
        // that.
        return null;
    }

    public void setLocationInfoOnMap(GeoPoint point, float bearing, float accuracy) {
        // Does nothing unless bubbles are shown. The last map argument is true only with compass
        // and overview on and the camera not locked.
        if (!this.bubbleShown) {
            return;
        }
        if (this.map != null) {
            this.map.setLocationInfo(point, bearing, accuracy, this.compassMode && this.overviewMode && !this.cameraLocked);
        }
    }

    @Override
    public void setBubbleVisible(boolean visible, LableMarkerManager.BubblesSwitch bubblesSwitch) {
        if (this.map != null) {
            if (this.bubblesShown) {
                // With bubbles on, visibility changes only at scale level 15 or higher. Below that
                // the call does nothing. With bubbles off, label markers are hidden whatever
                // visible says.
                if (this.map.getCurScaleLevel() >= 15) {
                    this.map.getLableMarkerCallback().setVisible(visible);
                }
            } else {
                hideLabelMarkers();
            }
        }
    }

    @Override
    public Locator getLocator() {
        return null;
    }

    public Marker getCarMarker() {
        return this.carMarker;
    }

    public final void setMapNavigationLineMargin(int left, int right, int top, int bottom) {
        // After stopNavi sets cameraLocked, margins are only stored by setNavigationLineMargin and
        // never reach the map.
        if (this.cameraLocked) {
            return;
        }
        if (this.map != null) {
            // The map takes the margins as top, left, bottom, right, not in this method's
            // parameter order.
            this.map.setNavigationLineMargin(top, left, bottom, right);
        }
    }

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

    @Override
    public void zoomToLeftRoute2D() {
        LatLngBounds bounds = getLeftRouteBounds(null);
        if (bounds != null) {
            LatLng southwest = bounds.southwest;
            // A left-route box with both corners at (0, 0) counts as empty, and the whole route's
            // bounds are used instead. The same fallback applies when it is null.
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
            zoomToBounds(bounds);
        }
    }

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
            // Null route points are skipped. A route whose points are all null still builds bounds
            // from the car alone.
            if (latlng != null) {
                builder.include(new LatLng(latlng));
            }
        }
        LatLng carPosition = getCarPosition();
        // The car is added to the frame only when known and not at (0, 0), so the zoom covers both
        // the route and the car.
        if (carPosition != null && (carPosition.latitude != 0.0 || carPosition.longitude != 0.0)) {
            builder.include(carPosition);
        }
        zoomToBounds(builder.build());
    }
}
