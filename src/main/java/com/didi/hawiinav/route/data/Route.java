/*
 * Holds one route's data as public fields that callers fill directly; apart from trafficIndexList
 * and H, every field starts null, 0 or false. A is the list the start and end helpers read:
 * getStartPoint and getEndPoint wrap its first and last entries in a new NaviPoi, and getFirstStop
 * and getLastStop wrap them in a Stop.
 */
package com.didi.hawiinav.route.data;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import java.util.ArrayList;
import java.util.List;

public class Route {
    public ArrayList<LatLng> A;
    public List<RouteSectionWithName> B;
    public ArrayList<Integer> D;
    /** Traffic tip points along the route and, one each, their lengths. */
    public List<LatLng> E;
    public ArrayList<Long> F;
    public boolean G;
    /** The index of the shape point the drawn line ends at, and the point and colours of the guide circle drawn from it. */
    public int H = -1;
    public LatLng I;
    public int J;
    public int K;
    public int cost;
    public Object data;
    public byte[] extendData;
    public List<String> fishBoneRoadNames;
    public int flag;
    public Object latitude;
    public Object longitude;
    public int ngPackStrategy;
    public ArrayList<LatLng> points;
    public List<String> roadNames;
    public List<Object> segments;
    public long timestamp;
    public byte[] trafficEventData;
    /**
     * The one list field created up front, so it can be added to without a null check.
     */
    public ArrayList<Integer> trafficIndexList = new ArrayList<>();
    public String routeId;
    public ArrayList<RouteGuidanceTrafficStatus> trafficStatuses;
    public List<LatLng> u;
    public Object x;
    public Object z;

    public int getConfidence() {
        return 0;
    }

    public NaviPoi getDestinationPoi() {
        return null;
    }

    public Object getDetail() {
        return null;
    }

    public NaviPoi getEndPoi() {
        return null;
    }

    public NaviPoi getEndPoint() {
        // Null when A is null or empty, else a fresh NaviPoi on each call.
        return A == null || A.isEmpty() ? null : poi(A.get(A.size() - 1));
    }

    public ArrayList<LatLng> getInsertLatLngs() {
        return new ArrayList<>();
    }

    public int getLabel() {
        return 0;
    }

    public int getMainSideYawType() {
        return 0;
    }

    public Object getRouteData() {
        return null;
    }

    /**
     * getRouteId and getRouteIdStr return the same routeId string.
     */
    public String getRouteId() {
        return routeId;
    }

    public String getRouteIdStr() {
        return routeId;
    }

    public NaviPoi getStartPoint() {
        return A == null || A.isEmpty() ? null : poi(A.get(0));
    }

    private static NaviPoi poi(LatLng at) {
        NaviPoi poi = new NaviPoi();
        // point and latLng get the same LatLng object, not copies.
        poi.point = at;
        poi.latLng = at;
        return poi;
    }

    public ArrayList<LatLng> getTrafficItems() {
        return new ArrayList<>();
    }

    /** The route's first shape point. */
    public Stop getFirstStop() {
        // Unlike getStartPoint there is no check: a null A throws NullPointerException and an
        // empty A throws IndexOutOfBoundsException.
        return new Stop(A.get(0));
    }

    public Object s() {
        return null;
    }

    /** The route's last shape point. */
    public Stop getLastStop() {
        // Same precondition as getFirstStop: A must be non-null and non-empty.
        return new Stop(A.get(A.size() - 1));
    }

    public static class Stop {
        public final LatLng e;

        /**
         * Package-private, so outside this package a Stop comes only from getFirstStop or
         * getLastStop.
         */
        Stop(LatLng e) {
            this.e = e;
        }
    }

    public ArrayList<LatLng> y() {
        return new ArrayList<>();
    }
}
