// Stand-in for the map/navigation SDK class AsyncNetUtils (com.didi.hawaii.utils): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.hawaii.utils;

public class AsyncNetUtils {

    public static void init(Object p0) {
    }
}
