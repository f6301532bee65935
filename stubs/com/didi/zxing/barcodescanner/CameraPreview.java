// Stand-in for the barcode scanner SDK's camera preview: the camera is a device, so only its state callbacks are kept.
package com.didi.zxing.barcodescanner;

public class CameraPreview {

    public interface StateListener {
        void previewSized();

        void previewStarted();

        void previewStopped();

        void cameraError(Exception error);

        void cameraClosed();
    }
}
