/*
 * Keeps one process-wide DriverInfo behind a singleton. The host hands in the driver's id, token
 * and phone through setDriverInfo, and readers fetch the record with
 * getInstance().getDriverInfo().
 */
package com.didi.nav.sdk.driver.data;

/** The driver of the running navigation, as the host hands it in. */
public final class DriverInfoManager {
    /** The driver's identity and session. */
    public static class DriverInfo {
        private final String driverId;
        private final String token;
        private final String phone;

        public DriverInfo(String driverId, String token, String phone) {
            this.driverId = driverId;
            this.token = token;
            this.phone = phone;
        }

        public String getDriverId() {
            return driverId;
        }

        public String getToken() {
            return token;
        }

        public String getPhone() {
            return phone;
        }
    }

    private static final DriverInfoManager INSTANCE = new DriverInfoManager();
    /**
     * Starts as a record of three empty strings, so reads before the host's first setDriverInfo
     * get that record and not null.
     */
    private DriverInfo driverInfo = new DriverInfo("", "", "");

    private DriverInfoManager() {
    }

    public static DriverInfoManager getInstance() {
        return INSTANCE;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    /**
     * Swaps in the whole record with no check, so passing null makes later getDriverInfo calls
     * return null.
     */
    public void setDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }
}
