/*
 * Declares an animation type built from a marker, an int and an OnAnimationFrame callback whose
 * single method takes a LatLng and an int.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.navi.outer.navigation.NavigationAttachResult;

public class NavRouteAnimation {

    public NavRouteAnimation(Marker p0, int p1, OnAnimationFrame p2) {
    }

    public NavRouteAnimation() {
    }

    public void c() {
    }

    public void e(NavigationAttachResult p0, Object p1, int p2) {
    }

    public interface OnAnimationFrame {

        void a(LatLng p0, int p1);
    }
}
