// Stand-in for the map SDK's system helpers (com.didi.hawaii.utils): wall-clock time and the host package.
package com.didi.hawaii.utils;

import com.didi.hawaii.basic.HWContextProvider;

public final class HWSystem {
    private HWSystem() {
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static String getPackageName() {
        return HWContextProvider.getContext() == null ? "" : HWContextProvider.getContext().getPackageName();
    }
}
