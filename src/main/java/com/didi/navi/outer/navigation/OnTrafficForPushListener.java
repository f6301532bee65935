/*
 * Its single callback ignores both arguments and always returns false.
 */
package com.didi.navi.outer.navigation;

public class OnTrafficForPushListener {

    public boolean onTrafficForPush(long p0, byte[] p1) {
        return false;
    }
}
