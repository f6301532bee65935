/*
 * Serializable snapshot of one location fix. It copies the DIDILocation values into plain fields,
 * turns the provider string into a LocationType number, and records when the snapshot was taken.
 * DDLocationManager builds one per SDK location callback and hands it to
 * HMDDTrackLocationListener. The empty constructor and the setters allow one to be filled by hand
 * instead. The static parseLocationType(int) maps the integers 1, 2 and 3 to LocationType values.
 */
package com.didi.peizhen.base.module.track.location;

import com.didi.trackupload.sdk.datachannel.protobuf.LocationType;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.io.Serializable;

public class HMDDTrackLocation implements Serializable {

    /**
     * 经度
     */
    private double lng;
    /**
     * 纬度
     */
    private double lat;
    /**
     * 海拔
     */
    private double altitude;
    /***
     * 飞行方向
     * */
    private double bearing;
    /**
     * 飞行速度
     */
    private double speed;
    /**
     * 定位精度
     */
    private double accuracy;
    /**
     * 定位类型：GPS or 网络等
     */
    private int locType;
    /**
     * 定位提供者
     */
    private String provider;
    /**
     * 定位时间
     */
    private long locTime;

    /**
     * 采集时间
     */
    private long cTime;


    public HMDDTrackLocation() {

    }

    /**
     * didiLocation must not be null here: x() is called on it before parseLocationType's own null
     * check is reached. locType stores getValue() of the mapped LocationType, not the enum itself.
     */
    public HMDDTrackLocation(DIDILocation didiLocation) {
        lng = didiLocation.x();
        lat = didiLocation.u();
        altitude = didiLocation.n();
        bearing = didiLocation.o();
        speed = didiLocation.B();
        accuracy = didiLocation.m();
        locType = parseLocationType(didiLocation).getValue();
        provider = didiLocation.z();
        locTime = didiLocation.v();
        // cTime is the local clock when the snapshot is made, so it can differ from locTime, which
        // is read from the fix.
        cTime = System.currentTimeMillis();
    }

    /**
     * Matches the provider string exactly and with case: "gps" gives LOC_GPS, and the three
     * network provider strings give LOC_NET. "didi_cell", any other string, a null provider or a
     * null location all give LOC_OTHER. So "GPS" in capitals falls through to LOC_OTHER.
     */
    private static LocationType parseLocationType(DIDILocation didiLocation) {
        String provider = null;
        if (didiLocation != null) {
            provider = didiLocation.z();
        }
        if (provider != null) {
            switch (provider) {
                case "gps":
                    return LocationType.LOC_GPS;
                case "didi_wifi":
                    return LocationType.LOC_NET;
                case "tencent_network":
                    return LocationType.LOC_NET;
                case "nlp_network":
                    return LocationType.LOC_NET;
                case "didi_cell":
                    return LocationType.LOC_OTHER;

            }
        }
        return LocationType.LOC_OTHER;
    }

    /**
     * 1 gives LOC_GPS and 2 gives LOC_NET. 3 and every other value, including 0 and negative
     * numbers, give LOC_OTHER.
     */
    public static LocationType parseLocationType(int type) {
        switch (type) {

            case 1:
                return LocationType.LOC_GPS;
            case 2:
                return LocationType.LOC_NET;
            case 3:
                return LocationType.LOC_OTHER;

        }
        return LocationType.LOC_OTHER;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getBearing() {
        return bearing;
    }

    public long getCTime() {
        return cTime;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public long getLocTime() {
        return locTime;
    }

    public int getLocType() {
        return locType;
    }

    public String getProvider() {
        return provider;
    }

    public double getSpeed() {
        return speed;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    /**
     * Replaces the capture time that the DIDILocation constructor stamps.
     */
    public void setCTime(long cTime) {
        this.cTime = cTime;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLocTime(long locTime) {
        this.locTime = locTime;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    /**
     * Prints all ten fields and quotes only provider; locType shows the stored number, not the
     * enum name.
     */
    @Override
    public String toString() {
        return "HMDDTrackLocation{" +
                "lng=" + lng +
                ", lat=" + lat +
                ", altitude=" + altitude +
                ", bearing=" + bearing +
                ", speed=" + speed +
                ", accuracy=" + accuracy +
                ", locType=" + locType +
                ", provider='" + provider + '\'' +
                ", locTime=" + locTime +
                ", cTime=" + cTime +
                '}';
    }
}
