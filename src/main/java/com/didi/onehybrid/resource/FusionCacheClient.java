package com.didi.onehybrid.resource;

import android.content.Context;

import java.io.File;

/**
 * The web container's resource cache: a folder under the app's cache for page resources.
 */
public final class FusionCacheClient {

    public static final String DIR_NAME = "fusion_cache";

    private static File sCacheDir;

    private FusionCacheClient() {
    }

    /** Sets the cache up once. */
    public static synchronized File init(Context context) {
        if (sCacheDir == null) {
            sCacheDir = new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
            sCacheDir.mkdirs();
        }
        return sCacheDir;
    }
}
