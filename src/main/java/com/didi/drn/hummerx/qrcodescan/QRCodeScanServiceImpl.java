/*
 * Holds the application context. startScan reports error code 1 through the error callback when
 * one is given and returns false, while stopScan returns true.
 */
package com.didi.drn.hummerx.qrcodescan;

import android.content.Context;

public class QRCodeScanServiceImpl implements QRCodeScanService {
    public final Context appContext;

    public QRCodeScanServiceImpl(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean startScan(QRCodeScanCallback callback, QRCodeScanErrorCallback errorCallback) {
        if (errorCallback != null) {
            errorCallback.onError(1, "not implemented");
        }
        return false;
    }

    @Override
    public boolean stopScan() {
        return true;
    }
}
