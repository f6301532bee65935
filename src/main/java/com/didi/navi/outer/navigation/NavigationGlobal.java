package com.didi.navi.outer.navigation;

import android.content.Context;

/**
 * Process-wide state of the navigation layer.
 */
public final class NavigationGlobal {
    /** The application context, set when navigation first registers for locations. */
    public static Context g;

    private NavigationGlobal() {
    }
}
