// Stand-in for the barcode scanner SDK: one decoded code.
package com.didi.zxing.barcodescanner;

import com.google.zxing.Result;

public class BarcodeResult {

    private final Result result;

    public BarcodeResult(Result result) {
        this.result = result;
    }

    /** The decoded text. */
    public String k() {
        return result.getText();
    }
}
