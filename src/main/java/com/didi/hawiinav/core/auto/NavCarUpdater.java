/*
 * Two matched-point callbacks with the same parameters, both doing nothing by default.
 */
package com.didi.hawiinav.core.auto;

import com.didi.map.outer.model.LatLng;

public interface NavCarUpdater {

    default void a(int p0, int p1, LatLng p2, boolean p3) {
    }

    default void updateMatchedPoint(int p0, int p1, LatLng p2, boolean p3) {
    }
}
