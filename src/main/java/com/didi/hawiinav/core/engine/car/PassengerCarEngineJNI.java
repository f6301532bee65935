/*
 * Wraps a native route-guidance library for passenger cars: static helpers compute distances and
 * snap a point onto a polyline, while each instance owns a native matcher handle.
 * Latitude/longitude values are converted to Mercator coordinates before going native and
 * converted back on the way out. An instance creates its handle in the constructor, feeds it a
 * route through setRoute, matches GPS fixes against it in matchLocation, and releases it in
 * finalize. Match outcomes come back as a bit mask that matchLocation turns into one of three
 * result codes.
 */
package com.didi.hawiinav.core.engine.car;

import android.graphics.Point;

import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.MercatorUtils;
import com.didi.hawiinav.core.engine.NavAttachedPoint;
import com.didi.hawiinav.core.model.MercatorLatLng;
import com.didi.hawiinav.outer.navigation.GeoMatcherHelper;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_tArray;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.hawiinav.swig.SWIGTYPE_p_void;
import com.didi.hawiinav.swig.swig_hawiinav_didi;
import com.didi.map.location.LocationResult;
import com.didi.map.outer.model.LatLng;

import java.util.List;

public class PassengerCarEngineJNI {
    
    public static final byte MATCH_NONE = (byte) 0;
    
    /**
     * The match flags are bits tested against the native match return value; matchLocation reads
     * the 2, 4 and 8 bits.
     */
    public static final byte MATCH_FLAG_1 = (byte) 1;
    
    public static final byte MATCH_FLAG_2 = (byte) 2;
    
    public static final byte MATCH_FLAG_4 = (byte) 4;
    
    public static final byte MATCH_FLAG_8 = (byte) 8;
    
    /**
     * matchLocation returns this when neither the reroute nor the alternate-route bit is set.
     */
    public static final int RESULT_NORMAL = 200;
    
    /**
     * Returned when the 8 bit is set, and it wins even if the 4 bit is also set.
     */
    public static final int RESULT_OFF_ROUTE = 201;
    
    public static final int RESULT_ALT_OFF = 401;
    
    /**
     * Treats a Point's x as longitude and y as latitude in Mercator units and asks the native
     * library for the distance; -1 signals a null argument, never a real distance.
     */
    public static int pointDistance(Point point1, Point point2) {
        if (point1 == null || point2 == null) {
            return -1;
        }
        RGGeoPoint_t rgGeoPoint1 = new RGGeoPoint_t();
        rgGeoPoint1.setLng(point1.x);
        rgGeoPoint1.setLat(point1.y);
        
        RGGeoPoint_t rgGeoPoint2 = new RGGeoPoint_t();
        rgGeoPoint2.setLng(point2.x);
        rgGeoPoint2.setLat(point2.y);
        return swig_hawiinav_didi.RG_DistanceBetweenPoints(rgGeoPoint1, rgGeoPoint2);
    }
    
    /**
     * Unlike pointDistance, the inputs are geographic and are first converted to Mercator so both
     * helpers feed the native call the same coordinate space.
     */
    public static int latLngDistance(LatLng latLng1, LatLng latLng2) {
        if (latLng1 == null || latLng2 == null) {
            return -1;
        }
        MercatorLatLng mercatorLatLng1 = MercatorUtils.latLngToMercator(latLng1);
        MercatorLatLng mercatorLatLng2 = MercatorUtils.latLngToMercator(latLng2);
        
        RGGeoPoint_t rgGeoPoint1 = new RGGeoPoint_t();
        rgGeoPoint1.setLng(mercatorLatLng1.longitude);
        rgGeoPoint1.setLat(mercatorLatLng1.latitude);
        RGGeoPoint_t rgGeoPoint2 = new RGGeoPoint_t();
        rgGeoPoint2.setLng(mercatorLatLng2.longitude);
        rgGeoPoint2.setLat(mercatorLatLng2.latitude);
        return swig_hawiinav_didi.RG_DistanceBetweenPoints(rgGeoPoint1, rgGeoPoint2);
    }
    
