/*
 * Holds one set of speed readings: the current and average speed, a colour kind for each, the
 * remaining distance and a code for where the readings came from. It is a plain mutable record.
 * Every setter stores its argument unchanged and every getter returns it, with no range checks or
 * unit conversion.
 */
package com.didi.navi.core.model;

import androidx.annotation.Keep;

/**
 * 车速信息
 */
@Keep
public class NavSpeedInfo {
    /**
     * 车辆行驶速度
     */
    private int gpsSpeed;
    /**
     * 速度颜色指示
     */
    private int speedIconKind;
    /**
     * 平均车速
     */
    private int averageSpeed;
    /**
     * 平均车速颜色指示
     */
    private int averSpeedIconKind;
    /**
     * 剩余路程
     */
    private float remanenDistance;
    /**
     * 此组速度信息来源
     */
    private int from;

    public int getAverSpeedIconKind() {
        return averSpeedIconKind;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public int getFrom() {
        return from;
    }

    public int getGpsSpeed() {
        return gpsSpeed;
    }

    public float getRemanenDistance() {
        return remanenDistance;
    }

    public int getSpeedIconKind() {
        return speedIconKind;
    }

    public void setAverSpeedIconKind(int averSpeedIconKind) {
        this.averSpeedIconKind = averSpeedIconKind;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setGpsSpeed(int gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public void setRemanenDistance(float remanenDistance) {
        this.remanenDistance = remanenDistance;
    }

    public void setSpeedIconKind(int speedIconKind) {
        this.speedIconKind = speedIconKind;
    }

    @Override
    public String toString() {
        // Lists all six fields in declaration order. For example, gpsSpeed 40, speedIconKind 1 and
        // averageSpeed 35 give a string starting NavSpeedInfo{gpsSpeed=40, speedIconKind=1,
        // averageSpeed=35, and a float distance prints with a decimal point, such as 1200.0.
        return "NavSpeedInfo{" +
                "gpsSpeed=" + gpsSpeed +
                ", speedIconKind=" + speedIconKind +
                ", averageSpeed=" + averageSpeed +
                ", averSpeedIconKind=" + averSpeedIconKind +
                ", remanenDistance=" + remanenDistance +
                ", from=" + from +
                '}';
    }
}
