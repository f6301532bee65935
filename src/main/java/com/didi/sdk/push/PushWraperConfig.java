package com.didi.sdk.push;

import android.content.Context;

/**
 * The third-party push ids the app has been given, kept in preferences.
 */
public final class PushWraperConfig {
    private static final String PREFS = "push_wraper_config";

    private PushWraperConfig() {
    }

    public static String getPushId(Context context, String key) {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void addPushId(Context context, String key, String id) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, id).apply();
    }
}
