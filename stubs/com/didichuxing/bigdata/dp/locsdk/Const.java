// Stand-in for the location SDK: its helpers.
package com.didichuxing.bigdata.dp.locsdk;

public class Const {
    /** s, or "" for null. */
    public static String safeString(String s) {
        return s == null ? "" : s;
    }
}
