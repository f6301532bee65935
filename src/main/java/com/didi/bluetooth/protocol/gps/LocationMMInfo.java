/*
 * Holds a location time, a linkId and two projected coordinates stored as ints, which
 * GPSMMDataProtocol serializes in that order after the inherited version.
 */
package com.didi.bluetooth.protocol.gps;

import com.didi.bluetooth.protocol.base.BaseBLEData;

public class LocationMMInfo extends BaseBLEData {
    // 定位点时间
    private long locationTime;
    // linkId
    private long linkId;
    // 投影的经度
    private int projLng;
    // 投影的纬度
    private int projLat;

    /**
     * decode replaces this preset with the data type carried by the frame it parsed.
     */
    public LocationMMInfo() {
        // data type of a map-matched location record
        setDataType(3);
    }

    public long getLinkId() {
        return linkId;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public int getProjLat() {
        return projLat;
    }

    public int getProjLng() {
        return projLng;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public void setProjLat(int projLat) {
        this.projLat = projLat;
    }

    public void setProjLng(int projLng) {
        this.projLng = projLng;
    }

    @Override
    public String toString() {
        // Omits the inherited data type and version and shows only the four fields of this class.
        return "LocationMMInfo{" +
                "locationTime=" + locationTime +
                ", linkId=" + linkId +
                ", projLng=" + projLng +
                ", projLat=" + projLat +
                '}';
    }
}
