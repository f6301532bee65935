package com.didi.navi.outer.navigation;

import com.didi.hawiinav.outer.navigation.ICameraDisplay;

import android.content.Context;

/**
 * Process-wide state of the navigation layer.
 */
public final class NavigationGlobal {
    /** The application context, set when navigation first registers for locations. */
    public static Context g;

    private NavigationGlobal() {
    }

    // ---- members added for nav-engine callers ----
    private static String sessionIdValue;
    private static int naviTypeValue;
    public static Object appContext;
    public static Object naviEndTime;
    public static Object naviStartTime;
    public static Object naviState;
    public static Object s;
    public static Object selectedRouteId;
    public static Object t;
    public static Object tmpRouteFlag;
    public static Object tmpRouteId;
    public static Object tmpRouteTime;
    public static Object x;

    public static void addGpsDescriptor(NavigationGpsDescriptor p0) {
    }

    /** Whether car-pool (HOV) lanes are closed to this car; nothing restricts them here. */
    public static boolean isHovLaneRestricted() {
        return false;
    }

    public static boolean isAutoScaleEnabled() {
        return false;
    }

    public static void prepareRouteRequest() {
    }

    public static void resetRouteRequest() {
    }

    public static void setNaviType(int p0) {
        naviTypeValue = p0;
    }

    public static void setSessionId(String p0) {
        sessionIdValue = p0;
    }

    private static String globalNavigationId = "";
    private static boolean guideLineStatus = true;

    /** Whether the guide line to the destination is drawn. */
    public static void setGuideLineStatus(boolean show) {
        guideLineStatus = show;
    }

    public static boolean getGuideLineStatus() {
        return guideLineStatus;
    }

    /** Sets the global navigation id (the order the navigation runs for). */
    public static void setGlobalNavigationId(String id) {
        globalNavigationId = id == null ? "" : id;
    }

    /** The global navigation id. */
    public static String getGlobalNavigationId() {
        return globalNavigationId;
    }

    public static ICameraDisplay y(boolean p0) {
        return null;
    }

    // ---- shared-route (sctx) state ----
    /** The application context the shared-route driver hands in. */
    public static Context applicationContext;
    private static String orderIdValue = "";
    private static String driverTicketValue = "";
    private static String driverPhoneNumberValue = "";
    private static volatile boolean sctxStarted;
    private static volatile boolean navArrivedDest;

    public static void setOrderId(String orderId) {
        orderIdValue = orderId == null ? "" : orderId;
    }

    public static String getOrderId() {
        return orderIdValue;
    }

    public static void setDriverTicket(String ticket) {
        driverTicketValue = ticket == null ? "" : ticket;
    }

    public static void setDriverPhoneNumber(String phoneNumber) {
        driverPhoneNumberValue = phoneNumber == null ? "" : phoneNumber;
    }

    public static void setSctxStarted(boolean started) {
        sctxStarted = started;
    }

    public static boolean isSctxStarted() {
        return sctxStarted;
    }

    /** Whether full navigation reached the destination. */
    public static void setNavArrivedDest(boolean arrived) {
        navArrivedDest = arrived;
    }

    public static boolean isNavArrivedDest() {
        return navArrivedDest;
    }

    /** The ids the navigation's events are reported with. */
    public static final class GlobalOmega {
        /** The trace id of the running navigation. */
        public static String e = "";

        private GlobalOmega() {
        }
    }
}
