/*
 * A fixed set of traffic-jam kinds, emulating an enum. Each constant takes its integer from a
 * native getter when the class initialises, so the numbers come from the native library.
 * swigToEnum maps a native integer back to its constant, and swigValue and toString go the other
 * way.
 */
package com.didi.hawiinav.swig;

public final class TrafficJamTypeEnum {
    /**
     * Each native getter runs during static initialisation, so the native library must be loaded
     * before this class is first touched.
     */
    public final static TrafficJamTypeEnum TRAFFIC_JAM = new TrafficJamTypeEnum("TRAFFIC_JAM", swig_hawiinav_didiJNI.TRAFFIC_JAM_get());
    public final static TrafficJamTypeEnum TRAFFIC_JAM_ACCIDENT = new TrafficJamTypeEnum("TRAFFIC_JAM_ACCIDENT", swig_hawiinav_didiJNI.TRAFFIC_JAM_ACCIDENT_get());
    public final static TrafficJamTypeEnum TRAFFIC_JAM_MULTI = new TrafficJamTypeEnum("TRAFFIC_JAM_MULTI", swig_hawiinav_didiJNI.TRAFFIC_JAM_MULTI_get());
    public final static TrafficJamTypeEnum TRAFFIC_JAM_SCHOOL = new TrafficJamTypeEnum("TRAFFIC_JAM_SCHOOL", swig_hawiinav_didiJNI.TRAFFIC_JAM_SCHOOL_get());
    public final static TrafficJamTypeEnum TRAFFIC_JAM_HOSPITAL = new TrafficJamTypeEnum("TRAFFIC_JAM_HOSPITAL", swig_hawiinav_didiJNI.TRAFFIC_JAM_HOSPITAL_get());
    public final static TrafficJamTypeEnum TRAFFIC_JAM_IMAGE = new TrafficJamTypeEnum("TRAFFIC_JAM_IMAGE", swig_hawiinav_didiJNI.TRAFFIC_JAM_IMAGE_get());

    public final int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    /**
     * Fast path: if the constants' values match their array positions, the value itself is the
     * index; e.g. if the native values ran 0 to 5 in order, 3 would return swigValues[3] at once.
     */
    public static TrafficJamTypeEnum swigToEnum(int swigValue) {
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        // Fallback linear scan for values that are not equal to their own array position, such as
        // gaps or a non-zero start.
        for (int i = 0; i < swigValues.length; i++)
            if (swigValues[i].swigValue == swigValue)
                return swigValues[i];
        // A value that no constant holds is rejected, never mapped to a default.
        throw new IllegalArgumentException("No enum " + TrafficJamTypeEnum.class + " with value " + swigValue);
    }

    private TrafficJamTypeEnum(String swigName) {
        this.swigName = swigName;
        this.swigValue = swigNext++;
    }

    /**
     * Records the next value after this one, for any later constant built with the name-only
     * constructor.
     */
    private TrafficJamTypeEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue+1;
    }

    private TrafficJamTypeEnum(String swigName, TrafficJamTypeEnum swigEnum) {
        this.swigName = swigName;
        this.swigValue = swigEnum.swigValue;
        swigNext = this.swigValue+1;
    }

    /**
     * Order must match declaration order, because the fast path in swigToEnum treats array
     * position as the likely value.
     */
    private static TrafficJamTypeEnum[] swigValues = { TRAFFIC_JAM, TRAFFIC_JAM_ACCIDENT, TRAFFIC_JAM_MULTI, TRAFFIC_JAM_SCHOOL, TRAFFIC_JAM_HOSPITAL, TRAFFIC_JAM_IMAGE };
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
}
