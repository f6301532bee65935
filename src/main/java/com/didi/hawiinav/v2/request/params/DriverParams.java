package com.didi.hawiinav.v2.request.params;

public class DriverParams {

    public DriverParams(String p0, String p1, String p2, String p3, String p4, String p5, int p6, int p7, int p8, String p9) {
    }

    public DriverParams(String p0, String p1, String p2, String p3, int p4, String p5, String p6, int p7, int p8, String p9) {
    }

    public DriverParams(String p0, String p1, String p2, String p3, String p4, int p5, int p6, String p7, String p8, String p9) {
    }

    /** ticket, phone, driver id, app version, city, business type, source, dispatch id and type. */
    public DriverParams(String ticket, String phone, String driverId, String appVersion, String cityId, int bizType,
                        int source, String dispatchId, String dispatchType) {
    }

    /** As above, and whether the route answer carries extended data. */
    public DriverParams(String ticket, String phone, String driverId, String appVersion, String cityId, int bizType,
                        int source, String dispatchId, String dispatchType, boolean requestExtendData) {
    }

    public DriverParams() {
    }
}
