// Stand-in for the maker's common SDK data generators (com.didi.sdk.data).
package com.didi.sdk.data;

import android.content.Context;

/**
 * The map vendor in use.
 */
public interface MapDataGenerator {
    String getMapType(Context context);
}
