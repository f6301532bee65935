// Stand-in for the native route-guidance engine's SWIG module functions (libhawiinav): point
// distance, the position-matching handler and the vehicle-moving detector, computed in Java on
// Mercator metres (x = longitude, y = latitude), with the structs kept by swig_hawiinav_didiJNI.
package com.didi.hawiinav.swig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class swig_hawiinav_didi {
  private static final double R = 6378137.0;
  /** Speed above which a GPS point counts as moving, in metres per second. */
  private static final float MOVING_SPEED = 1.0f;
  private static final Map<Long, int[][]> ROUTES = new ConcurrentHashMap<>();
  private static final ArrayDeque<RGGPSPoint_t> movePoints = new ArrayDeque<>();
  private static VehicleMoveParams_t moveParams;
  private static vehicle_move_callback moveCallback;
  private static VehicleMoveStateEnum moveState = VehicleMoveStateEnum.MOVE_NONE;

  static int toMercatorX(double lng) {
    return (int) Math.round(R * Math.toRadians(lng));
  }

  static int toMercatorY(double lat) {
    return (int) Math.round(R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)));
  }

  /** Ground distance in metres between two Mercator points (scaled by the latitude's cosine). */
  private static double distance(double x1, double y1, double x2, double y2) {
    double lat = 2 * Math.atan(Math.exp((y1 + y2) / 2 / R)) - Math.PI / 2;
    return Math.hypot(x2 - x1, y2 - y1) * Math.cos(lat);
  }

  public static int RG_DistanceBetweenPoints(RGGeoPoint_t a, RGGeoPoint_t b) {
    return (int) Math.round(distance(a.getLng(), a.getLat(), b.getLng(), b.getLat()));
  }

  /**
   * Projects (px, py) on the polyline xy (x,y pairs, count points) and writes the nearest
   * position into out: segment index, projected point and offset from the segment start. A route
   * with no segment of non-zero length gives index -1. Returns the distance to the route.
   */
  private static double project(int[] xy, int count, int px, int py, RGMapRoutePoint_t out) {
    double best = Double.MAX_VALUE;
    int seg = -1;
    double bx = 0, by = 0, offset = 0;
    for (int i = 0; i + 1 < count; i++) {
      double sx = xy[2 * i], sy = xy[2 * i + 1], dx = xy[2 * i + 2] - sx, dy = xy[2 * i + 3] - sy;
      if (dx == 0 && dy == 0) continue;
      double u = Math.max(0, Math.min(1, ((px - sx) * dx + (py - sy) * dy) / (dx * dx + dy * dy)));
      double qx = sx + u * dx, qy = sy + u * dy;
      double dist = distance(px, py, qx, qy);
      if (dist < best) {
        best = dist;
        seg = i;
        bx = qx;
        by = qy;
        offset = distance(sx, sy, qx, qy);
      }
    }
    out.setCoorIdx(seg);
    if (seg >= 0) {
      RGGeoPoint_t geo = new RGGeoPoint_t();
      geo.setLng((int) Math.round(bx));
      geo.setLat((int) Math.round(by));
      out.setGeoPoint(geo);
      out.setShapeOffset((int) Math.round(offset));
    }
    return best;
  }

  public static void RG_PG_FindMatchedPoint(int[] shapes, int count, RGGPSPoint_t point) {
    RGMapRoutePoint_t pos = new RGMapRoutePoint_t();
    project(shapes, count, shapes[2 * count], shapes[2 * count + 1], pos);
    point.setRouteMapPos(pos);
  }

  public static SWIGTYPE_p_void RG_PG_CreateVPHandler(int kind) {
    long handle = swig_hawiinav_didiJNI.alloc(1);
    ROUTES.put(handle, new int[][] {new int[0]});
    return new SWIGTYPE_p_void(handle, false);
  }

  public static void RG_PG_SetRoute(SWIGTYPE_p_void handle, RGGeoPoint_t coords, int count) {
    int[] xy = new int[2 * count];
    RGGeoPoint_tArray array = RGGeoPoint_tArray.frompointer(coords);
    for (int i = 0; i < count; i++) {
      RGGeoPoint_t p = array.getitem(i);
      xy[2 * i] = p.getLng();
      xy[2 * i + 1] = p.getLat();
    }
    ROUTES.put(SWIGTYPE_p_void.getCPtr(handle), new int[][] {xy});
  }

  /**
   * Matches point on the handler's route into mapPoint. Returns 2 when the point is within 30 m of
   * the route, 8 (reroute) when it is farther than 50 m, and 4 (alternate route) in between.
   */
  public static int RG_PG_Match(SWIGTYPE_p_void handle, RGGPSPoint_t point, RGGPSPoint_t mapPoint) {
    int[][] route = ROUTES.get(SWIGTYPE_p_void.getCPtr(handle));
    RGGeoPoint_t geo = point.getRouteMapPos().getGeoPoint();
    mapPoint.setHeading(point.getHeading());
    mapPoint.setLocationAccuracy(point.getLocationAccuracy());
    mapPoint.setVelocity(point.getVelocity());
    mapPoint.setTimestamp(point.getTimestamp());
    mapPoint.setSource(point.getSource());
    RGMapRoutePoint_t pos = new RGMapRoutePoint_t();
    pos.setGeoPoint(geo);
    pos.setCoorIdx(-1);
    double dist = route == null ? Double.MAX_VALUE
        : project(route[0], route[0].length / 2, geo.getLng(), geo.getLat(), pos);
    mapPoint.setRouteMapPos(pos);
    if (dist <= 30) return 2;
    return dist > 50 ? 8 : 4;
  }

  public static void RG_PG_DestroyVPHandler(SWIGTYPE_p_void handle) {
    long p = SWIGTYPE_p_void.getCPtr(handle);
    ROUTES.remove(p);
    swig_hawiinav_didiJNI.free(p);
  }

  public static void RG_Convert2GpsPoint(RGGPSPoint_t gps, float heading, float accuracy, double lng,
      double lat, int segmentIndex, int source, int timestamp, float velocity, float flpBearing,
      float flpConfidence, int flpVdrConfidence, int flpStatus, int gpsProvider, double orgLng,
      double orgLat, float orgDir, float orgAcc, int satellitesNum) {
    RGGeoPoint_t geo = new RGGeoPoint_t();
    geo.setLng(toMercatorX(lng));
    geo.setLat(toMercatorY(lat));
    RGMapRoutePoint_t pos = new RGMapRoutePoint_t();
    pos.setGeoPoint(geo);
    pos.setCoorIdx(segmentIndex);
    gps.setRouteMapPos(pos);
    gps.setHeading(heading);
    gps.setLocationAccuracy((int) accuracy);
    gps.setSource(source);
    gps.setTimestamp(timestamp);
    gps.setVelocity(velocity);
    gps.setFlpBearing(flpBearing);
    gps.setFlpConfidence(flpConfidence);
    gps.setVdrConf(flpVdrConfidence);
    gps.setFlpStatus(flpStatus);
    gps.setGpsProvider(gpsProvider);
    gps.setOrgLng(orgLng);
    gps.setOrgLat(orgLat);
  }

  public static synchronized void VehicleMove_Start(VehicleMoveParams_t params) {
    moveParams = params;
    movePoints.clear();
    moveState = VehicleMoveStateEnum.MOVE_NONE;
  }

  public static synchronized void VehicleMove_Stop() {
    moveParams = null;
    movePoints.clear();
    moveState = VehicleMoveStateEnum.MOVE_NONE;
  }

  public static synchronized boolean VehicleMove_IsStart() {
    return moveParams != null;
  }

  public static synchronized VehicleMoveStateEnum VehicleMove_GetMoveState() {
    return moveState;
  }

  public static synchronized void vehicle_move_setcallback(vehicle_move_callback callback) {
    moveCallback = callback;
  }

  /**
   * Keeps the last count points. Once fit (valid count) points are held, the state is MOVE_MOVE
   * when at least moveValidCnt of them are faster than 1 m/s, else MOVE_STILL; a change of state
   * is reported to the callback with the held points.
   */
  public static void VehicleMove_SetGPSPoint(RGGPSPoint_t point) {
    vehicle_move_callback callback;
    RGGPSPoint_tArray held;
    int count;
    synchronized (swig_hawiinav_didi.class) {
      if (moveParams == null) return;
      RGGPSPoint_t copy = new RGGPSPoint_t();
      copy.setOrgLng(point.getOrgLng());
      copy.setOrgLat(point.getOrgLat());
      copy.setVelocity(point.getVelocity());
      movePoints.addLast(copy);
      while (movePoints.size() > Math.max(moveParams.getCount(), 1)) movePoints.removeFirst();
      if (movePoints.size() < moveParams.getFit()) return;
      int moving = 0;
      for (RGGPSPoint_t p : movePoints) if (p.getVelocity() > MOVING_SPEED) moving++;
      VehicleMoveStateEnum state = moving >= moveParams.getMoveValidCnt()
          ? VehicleMoveStateEnum.MOVE_MOVE : VehicleMoveStateEnum.MOVE_STILL;
      if (state == moveState) return;
      moveState = state;
      callback = moveCallback;
      count = movePoints.size();
      held = lastPoints(count);
    }
    if (callback != null) callback.VehicleMoveCallback_CB(moveState.swigValue(), count, held.cast());
  }

  private static RGGPSPoint_tArray lastPoints(int count) {
    List<RGGPSPoint_t> points = new ArrayList<>(movePoints);
    int n = Math.min(count, points.size());
    RGGPSPoint_tArray array = new RGGPSPoint_tArray(n);
    array.swigCMemOwn = false;
    for (int i = 0; i < n; i++) array.setitem(i, points.get(points.size() - n + i));
    return array;
  }

  public static synchronized int VehicleMove_GetLastGPSPoints_ForSwig(int count, SWIGTYPE_p_p__RGGPSPoint_t out) {
    RGGPSPoint_tArray array = lastPoints(count);
    swig_hawiinav_didiJNI.set(SWIGTYPE_p_p__RGGPSPoint_t.getCPtr(out), "v", RGGPSPoint_tArray.getCPtr(array));
    return Math.min(count, movePoints.size());
  }
}
