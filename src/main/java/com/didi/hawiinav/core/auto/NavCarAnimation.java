/*
 * Holds a route and a duration set through setters; the constructors ignore their marker and
 * updater, and every other method returns without effect, with d and h giving null.
 */
package com.didi.hawiinav.core.auto;

import android.content.Context;
import com.didi.hawiinav.route.data.Route;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

public class NavCarAnimation {
    private Object routeValue;
    private int durationValue;

    public NavCarAnimation(Marker p0, NavCarUpdater p1) {
    }

    public NavCarAnimation() {
    }

    public void a(Object p0, LatLng p1, Object p2) {
    }

    public void animateTo(Object p0, LatLng p1, float p2, boolean p3) {
    }

    public void b() {
    }

    public Context d(int p0) {
        return null;
    }

    public void destroy() {
    }

    public void f(Route p0) {
    }

    public void g() {
    }

    public byte[] h(Object p0, LatLng p1, Object p2, boolean p3) {
        return null;
    }

    public void release() {
    }

    public void setDuration(int p0) {
        // Stored as given, with no range check.
        this.durationValue = p0;
    }

    public void setRoute(Object p0) {
        // Kept by reference, with no null check.
        this.routeValue = p0;
    }
}
