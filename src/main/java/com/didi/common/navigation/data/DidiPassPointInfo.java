/*
 * Mutable bean for one pass point: an order id, odType, coordinates and pointType, each with a
 * plain getter and setter and no checks.
 */
package com.didi.common.navigation.data;

/** A pass point of the shared route, as the common navigation layer hands it out. */
public class DidiPassPointInfo {
    private String orderId;
    private int odType;
    /**
     * lat and lng are separate doubles, not a LatLng, and are 0.0 until set; the int fields start
     * at 0.
     */
    private double lat;
    private double lng;
    private int pointType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOdType() {
        return odType;
    }

    public void setOdType(int odType) {
        this.odType = odType;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }
}
