// Stand-in for the map/navigation SDK class HwAliveObjObserver (com.didi.hawaii.basic): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.hawaii.basic;

public class HwAliveObjObserver {

    public static void newObj(Object p0, Object p1) {
    }
}
