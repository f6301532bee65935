package com.didi.navi.outer.wrapper;

import com.didi.navi.outer.navigation.NavigationLogger;

/** Holds the logger the navigation wrappers write their key lines to. */
public final class NavigationWrapperUtil {
    private static volatile NavigationLogger sLogger;

    private NavigationWrapperUtil() {
    }

    public static void setLogger(NavigationLogger logger) {
        sLogger = logger;
    }

    public static NavigationLogger getLogger() {
        return sLogger;
    }
}
