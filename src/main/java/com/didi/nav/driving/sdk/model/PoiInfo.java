package com.didi.nav.driving.sdk.model;

/** A place of the self-drive entrance: its coordinates. */
public class PoiInfo {
    public double latitude;
    public double longitude;
}
