/*
 * Declares one static method, toMinutes, mapping a long to a long.
 */
package com.didi.hawiinav.outer.navigation;

public class NavigationView {

    public static long toMinutes(long p0) {
        return 0L;
    }
}
