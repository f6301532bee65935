/*
 * Holds one position fix: longitude, latitude, a source byte, accuracy, bearing, speed, altitude
 * and two timestamps, which GPSDataProtocol writes and reads in that order. Getters and setters
 * give the only access, and the data type and version come from BaseBLEData.
 */
package com.didi.bluetooth.protocol.gps;

import com.didi.bluetooth.protocol.base.BaseBLEData;

public class LocationInfo extends BaseBLEData {
    // 经度
    private float lng;
    // 纬度
    private float lat;
    // 定位信息的来源
    private byte source;
    // 定位精度
    private float accuracy;
    // 角度（方位角）
    private float bearing;
    // 速度
    private float speed;
    // 海拔高度
    private float altitude;
    // 定位时间
    private long locationTime;
    // 采集时间
    private long mobileTime;

    /**
     * GPSDataProtocol.decode overwrites this preset with the type read from the frame, so the
     * value here only sets what encode packs for newly built records.
     */
    public LocationInfo() {
        // data type of a location record
        setDataType(2);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getAccuracy() {
        return this.accuracy;
    }

    public float getAltitude() {
        return this.altitude;
    }

    public float getBearing() {
        return this.bearing;
    }

    public float getLat() {
        return this.lat;
    }

    public float getLng() {
        return this.lng;
    }

    public long getLocationTime() {
        return this.locationTime;
    }

    public long getMobileTime() {
        return this.mobileTime;
    }

    public byte getSource() {
        return this.source;
    }

    public float getSpeed() {
        return this.speed;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        // The string leaves out the inherited data type and version, and source is printed as its
        // numeric value.
        return "LocationInfo{lng=" + this.lng + ", lat=" + this.lat + ", source=" + (int) this.source + ", accuracy=" + this.accuracy + ", bearing=" + this.bearing + ", speed=" + this.speed + ", altitude=" + this.altitude + ", locationTime=" + this.locationTime + ", mobileTime=" + this.mobileTime + "}";
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public void setLng(float lng) {
        this.lng = lng;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public void setMobileTime(long mobileTime) {
        this.mobileTime = mobileTime;
    }

    public void setSource(byte source) {
        this.source = source;
    }
}
