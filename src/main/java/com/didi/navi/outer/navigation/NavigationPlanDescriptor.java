/*
 * Wraps a Route and exposes route id, way points, start sentence and remaining-destination info
 * through overridable getters that return fixed defaults here; m() and e() read only through those
 * getters, so a subclass override changes what they return.
 */
package com.didi.navi.outer.navigation;

import com.didi.hawiinav.core.model.car.RouteGuidanceDestinationInfo;
import com.didi.hawiinav.route.data.Route;
import java.util.ArrayList;
import java.util.List;

public class NavigationPlanDescriptor {
    public Route routeInfo;

    public int getLastPassPointIndex() {
        return 0;
    }

    public String getRouteId() {
        return null;
    }

    public Object getRouteStartNaviSentence() {
        return null;
    }

    public List<NavigationNodeDescriptor> getWayPoints() {
        // Returns a new list on each call, so adding to it changes nothing the descriptor holds.
        return new ArrayList<>();
    }

    /** The sentence the navigation starts with. */
    public String m() {
        Object sentence = getRouteStartNaviSentence();
        return sentence == null ? null : sentence.toString();
    }

    /** What is left to the destination. */
    public RouteGuidanceDestinationInfo e() {
        return getDestinationRemain();
    }

    public RouteGuidanceDestinationInfo getDestinationRemain() {
        return null;
    }
}
