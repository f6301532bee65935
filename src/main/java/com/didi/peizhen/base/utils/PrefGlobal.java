/*
 * Static wrapper over one private SharedPreferences file. init stores the handle, and every getter
 * and setter checks it for null first. Writes go through apply, so they return at once and reach
 * disk later.
 */
package com.didi.peizhen.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value store over one SharedPreferences file, opened once by init. Until init runs,
 * the getters return their defaults and the setters do nothing.
 */
public class PrefGlobal {

    /**
     * Null until init runs; calling init again swaps in the file with the new name for all later
     * calls.
     */
    private static SharedPreferences sPreferences;

    public static void init(Context context, String name) {
        sPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Before init, the caller's default is returned; after init, an absent key also returns the
     * default.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return sPreferences == null ? defValue : sPreferences.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sPreferences == null ? defValue : sPreferences.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return sPreferences == null ? defValue : sPreferences.getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return sPreferences == null ? defValue : sPreferences.getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        if (sPreferences != null) {
            // Each put opens and applies its own editor, so several puts are separate writes, each
            // seen by the getters at once.
            sPreferences.edit().putBoolean(key, value).apply();
        }
    }

    public static void putInt(String key, int value) {
        if (sPreferences != null) {
            sPreferences.edit().putInt(key, value).apply();
        }
    }

    public static void putLong(String key, long value) {
        if (sPreferences != null) {
            sPreferences.edit().putLong(key, value).apply();
        }
    }

    public static void putString(String key, String value) {
        if (sPreferences != null) {
            sPreferences.edit().putString(key, value).apply();
        }
    }

    public static void remove(String key) {
        if (sPreferences != null) {
            sPreferences.edit().remove(key).apply();
        }
    }

    /**
     * Removes every key in the file, not only the keys written through this class.
     */
    public static void clear() {
        if (sPreferences != null) {
            sPreferences.edit().clear().apply();
        }
    }
}
