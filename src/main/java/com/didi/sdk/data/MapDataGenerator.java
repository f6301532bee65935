package com.didi.sdk.data;

import android.content.Context;

/**
 * The map vendor in use.
 */
public interface MapDataGenerator {
    String getMapType(Context context);
}
