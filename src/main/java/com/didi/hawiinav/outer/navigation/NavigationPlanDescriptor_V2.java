package com.didi.hawiinav.outer.navigation;

import com.didi.hawiinav.core.model.car.RouteGuidanceDestinationInfo;
import com.didi.hawiinav.route.data.Route;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import java.util.ArrayList;
import java.util.List;

public class NavigationPlanDescriptor_V2 extends NavigationPlanDescriptor {
    public int c;
    public Object data;
    public Route extendData;
    public ArrayList<LatLng> points;
    public Route route;
    public Route routeData;
    public Object routeHandle;
    public Route routeInfo;
    public ArrayList<RouteGuidanceTrafficStatus> trafficStatuses;

    public String getAvoidEventId() {
        return null;
    }

    public int getConfidence() {
        return 0;
    }

    public RouteGuidanceDestinationInfo getDestinationRemain() {
        return null;
    }

    public Object getExtra(String p0) {
        return null;
    }

    public Object getInnerRouteInfo() {
        return null;
    }

    public int getMainSideYawType() {
        return 0;
    }

    public String getPlanRouteId() {
        return null;
    }

    public Object getRequestExtra() {
        return null;
    }

    public Object getRequestScene() {
        return null;
    }

    public String getRouteId() {
        return null;
    }

    public Object getRouteIdStr() {
        return null;
    }

    public String getRouteLabel() {
        return null;
    }

    public List<LatLng> getRoutePoints() {
        return new ArrayList<>();
    }

    public ArrayList<Integer> getRouteTrafficIndex() {
        return new ArrayList<>();
    }

    public int getRouteType() {
        return 0;
    }

    public int getTime() {
        return 0;
    }

    public RouteGuidanceDestinationInfo getWayPointRemain(int p0) {
        return null;
    }

    public List<NavigationNodeDescriptor> getWayPoints() {
        return new ArrayList<>();
    }

    public String n() {
        return null;
    }

    public Object setNaviRouteProxy(Object p0) {
        return null;
    }
}
