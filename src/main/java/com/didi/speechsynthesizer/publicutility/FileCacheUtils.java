package com.didi.speechsynthesizer.publicutility;

import android.content.Context;

import java.io.File;

/**
 * The folder where synthesized audio and model copies are cached.
 */
public class FileCacheUtils {

    public static File cacheDir;

    public static void init(Context context) {
        cacheDir = new File(context.getCacheDir(), "tts");
        cacheDir.mkdirs();
    }
}
