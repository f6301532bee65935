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

    // Further reports of the navigation layer: each becomes an Omega event named after the report,
    // with the values as attributes p0, p1, ...; putValue/getValue keep values between reports.
    private static final java.util.Map<Object, Object> VALUES = new java.util.concurrent.ConcurrentHashMap<>();

    private static void track(String name, Object... values) {
        Event event = Omega.newEvent("hawaii_" + name);
        for (int i = 0; i < values.length; i++) {
            event.putAttr("p" + i, values[i]);
        }
        Omega.trackEvent(event);
    }

    public static void m(Object p0) {
        track("m", p0);
    }

    public static void W(Object p0, Object p1, Object p2) {
        track("W", p0, p1, p2);
    }

    /** The value kept under the key; a counter never stored reads as "0". */
    public static String getValue(Object p0) {
        Object v = p0 == null ? null : VALUES.get(p0);
        return v == null ? "0" : String.valueOf(v);
    }

    public static void putValue(Object p0, Object p1) {
        if (p0 != null && p1 != null) {
            VALUES.put(p0, p1);
        }
    }

    public static void report(Object p0) {
        track("report", p0);
    }

    public static void reportAppInfo(Object p0, Object p1) {
        track("reportAppInfo", p0, p1);
    }

    public static void reportError(Object p0) {
        track("reportError", p0);
    }

    public static void reportNormalRouteChanged(Object p0, Object p1) {
        track("reportNormalRouteChanged", p0, p1);
    }

    public static void reportOneWayEvent(Object p0, Object p1, Object p2, Object p3) {
        track("reportOneWayEvent", p0, p1, p2, p3);
    }

    public static void reportRequestParam(Object p0) {
        track("reportRequestParam", p0);
    }

    public static void reportNavStart(Object p0) {
        track("reportNavStart", p0);
    }

    public static void reportRouteChanged(Object p0, Object p1) {
        track("reportRouteChanged", p0, p1);
    }

    public static void reportWayOutTimeoutEnd() {
        track("reportWayOutTimeoutEnd");
    }

    public static void reportWayOutTimeoutStart() {
        track("reportWayOutTimeoutStart");
    }

    public static void reportYawConfidence(Object p0, Object p1, Object p2, Object p3, Object p4) {
        track("reportYawConfidence", p0, p1, p2, p3, p4);
    }

    public static void reportYawConfidenceDetail(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        track("reportYawConfidenceDetail", p0, p1, p2, p3, p4, p5);
    }

    public static void trackClickRoute(Object p0, Object p1, Object p2, Object p3, Object p4) {
        track("trackClickRoute", p0, p1, p2, p3, p4);
    }

    public static void trackError(Object p0) {
        track("trackError", p0);
    }

    public static void trackEvent(Object p0) {
        track("trackEvent", p0);
    }

    public static Object trackGpsEvent(Object p0, Object p1, Object p2, Object p3, Object p4) {
        return null;
    }

    public static void trackGpsSignalDuration(Object p0, Object p1, Object p2, Object p3, Object p4) {
        track("trackGpsSignalDuration", p0, p1, p2, p3, p4);
    }

    public static void trackGpsSignalState(Object p0, Object p1, Object p2) {
        track("trackGpsSignalState", p0, p1, p2);
    }

    public static Object trackGpsState(Object p0, Object p1, Object p2) {
        return null;
    }

    public static void trackLocationLost() {
        track("trackLocationLost");
    }

    public static void trackNaviCancel() {
        track("trackNaviCancel");
    }

    public static void trackNaviStop(Object p0, Object p1) {
        track("trackNaviStop", p0, p1);
    }

    public static void trackOffRouteTimeout() {
        track("trackOffRouteTimeout");
    }

    public static Object trackParallelConfidence(Object p0, Object p1, Object p2, Object p3, Object p4) {
        return null;
    }

    public static void trackParallelConfidenceDetail(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        track("trackParallelConfidenceDetail", p0, p1, p2, p3, p4, p5);
    }

    public static Object trackParallelConfidenceWithTrace(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        return null;
    }

    public static void trackRerouteSucceeded(Object p0, Object p1) {
        track("trackRerouteSucceeded", p0, p1);
    }

    public static void trackRerouteSucceededWithMode(Object p0, Object p1) {
        track("trackRerouteSucceededWithMode", p0, p1);
    }

    public static void trackRouteChanged(Object p0, Object p1) {
        track("trackRouteChanged", p0, p1);
    }

    public static void trackSceneRouteChanged(Object p0, Object p1) {
        track("trackSceneRouteChanged", p0, p1);
    }

    public static void trackTotalRouteDelay(Object p0, Object p1, Object p2) {
        track("trackTotalRouteDelay", p0, p1, p2);
    }

    public static Object trackUnreasonableRouteIcon(Object p0, Object p1, Object p2) {
        return null;
    }
}