    /**
     * Fills result with the closest point on the polyline and returns how long the work took,
     * measured with HWSystem.currentTime; -1 means bad input (fewer than two route points or a
     * null) or, in the native path, no match.
     */
    public static long matchPointOnRoute(List<Point> route, Point p, NavAttachedPoint result) {
        if (route == null || route.size() < 2 || p == null || result == null) {
            return -1;
        }
        long cost = HWSystem.currentTime();
        if (GeoMatcherHelper.sampleEnabled) {
            // Packs route vertices as x,y pairs followed by the query point: a 3-point route gives
            // 2*(3+1) = 8 ints, with the query in the last two slots, and only route.size() is
            // passed so the native side can find it.
            int[] shapes = new int[2 * (route.size() + 1)];
            int idx = 0;
            for (int i = 0; i < route.size(); i++) {
                shapes[idx++] = route.get(i).x;
                shapes[idx++] = route.get(i).y;
            }
            shapes[idx++] = p.x;
            shapes[idx] = p.y;
            
            RGGPSPoint_t point = new RGGPSPoint_t();
            swig_hawiinav_didi.RG_PG_FindMatchedPoint(shapes, route.size(), point);
            int index = point.getRouteMapPos().getCoorIdx();
            // A coordinate index of -1 means the native matcher found no segment; result is left
            // untouched in that case.
            if (index == -1){
                return -1;
            }
            double lng = point.getRouteMapPos().getGeoPoint().getLng();
            double lat = point.getRouteMapPos().getGeoPoint().getLat();
            result.attached = true;
            result.attachedLocation = MercatorUtils.mercatorToLatLng(lng, lat);
            result.segmentIndex = point.getRouteMapPos().getCoorIdx();
            result.shapeOffset = point.getRouteMapPos().getShapeOffset();
        } else {
            // 点投影线段，取距离最小的点
            Point rstPoint = null;
            int seg = -1;
            int minDistance = Integer.MAX_VALUE;
            int offset = -1;
            // Tries every segment and keeps the projection nearest to p; strict less-than keeps
            // the earliest segment on ties.
            for (int i = 0; i < route.size() - 1; i++) {
                Point startPoint = route.get(i);
                Point endPoint = route.get(i + 1);
                Point temp = new Point();
                int px = endPoint.x - startPoint.x;
                int py = endPoint.y - startPoint.y;
                // A zero-length segment would make the projection divide by zero, so it is
                // skipped.
                if (px == 0 && py == 0) {
                    continue;
                }
                // 计算投影点 temp。
                double u = ((p.x - startPoint.x) * px + (p.y - startPoint.y) * py) / (double) (px * px + py * py);
                
                if (u < 0) {
                    temp = startPoint;
                } else if (u > 1) {
                    temp = endPoint;
                } else {
                    temp.set((int) (startPoint.x + u * px), (int) (startPoint.y + u * py));
                }
                
                int distance = pointDistance(p, temp);
                if (distance < minDistance) {
                    seg = i;
                    minDistance = distance;
                    // The offset is the distance from the segment's start to the projected point,
                    // measured with the same native distance as minDistance.
                    offset = pointDistance(startPoint, temp);
                    rstPoint = temp;
                }
            }
            // If every segment had zero length, no point was chosen and attachedLocation keeps its
            // earlier value while segmentIndex and shapeOffset become -1; this branch never sets
            // result.attached.
            if (rstPoint != null) {
                result.attachedLocation = MercatorUtils.mercatorToLatLng(rstPoint.x, rstPoint.y);
            }
            
            result.shapeOffset = offset;
            result.segmentIndex = seg;
        }
        return HWSystem.currentTime() - cost;
    }
    
    /**
     * Dereferences its argument without a check, so a null input throws NullPointerException.
     */
    public static RGGeoPoint_t toGeoPoint(MercatorLatLng mercatorLatLng) {
        RGGeoPoint_t result = new RGGeoPoint_t();
        result.setLng(mercatorLatLng.longitude);
        result.setLat(mercatorLatLng.latitude);
        return result;
    }
    
    /**
     * Native matcher handle shared by matchLocation and setRoute; it is null only after finalize
     * runs.
     */
    public SWIGTYPE_p_void vpHandle;
    
