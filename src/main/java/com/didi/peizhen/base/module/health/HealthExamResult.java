/*
 * Holds the values of one health exam in public fields, so callers read them directly and toString
 * can dump them all into a single log line.
 */
package com.didi.peizhen.base.module.health;

import androidx.annotation.NonNull;

import com.didi.peizhen.support.annotation.KeepClassMember;

@KeepClassMember
public class HealthExamResult {
    /**
     * The int flags here and gpsEnabled hold 1 for yes and 0 for no, so a result that was only
     * default-constructed reads as if every check failed.
     */
    public int networkConnected;
    public int locationEnabled;
    public int accTransducerExists;
    public int gyroscopeExists;
    public int magnetometerExists;
    public double freeStorage;
    /**
     * Boxed Integer fields default to null rather than 0, which lets a reader tell a value that
     * was never filled from a real zero. invokeExam leaves lowBattery, offlineMapStatus and
     * netState null.
     */
    public Integer lowBattery;
    public int gpsEnabled;
    public Integer allowScanWifi;
    public Integer offlineMapStatus;
    public Integer audioOutputVolume;
    public Integer netState;
    public double spaceAvailable;
    public double spaceTotal;
    public double memoryAvailable;
    public double memoryFootprint;
    public double memoryTotal;
    public int spaceNormal;
    public int memoryNormal;

    @NonNull
    @Override
    public String toString() {
        // Prints every field in declaration order, and boxed fields that were never set print as
        // null.
        return "HealthExamResult{" +
                "networkConnected=" + networkConnected +
                ", locationEnabled=" + locationEnabled +
                ", accTransducerExists=" + accTransducerExists +
                ", gyroscopeExists=" + gyroscopeExists +
                ", magnetometerExists=" + magnetometerExists +
                ", freeStorage=" + freeStorage +
                ", lowBattery=" + lowBattery +
                ", gpsEnabled=" + gpsEnabled +
                ", allowScanWifi=" + allowScanWifi +
                ", offlineMapStatus=" + offlineMapStatus +
                ", audioOutputVolume=" + audioOutputVolume +
                ", netState=" + netState +
                ", spaceAvailable=" + spaceAvailable +
                ", spaceTotal=" + spaceTotal +
                ", memoryAvailable=" + memoryAvailable +
                ", memoryFootprint=" + memoryFootprint +
                ", memoryTotal=" + memoryTotal +
                ", spaceNormal=" + spaceNormal +
                ", memoryNormal=" + memoryNormal +
                '}';
    }
}
