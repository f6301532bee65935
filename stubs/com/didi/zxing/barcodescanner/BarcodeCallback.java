// Stand-in for the barcode scanner SDK: receives what the scanner decodes.
package com.didi.zxing.barcodescanner;

import com.didi.dqr.ResultPoint;

import java.util.List;

public interface BarcodeCallback {
    void barcodeResult(BarcodeResult result);

    void possibleResultPoints(List<ResultPoint> resultPoints);
}
