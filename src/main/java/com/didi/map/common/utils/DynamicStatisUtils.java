/*
 * Holds one process-wide status int in a static field behind a getter and a setter.
 * trackDynamicEvent has an empty body, so its argument is ignored.
 */
package com.didi.map.common.utils;

public class DynamicStatisUtils {
    private static int dynamicStatusValue;

    public static int getDynamicStatus() {
        return dynamicStatusValue;
    }

    public static void setDynamicStatus(int p0) {
        dynamicStatusValue = p0;
    }

    public static void trackDynamicEvent(String p0) {
    }
}
