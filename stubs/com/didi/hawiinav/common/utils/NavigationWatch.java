// Stand-in for the navigation SDK's watch of the drawn position (com.didi.hawiinav.common.utils.NavigationWatch):
// reports how far the route line's insert point lies from the last matched location, as an Omega event.
package com.didi.hawiinav.common.utils;

import com.didi.map.common.utils.TransformUtil;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.NavContext;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

public final class NavigationWatch {
    private NavigationWatch() {
    }

    public static void a(NavContext context, LatLng location, LatLng insertPoint) {
        Event event = Omega.newEvent("hawaii_navigation_watch");
        event.putAttr("distance", TransformUtil.distanceBetween(location.latitude, location.longitude,
                insertPoint.latitude, insertPoint.longitude));
        Omega.trackEvent(event);
    }
}
