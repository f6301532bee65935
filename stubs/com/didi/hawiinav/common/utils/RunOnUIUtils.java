// Stand-in for the map/navigation SDK class RunOnUIUtils (com.didi.hawiinav.common.utils): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.hawiinav.common.utils;

public class RunOnUIUtils {

    public static Object a(Object p0) {
        return null;
    }

    public static Object runOnUiThread(Object p0) {
        return null;
    }

    public static Object runOnUiThreadDelayed(Object p0, Object p1) {
        return null;
    }
}
