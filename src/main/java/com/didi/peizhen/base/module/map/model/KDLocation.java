package com.didi.peizhen.base.module.map.model;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * A location fix as the app keeps it: the point plus what the location SDK measured with it.
 */
public class KDLocation extends DDLatLng {

    public double altitude;
    public String provider;
    public float bearing;
    public float speed;
    public float accuracy;
    /** Time of the fix, in milliseconds. */
    public long time;
    /** Device time when the fix was taken over, in milliseconds. */
    public long localTime;
    public int locationType;
    public int trustedLevel;

    public KDLocation(double lat, double lng) {
        super(lat, lng);
    }

    public static KDLocation from(DIDILocation location) {
        KDLocation loc = new KDLocation(location.u(), location.x());
        loc.altitude = location.n();
        loc.bearing = location.o();
        loc.speed = location.B();
        loc.accuracy = location.m();
        loc.provider = location.z();
        loc.time = location.v();
        loc.localTime = System.currentTimeMillis();
        return loc;
    }

    @Override
    public String toString() {
        return "KDLocation{lat=" + lat + ", lng=" + lng + ", accuracy=" + accuracy + ", provider=" + provider
                + ", time=" + time + '}';
    }
}
