/*
 * Nests an OnMultiRouteListener class whose onMultiRoute() does nothing unless a subclass
 * overrides it.
 */
package com.didi.navi.outer.navigation;

import com.didi.hawiinav.outer.navigation.OnMultiRouteListener;

public interface NavigationTestCallback {

    public static class OnMultiRouteListener {

        public void onMultiRoute() {
        }
    }
}
