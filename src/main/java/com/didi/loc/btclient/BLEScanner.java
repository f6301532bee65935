/*
 * Runs one Bluetooth LE scan at a time for the device whose address matches deviceId, ignoring
 * case, and delivers results on the given looper. Each scan gets a fresh platform callback stored
 * in current. claim lets exactly one of the match, the timeout or a newer scan take it over, by
 * stopping the scan and clearing current only while that callback is still current. A failed scan
 * clears current itself, so its later timeout finds nothing to claim.
 */
package com.didi.loc.btclient;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

/**
 * Scans for the recorder whose address is the device id, and stops at the first hit or after
 * SCAN_TIMEOUT_MS.
 */
public class BLEScanner {
    public static final long SCAN_TIMEOUT_MS = 10000L;
    public static final int ERROR_NO_ADAPTER = -1;
    public static final int ERROR_TIMEOUT = -2;

    public interface ScanCallback {
        void onDeviceFound(BluetoothDevice device);

        void onScanFailed(int errCode);
    }

    private final Handler handler;
    private volatile android.bluetooth.le.ScanCallback current;

    public BLEScanner(Looper looper) {
        handler = new Handler(looper);
    }

    public void startScan(final String deviceId, final ScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        final BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        // Without an adapter, an LE scanner or a device id, the scan fails at once on the caller's
        // thread rather than through the handler.
        if (scanner == null || deviceId == null) {
            callback.onScanFailed(ERROR_NO_ADAPTER);
            return;
        }
        // Any previous scan is stopped first, so its callback can no longer claim, and its pending
        // timeout stays silent.
        stopScan();
        current = new android.bluetooth.le.ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                // Results can keep arriving until the stop takes effect, and claim lets only the
                // first match report.
                if (deviceId.equalsIgnoreCase(result.getDevice().getAddress()) && claim(this)) {
                    handler.post(() -> callback.onDeviceFound(result.getDevice()));
                }
            }

            @Override
            public void onScanFailed(final int errorCode) {
                current = null;
                handler.post(() -> callback.onScanFailed(errorCode));
            }
        };
        final android.bluetooth.le.ScanCallback started = current;
        scanner.startScan(started);
        handler.postDelayed(() -> {
            if (claim(started)) {
                callback.onScanFailed(ERROR_TIMEOUT);
            }
        }, SCAN_TIMEOUT_MS);
    }

    private synchronized boolean claim(android.bluetooth.le.ScanCallback cb) {
        if (current != cb) {
            return false;
        }
        stopScan();
        return true;
    }

    public synchronized void stopScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (current != null && adapter != null && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(current);
        }
        current = null;
    }
}
