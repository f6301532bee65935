/*
 * A process-wide singleton that holds one preview-data callback, the current preview status and
 * the latest face flag. Setting the status to last sends the stored flag to the callback once and
 * then drops the callback.
 */
package com.didi.safety.onesdk;

/**
 * Tells the caller who asked for the preview of a face detection (OneSdkParam.needVideoFrame) the
 * detection's last face flag when the preview ends.
 */
public final class FrameCallbackHelper {
    private static final FrameCallbackHelper INSTANCE = new FrameCallbackHelper();
    private PreviewDataCallback callback;
    private PreviewCallbackStatus status = PreviewCallbackStatus.CALLBACK_FIRST;
    private int faceFlag;

    public interface PreviewDataCallback {
        void onPreviewData(byte[] data, int width, int height, int faceFlag, PreviewCallbackStatus status);
    }

    private FrameCallbackHelper() {
    }

    public static FrameCallbackHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void setPreviewDataCallback(PreviewDataCallback callback) {
        this.callback = callback;
        // Registering a callback resets the status to first, so a new detection starts fresh.
        this.status = PreviewCallbackStatus.CALLBACK_FIRST;
    }

    public synchronized void setStatus(PreviewCallbackStatus status) {
        this.status = status;
        if (status == PreviewCallbackStatus.CALLBACK_LAST && callback != null) {
            // The final notification carries no frame: the data is null, width and height are
            // zero, and only the flag is passed.
            callback.onPreviewData(null, 0, 0, faceFlag, status);
            // Cleared so that a second CALLBACK_LAST does not notify again.
            callback = null;
        }
    }

    public void setCallbackStatus(PreviewCallbackStatus status) {
        setStatus(status);
    }

    public synchronized void notifyFaceFlag(int flag) {
        faceFlag = flag;
    }
}
