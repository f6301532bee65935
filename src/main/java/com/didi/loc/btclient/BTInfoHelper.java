/*
 * Answers two device questions for callers: whether a driving recorder is present, and whether
 * Bluetooth is switched on. The recorder answer maps the cached state integer from
 * RemoteBLEInfoManager onto an enum. Both methods take their context from the BTManager singleton.
 */
package com.didi.loc.btclient;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.didi.loc.btclient.btinfo.RemoteBLEInfoManager;
import com.didi.loc.btclient.utils.Utils;

public class BTInfoHelper {

    /**
     * 行车记录仪状态定义.
     */
    public enum DriverRecorderState {
        /**
         * 未知.
         */
        UNKNOWN,
        /**
         * 没有行车仪.
         */
        NONE_RECORDER,
        /**
         * 有行车仪.
         */
        HAVE_RECORDER,
    }

    /**
     * The cached state maps as follows: -1 gives UNKNOWN, 0 gives NONE_RECORDER, and any other
     * value, such as 1 or 7, gives HAVE_RECORDER.
     */
    public static DriverRecorderState getDriverRecorderState() {
        Context context = BTManager.getInstance().getContext();
        int result = RemoteBLEInfoManager.getInstance().getCacheState(context);
        if (result == -1) {
            return DriverRecorderState.UNKNOWN;
        }
        if (result == 0) {
            return DriverRecorderState.NONE_RECORDER;
        }
        return DriverRecorderState.HAVE_RECORDER;
    }

    /**
     * Prefers the adapter from the system BluetoothManager, used only when Utils reports it
     * available and a context exists; with no adapter from either source the answer is false.
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = null;
        if (Utils.isBluetoothManagerAvailable()) {
            Context context = BTManager.getInstance().getContext();
            if (context != null) {
                BluetoothManager bluetoothManager =
                        (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                bluetoothAdapter = bluetoothManager.getAdapter();
            }
        }
        if (bluetoothAdapter == null) {
            // This fallback covers three cases: the manager path being unavailable, a null
            // context, or a manager that returned no adapter.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }
}
