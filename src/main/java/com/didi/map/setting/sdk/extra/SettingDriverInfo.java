package com.didi.map.setting.sdk.extra;

/** The driver the settings belong to, as the host hands it to MapSettingManager. */
public class SettingDriverInfo {
    private final String driverID;
    private final int businessID;
    private final String token;

    public SettingDriverInfo(String driverID, int businessID, String token) {
        this.driverID = driverID;
        this.businessID = businessID;
        this.token = token;
    }

    public String getDriverID() {
        return driverID;
    }

    public int getBusinessID() {
        return businessID;
    }

    public String getToken() {
        return token;
    }
}
