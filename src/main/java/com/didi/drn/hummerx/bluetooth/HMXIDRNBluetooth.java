/*
 * React Native module over BluetoothServiceImpl. isBleOpen and startScan wrap JS Callbacks in the
 * service's callback interfaces, so results reach JS asynchronously while the methods themselves
 * return the service's immediate boolean. Scan results are flattened by convertToMap and
 * convertDeviceList into nested WritableMaps and WritableArrays whose keys match the
 * BluetoothScanModule and BluetoothDevice field names.
 */
package com.didi.drn.hummerx.bluetooth;

import com.didi.drn.codegen.hummerxdrn.NativeDRNBluetoothSpec;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.List;

public class HMXIDRNBluetooth extends NativeDRNBluetoothSpec {

    private final BluetoothServiceImpl bluetoothService;

    public HMXIDRNBluetooth(ReactApplicationContext reactContext) {
        super(reactContext);
        bluetoothService = new BluetoothServiceImpl(reactContext);
    }

    @Override
    public boolean isBleOpen(Callback resultCallback) {
        return bluetoothService.isBleOpen(new BluetoothService.BluetoothBooleanCallback() {
            @Override
            public void onResult(boolean result) {
                if (resultCallback != null) {
                    // The boolean is passed as the single argument of the JS callback.
                    resultCallback.invoke(result);
                }
            }
        });
    }

    @Override
    public boolean startScan(Callback scanCallback, Callback errCallback) {
        return bluetoothService.startScan(new BluetoothService.BluetoothScanCallback() {
            @Override
            public void onScanResult(BluetoothScanModule module) {
                if (scanCallback != null) {
                    scanCallback.invoke(convertToMap(module));
                }
            }
        }, new BluetoothService.BluetoothErrorCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (errCallback != null) {
                    // Errors use the same HummerxError-to-native-map conversion as HMXIDRNAudio.
                    errCallback.invoke(Arguments.makeNativeMap(new HummerxError(errCode, errMsg).toMap()));
                }
            }
        });
    }

    private WritableArray convertDeviceList(List<BluetoothDevice> list) {
        WritableArray array = Arguments.createArray();
        // A null list becomes an empty array, which happens for every list when the collector
        // returned no result.
        if (list == null) {
            return array;
        }
        for (BluetoothDevice device : list) {
            // Each device becomes a map with name, type, bondState (0 unpaired, 1 paired, 2
            // pairing) and rssi.
            WritableMap map = Arguments.createMap();
            map.putString("name", device.getName());
            map.putString("type", device.getType());
            map.putInt("bondState", device.getBondState());
            map.putInt("rssi", device.getRssi());
            array.pushMap(map);
        }
        return array;
    }

    private WritableMap convertToMap(BluetoothScanModule module) {
        WritableMap writableMap = Arguments.createMap();
        // name can be null when the scan result was null, and putString then stores a JS null.
        writableMap.putString("name", module.getName());
        writableMap.putInt("functionalStatus", module.getFunctionalStatus());
        writableMap.putInt("permissionStatus", module.getPermissionStatus());
        writableMap.putInt("permissionScan", module.getPermissionScan());
        writableMap.putInt("permissionConnect", module.getPermissionConnect());
        writableMap.putArray("curConnectList", convertDeviceList(module.getCurConnectList()));
        writableMap.putArray("canConnectList", convertDeviceList(module.getCanConnectList()));
        writableMap.putArray("historyConnectList", convertDeviceList(module.getHistoryConnectList()));
        return writableMap;
    }
}
