package com.didi.navi.outer.navigation;

/**
 * One location fix as the navigation layer keeps it: degrees, accuracy in metres, direction in
 * degrees, velocity in metres per second and the fix time in milliseconds.
 */
public class NavigationGpsDescriptor {
    public double latitude;
    public double longitude;
    public float accuracy;
    public float direction;
    public float velocity;
    public long time;
    public String provider = "";

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvider() {
        return provider;
    }

    /** A fix is usable when it is a real position on the globe (not the 0,0 default). */
    public boolean isValid() {
        return (latitude != 0 || longitude != 0) && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }

    @Override
    public String toString() {
        return "NavigationGpsDescriptor{" + latitude + "," + longitude + ", acc=" + accuracy + ", dir=" + direction
                + ", v=" + velocity + ", t=" + time + ", " + provider + "}";
    }

    public float altitude;
    public float bearing;
    public float braking;
    public float heading;
    public float speed;

    public long getTime() {
        return time;
    }
}
