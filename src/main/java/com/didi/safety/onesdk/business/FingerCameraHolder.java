/*
 * Keeps static, process-wide values about the last finger-video recording, read without an
 * instance. Setting either temperature end time also recomputes that setup's success flag, so its
 * start time has to be set first. A setup counts as successful only when its start time is
 * positive and the end time is not before it. The recorder start time, frame count, hardware level
 * and manual white-balance flag are only readable through this API.
 */
package com.didi.safety.onesdk.business;

/**
 * What the finger-video camera did during the last recording: when its two temperature set-ups
 * started and ended and whether they worked, its frame count and hardware level.
 */
public final class FingerCameraHolder {
    private static long temperature1SetupStartTime;
    private static long temperature1SetupEndTime;
    private static long temperature2SetupStartTime;
    private static long temperature2SetupEndTime;
    private static boolean temperature1SetupSuccess;
    private static boolean temperature2SetupSuccess;
    private static long recorderStartTime;
    private static int allCount;
    /**
     * Starts at -1, unlike the other counters, which start at 0.
     */
    private static int hardwareSupportLevel = -1;
    private static boolean enableManualWB;

    /**
     * A private constructor keeps the class to its static members.
     */
    private FingerCameraHolder() {
    }

    public static long getTemperature1SetupStartTime() {
        return temperature1SetupStartTime;
    }

    public static void setTemperature1SetupStartTime(long time) {
        temperature1SetupStartTime = time;
    }

    public static long getTemperature1SetupEndTime() {
        return temperature1SetupEndTime;
    }

    public static void setTemperature1SetupEndTime(long time) {
        temperature1SetupEndTime = time;
        // Example: start 1000 and end 1200 gives true; end 900 gives false, and so does any end
        // while the start is still 0.
        temperature1SetupSuccess = time >= temperature1SetupStartTime && temperature1SetupStartTime > 0;
    }

    public static long getTemperature2SetupStartTime() {
        return temperature2SetupStartTime;
    }

    public static void setTemperature2SetupStartTime(long time) {
        temperature2SetupStartTime = time;
    }

    public static long getTemperature2SetupEndTime() {
        return temperature2SetupEndTime;
    }

    public static void setTemperature2SetupEndTime(long time) {
        temperature2SetupEndTime = time;
        // Same rule as the first setup, applied to the second setup's times.
        temperature2SetupSuccess = time >= temperature2SetupStartTime && temperature2SetupStartTime > 0;
    }

    public static boolean getTemperature1SetupSuccess() {
        return temperature1SetupSuccess;
    }

    public static boolean getTemperature2SetupSuccess() {
        return temperature2SetupSuccess;
    }

    public static long getRecorderStartTime() {
        return recorderStartTime;
    }

    public static int getAllCount() {
        return allCount;
    }

    public static int getHardwareSupportLevel() {
        return hardwareSupportLevel;
    }

    public static boolean isEnableManualWB() {
        return enableManualWB;
    }
}
