/*
 * Keeps one passenger order's properties, builds the JSON route request from them, holds the route
 * server's answer, and draws the driver's car marker on the map while shown. A call to
 * setOrderProperty with a different order id clears the held answer, its parse flag and the
 * remembered car position. show and hide add and remove the marker; hide saves the marker's last
 * position so the next show puts the car back there. zoomToNaviRoute fits the camera around the
 * given points, the car and the destination, using the stored margins. The map comes from the
 * MapView on each use, and every map step is skipped when there is none.
 */
package com.didi.map.hawaii;

import android.content.Context;

import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.navi.outer.navigation.NavigationLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The passenger side of the shared route (司乘同显乘客端) on the DiDi map: keeps the order the
 * route is shown for, draws the driver's car while shown, and zooms the map to the route points.
 * The route itself comes from the route server as {@link #setOrderRouteResponse(byte[])} bytes.
 */
public class DidiSCTXRoutePassenger {

    /** Hears when the shared route changes. */
    public interface DidiSctxRouteChangeCallback {
        void onRouteChanged(long routeId);
    }

    /** Hears the pass points of the shared route. */
    public interface DidiSctxRoutePassPointInfoCallback {
        void onPassPointInfoUpdate(List<PassPointInfo> passPointInfos);
    }

    /** Hears the passenger's personal route choice. */
    public interface DidiSctxRoutePersonalCallback {
        void onRoutePersonalChanged(boolean personal);
    }

    private final Context context;
    private final MapView mapView;
    private final String authKey;

    private String orderId;
    private int channelId;
    private int routeTypeExp;
    private LatLng orderStart;
    private LatLng orderDest;
    private LatLng wayPoint;
    private String cityId;
    private long callTime;
    private final List<String> orderExtras = new ArrayList<>();
    private int orderStage;
    private String clientVersion;
    private String productId;
    private String countryId;
    private int psgBizType;
    private boolean global;
    private final Map<String, Object> omegaParams = new HashMap<>();
    private boolean trafficDownloaderEnabled = true;

    private byte[] orderRouteResponse;
    /**
     * -1 before any answer arrives, after an empty answer and after an order change; 0 once a
     * non-empty answer is held.
     */
    private int orderRouteParseRet = -1;
    private long currentRouteId;
    private int leftDistance;
    private int leftEta;
    private String subBubbleInfo = "";

    private boolean shown;
    /**
     * Set by onResume and cleared by onPause; it starts true.
     */
    private boolean resumed = true;
    private boolean autoZoomToLeftRoute = true;
    private int carAnimateDuration;
    private BitmapDescriptor carBitmap;
    private Marker carMarker;
    /**
     * The car's last known spot: filled from the marker when it is removed and cleared when the
     * order changes. drawCar falls back to the order start while it is null.
     */
    private LatLng driverPosition;
    private List<LatLng> zoomPoints = new ArrayList<>();
    private List<IMapElement> zoomElements = new ArrayList<>();
    /**
     * Indexes 0 to 3 hold left, top, right and bottom, as setNavigationLineMargin fills them.
     */
    private final int[] lineMargin = new int[4];

    private DidiSctxRouteChangeCallback routeChangeCallback;
    private DidiSctxRoutePassPointInfoCallback passPointInfoCallback;
    private DidiSctxRoutePersonalCallback routePersonalCallback;
    private NavigationLogger navLogger;

    public DidiSCTXRoutePassenger(Context context, MapView mapView, String authKey) {
        this.context = context;
        this.mapView = mapView;
        this.authKey = authKey;
    }

    private void log(String msg) {
        if (navLogger != null) {
            // Every message goes out at level 1 with a "passenger " prefix; with no logger set,
            // messages are dropped.
            navLogger.onLog(1, "passenger " + msg);
        }
    }

    private DidiMap map() {
        // Returns null when there is no MapView, and every caller returns early on null.
        return mapView == null ? null : mapView.getMap();
    }

    public void setTrafficDownloaderEnabled(boolean enable) {
        trafficDownloaderEnabled = enable;
    }

    public void setOrderProperty(String orderId, int channelId, int routeTypeExp, LatLng start, LatLng dest,
                                 LatLng wayPoint, String cityId, long callTime, String... extras) {
        log("setOrderProperty " + orderId);
        // A new order drops the route of the previous one.
        if (this.orderId != null && !this.orderId.equals(orderId)) {
            orderRouteResponse = null;
            orderRouteParseRet = -1;
            currentRouteId = 0;
            driverPosition = null;
        }
        // The id is stored only after the comparison above, which needs the old value. The first
        // call, where the old id is null, clears nothing. Passing null after a non-null id counts
        // as a change, because equals(null) is false.
        this.orderId = orderId;
        this.channelId = channelId;
        this.routeTypeExp = routeTypeExp;
        this.orderStart = start;
        this.orderDest = dest;
        this.wayPoint = wayPoint;
        this.cityId = cityId;
        this.callTime = callTime;
        // Extras replace those of the previous call rather than adding to them. A null array
        // passed for extras makes the loop throw after the fields above are already set.
        orderExtras.clear();
        for (String extra : extras) {
            orderExtras.add(extra);
        }
    }

    public void setOrderPropertyEX(String orderId, int channelId, int routeTypeExp, LatLng start, LatLng dest,
                                   LatLng wayPoint, String cityId, long callTime, String... extras) {
        // Gives exactly the result of setOrderProperty.
        setOrderProperty(orderId, channelId, routeTypeExp, start, dest, wayPoint, cityId, callTime, extras);
    }

    /** The order's route request: the order and its points, as JSON text. */
    public byte[] getOrderRouteRequest() {
        // JSONObject.put with a null value removes the key, so unset strings and null points are
        // left out of the request rather than written as null.
        JSONObject req = new JSONObject();
        try {
            req.put("orderId", orderId);
            req.put("channelId", channelId);
            req.put("routeTypeExp", routeTypeExp);
            req.put("cityId", cityId);
            req.put("callTime", callTime);
            req.put("clientVersion", clientVersion);
            req.put("productId", productId);
            req.put("countryId", countryId);
            req.put("psgBizType", psgBizType);
            req.put("start", point(orderStart));
            req.put("dest", point(orderDest));
            req.put("wayPoint", point(wayPoint));
        } catch (JSONException e) {
            // put throws for a NaN or infinite coordinate, and in that case the whole request
            // comes back as zero bytes.
            return new byte[0];
        }
        return req.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JSONObject point(LatLng p) throws JSONException {
        return p == null ? null : new JSONObject().put("lat", p.latitude).put("lng", p.longitude);
    }

    /**
     * Takes the route server's answer for the order. An empty answer is a parse failure (-1) and
     * keeps the route shown so far; otherwise the answer is held for drawing (0).
     */
    public void setOrderRouteResponse(byte[] response) {
        // The earlier answer is not cleared here, so getOrderRouteParseRet can read -1 while a
        // previous answer is still held.
        if (response == null || response.length == 0) {
            orderRouteParseRet = -1;
            log("setOrderRouteResponse empty");
            return;
        }
        orderRouteResponse = response;
        orderRouteParseRet = 0;
        // When hidden, nothing is drawn now; the next show() draws the car.
        if (shown) {
            drawCar();
        }
    }

    public int getOrderRouteParseRet() {
        return orderRouteParseRet;
    }

    public int getOrderStage() {
        return orderStage;
    }

    public long getCurrentRouteId() {
        return currentRouteId;
    }

    public LatLng getCurrentDriverPosition() {
        // While shown, this is the marker's live position. Otherwise it is the remembered one,
        // which is null before any marker has been removed.
        return carMarker != null ? carMarker.getPosition() : driverPosition;
    }

    public int getLeftDistance() {
        return leftDistance;
    }

    public int getLeftEta() {
        return leftEta;
    }

    public String getSubBubbleInfo() {
        return subBubbleInfo;
    }

    public void show() {
        shown = true;
        // drawCar creates the marker only once, so repeated show() calls move the existing car
        // instead of adding a second one.
        drawCar();
    }

    public void hide() {
        shown = false;
        // removeCar saves the marker's position before taking it off the map.
        removeCar();
    }

    public boolean isShown() {
        return shown;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void destroy() {
        // hide runs first so the marker leaves the map. The order fields, margins and logger are
        // kept.
        hide();
        orderRouteResponse = null;
        routeChangeCallback = null;
        passPointInfoCallback = null;
        routePersonalCallback = null;
    }

    /** The car is drawn at the driver's position, or at the order's start before one is known. */
    private void drawCar() {
        DidiMap map = map();
        // Before any hide, driverPosition is null, so the car is placed at the order start; after
        // a hide and show, it returns to where the marker last stood.
        LatLng at = driverPosition != null ? driverPosition : orderStart;
        if (map == null || at == null) {
            return;
        }
        // The icon is applied only when the marker is created; later icon changes go through
        // setCarMarkerBitmap.
        if (carMarker == null) {
            MarkerOptions options = new MarkerOptions(at);
            if (carBitmap != null) {
                options.icon(carBitmap);
            }
            carMarker = map.addMarker(options);
        } else {
            carMarker.setPosition(at);
        }
    }

    private void removeCar() {
        if (carMarker != null) {
            // The position must be read before remove(), or it would be lost.
            driverPosition = carMarker.getPosition();
            carMarker.remove();
            carMarker = null;
        }
    }

    public Marker getCarMarker() {
        return carMarker;
    }

    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        carBitmap = bitmap;
        // The bitmap is kept for the next marker even when none exists now; a null bitmap leaves
        // the current icon unchanged.
        if (carMarker != null && bitmap != null) {
            carMarker.setIcon(bitmap);
        }
    }

    public void setCarAnimateDuration(int time) {
        carAnimateDuration = time;
    }

    public void setZoomPoints(List<LatLng> points) {
        setZoomPointsElements(points, null);
    }

    public void setZoomPointsElements(List<LatLng> points, List<IMapElement> elements) {
        // A null list becomes a fresh empty list. A non-null list is stored by reference, so later
        // edits by the caller show up at the next zoom.
        zoomPoints = points == null ? new ArrayList<LatLng>() : points;
        zoomElements = elements == null ? new ArrayList<IMapElement>() : elements;
    }

    public void zoomToNaviRoute() {
        zoomToNaviRoute(zoomPoints, zoomElements);
    }

    public void zoomToNaviRoute(List<LatLng> points) {
        zoomToNaviRoute(points, null);
    }

    /** Moves the camera so the car, the order's points and the given points are all in view. */
    public void zoomToNaviRoute(List<LatLng> points, List<IMapElement> elements) {
        DidiMap map = map();
        if (map == null) {
            return;
        }
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        int count = 0;
        List<LatLng> all = new ArrayList<>();
        if (points != null) {
            all.addAll(points);
        }
        // The car position and the destination are always appended, and any nulls among them are
        // skipped below. For example, with no points and no driver but a destination set, count is
        // 1 and the bounds shrink to that single point.
        all.add(getCurrentDriverPosition());
        all.add(orderDest);
        for (LatLng p : all) {
            if (p != null) {
                bounds.include(p);
                count++;
            }
        }
        // With nothing to frame, the camera is left where it is.
        if (count == 0) {
            return;
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds.build(),
                lineMargin[0], lineMargin[2], lineMargin[1], lineMargin[3]));
    }

    public boolean isAutoZoomToLeftRoute() {
        return autoZoomToLeftRoute;
    }

    public void setAutoZoomToLeftRoute(boolean autoZoom) {
        autoZoomToLeftRoute = autoZoom;
    }

    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        lineMargin[0] = left;
        lineMargin[1] = top;
        lineMargin[2] = right;
        lineMargin[3] = bottom;
    }

    public void setClientVersion(String version) {
        clientVersion = version;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setPsgBizType(int psgBizType) {
        this.psgBizType = psgBizType;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public void setGlobalOmegaHashMapParams(Map<String, Object> values) {
        // The entries replace the earlier ones rather than merging with them, and null simply
        // clears the map.
        omegaParams.clear();
        if (values != null) {
            omegaParams.putAll(values);
        }
    }

    public void setRouteChangeCallback(DidiSctxRouteChangeCallback callback) {
        routeChangeCallback = callback;
    }

    public void setPassPointInfoCallback(DidiSctxRoutePassPointInfoCallback callback) {
        passPointInfoCallback = callback;
    }

    public void setRoutePersonalCallback(DidiSctxRoutePersonalCallback callback) {
        routePersonalCallback = callback;
    }

    public void setNavLogger(NavigationLogger logger) {
        navLogger = logger;
    }
}
