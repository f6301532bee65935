/*
 * Implements BluetoothService on the application context. startScan hands off to a new
 * BluetoothManager on each call and relays its module to the caller. isBleOpen evaluates
 * isBluetoothEnabled on the UI thread and reports the answer through a callback.
 */
package com.didi.drn.hummerx.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

import com.didi.drn.hummer.framework.utils.UIThreadUtils;

public class BluetoothServiceImpl implements BluetoothService {
    public static final String TAG = "BluetoothServiceImpl";
    public final Context applicationContext;

    public BluetoothServiceImpl(Context applicationContext) {
        this.applicationContext = applicationContext.getApplicationContext();
    }

    @Override
    public boolean startScan(BluetoothService.BluetoothScanCallback callback, BluetoothService.BluetoothErrorCallback errCallback) {
        new BluetoothManager().scan(applicationContext, new BluetoothService.BluetoothScanCallback() {
            @Override
            public void onScanResult(BluetoothScanModule module) {
                callback.onScanResult(module);
            }
        });
        // true only means the scan was started; the module arrives later through the callback.
        return true;
    }

    @Override
    public boolean isBleOpen(final BluetoothBooleanCallback callback) {
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isEnabled = checkBluetoothEnabled(BluetoothServiceImpl.this);
                if (callback != null) {
                    callback.onResult(isEnabled);
                }
            }
        });
        // The return only confirms the check was posted; the real answer reaches the callback once
        // the UI thread runs it.
        return true;
    }

    public static boolean checkBluetoothEnabled(BluetoothServiceImpl bluetoothService) {
        return bluetoothService.isBluetoothEnabled();
    }

    public final boolean isBluetoothEnabled() {
        // Bluetooth counts as on only if the device declares BLE support and the default adapter
        // exists and is enabled; a device without BLE reports false even when classic Bluetooth is
        // on.
        boolean isBleEnabled = applicationContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        if (isBleEnabled) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && adapter.isEnabled()) {
                return true;
            }
        }
        return false;
    }
}
