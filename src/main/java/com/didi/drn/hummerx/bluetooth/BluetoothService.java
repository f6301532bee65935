/*
 * Contract for starting a Bluetooth scan and checking whether Bluetooth is on, with results
 * delivered through the nested callback interfaces rather than through return values.
 */
package com.didi.drn.hummerx.bluetooth;

public interface BluetoothService {

    interface BluetoothScanCallback {
        void onScanResult(BluetoothScanModule module);
    }

    interface BluetoothErrorCallback {
        void onError(int errCode, String errMsg);
    }

    interface BluetoothBooleanCallback {
        void onResult(boolean result);
    }

    boolean startScan(BluetoothService.BluetoothScanCallback callback, BluetoothService.BluetoothErrorCallback errCallback);

    boolean isBleOpen(BluetoothService.BluetoothBooleanCallback resultCallback);
}
