package com.didi.hawiinav.core.model;

/**
 * A point in the engine's Mercator units (metres), longitude as x and latitude as y.
 */
public class MercatorLatLng {
    public int longitude;
    public int latitude;

    public MercatorLatLng(int longitude, int latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
