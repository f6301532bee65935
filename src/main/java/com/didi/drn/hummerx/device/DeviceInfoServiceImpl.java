/*
 * Answers device queries by reading system settings and asking Android system services (telephony,
 * connectivity, sensors, keyguard and storage) on each call. It keeps no state beyond the
 * application context. The SIM, mobile-data and disk checks catch exceptions and fall back to
 * false or -1. The other checks let exceptions propagate to the caller. The headset query does not
 * consult the system and reports a fixed state synchronously.
 */
package com.didi.drn.hummerx.device;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

/**
 * Default device info implementation. Delegates to system APIs.
 */
public class DeviceInfoServiceImpl implements DeviceInfoService {
    /**
     * Holds the application context rather than the one passed in, so the service does not keep
     * the caller's context, such as an activity, reachable.
     */
    public final Context context;

    public DeviceInfoServiceImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isAirplaneModeOn() {
        // Reads the airplane-mode flag with a default of 0 when absent, so only a stored value of
        // 1 counts as on.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }

    @Override
    public boolean isSimReady() {
        try {
            // A SIM that is ready or network-locked counts as usable. Any exception, including a
            // null telephony service, yields false.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return TelephonyManager.SIM_STATE_READY == tm.getSimState()
                    || TelephonyManager.SIM_STATE_NETWORK_LOCKED == tm.getSimState();
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means unavailable, and so does a network that exists but is not
        // connected.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public boolean hasGyroscope() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Presence is judged by whether a default sensor of the type exists; the magnetic-field
        // and accelerometer checks follow the same pattern.
        return sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
    }

    @Override
    public boolean isDataOn() {
        try {
            boolean isMobileDataOn = false;
            // From Android O, asks TelephonyManager directly, but only when READ_PHONE_STATE is
            // granted. Without that permission the result stays false instead of throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    isMobileDataOn = tm.isDataEnabled();
                }
            } else {
                // Before O, reads the global mobile_data setting, where 1 means on and a missing
                // value counts as off.
                isMobileDataOn = (Settings.Global.getInt(context.getContentResolver(),
                        "mobile_data", 0) == 1);
            }
            return isMobileDataOn;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public long getDiskFreeSpace() {
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Multiplies available blocks by block size in long arithmetic to get bytes, then
            // divides by 1024 to give kibibytes. For example, 1000 blocks of 4096 bytes give
            // 4096000 bytes, which is 4000. Any failure returns -1, which cannot be a real size.
            return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / 1024L;
        } catch (Exception ignored) {
            return -1L;
        }
    }

    @Override
    public boolean hasMagneticField() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
    }

    @Override
    public boolean hasAccelerometer() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }

    @Override
    public boolean isScreenLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Reports whether the keyguard currently restricts input.
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    @Override
    public void requestHeadsetState(DeviceInfoCallback callback) {
        // Reports state 0 synchronously on the calling thread; a null callback is ignored.
        if (callback != null) {
            callback.onResult(0);
        }
    }
}
