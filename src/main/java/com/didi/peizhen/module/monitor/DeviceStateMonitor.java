/*
 * init registers one receiver for screen-on, screen-off and power-save changes and keeps it in a
 * static field, so later calls do nothing. Each broadcast builds a fresh state map from the
 * current power state. Nothing in this class unregisters the receiver.
 */
package com.didi.peizhen.module.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.didi.hummer.module.notifycenter.NotifyCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the pages when the screen turns on or off and when power saving changes: each change is
 * sent to NotifyCenter as "deviceStateChange" with the screen and power-save state.
 */
public class DeviceStateMonitor {

    public static final String EVENT_DEVICE_STATE_CHANGE = "deviceStateChange";

    private static BroadcastReceiver sReceiver;

    public static synchronized void init(Context context) {
        // A repeat call returns here whatever context it brings, so the first caller's application
        // context stays in use.
        if (sReceiver != null) {
            return;
        }
        // The application context keeps the receiver from holding on to an activity.
        final Context app = context.getApplicationContext();
        sReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
                Map<String, Object> state = new HashMap<>();
                // A screen-off broadcast forces false and a screen-on broadcast forces true. For a
                // power-save change, the current interactive state fills in, e.g. a change while
                // the screen is lit gives true.
                state.put("screenOn", !Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
                        && (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) || pm.isInteractive()));
                // Read on every event, so screen events also carry the current power-save flag.
                state.put("powerSave", pm.isPowerSaveMode());
                NotifyCenter.r(EVENT_DEVICE_STATE_CHANGE, state);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        app.registerReceiver(sReceiver, filter);
    }
}
