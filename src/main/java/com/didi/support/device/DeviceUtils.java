/*
 * Returns the system's Android id, or an empty string when it is absent. Also returns a random
 * UUID that is created on first request and stored in private SharedPreferences, so it stays the
 * same until the app's data is cleared.
 */
package com.didi.support.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Identifiers of this device: the system's Android id, and a UUID made once per installation.
 */
public class DeviceUtils {

    private static final String PREFS = "support_device";
    private static final String KEY_UUID = "uuid";

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Synchronized so two first calls in this process cannot each create a different UUID.
     */
    public static synchronized String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}
