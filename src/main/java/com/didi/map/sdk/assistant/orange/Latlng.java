package com.didi.map.sdk.assistant.orange;

/** A point as the assistant's requests carry it. */
public class Latlng {
    public double lat;
    public double lng;

    public Latlng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
