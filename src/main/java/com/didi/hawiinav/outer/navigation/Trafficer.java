/*
 * Records a traffic-data callback, a route id, and enabled, monitor and alert flags, with each
 * setter overwriting its own field; neither constructor keeps its arguments.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.hawiinav.outer.navigation.INaviContract.IModel;
import com.didi.hawiinav.outer.navigation.ITraffic.OnTrafficDataCallback;

public class Trafficer {
    private ITraffic.OnTrafficDataCallback trafficDataCallbackValue;
    private Object routeIdValue;
    private boolean monitorValue;
    private boolean enabledValue;
    private boolean alertValue;

    public Trafficer(INavigationManager p0, INaviContract.IModel p1) {
    }

    public Trafficer() {
    }

    public void resetAlert() {
    }

    public void resetMonitor() {
    }

    public void resetTimer() {
    }

    public void setAlert(boolean p0) {
        this.alertValue = p0;
    }

    public void setEnabled(boolean p0) {
        this.enabledValue = p0;
    }

    public void setMonitor(boolean p0) {
        this.monitorValue = p0;
    }

    public void setRouteId(Object p0) {
        this.routeIdValue = p0;
    }

    public void setTimer(boolean p0, long p1, long p2) {
    }

    public void setTrafficDataCallback(ITraffic.OnTrafficDataCallback p0) {
        this.trafficDataCallbackValue = p0;
    }

    public void stop() {
    }

    /**
     * Inside this class the simple names IModel and OnTrafficDataCallback mean these nested
     * classes, not the imported interfaces, so the fields and constructor must keep their
     * qualified names.
     */
    public static class IModel {

    }

    public static class OnTrafficDataCallback {

    }
}
