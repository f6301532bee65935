// Stand-in for the map/navigation SDK class StringUtil (com.didi.hawaii.utils): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.hawaii.utils;

public class StringUtil {

    public static boolean isEmpty(Object p0) {
        return p0 == null || p0.toString().isEmpty();
    }
}
