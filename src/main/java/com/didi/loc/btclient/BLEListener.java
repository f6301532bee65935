/*
 * Callbacks a Bluetooth LE client reports: adapter state, connection changes, errors, parsed data
 * and write results.
 */
package com.didi.loc.btclient;

import com.didi.bluetooth.protocol.base.BaseBLEData;

public interface BLEListener {
    void onBluetoothStateChanged(boolean enabled);

    void onConnected();

    void onDisconnected();

    void onError(ErrInfo errInfo);

    void onDataReceived(int code, BaseBLEData data);

    void onWriteResult(int status, byte[] value);
}
