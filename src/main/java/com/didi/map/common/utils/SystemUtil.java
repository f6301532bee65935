/*
 * isUIThread returns false on whatever thread it is called from.
 */
package com.didi.map.common.utils;

public class SystemUtil {

    public static boolean isUIThread() {
        return false;
    }
}
