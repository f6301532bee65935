// Stand-in for the map renderer SDK: keeps the camera state and the markers, polylines, circles and polygons added, in lists with
// their options; the camera moves at once (no animation, no tiles).
package com.didi.map.outer.map;

import com.didi.map.alpha.maps.internal.LableMarkerManager;

import com.didi.map.base.RouteSectionWithName;

import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.Circle;
import com.didi.map.outer.model.CircleOptions;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DidiMap {
    public static final float MIN_ZOOM = 3f;
    public static final float MAX_ZOOM = 22f;

    /** A screen area that map content should keep clear of. */
    public static class ViewBounds {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline, LatLng latLng);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCompassClickedListener {
        void onCompassClicked();
    }

    /** Gives the views of an info window shown at several positions. */
    public interface MultiPositionInfoWindowAdapter {
    }

    /** The label (bubble) markers drawn beside the routes. */
    public interface OnLableMarkerCallback {
        void setNaviMapMode(int mode);

        void callBackCurRouteName(String name);

        void setOnSelectMapRouteIdListener(LableMarkerManager.OnSelectMapRouteIdListener listener);

        void setVisible(boolean visible);

        List<android.graphics.Rect> getCollideRects();

        void setCollideMarkers(List<Marker> markers);

        void setCollideMarker(Marker marker);
    }

    /** Keeps the label state: the markers they must not cover, and their areas. */
    static class LableMarkers implements OnLableMarkerCallback {
        private int naviMapMode;
        private String curRouteName;
        private LableMarkerManager.OnSelectMapRouteIdListener routeIdListener;

        @Override
        public void callBackCurRouteName(String name) {
            curRouteName = name;
        }

        @Override
        public void setOnSelectMapRouteIdListener(LableMarkerManager.OnSelectMapRouteIdListener listener) {
            routeIdListener = listener;
        }

        private boolean visible = true;
        private final List<Marker> collideMarkers = new ArrayList<>();

        @Override
        public void setNaviMapMode(int mode) {
            naviMapMode = mode;
        }

        @Override
        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Override
        public List<android.graphics.Rect> getCollideRects() {
            List<android.graphics.Rect> rects = new ArrayList<>();
            for (Marker m : collideMarkers) {
                rects.add(m.getScreenRect());
            }
            return rects;
        }

        @Override
        public void setCollideMarkers(List<Marker> markers) {
            collideMarkers.clear();
            if (markers != null) {
                collideMarkers.addAll(markers);
            }
        }

        @Override
        public void setCollideMarker(Marker marker) {
            if (marker != null && !collideMarkers.contains(marker)) {
                collideMarkers.add(marker);
            }
        }
    }

    private final MapView mapView;
    private final MapOptions options;
    private final UiSettings uiSettings = new UiSettings();
    final Projection projection = new Projection(this);
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private final List<Circle> circles = new CopyOnWriteArrayList<>();
    private final List<Polygon> polygons = new CopyOnWriteArrayList<>();
    private final List<MapAllGestureListener> gestureListeners = new CopyOnWriteArrayList<>();
    CameraPosition camera;
    private boolean trafficEnabled;
    private int language;
    private int compassExtraPadding;
    private boolean resumed;
    private boolean destroyed;
    private final LableMarkers lableMarkers = new LableMarkers();
    private OnMapClickListener mapClickListener;
    private OnCompassClickedListener compassClickedListener;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private float centerProportionX = 0.5f;
    private float centerProportionY = 0.5f;
    private boolean modNav;
    private int fps = 60;
    private boolean routeNameVisible = true;
    private boolean compassMarkerHidden;
    private boolean drawPillarWith2DStyle;
    private byte[] trafficEventData;
    private final java.util.Map<String, Object> reasonIcons = new java.util.HashMap<>();
    private com.didi.map.core.point.GeoPoint locationPoint;
    private float locationBearing;

    DidiMap(MapView mapView, MapOptions options) {
        this.mapView = mapView;
        this.options = options;
        camera = options.getCameraPosition() != null ? options.getCameraPosition()
                : new CameraPosition(new LatLng(39.9087, 116.3975), 12, 0, 0);
        trafficEnabled = options.isTraffic();
    }

    public MapView getMapView() {
        return mapView;
    }

    public int getWidth() {
        return mapView.getWidth();
    }

    public int getHeight() {
        return mapView.getHeight();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null || destroyed) {
            return;
        }
        CameraPosition next = update.apply(camera, getWidth(), getHeight());
        if (next != null) {
            camera = new CameraPosition(next.target == null ? camera.target : next.target,
                    Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)), next.tilt, next.bearing);
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void stopAnimation() {
        // moves are applied at once; nothing runs
    }

    /** The current zoom level, rounded down. */
    public int getCurScaleLevel() {
        return (int) camera.zoom;
    }

    /** The camera that shows the points and elements inside the view less the paddings. */
    public CameraPosition calculateZoomToSpanLevel(List<IMapElement> elements, List<LatLng> points, int left,
                                                   int right, int top, int bottom) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        int n = 0;
        if (points != null) {
            for (LatLng p : points) {
                b.include(p);
                n++;
            }
        }
        if (elements != null) {
            for (IMapElement e : elements) {
                if (e instanceof Marker && ((Marker) e).getPosition() != null) {
                    b.include(((Marker) e).getPosition());
                    n++;
                } else if (e instanceof Polyline) {
                    for (LatLng p : ((Polyline) e).getPoints()) {
                        b.include(p);
                        n++;
                    }
                }
            }
        }
        if (n == 0) {
            return camera;
        }
        LatLngBounds bounds = b.build();
        return new CameraPosition(bounds.getCenter(),
                zoomToSpan(bounds, getWidth() - left - right, getHeight() - top - bottom), 0, 0);
    }

    /** The zoom level that fits from and to into the view less the paddings. */
    public float calNaviLevel2(LatLng from, LatLng to, float skew, float rotate, int paddingX, int paddingY,
                               boolean useCurrent) {
        LatLngBounds bounds = LatLngBounds.builder().include(from).include(to).build();
        return zoomToSpan(bounds, getWidth() - 2 * paddingX, getHeight() - 2 * paddingY);
    }

    static double mercX(double lng) {
        return (lng + 180) / 360;
    }

    static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /** Web Mercator zoom that fits the bounds into width x height pixels (256-pixel tiles). */
    static float zoomToSpan(LatLngBounds bounds, int width, int height) {
        double dx = Math.abs(mercX(bounds.northeast.longitude) - mercX(bounds.southwest.longitude));
        double dy = Math.abs(mercY(bounds.southwest.latitude) - mercY(bounds.northeast.latitude));
        if (width <= 0 || height <= 0 || (dx == 0 && dy == 0)) {
            return MAX_ZOOM;
        }
        double zx = dx == 0 ? MAX_ZOOM : Math.log(width / (256 * dx)) / Math.log(2);
        double zy = dy == 0 ? MAX_ZOOM : Math.log(height / (256 * dy)) / Math.log(2);
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zx, zy)));
    }

    // ---- elements ----

    public Marker addMarker(MarkerOptions options) {
        if (destroyed) {
            return null;
        }
        Marker[] holder = new Marker[1];
        holder[0] = new Marker(options, () -> markers.remove(holder[0]));
        markers.add(holder[0]);
        return holder[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        if (destroyed) {
            return null;
        }
        Polyline[] holder = new Polyline[1];
        holder[0] = new Polyline(options, () -> polylines.remove(holder[0]));
        polylines.add(holder[0]);
        return holder[0];
    }

    public Circle addCircle(CircleOptions options) {
        if (destroyed) {
            return null;
        }
        Circle[] holder = new Circle[1];
        holder[0] = new Circle(options, () -> circles.remove(holder[0]));
        circles.add(holder[0]);
        return holder[0];
    }

    public Polygon addPolygon(List<LatLng> points) {
        if (destroyed) {
            return null;
        }
        Polygon[] holder = new Polygon[1];
        holder[0] = new Polygon(points, () -> polygons.remove(holder[0]));
        polygons.add(holder[0]);
        return holder[0];
    }

    public void clear() {
        for (IMapElement e : new ArrayList<IMapElement>(markers)) {
            e.remove();
        }
        for (IMapElement e : new ArrayList<IMapElement>(polylines)) {
            e.remove();
        }
        for (IMapElement e : new ArrayList<IMapElement>(circles)) {
            e.remove();
        }
        for (IMapElement e : new ArrayList<IMapElement>(polygons)) {
            e.remove();
        }
    }

    /** The corners of the marker's info window area: the marker's own point here. */
    public List<LatLng> getInfoWindowBoderPoints(Marker marker) {
        List<LatLng> points = new ArrayList<>();
        if (marker != null && marker.getPosition() != null) {
            points.add(marker.getPosition());
        }
        return points;
    }

    public void clearRouteNameSegments() {
        // route name labels are not drawn here
    }

    // ---- gestures ----

    public void addMapAllGestureListener(MapAllGestureListener listener) {
        if (listener != null && !gestureListeners.contains(listener)) {
            gestureListeners.add(listener);
        }
    }

    public void removeMapAllGestureListener(MapAllGestureListener listener) {
        gestureListeners.remove(listener);
    }

    // ---- navigation ----

    public OnLableMarkerCallback getLableMarkerCallback() {
        return lableMarkers;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCompassClickedListener(OnCompassClickedListener listener) {
        compassClickedListener = listener;
    }

    public void setMapPadding(int left, int top, int right, int bottom, boolean animate) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public int getmPaddingLeft() {
        return paddingLeft;
    }

    public int getmPaddingTop() {
        return paddingTop;
    }

    public int getmPaddingRight() {
        return paddingRight;
    }

    public int getmPaddingBottom() {
        return paddingBottom;
    }

    /** Where the camera target sits on the screen, as fractions of the width and height. */
    public void setMapScreenCenterProportion(float x, float y) {
        centerProportionX = x;
        centerProportionY = y;
    }

    public void setNaviCenter(int x, int y) {
        if (getWidth() > 0 && getHeight() > 0) {
            setMapScreenCenterProportion(x / (float) getWidth(), y / (float) getHeight());
        }
    }

    public int getScreenCenterX() {
        return Math.round(getWidth() * centerProportionX);
    }

    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        setMapPadding(left, top, right, bottom, false);
    }

    public void setRotateAngle(float angle) {
        camera = new CameraPosition(camera.target, camera.zoom, camera.tilt, angle);
    }

    public void setSkewAngle(float angle) {
        camera = new CameraPosition(camera.target, camera.zoom, angle, camera.bearing);
    }

    /** The zoom level that fits the bounds, less the padding on each side. */
    public float calNaviLevel(LatLngBounds bounds, float skew, int padding, boolean follow) {
        return zoomToSpan(bounds, getWidth() - 2 * padding, getHeight() - 2 * padding);
    }

    /** Screen point of a GeoPoint (micro-degrees). */
    public com.didi.map.core.point.DoublePoint toScreentLocation(com.didi.map.core.point.GeoPoint p) {
        android.graphics.Point point = projection.toScreenLocation(new LatLng(p.getLatitudeE6() / 1e6, p.getLongitudeE6() / 1e6));
        return new com.didi.map.core.point.DoublePoint(point.x, point.y);
    }

    /** The car's position and bearing. */
    public void setLocationInfo(com.didi.map.core.point.GeoPoint point, float bearing, float accuracy, boolean animate) {
        locationPoint = point;
        locationBearing = bearing;
    }

    public void setModNav(boolean nav) {
        modNav = nav;
    }

    /** Back to the plain (not navigation) map mode. */
    public void setMapMode() {
        modNav = false;
    }

    public void setFPS(int fps) {
        this.fps = fps;
    }

    public void setRouteNameVisible(boolean visible) {
        routeNameVisible = visible;
    }

    public void deleteRouteNameSegments(long routeId) {
        // route name labels are not drawn here
    }

    public void setCompassMarkerHidden(boolean hidden) {
        compassMarkerHidden = hidden;
    }

    public void setDrawPillarWith2DStyle(boolean twoD) {
        drawPillarWith2DStyle = twoD;
    }

    public void setTrafficEventData(byte[] data) {
        trafficEventData = data;
    }

    public void clearTrafficEventData() {
        trafficEventData = null;
    }

    public void setTrafficIconInRouteVisible(long routeId) {
    }

    public void setReasonIcons(java.util.Map<String, ?> icons) {
        reasonIcons.clear();
        addReasonIcons(icons);
    }

    public void addReasonIcons(java.util.Map<String, ?> icons) {
        if (icons != null) {
            reasonIcons.putAll(icons);
        }
    }

    public void clearActions() {
    }

    public void updateScaleView() {
    }

    public void removeMapGestureListener(MapAllGestureListener listener) {
        removeMapAllGestureListener(listener);
    }

    // ---- settings ----

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getLanguage() {
        return language;
    }

    public void setCompassExtraPadding(int padding) {
        compassExtraPadding = padding;
    }

    // ---- life cycle ----

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
    }

    public void onDestroy() {
        clear();
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public android.graphics.Point toScreenLocation(LatLng latLng) {
        return projection.toScreenLocation(latLng);
    }

    // ---- members added for nav-engine callers ----
    private boolean modDarkValue;

    public Object addRouteNameSegmentsForMultiRouteBubble(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8) {
        return null;
    }

    public void animateToNaviPosition2(Object p0, Object p1, Object p2, Object p3, Object p4) {
    }

    public void setModDark(boolean p0) {
        this.modDarkValue = p0;
    }

    /** The traffic events with the id among those the map shows; the traffic data is not decoded here, so none. */
    public List<com.didi.map.base.TrafficEventRoutePoint> findTrafficDataByEventId(long eventId) {
        return new ArrayList<>();
    }
}
