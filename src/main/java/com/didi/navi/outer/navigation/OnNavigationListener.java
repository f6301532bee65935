/*
 * Receives navigation events: operation status, route errors, parallel roads, map-view updates and
 * leaving the route. Each method defaults to doing nothing.
 */
package com.didi.navi.outer.navigation;

import com.didi.navi.core.model.ParallelRoadInfo;

public interface OnNavigationListener {

    default void onOperationStatusChanged(boolean p0) {
    }

    default void onRouteError(String p0) {
    }

    default void updateParallelRoad(ParallelRoadInfo p0) {
    }

    default void onUpdateMapView(String p0, NavigationAttachResult p1, NavigationEventDescriptor p2) {
    }

    default void onOffRoute(int p0) {
    }
}
