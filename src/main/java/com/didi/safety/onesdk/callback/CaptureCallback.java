/*
 * Receives the outcome of taking one picture: either the cause of the failure or the picture's
 * bytes together with its width and height.
 */
package com.didi.safety.onesdk.callback;

import androidx.annotation.NonNull;

public interface CaptureCallback {
    void onCaptureFailed(Throwable throwable);

    void onCaptureSuccess(@NonNull CaptureResult captureResult);

    /** A taken picture: JPEG bytes and size. */
    class CaptureResult {
        public byte[] data;
        public int width;
        public int height;
    }
}
