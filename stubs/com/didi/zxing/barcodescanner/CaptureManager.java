// Stand-in for the barcode scanner SDK's capture lifecycle: scans (decodes handed frames) between resume and pause.
package com.didi.zxing.barcodescanner;

import android.app.Activity;

public class CaptureManager {

    private final DecoratedBarcodeView view;
    private CameraPreview.StateListener stateListener;

    public CaptureManager(Activity activity, DecoratedBarcodeView view) {
        this.view = view;
    }

    /** Sets the decode callback. */
    public void i(BarcodeCallback callback) {
        view.callback = callback;
    }

    /** Sets the preview state listener. */
    public void e(CameraPreview.StateListener listener) {
        stateListener = listener;
    }

    /** Resume: starts scanning. */
    public void v() {
        view.running = true;
        if (stateListener != null) {
            stateListener.previewStarted();
        }
    }

    /** Pause: stops scanning. */
    public void t() {
        view.running = false;
        if (stateListener != null) {
            stateListener.previewStopped();
        }
    }

    /** Destroy. */
    public void r() {
        t();
        if (stateListener != null) {
            stateListener.cameraClosed();
        }
    }

    /** Permission result: scanning goes on once the camera is granted. */
    public void u(int requestCode, String[] permissions, int[] grantResults) {
        v();
    }
}
