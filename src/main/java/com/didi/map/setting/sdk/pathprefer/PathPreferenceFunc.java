/*
 * Tests which route-preference bits are set in an int. The bits combine: 20 = 16 + 4 makes
 * isAvoidJam and isTimeFirst true and isAutoRec false.
 */
package com.didi.map.setting.sdk.pathprefer;

/**
 * Route preference bits: 0 unknown, 1 auto recommend, 2 avoid charge, 4 time first, 8 highway
 * first, 16 avoid jam.
 */
public final class PathPreferenceFunc {
    public static final int AUTO_REC = 1;
    public static final int AVOID_CHARGE = 2;
    public static final int TIME_FIRST = 4;
    public static final int HIGHWAY_FIRST = 8;
    public static final int AVOID_JAM = 16;

    private PathPreferenceFunc() {
    }

    public static boolean isUnknown(int preference) {
        // Only exactly 0 counts as unknown; any set bit, even one no constant here names, makes it
        // false.
        return preference == 0;
    }

    public static boolean isAutoRec(int preference) {
        return (preference & AUTO_REC) != 0;
    }

    public static boolean isAvoidJam(int preference) {
        return (preference & AVOID_JAM) != 0;
    }

    public static boolean isAvoidCharge(int preference) {
        return (preference & AVOID_CHARGE) != 0;
    }

    public static boolean isHighWayFirst(int preference) {
        return (preference & HIGHWAY_FIRST) != 0;
    }

    public static boolean isTimeFirst(int preference) {
        return (preference & TIME_FIRST) != 0;
    }
}
