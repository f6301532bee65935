/*
 * Adapts the common navigation layer's passenger route-sharing interface onto a
 * DidiSCTXRoutePassenger engine bound to the view of the supplied Map. Most methods test the
 * engine for null, convert common-model coordinates, bitmaps, map elements, loggers and callbacks
 * through Converter or DiDiAdapter, and then forward the call. Getters return a fixed fallback
 * when there is no engine. getCarMarker wraps the engine's car marker in a common marker, adds it
 * to the map and caches it. destroy tears down the engine first and then removes that marker and
 * drops the cache.
 */
package com.didi.common.navigation.adapter.didiadapter;

import android.content.Context;

import androidx.annotation.Keep;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.didiadapter.MarkerDelegate;
import com.didi.common.map.adapter.didiadapter.converter.Converter;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.adapter.didiadapter.converter.DiDiAdapter;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.sctx.IAttachRouteCallback;
import com.didi.common.navigation.callback.sctx.IRoutePersonalCallback;
import com.didi.common.navigation.callback.sctx.ISctxRouteChangeCallback;
import com.didi.common.navigation.callback.sctx.ISctxRoutePassPointInfoCallback;
import com.didi.common.navigation.data.DidiPassPointInfo;
import com.didi.common.navigation.internal.sctx.ISctxPassengerDelegate;
import com.didi.map.hawaii.DidiSCTXConfig;
import com.didi.map.hawaii.DidiSCTXRoutePassenger;
import com.didi.map.hawaii.PassPointInfo;
import com.didi.map.outer.map.MapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
public class DiDiSctxPassenger extends ISctxPassengerDelegate {
    /**
     * Engine that does the work. It is created in the constructor and is not reassigned anywhere
     * in this class.
     */
    private DidiSCTXRoutePassenger mSctxPassenger;
    private Map mMap;
    private MapView mMapView;
    /**
     * Cache from the engine's car marker to the common wrapper built for it. Repeated getCarMarker
     * calls for the same engine marker reuse one wrapper. The cache is created lazily and is
     * cleared and set to null in destroy.
     */
    private HashMap<com.didi.map.outer.model.Marker, com.didi.common.map.model.Marker> mMarkerMap;
    /**
     * Wrapper most recently returned by getCarMarker. destroy removes it from the map.
     */
    com.didi.common.map.model.Marker marker;

    /**
     * The map's view is cast to MapView, so a Map backed by another view type throws
     * ClassCastException here. The engine receives the application context rather than the context
     * passed in.
     */
    public DiDiSctxPassenger(Context context, Map map, String authKey) {
        this.mMap = map;
        mMapView = (MapView) map.getView();
        mSctxPassenger = new DidiSCTXRoutePassenger(context.getApplicationContext(), mMapView, authKey);
    }

