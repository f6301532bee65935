/*
 * Lazily created single holder of the "driver_self_driving" preferences. It keeps the application
 * context, so the first caller's Activity is not held, and context arguments on later calls are
 * ignored.
 */
package com.didi.nav.driving.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Self-drive switches kept on the device. */
public final class DriverSelfDrivingPref {
    private static DriverSelfDrivingPref instance;
    private final SharedPreferences prefs;

    private DriverSelfDrivingPref(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("driver_self_driving", Context.MODE_PRIVATE);
    }

    public static synchronized DriverSelfDrivingPref getInstance(Context context) {
        if (instance == null) {
            instance = new DriverSelfDrivingPref(context);
        }
        return instance;
    }

    public void setVoiceAssistOpen(boolean open) {
        // apply writes to disk in the background, but readers in this process see the new value at
        // once.
        prefs.edit().putBoolean("voice_assist_open", open).apply();
    }
}
