/*
 * Keeps no state: the constructors ignore the marker and every method returns without effect.
 */
package com.didi.hawiinav.core.animation;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

public class NavCarAnimationEx {

    public NavCarAnimationEx(Marker p0) {
    }

    public NavCarAnimationEx() {
    }

    public void a(int p0) {
    }

    public void animateTo(LatLng p0, float p1) {
    }

    public void b(LatLng p0, float p1) {
    }
}
