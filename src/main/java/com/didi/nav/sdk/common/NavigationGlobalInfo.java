/*
 * Holds the process-wide identity of the current navigation in one eagerly created instance: app
 * version, business type, city, driver, order, token and user. Callers fill it through the setters
 * and read it through the getters. getOmegaParam copies four of these fields into a fresh map for
 * event reporting.
 */
package com.didi.nav.sdk.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Who and what the navigation runs for (driver, order, app), read by every route request.
 */
public final class NavigationGlobalInfo {
    private static final NavigationGlobalInfo INSTANCE = new NavigationGlobalInfo();
    /**
     * Strings start empty and bizType at 0, so getters return non-null until a setter is given
     * null; setters store what they get without checks.
     */
    private String appVersion = "";
    private int bizType;
    private String cityId = "";
    private String driverId = "";
    private String driverPhone = "";
    private String driverTicket = "";
    private String orderId = "";
    private String token = "";
    private String userId = "";

    private NavigationGlobalInfo() {
    }

    public static NavigationGlobalInfo getInstance() {
        return INSTANCE;
    }

    public String getCityId() {
        return cityId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getDriverTicket() {
        return driverTicket;
    }

    public int getBizType() {
        return bizType;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public void setDriverTicket(String driverTicket) {
        this.driverTicket = driverTicket;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** The common attributes of navigation events. */
    public Map<String, Object> getOmegaParam() {
        // A new map is built on each call, so callers may add keys without touching this object;
        // for example, orderId "A1", driverId "", cityId "1" and bizType 3 give four entries, with
        // biz_type boxed as Integer 3.
        Map<String, Object> param = new HashMap<>();
        param.put("order_id", orderId);
        param.put("driver_id", driverId);
        param.put("city_id", cityId);
        param.put("biz_type", bizType);
        return param;
    }
}
