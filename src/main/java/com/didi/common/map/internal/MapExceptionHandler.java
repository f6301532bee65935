package com.didi.common.map.internal;

import android.util.Log;

import com.didi.common.map.model.throwable.MapNotExistApiException;

/** Reports the calls the vendor's map does not have, instead of failing the caller. */
public final class MapExceptionHandler {
    private static final String TAG = "didi-map";

    private MapExceptionHandler() {
    }

    public static void handleException(MapNotExistApiException e) {
        Log.w(TAG, "map call not supported by this vendor", e);
    }

    public static void handleLifecycleException(MapNotExistApiException e) {
        Log.w(TAG, "map lifecycle call not supported by this vendor", e);
    }
}
