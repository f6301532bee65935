// Stand-in for the map/navigation SDK class PolylineUtils (com.didi.util): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.util;

public class PolylineUtils {

    public static int a(Object p0) {
        return 0;
    }

    public static int toTurnArrowType(Object p0) {
        return 0;
    }
}
