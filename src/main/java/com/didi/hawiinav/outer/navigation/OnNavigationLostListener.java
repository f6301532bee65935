/*
 * Single-method callback interface receiving a CarNavInternalEngine.WayOutInfo value.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.hawiinav.core.engine.car.CarNavInternalEngine;

public interface OnNavigationLostListener {

    void onNavigationLost(CarNavInternalEngine.WayOutInfo p0);
}
