/*
 * Holds one route plan in the form NavigationManager reads: the Route c carries the list it
 * matches fixes against, and destinationRemain holds the distance and time it counts down. The
 * id-and-points constructor puts one list into points, c.A and c.points, so the plan and its route
 * share the same points. Most getters answer fixed defaults (null, 0, an empty list), and
 * getRouteId and getPlanRouteId both give the stored id.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.hawiinav.core.model.car.RouteGuidanceDestinationInfo;
import com.didi.hawiinav.route.data.Route;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import java.util.ArrayList;
import java.util.List;

/**
 * One planned route as the engine session keeps it: its id, its shape points and the indexes of
 * the shape points where its traffic sections start.
 */
public class NavigationPlanDescriptor_V2 extends NavigationPlanDescriptor {
    private String routeId;
    private final ArrayList<Integer> routeTrafficIndex = new ArrayList<>();

    /**
     * Leaves routeId, points and c.A null, so NavigationManager sets no remaining distance for
     * such a plan and returns before matching any fix against it.
     */
    public NavigationPlanDescriptor_V2() {
    }

    /**
     * routeId should parse as a long, since NavigationManager.getCurrentRouteId passes it to
     * Long.parseLong, where a null or non-numeric id throws. The field initializers, c included,
     * run before this body, so c is already a Route here.
     */
    public NavigationPlanDescriptor_V2(String routeId, ArrayList<LatLng> points) {
        this.routeId = routeId;
        this.points = points;
        c.A = points;
        c.points = points;
        c.routeId = routeId;
    }
    /** The route of this plan; extendData, route, routeData and routeInfo are names of the same one. */
    public Route c = new Route();
    public Object data;
    /**
     * These aliases are captured once when the object is built; assigning a new Route to c later
     * leaves them pointing at the old one.
     */
    public Route extendData = c;
    public ArrayList<LatLng> points;
    public Route route = c;
    public Route routeData = c;
    public Object routeHandle;
    public Route routeInfo = c;
    /** What is left to the destination (the navigation manager keeps it while guiding). */
    public final RouteGuidanceDestinationInfo destinationRemain = new RouteGuidanceDestinationInfo();
    public ArrayList<RouteGuidanceTrafficStatus> trafficStatuses;

    public String getAvoidEventId() {
        return null;
    }

    public int getConfidence() {
        return 0;
    }

    /**
     * Returns the object NavigationManager updates in place, so a caller holding it sees later
     * distances and times.
     */
    public RouteGuidanceDestinationInfo getDestinationRemain() {
        return destinationRemain;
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
        return routeId;
    }

    public Object getRequestExtra() {
        return null;
    }

    public Object getRequestScene() {
        return null;
    }

    public String getRouteId() {
        return routeId;
    }

    public Object getRouteIdStr() {
        return null;
    }

    public String getRouteLabel() {
        return null;
    }

    public List<LatLng> getRoutePoints() {
        return points;
    }

    /**
     * Returns the list itself, which starts empty and changes only if a caller adds to it.
     */
    public ArrayList<Integer> getRouteTrafficIndex() {
        return routeTrafficIndex;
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
