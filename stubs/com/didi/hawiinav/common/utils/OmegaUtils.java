// Stand-in for the navigation SDK's event reporting (com.didi.hawiinav.common.utils.OmegaUtils): each
// report becomes an Omega event with the values as attributes.
package com.didi.hawiinav.common.utils;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

public final class OmegaUtils {
    private OmegaUtils() {
    }

    /** The location SDK refused to start navigation locating; ret is its error code. */
    public static void f0(int ret) {
        Event event = Omega.newEvent("hawaii_navi_locate_start_fail");
        event.putAttr("ret", ret);
        Omega.trackEvent(event);
    }

    // ---- members added for nav-engine callers ----

    public static void W(Object p0, Object p1, Object p2) {
    }

    public static String getValue(Object p0) {
        return null;
    }

    public static void putValue(Object p0, Object p1) {
    }

    public static void report(Object p0) {
    }

    public static void reportAppInfo(Object p0, Object p1) {
    }

    public static void reportError(Object p0) {
    }

    public static void reportNormalRouteChanged(Object p0, Object p1) {
    }

    public static void reportOneWayEvent(Object p0, Object p1, Object p2, Object p3) {
    }

    public static void reportRequestParam(Object p0) {
    }

    public static void reportRouteChanged(Object p0, Object p1) {
    }

    public static void reportWayOutTimeoutEnd() {
    }

    public static void reportWayOutTimeoutStart() {
    }

    public static void reportYawConfidence(Object p0, Object p1, Object p2, Object p3, Object p4) {
    }

    public static void reportYawConfidenceDetail(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
    }

    public static void trackClickRoute(Object p0, Object p1, Object p2, Object p3, Object p4) {
    }

    public static void trackError(Object p0) {
    }

    public static void trackEvent(Object p0) {
    }

    public static Object trackGpsEvent(Object p0, Object p1, Object p2, Object p3, Object p4) {
        return null;
    }

    public static void trackGpsSignalDuration(Object p0, Object p1, Object p2, Object p3, Object p4) {
    }

    public static void trackGpsSignalState(Object p0, Object p1, Object p2) {
    }

    public static Object trackGpsState(Object p0, Object p1, Object p2) {
        return null;
    }

    public static void trackLocationLost() {
    }

    public static void trackNaviCancel() {
    }

    public static void trackNaviStop(Object p0, Object p1) {
    }

    public static void trackOffRouteTimeout() {
    }

    public static Object trackParallelConfidence(Object p0, Object p1, Object p2, Object p3, Object p4) {
        return null;
    }

    public static void trackParallelConfidenceDetail(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
    }

    public static Object trackParallelConfidenceWithTrace(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        return null;
    }

    public static void trackRerouteSucceeded(Object p0, Object p1) {
    }

    public static void trackRerouteSucceededWithMode(Object p0, Object p1) {
    }

    public static void trackRouteChanged(Object p0, Object p1) {
    }

    public static void trackSceneRouteChanged(Object p0, Object p1) {
    }

    public static void trackTotalRouteDelay(Object p0, Object p1, Object p2) {
    }

    public static Object trackUnreasonableRouteIcon(Object p0, Object p1, Object p2) {
        return null;
    }
}
