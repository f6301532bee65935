// Stand-in for the location SDK: one location fix, made from an android.location.Location.
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

public class DIDILocation {
    /** Error code of a good fix. */
    public static final int STATUS_OK = 0;

    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final float bearing;
    private final float speed;
    private final float accuracy;
    private final String provider;
    private final long time;
    private final int error;

    public DIDILocation(double latitude, double longitude, double altitude, float bearing, float speed,
                        float accuracy, String provider, long time, int error) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.bearing = bearing;
        this.speed = speed;
        this.accuracy = accuracy;
        this.provider = provider;
        this.time = time;
        this.error = error;
    }

    public static DIDILocation from(Location l) {
        return new DIDILocation(l.getLatitude(), l.getLongitude(), l.getAltitude(), l.getBearing(), l.getSpeed(),
                l.getAccuracy(), l.getProvider(), l.getTime(), STATUS_OK);
    }

    /** Latitude. */
    public double u() {
        return latitude;
    }

    /** Longitude. */
    public double x() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Altitude in metres. */
    public double n() {
        return altitude;
    }

    /** Bearing in degrees. */
    public float o() {
        return bearing;
    }

    /** Speed in m/s. */
    public float B() {
        return speed;
    }

    /** Accuracy in metres. */
    public float m() {
        return accuracy;
    }

    /** Provider name (gps, network, ...). */
    public String z() {
        return provider;
    }

    /** Time of the fix, ms since the epoch. */
    public long v() {
        return time;
    }

    /** Error code, 0 for a good fix. */
    public int r() {
        return error;
    }

    @Override
    public String toString() {
        return "DIDILocation{lat=" + latitude + ", lng=" + longitude + ", acc=" + accuracy + ", provider="
                + provider + ", time=" + time + "}";
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public String getProvider() {
        return provider;
    }

    public long getTime() {
        return time;
    }

    /** Time of the fix on this device's clock, ms since the epoch. */
    public long getLocalTime() {
        return time;
    }
}
