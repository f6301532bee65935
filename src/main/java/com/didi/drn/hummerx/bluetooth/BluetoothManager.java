/*
 * Runs a Bluetooth collection through BtCollector and turns its BtResult into a
 * BluetoothScanModule. scan starts the collection capped at SCAN_LIMIT devices. When BtCollector
 * calls onFinish, the result goes through getScanModule to buildScanModule, which copies the
 * switch and permission flags and converts each device collection with convertDevices. The
 * finished module is handed to the caller's BluetoothScanCallback.
 */
package com.didi.drn.hummerx.bluetooth;

import android.content.Context;

import com.didichuxing.security.bluetooth.BtCallback;
import com.didichuxing.security.bluetooth.BtCollector;
import com.didichuxing.security.bluetooth.BtParam;
import com.didichuxing.security.bluetooth.BtResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BluetoothManager {
    public static final String TAG = "BluetoothManager";
    /**
     * Upper bound on devices, passed to BtParam.setMaxCount for each scan.
     */
    public static final int SCAN_LIMIT = 20;


    /**
     * Static bridge that lets the anonymous BtCallback in scan reach buildScanModule on the given
     * manager.
     */
    public static BluetoothScanModule getScanModule(BluetoothManager bluetoothManager, BtResult result) {
        return bluetoothManager.buildScanModule(result);
    }

    /**
     * 创建蓝牙扫描结果Module
     */
    public final BluetoothScanModule buildScanModule(BtResult btResult) {
        BluetoothScanModule result = new BluetoothScanModule();
        // A null result gives an empty module: null name, null lists and every int left at 0.
        if (btResult == null) {
            return result;
        }

        // The phone name comes from the first local device entry; a missing local block, missing
        // data or no non-null entries all fall back to "unknown".
        if (btResult.localbt == null) {
            result.setName("unknown");
        } else {
            Collection<BtResult.BtDeviceInfo> deviceInfoCollection = btResult.localbt.data;
            if (deviceInfoCollection == null) {
                result.setName("unknown");
            } else {
                List<BluetoothDevice> list = convertDevices(deviceInfoCollection);
                if (list.isEmpty()) {
                    result.setName("unknown");
                } else {
                    result.setName(list.get(0).getName());
                }
            }
        }
        result.setFunctionalStatus(btResult.btextra.switchBluetooth);

        // Permission is 1 if the legacy flag is granted, or if both connect and scan are granted.
        // For example, legacy 0, connect 1, scan 1 gives 1, while legacy 0, connect 1, scan 0
        // gives 0.
        int permissionStatus = btResult.btextra.permissionBluetooth == 1 ||
                (btResult.btextra.permissionBluetoothConnect == 1 &&
                        btResult.btextra.permissionBluetoothScan == 1) ? 1 : 0;
        result.setPermissionStatus(permissionStatus);
        result.setPermissionConnect(btResult.btextra.permissionBluetoothConnect);
        result.setPermissionScan(btResult.btextra.permissionBluetoothScan);
        // Each list comes from convertDevices, so it is never null even when the source data is.
        result.setCurConnectList(convertDevices(btResult.connectedbt.data));
        result.setHistoryConnectList(convertDevices(btResult.bondedbt.data));
        result.setCanConnectList(convertDevices(btResult.scanbt.data));
        return result;
    }

    public final List<BluetoothDevice> convertDevices(Collection<BtResult.BtDeviceInfo> list) {
        List<BluetoothDevice> result = new ArrayList<>();
        // Null or empty input yields a new empty list rather than null, and null entries are
        // skipped, so callers can iterate without checks.
        if (list == null || list.isEmpty()) {
            return result;
        }
        for (BtResult.BtDeviceInfo device : list) {
            if (device == null) {
                continue;
            }
            BluetoothDevice device1 = new BluetoothDevice();
            device1.setName(device.name);
            device1.setType(device.type);
            device1.setRssi(device.rssi);
            int bondState = bondStateOf(device.bondState);
            device1.setBondState(bondState);
            result.add(device1);
        }
        return result;
    }

    /**
     * Maps "bonding" to 2 and "bonded" to 1; any other string becomes 0, matching the unpaired
     * value in BluetoothDevice.
     */
    public final int bondStateOf(String bondState) {
        switch (bondState) {
            case "bonding":
                return 2;
            case "bonded":
                return 1;
            default:
                return 0;
        }
    }

    public void scan(final Context ctx, final BluetoothService.BluetoothScanCallback callback) {
        BtCollector.collect(ctx, new BtParam.Builder().setMaxCount(SCAN_LIMIT).setScanMode(0).build(), new BtCallback() {
            @Override
            public void onFinish(BtResult result) {
                // The callback is optional; with null the converted result is dropped.
                if (callback != null) {
                    callback.onScanResult(getScanModule(BluetoothManager.this, result));
                }
            }
        });
    }
}
