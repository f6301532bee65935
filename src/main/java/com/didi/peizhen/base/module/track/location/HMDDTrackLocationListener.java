package com.didi.peizhen.base.module.track.location;

/**
 * Receives events forwarded by DDLocationManager; in onLocationError, type and error come from
 * ErrInfo b() and a().
 */
public interface HMDDTrackLocationListener {
    /**
     * 定位成功
     *
     * @param location 经纬度信息
     */
    void onLocationChanged( HMDDTrackLocation location);

    /**
     * 定位错误的回调
     */
    void onLocationError(int errorCode, int type, String error);

    /**
     * 设备状态变化的回调
     *
     * @param provider gps、didi_wifi等
     * @param status   provider状态
     * @param extras   扩展字段
     */
    void onStatusUpdate( String provider, int status, String extras);
}
