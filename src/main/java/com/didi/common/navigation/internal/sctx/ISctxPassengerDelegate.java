/*
 * Abstract contract for the passenger side of a shared route on one map vendor. It takes order and
 * route data, shows and hides the route, controls zoom, answers getters such as getLeftDistance
 * and getLeftEta, and registers callbacks and a logger. Parameters and results use the common
 * model types LatLng, Marker, BitmapDescriptor and IMapElement, so callers stay vendor-neutral. A
 * DiDi subclass can convert these types with Converter and DiDiAdapter. The class holds no state
 * or code of its own.
 */
package com.didi.common.navigation.internal.sctx;

import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.sctx.IAttachRouteCallback;
import com.didi.common.navigation.callback.sctx.IRoutePersonalCallback;
import com.didi.common.navigation.callback.sctx.ISctxRouteChangeCallback;
import com.didi.common.navigation.callback.sctx.ISctxRoutePassPointInfoCallback;

import java.util.List;

/** The passenger side of the shared route, as a map vendor does it. */
public abstract class ISctxPassengerDelegate {

    public abstract void setTrafficDownloaderEnabled(boolean enable);

    /**
     * The four overloads share these eight parameters and add one, two or three trailing strings;
     * the three-string form puts productIdExp and baseLineId before extra.
     */
    public abstract void setOrderProperty(String orderId, int channelId, int routeTypeExp, LatLng start, LatLng dest, LatLng wayPoint, String cityId, long callTime);

    public abstract void setOrderProperty(String orderId, int channelId, int routeTypeExp, LatLng start, LatLng dest, LatLng wayPoint, String cityId, long callTime, String extra1);

    public abstract void setOrderProperty(String orderId, int channelId, int routeTypeExp, LatLng start, LatLng dest, LatLng wayPoint, String cityId, long callTime, String extra1, String extra2);

    public abstract void setOrderProperty(String orderId, int channelId, int routeTypeExp, LatLng start, LatLng dest, LatLng wayPoint, String cityId, long callTime, String productIdExp, String baseLineId, String extra);

    /**
     * The response is passed as raw bytes; the second form adds a boolean named test.
     */
    public abstract void setOrderRouteResponse(byte[] response);

    public abstract void setOrderRouteResponse(byte[] response, boolean test);

    public abstract void show();

    public abstract void hide();

    public abstract void onResume();

    public abstract void onPause();

    /**
     * onResume, onPause and destroy take no arguments, and nothing here enforces an order among
     * them.
     */
    public abstract void destroy();

    public abstract boolean isShown();

    public abstract long getCurrentRouteId();

    public abstract LatLng getCurrentDriverPosition();

    /**
     * zoomToNaviRoute comes in three forms: no arguments, a LatLng list, or that list plus other
     * map elements.
     */
    public abstract void zoomToNaviRoute(List<LatLng> padding);

    public abstract void setZoomPoints(List<LatLng> zoomPints);

    /**
     * A DiDi subclass can pass the elements through Converter.convertToDidiMapElements, which
     * keeps only DiDi-backed markers.
     */
    public abstract void setZoomPointsElements(List<LatLng> zoomPints, List<IMapElement> elements);

    public abstract void zoomToNaviRoute(List<LatLng> padding, List<IMapElement> anotherRoutes);

    public abstract void zoomToNaviRoute();

    /**
     * Converter.convertToDidiBitmapDescriptor turns a null descriptor into null.
     */
    public abstract void setCarMarkerBitmap(BitmapDescriptor bitmap);

    public abstract void setClientVersion(String version);

    /**
     * This callback and setRoutePersonalCallback's match DiDiAdapter's converters, which return
     * null for a null callback.
     */
    public abstract void setRouteChangeCallback(ISctxRouteChangeCallback callback);

    public abstract void setRoutePassPointInfoCallback(final ISctxRoutePassPointInfoCallback callback);

    public abstract void setRoutePersonalCallback(IRoutePersonalCallback callback);

    public abstract String getSubBubbleInfo();

    public abstract int getLeftDistance();

    public abstract int getLeftEta();

    public abstract void setCarAnimateDuration(int time);

    public abstract void setEraseHistoryTrack(boolean enable);

    public abstract Marker getCarMarker();

    /**
     * The four ints come in the same order as Padding's fields.
     */
    public abstract void setNavigationLineMargin(int left, int top, int right, int bottom);

    public abstract void setGlobal(boolean global);

    /**
     * Values are typed Object, so any kind of value is accepted.
     */
    public abstract void setGlobalOmegaHashMapParams(java.util.Map<String, Object> values);

    public abstract void setProductId(String productId);

    public abstract void setPsgBizType(int psgBizType);

    /**
     * DiDiAdapter.convertToDidiNavLogger bridges this logger to the DiDi type.
     */
    public abstract void setNavLogger(NavLogger navLogger);

    public abstract boolean isAutoZoomToNaviRoute();

    public abstract void setAutoZoomToNaviRoute(boolean autoZoom);

    public abstract int getOrderRouteParseRet();

    public abstract byte[] getOrderRouteRequest();

    public abstract int getOrderStage();

    public abstract void setCountryId(String countryId);

    public abstract void setDebugUrls(boolean isDebug);

    public abstract void setAttachRouteCallback(IAttachRouteCallback callback);
}
