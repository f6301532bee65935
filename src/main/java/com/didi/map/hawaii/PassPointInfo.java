package com.didi.map.hawaii;

/** A pass point of the shared route: the order it belongs to, its kind and where it is. */
public class PassPointInfo {
    private final String orderId;
    private final int odType;
    private final double lat;
    private final double lng;
    private final int pointType;

    public PassPointInfo(String orderId, int odType, double lat, double lng, int pointType) {
        this.orderId = orderId;
        this.odType = odType;
        this.lat = lat;
        this.lng = lng;
        this.pointType = pointType;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOdType() {
        return odType;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getPointType() {
        return pointType;
    }
}