    public PassengerCarEngineJNI() {
        vpHandle = swig_hawiinav_didi.RG_PG_CreateVPHandler(1);
    }
    
    public int matchLocation(LocationResult locationResult, NavAttachedPoint result) {
        LatLng latLng = new LatLng(locationResult.latitude, locationResult.longitude);
        MercatorLatLng mercatorLatLng = MercatorUtils.latLngToMercator(latLng);
        
        RGGPSPoint_t point = new RGGPSPoint_t();
        RGMapRoutePoint_t routePoint = new RGMapRoutePoint_t();
        RGGeoPoint_t geoPoint = new RGGeoPoint_t();
        
        geoPoint.setLng(mercatorLatLng.longitude);
        geoPoint.setLat(mercatorLatLng.latitude);
        routePoint.setGeoPoint(geoPoint);
        
        // Only the geographic position of the fix is meaningful input; the route index and offset
        // start at zero for the native matcher to fill in its output.
        routePoint.setCoorIdx(0);
        routePoint.setShapeOffset(0);
        point.setHeading((float) locationResult.direction);
        point.setLocationAccuracy((int) locationResult.accuracy);
        point.setVelocity((float) locationResult.speed);
        // Divides the timestamp by 1000 before narrowing to int, so 5,250 becomes 5.
        point.setTimestamp((int) (locationResult.timestamp / 1000));
        point.setFlpBearing(0);
        point.setFlpConfidence(1);
        point.setFlpStatus(0);
        point.setSource(0);
        point.setGpsProvider(0);
        point.setVdrConf(1);
        point.setRouteMapPos(routePoint);
        RGGPSPoint_t mapPoint = new RGGPSPoint_t();
        int ret = swig_hawiinav_didi.RG_PG_Match(vpHandle, point, mapPoint);
        // The match return is a bit mask: for example 10 sets the 2 and 8 bits (on route,
        // reroute), giving RESULT_OFF_ROUTE, while 6 sets 2 and 4, giving RESULT_ALT_OFF.
        boolean onRoute = (ret & MATCH_FLAG_2) != 0;
        boolean needViceRoute = (ret & MATCH_FLAG_4) != 0;
        boolean shouldReroute = (ret & MATCH_FLAG_8) != 0;
        // Location, direction and speed copy the raw fix, whereas accuracy, heading, timestamp,
        // segment and offset come from the matched point.
        result.location = new LatLng(locationResult.latitude, locationResult.longitude);
        result.direction = (float) locationResult.direction;
        result.accuracy = mapPoint.getLocationAccuracy();
        result.attached = onRoute;
        result.attachedLocation = MercatorUtils.mercatorToLatLng(mapPoint.getRouteMapPos().getGeoPoint().getLng(), mapPoint.getRouteMapPos().getGeoPoint().getLat());
        result.speed = (float) locationResult.speed;
        result.segmentIndex = mapPoint.getRouteMapPos().getCoorIdx();
        result.heading = mapPoint.getHeading();
        result.timestamp = mapPoint.getTimestamp();
        result.shapeOffset = mapPoint.getRouteMapPos().getShapeOffset();
        if (shouldReroute) {
            return RESULT_OFF_ROUTE;
        }
        if (needViceRoute) {
            return RESULT_ALT_OFF;
        }
        return RESULT_NORMAL;
    }
    
    public void setRoute(List<LatLng> route) {
        // A null route becomes a zero-length array that is still sent to the native side rather
        // than skipping the call.
        int count = route == null ? 0 : route.size();
        RGGeoPoint_tArray coords = new RGGeoPoint_tArray(count);
        for (int i = 0; i < count; i++) {
            MercatorLatLng mercatorLatLng = MercatorUtils.latLngToMercator(route.get(i));
            coords.setitem(i, toGeoPoint(mercatorLatLng));
        }
        swig_hawiinav_didi.RG_PG_SetRoute(vpHandle, coords.cast(), count);
    }
    
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Runs after super.finalize so the native handle is released last, and nulling it prevents
        // this instance from passing the freed handle on again.
        swig_hawiinav_didi.RG_PG_DestroyVPHandler(vpHandle);
        vpHandle = null;
    }
}
