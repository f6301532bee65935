// Stand-in for the bluetooth collector SDK: reads the adapter's state and its bonded devices
// (up to maxCount); it runs no discovery, so the connected and scan lists stay empty.
package com.didichuxing.security.bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;

public class BtCollector {

    @SuppressLint("MissingPermission")
    public static void collect(Context context, BtParam param, BtCallback callback) {
        BtResult result = new BtResult();
        result.btextra.permissionBluetooth = granted(context, Manifest.permission.BLUETOOTH);
        result.btextra.permissionBluetoothConnect = granted(context, Manifest.permission.BLUETOOTH_CONNECT);
        result.btextra.permissionBluetoothScan = granted(context, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean allowed = result.btextra.permissionBluetooth == 1 || result.btextra.permissionBluetoothConnect == 1;
        if (adapter != null && allowed) {
            result.btextra.switchBluetooth = adapter.isEnabled() ? 1 : 0;
            BtResult.BtDeviceInfo local = new BtResult.BtDeviceInfo();
            local.name = adapter.getName();
            local.bondState = "none";
            result.localbt.data.add(local);
            if (adapter.getBondedDevices() != null) {
                for (BluetoothDevice device : adapter.getBondedDevices()) {
                    if (result.bondedbt.data.size() >= param.maxCount) break;
                    BtResult.BtDeviceInfo info = new BtResult.BtDeviceInfo();
                    info.name = device.getName();
                    info.type = String.valueOf(device.getType());
                    info.bondState = "bonded";
                    result.bondedbt.data.add(info);
                }
            }
        }
        callback.onFinish(result);
    }

    private static int granted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }
}
