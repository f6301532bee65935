package com.didi.speechsynthesizer.publicutility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * The synthesizer's stored values: the embedded engine's handle, and which assets were copied for
 * which app version.
 */
public class SharePreferencesUtils {

    private static final String NAME = "speech_synthesizer";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static long versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void setTTsHandle(Context context, long handle) {
        prefs(context).edit().putLong("tts_handle", handle).apply();
    }

    /** Records that the step named key has run for this app version. */
    public static void setFirstInstall(Context context, String key) {
        prefs(context).edit().putLong(key, versionCode(context)).apply();
    }

    /** True until setFirstInstall has recorded key for this app version. */
    public static boolean isFirstByVersion(Context context, String key) {
        return prefs(context).getLong(key, -1) != versionCode(context);
    }
}
