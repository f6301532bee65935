/*
 * A mutable holder for what changes while a report entry is open: the current page, the order, the
 * location and the city.
 */
package com.didi.sdk.keyreport.reportparameter.input;

/** What changes while the entry lives: where the user is and on which page. */
public class RealTimeInfo {
    private String currentPageId;
    private String orderId;
    private double lat;
    private double lng;
    private String cityId;

    public String getCurrentPageId() {
        return currentPageId;
    }

    public void setCurrentPageId(String currentPageId) {
        this.currentPageId = currentPageId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * Latitude and longitude are set in one call so the pair always changes together; until it is
     * set, both read 0.0.
     */
    public void setLocation(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    @Override
    public String toString() {
        // Prints every field, the location included.
        return "RealTimeInfo{page=" + currentPageId + ", order=" + orderId + ", lat=" + lat + ", lng=" + lng
                + ", city=" + cityId + '}';
    }
}
