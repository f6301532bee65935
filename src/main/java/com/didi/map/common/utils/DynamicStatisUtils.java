/*
 * Keeps one process-wide status int, zero until it is set. trackDynamicEvent does nothing with its
 * event.
 */
package com.didi.map.common.utils;

public class DynamicStatisUtils {
    private static int dynamicStatusValue;

    public static int getDynamicStatus() {
        return dynamicStatusValue;
    }

    public static void setDynamicStatus(int status) {
        dynamicStatusValue = status;
    }

    public static void trackDynamicEvent(String event) {
    }
}
