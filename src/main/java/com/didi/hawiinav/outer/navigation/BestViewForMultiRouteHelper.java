/*
 * Three static lookups that each ignore all five arguments and return null, so callers must treat
 * a null result as the normal outcome.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.navi.core.model.NavMatchedRouteInfo;

public class BestViewForMultiRouteHelper {

    /**
     * getBestViewParam and getBestViewParams are separate methods, not overloads; their names
     * differ by one letter.
     */
    public static String getBestViewParam(INavigationView p0, INavigationManager p1, boolean p2, NavigationFlag p3, NavMatchedRouteInfo p4) {
        return null;
    }

    public static String getBestViewParams(INavigationView p0, INavigationManager p1, boolean p2, NavigationFlag p3, NavMatchedRouteInfo p4) {
        return null;
    }

    public static Object getBestViewRect(INavigationView p0, INavigationManager p1, boolean p2, NavigationFlag p3, NavMatchedRouteInfo p4) {
        return null;
    }
}
