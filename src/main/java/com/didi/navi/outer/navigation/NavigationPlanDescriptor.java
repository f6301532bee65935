package com.didi.navi.outer.navigation;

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
        return new ArrayList<>();
    }
}
