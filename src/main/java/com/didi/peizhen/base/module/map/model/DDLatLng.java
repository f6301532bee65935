package com.didi.peizhen.base.module.map.model;

import java.io.Serializable;

/**
 * A point given by latitude and longitude, in degrees.
 */
public class DDLatLng implements Serializable {

    public double lat;
    public double lng;

    public DDLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public String toString() {
        return "DDLatLng{lat=" + lat + ", lng=" + lng + '}';
    }
}
