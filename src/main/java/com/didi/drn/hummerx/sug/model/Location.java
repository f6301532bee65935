/*
 * A mutable lat/lng pair, Serializable so Java serialization can write it.
 */
package com.didi.drn.hummerx.sug.model;

import java.io.Serializable;

/**
 * A coordinate pair.
 */
public class Location implements Serializable {
    public double lat;
    public double lng;

    public Location(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
