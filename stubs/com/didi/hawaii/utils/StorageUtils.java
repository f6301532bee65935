// Stand-in for the map SDK's storage helper (com.didi.hawaii.utils.StorageUtils): the storage root.
package com.didi.hawaii.utils;

import android.os.Environment;

public final class StorageUtils {
    private StorageUtils() {
    }

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
