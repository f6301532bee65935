/*
 * Contract for starting and stopping a scan, reporting a result object or an error code and
 * message through callbacks.
 */
package com.didi.drn.hummerx.qrcodescan;

public interface QRCodeScanService {

    interface QRCodeScanCallback {
        void onResult(Object result);
    }

    interface QRCodeScanErrorCallback {
        void onError(int errorCode, String errorMsg);
    }

    boolean startScan(QRCodeScanCallback callback, QRCodeScanErrorCallback errorCallback);

    boolean stopScan();

}
