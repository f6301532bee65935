package com.didi.hawaii.mapsdkv2.common;

import android.content.Context;

/**
 * The application context of the map SDK, kept when the first map view is made.
 */
public final class MapGlobal {
    public static Context context;

    private MapGlobal() {
    }
}
