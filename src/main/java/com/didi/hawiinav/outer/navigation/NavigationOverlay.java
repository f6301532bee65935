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

/**
 * State for drawing navigation on a DidiMap: car, route, markers and camera. Fields are public and
 * mutable, so any code holding the overlay can change them directly.
 */
public class NavigationOverlay implements INavigationView {

    /**
     * Non-static inner class, so every status object is tied to one overlay instance. With a
     * private constructor, only code within NavigationOverlay can create one. By default every
     * element is shown except the compass, and overview mode is off.
     */
    public class OverlayStatus {
        public boolean showCar = true;
        public boolean showRoute = true;
        public boolean showStartMarker = true;
        public boolean showEndMarker = true;
        /**
         * Route style starts at 1, not the int default of 0.
         */
        public int routeStyle = 1;
        public boolean showCompass = false;
        public boolean showTrafficLights = true;
        public boolean showWayPoints = true;
        public boolean showBubbles = true;
        public boolean showArrow = true;
        /**
         * This flag shares its name with the overlay's own overviewMode field. Inside
         * OverlayStatus the bare name means this one, the outer field is reached only as
         * NavigationOverlay.this.overviewMode, and the two hold separate values.
         */
        public boolean overviewMode = false;
        public boolean showLabels = true;

        private OverlayStatus() {}
    }

    public static final String WEAK_LOCATION_ICON = "navi_marker_weak_location_new.png";
    public static final String LOCATION_SMALL_ICON = "navi_marker_location_small.png";
    public static final String LOCATION_SMALL_GRAY_ICON = "navi_marker_location_small_gray.png";
    public static final int DEFAULT_CAMERA_LEVEL = 99;
    public static final float CENTER_PROPORTION = 0.5f;
    // Per-level lookup values, indexed by map zoom level
    public static final int[] ZOOM_DELTA_TABLE = new int[]{
            0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 6, 10, 14, 18, 24, 27, 30, 26, 18, 10, 2, 2, 2
    };
    /**
     * Four names in fixed order: default day, default night, unselected day, unselected night. The
     * array is shared by all overlays, and though the reference is final its elements can still be
     * overwritten.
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
    public LatLng lastLatLng;
    public boolean followEnabled;
    public int bottomBarHeight;
    public TextView routeNameView;
    public String routeNameText;
    public LinearLayout infoLayout;
    public NavigationCameraDescriptor cameraDescriptor;
    public float zoomScale;
    /**
     * Like the other final fields here, these get their value once while the overlay is built and
     * never change after.
     */
    public final String carTextureName;
    public final String carTextureNightName;
    public final String carTextureSelectedName;
    public final String carTextureUnselectedName;
    public final String carTextureUnselectedNightName;
    public int labelStyle;
    public long lastUpdateTime;
    public int eventIndex;
    public boolean isAutoZoom;
    public boolean cameraLocked;
    public boolean isCameraAnimating;
    public CameraPosition cameraPosition;
    public float lastBearing;
    public boolean boundsValid;
    public final Handler mainHandler;
    public ArrayList<Marker> markers;
    public float anchorX;
    public float naviAnchorY;
    public float bubbleAnchorX;
    public float bubbleAnchorY;
    public long lastAnimationTime;
    public OnNavigationListener navigationListener;
    public DidiMap map;
    public BitmapDescriptor carIcon;
    public BitmapDescriptor carBitmapDefault;
    public BitmapDescriptor arrowIcon;
    public BitmapDescriptor arrowNightIcon;
    public boolean carUpdating;
    public BitmapDescriptor locationIcon;
    public Marker carMarker;
    public NavCarAnimation carAnimation;
    public NavCarAnimationEx carAnimationEx;
    public NavWalkingCarUpdater walkingCarUpdater;
    public Marker directionArrowMarker;
    public Marker startMarker;
    public Marker endMarker;
    public Marker wayPointMarker;
    public Polyline routePolyline;
    public ArrayList<Polyline> routePolylines;
    public List<Polyline> polylines;
    public boolean isRouteDrawn;
    public boolean overviewMode;
    public List<LatLng> routePoints;
    public LatLng lastRoutePoint;
    public int currentTurnIndex;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int cameraPaddingBottom;
    public boolean autoZoom;
    public int cameraMinLevel;
    public int cameraMaxLevel;
    public int basePaddingX;
    public int cameraAnimationDuration;
    public final boolean autoZoomSupported;
    public boolean polylineReady;
    public int routeStartIndex;
    public int routeEndIndex;
    public boolean isFirstFrame;
    public boolean isOverviewShown;
    public List<Marker> trafficMarkers;
    public boolean labelMarkersInitialized;
    public boolean isAnimating;
    public boolean isCameraPaused;
    public int routeColorIndex;
    public boolean cameraFollowEnabled;
    public boolean nightMode;
    public NavInternalOverlayCallback internalCallback;
    public boolean arrived;
    public final int bottomPadding;
    public final float iconScale;
    public final float iconAnchorX;
    public boolean carZIndexSet;
    public final int normalColor;
    public final int selectedColor;
    public final String curRouteNameNightIcon;
    public final String bizTag;
    public Runnable hideRunnable;
    public Runnable refreshRunnable;
    public float carZIndex;
    public boolean multiRouteEnabled;
    public LableMarkerManager.OnSelectMapRouteIdListener routeSelectListener;
    public LableMarkerManager.OnSelectMapRouteIdListener mapRouteSelectListener;
    public List<Marker> bubbleMarkers;
    public String selectedRouteId;
    public String currentRouteId;
    public String previousRouteId;
    public String destinationName;
    public List<Marker> labelMarkers;
    public String startIconName;
    public String endIconName;
    public String startIconNightName;
    public String endIconNightName;
    public String wayPointIconName;
    public String wayPointIconNightName;
    public String carIconName;
    public String carIconNightName;
    public MarkerBitmapUtil markerBitmapUtil;
    public boolean initialized;
    public boolean destroyed;
    /**
     * May be null, so callers must check it before use.
     */
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;
    public final INavigationManager navigationManager;
    public final BestView bestView;
    /**
     * Final fixes only which status object is held. Its public flags stay writable, so display
     * settings can change after construction.
     */
    public final OverlayStatus overlayStatus;
}