    @Override
    public void setTrafficDownloaderEnabled(boolean enable) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setTrafficDownloaderEnabled(enable);
    }

    /**
     * The coordinates are converted one by one before forwarding. This overload and the next call
     * the engine's setOrderProperty.
     */
    @Override
    public void setOrderProperty(String orderId, int channelId, int routeTypeExp, LatLng start,
                                 LatLng dest, LatLng wayPoint, String cityId, long callTime) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setOrderProperty(orderId, channelId, routeTypeExp,
                Converter.convertToDidiLatLng(start), Converter.convertToDidiLatLng(dest),
                Converter.convertToDidiLatLng(wayPoint), cityId, callTime);
    }

    @Override
    public void setOrderProperty(String orderId, int channelId, int routeTypeExp, LatLng start,
                                 LatLng dest, LatLng wayPoint, String cityId, long callTime, String extra1) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setOrderProperty(orderId, channelId, routeTypeExp,
                Converter.convertToDidiLatLng(start), Converter.convertToDidiLatLng(dest),
                Converter.convertToDidiLatLng(wayPoint), cityId, callTime, extra1);
    }

    /**
     * This overload and the next call setOrderPropertyEX. This one adds two extra strings; the
     * next adds product, baseline and extra strings.
     */
    @Override
    public void setOrderProperty(String orderId, int channelId, int routeTypeExp, LatLng start,
                                 LatLng dest, LatLng wayPoint, String cityId, long callTime,
                                 String extra1, String extra2) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setOrderPropertyEX(orderId, channelId, routeTypeExp,
                Converter.convertToDidiLatLng(start), Converter.convertToDidiLatLng(dest),
                Converter.convertToDidiLatLng(wayPoint), cityId, callTime, extra1, extra2);
    }

    @Override
    public void setOrderProperty(String orderId, int channelId, int routeTypeExp, LatLng start,
                                 LatLng dest, LatLng wayPoint, String cityId, long callTime,
                                 String productIdExp, String baseLineId, String extra) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setOrderPropertyEX(orderId, channelId, routeTypeExp,
                Converter.convertToDidiLatLng(start), Converter.convertToDidiLatLng(dest),
                Converter.convertToDidiLatLng(wayPoint), cityId, callTime,
                productIdExp, baseLineId, extra);
    }

    /**
     * The raw route response bytes are passed through unchanged.
     */
    @Override
    public void setOrderRouteResponse(byte[] response) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setOrderRouteResponse(response);
    }

    @Override
    public void setOrderRouteResponse(byte[] response, boolean test) {

    }

    @Override
    public void show() {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.show();
    }

    @Override
    public void hide() {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.hide();
    }

    @Override
    public void onResume() {
        if (mSctxPassenger != null) {
            mSctxPassenger.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mSctxPassenger != null) {
            mSctxPassenger.onPause();
        }
    }

    /**
     * The engine is destroyed before the car marker is removed from the map. If there is no
     * engine, the method returns early and skips the marker and cache cleanup as well. Setting the
     * cache to null makes a later getCarMarker start a new one.
     */
    @Override
    public void destroy() {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.destroy();
        if (mMap != null) {
            mMap.removeElement(marker);
            marker = null;
        }
        if (mMarkerMap != null) {
            mMarkerMap.clear();
            mMarkerMap = null;
        }
    }

    @Override
    public boolean isShown() {
        if (mSctxPassenger == null) {
            return false;
        }
        return mSctxPassenger.isShown();
    }

    /**
     * Falls back to 0 when there is no engine.
     */
    @Override
    public long getCurrentRouteId() {
        if (mSctxPassenger == null) {
            return 0;
        }
        return mSctxPassenger.getCurrentRouteId();
    }

    /**
     * Converts the engine's position back to a common LatLng. Returns null when there is no
     * engine.
     */
    @Override
    public LatLng getCurrentDriverPosition() {
        if (mSctxPassenger == null) {
            return null;
        }
        return Converter.convertFromDidiLatLng(mSctxPassenger.getCurrentDriverPosition());
    }

    @Override
    public void zoomToNaviRoute(List<LatLng> padding) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.zoomToNaviRoute(Converter.convertToDidiLatLngs(padding));
    }

    @Override
    public void setZoomPoints(List<LatLng> zoomPints) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setZoomPoints(Converter.convertToDidiLatLngs(zoomPints));
    }

    /**
     * The points and the map elements are both converted into engine types before forwarding.
     */
    @Override
    public void setZoomPointsElements(List<LatLng> zoomPints, List<IMapElement> elements) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setZoomPointsElements(Converter.convertToDidiLatLngs(zoomPints),
                Converter.convertToDidiMapElements(elements));
    }

    @Override
    public void zoomToNaviRoute(List<LatLng> padding, List<IMapElement> anotherRoutes) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.zoomToNaviRoute(Converter.convertToDidiLatLngs(padding),
                Converter.convertToDidiMapElements(anotherRoutes));
    }

    @Override
    public void zoomToNaviRoute() {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.zoomToNaviRoute();
    }

    /**
     * The common bitmap descriptor is converted into the engine's type.
     */
    @Override
    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setCarMarkerBitmap(Converter.convertToDidiBitmapDescriptor(bitmap));
    }

    @Override
    public void setClientVersion(String version) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setClientVersion(version);
    }

    /**
     * The common callback is wrapped by DiDiAdapter so the engine can call it.
     */
    @Override
    public void setRouteChangeCallback(ISctxRouteChangeCallback callback) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setRouteChangeCallback(DiDiAdapter.convertToDidiRouteChangeCallback(callback));
    }

    /**
     * If there is no engine, no callback is registered. Otherwise an adapter copies each engine
     * PassPointInfo into a DidiPassPointInfo before calling the caller's callback.
     */
    @Override
    public void setRoutePassPointInfoCallback(final ISctxRoutePassPointInfoCallback callback) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setPassPointInfoCallback(new DidiSCTXRoutePassenger
                                                            .DidiSctxRoutePassPointInfoCallback
                    () {
                @Override
                public void onPassPointInfoUpdate(List<PassPointInfo> passPointInfos) {
                    // A fresh list is built on every update. For an input of [a, null, b], the
                    // null entry is skipped and two converted entries are delivered.
                    List<DidiPassPointInfo> didiPassPointInfos = new ArrayList<>();
                    if (passPointInfos != null && passPointInfos.size() > 0) {
                        for (com.didi.map.hawaii.PassPointInfo passPointInfo : passPointInfos) {
                            if (passPointInfo != null) {
                                DidiPassPointInfo didiPassPointInfo = new DidiPassPointInfo();
                                // Only the order id, OD type, latitude, longitude and point type
                                // are copied across.
                                didiPassPointInfo.setOrderId(passPointInfo.getOrderId());
                                didiPassPointInfo.setOdType(passPointInfo.getOdType());
                                didiPassPointInfo.setLat(passPointInfo.getLat());
                                didiPassPointInfo.setLng(passPointInfo.getLng());
                                didiPassPointInfo.setPointType(passPointInfo.getPointType());
                                didiPassPointInfos.add(didiPassPointInfo);
                            }
                        }
                    }
                    // This call is reached even when the input is null or empty, so the callback
                    // then receives an empty list instead of null.
                    callback.onPassPointInfoUpdate(didiPassPointInfos);
                }
            });
        }
    }

    @Override
    public void setRoutePersonalCallback(IRoutePersonalCallback callback) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setRoutePersonalCallback(DiDiAdapter.convertToDidiRoutePersonalCallback(callback));
    }

    @Override
    public String getSubBubbleInfo() {
        return mSctxPassenger.getSubBubbleInfo();
    }

    /**
     * Both remaining distance and remaining ETA fall back to 0 when there is no engine.
     */
    @Override
    public int getLeftDistance() {
        if (mSctxPassenger == null) {
            return 0;
        }
        return mSctxPassenger.getLeftDistance();
    }

    @Override
    public int getLeftEta() {
        if (mSctxPassenger == null) {
            return 0;
        }
        return mSctxPassenger.getLeftEta();
    }

    @Override
    public void setCarAnimateDuration(int time) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setCarAnimateDuration(time);
    }

    /**
     * Writes a static field on DidiSCTXConfig rather than calling the engine. It therefore takes
     * effect for every engine in the process and works even when this instance has no engine.
     */
    @Override
    public void setEraseHistoryTrack(boolean enable) {
        DidiSCTXConfig.BEST_BOUND_SWITCH = enable;
    }

    /**
     * Returns null when there is no engine, no MapView or no engine car marker. Otherwise it
     * returns the cached wrapper or builds, adds and caches a new one.
     */
    @Override
    public com.didi.common.map.model.Marker getCarMarker() {
        if (mSctxPassenger == null || mMapView == null || mSctxPassenger.getCarMarker() == null) {
            return null;
        }
        com.didi.map.outer.model.Marker didiMarker = mSctxPassenger.getCarMarker();
        if (didiMarker == null) {
            return null;
        }
        if (mMarkerMap == null) {
            mMarkerMap = new HashMap<>();
        }
        // On a cache hit the existing wrapper is returned and the map is not touched.
        marker = mMarkerMap.get(didiMarker);
        if (marker == null) {
            // The delegate wraps the engine marker together with its options and the MapView's own
            // map.
            MarkerDelegate delegate = new MarkerDelegate(didiMarker, didiMarker.getOptions(), mMapView.getMap());
            // Clearing the group first leaves one wrapped car marker in the map. If the engine
            // returns a new marker object, the older wrapper is removed from the map but stays in
            // the cache.
            mMap.removeElementGroup("CAR_SLIDING_MARKER_TAG");
            // The common marker's options are converted from the engine marker's options using the
            // MapView's context.
            marker = mMap.addDelegateMarkerToGroup("CAR_SLIDING_MARKER_TAG", delegate,
                    Converter.convertFromDidiMarkerOptions(didiMarker.getOptions(), mMapView.getContext()));
            mMarkerMap.put(didiMarker, marker);
        }
        return marker;
    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setNavigationLineMargin(left, top, right, bottom);
    }

    @Override
    public void setGlobal(boolean global) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setGlobal(global);
        }
    }

    @Override
    public void setGlobalOmegaHashMapParams(java.util.Map<String, Object> values) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setGlobalOmegaHashMapParams(values);
        }
    }

    @Override
    public void setProductId(String productId) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setProductId(productId);
        }
    }

    @Override
    public void setPsgBizType(int psgBizType) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setPsgBizType(psgBizType);
    }

    /**
     * The logger is converted through DiDiAdapter before forwarding.
     */
    @Override
    public void setNavLogger(NavLogger navLogger) {
        if (mSctxPassenger == null) {
            return;
        }
        mSctxPassenger.setNavLogger(DiDiAdapter.convertToDidiNavLogger(navLogger));
    }

    /**
     * Maps onto the engine's left-route auto-zoom flag. Reports true when there is no engine.
     */
    @Override
    public boolean isAutoZoomToNaviRoute() {
        if (mSctxPassenger != null) {
            return mSctxPassenger.isAutoZoomToLeftRoute();
        }
        return true;
    }

    /**
     * Stores the flag on the engine's left-route auto-zoom setting, and does nothing when there is
     * no engine.
     */
    @Override
    public void setAutoZoomToNaviRoute(boolean autoZoom) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setAutoZoomToLeftRoute(autoZoom);
        }
    }

    /**
     * Falls back to -1 when there is no engine.
     */
    @Override
    public int getOrderRouteParseRet() {
        if (mSctxPassenger == null) {
            return -1;
        }
        return mSctxPassenger.getOrderRouteParseRet();
    }

    /**
     * Returns an empty array instead of null when there is no engine, so callers can read its
     * length.
     */
    @Override
    public byte[] getOrderRouteRequest() {
        if (mSctxPassenger == null) {
            return new byte[0];
        }
        return mSctxPassenger.getOrderRouteRequest();
    }

    /**
     * Falls back to order stage 0 when there is no engine.
     */
    @Override
    public int getOrderStage() {
        if (mSctxPassenger == null) {
            return 0;
        }
        return mSctxPassenger.getOrderStage();
    }

    @Override
    public void setCountryId(String countryId) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setCountryId(countryId);
        }
    }

    @Override
    public void setDebugUrls(boolean isDebug) {
    }

    @Override
    public void setAttachRouteCallback(IAttachRouteCallback callback) {

    }

}
