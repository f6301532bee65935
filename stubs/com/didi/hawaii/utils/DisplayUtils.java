// Stand-in for the map/navigation SDK class DisplayUtils (com.didi.hawaii.utils): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.hawaii.utils;

public class DisplayUtils {

    public static int dip2px(Object p0, Object p1) {
        return 0;
    }
}
