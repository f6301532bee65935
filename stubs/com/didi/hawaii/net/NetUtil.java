// Stand-in for the map/navigation SDK class NetUtil (com.didi.hawaii.net): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.hawaii.net;

public class NetUtil {

    public static void initNet(Object p0, Object p1) {
    }
}
