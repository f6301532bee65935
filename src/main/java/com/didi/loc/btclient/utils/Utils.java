package com.didi.loc.btclient.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.didi.loc.btclient.BTManager;

public final class Utils {
    private Utils() {
    }

    /** BluetoothManager exists from API 18 on. */
    public static boolean isBluetoothManagerAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /** BLE needs API 18 and a device that has it. */
    public static boolean isBleAvailable() {
        Context context = BTManager.getInstance().getContext();
        return isBluetoothManagerAvailable() && context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
}
