// Stand-in for the native engine's passenger route planning (nothing in this app asks for a
// passenger route): the request is not answered.
package com.didi.hawiinav.outer.navigation;

import com.didi.navi.outer.json.PassengerRouteReq;
import com.didi.navi.outer.navigation.NavigationWrapper;

public class RoutePlanner {

    public static void calculatePassengerRoute(PassengerRouteReq p0, NavigationWrapper.OnNavigationPlanListener p1) {
    }
}
