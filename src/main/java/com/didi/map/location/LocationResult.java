package com.didi.map.location;

/**
 * One location fix: degrees, direction in degrees, accuracy in metres, speed in metres per
 * second and timestamp in milliseconds.
 */
public class LocationResult {
    public double latitude;
    public double longitude;
    public double direction;
    public double accuracy;
    public double speed;
    public long timestamp;
}
