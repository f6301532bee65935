/*
 * Exposes QR scanning to React Native by forwarding startScan and stopScan to a
 * QRCodeScanServiceImpl built from the module's context. Scan results reach the JS success
 * callback unchanged. Errors are wrapped in a HummerxError and sent as a native map. Each JS
 * callback is skipped when JS passes none.
 */
package com.didi.drn.hummerx.qrcodescan;

import com.didi.drn.codegen.hummerxdrn.NativeDRNQRCodeScanSpec;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

public class HMXIDRNQRCodeScan extends NativeDRNQRCodeScanSpec {
    private final QRCodeScanServiceImpl qrCodeScanService;

    public HMXIDRNQRCodeScan(ReactApplicationContext reactContext) {
        super(reactContext);
        qrCodeScanService = new QRCodeScanServiceImpl(reactContext);
    }

    @Override
    public boolean startScan(Callback callback, Callback errorCallback) {
        // Returns whatever the service returns, so false here means the service declined to start,
        // not that the bridge failed.
        return qrCodeScanService.startScan(new QRCodeScanService.QRCodeScanCallback() {
            @Override
            public void onResult(Object result) {
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        }, new QRCodeScanService.QRCodeScanErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (errorCallback != null) {
                    // The code and message become a map through HummerxError.toMap, and
                    // makeNativeMap converts that map so the bridge can carry it.
                    HummerxError hummerxError = new HummerxError(errorCode, errorMsg);
                    errorCallback.invoke(Arguments.makeNativeMap(hummerxError.toMap()));
                }
            }
        });
    }

    @Override
    public boolean stopScan() {
        return qrCodeScanService.stopScan();
    }
}
