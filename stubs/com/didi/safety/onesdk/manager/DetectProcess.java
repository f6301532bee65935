// Stand-in for the camera and native algorithm engine driver of the collection SDK (a device).
package com.didi.safety.onesdk.manager;

import android.content.Context;
import android.hardware.Camera;
import android.view.View;

import com.didi.safety.onesdk.CameraConfig;
import com.didi.safety.onesdk.callback.AlgoCallback;
import com.didi.safety.onesdk.callback.CameraStateCallback;
import com.didi.safety.onesdk.callback.CaptureCallback;
import com.didi.safety.onesdk.callback.ModelDetectCallback;
import com.didi.safety.onesdk.callback.RecordCallback;
import com.didi.safety.onesdk.config.VideoConfig;
import com.didichuxing.dfbasesdk.thread.DiSafetyThreadManager;

import java.util.UUID;

/**
 * The camera and algorithm side of a detection page. The camera and the native algorithm engine
 * are devices this build has no driver for: the camera never opens (state 0, each start reports
 * a camera error), so nothing is focused, taken or recorded, and the engine never loads.
 */
public class DetectProcess {
    public static final int CAMERA_CLOSED = 0;
    private static final String NO_CAMERA = "no camera driver in this build";

    private int cameraState = CAMERA_CLOSED;
    private final String taskId = UUID.randomUUID().toString();

    public int getCameraState() {
        return cameraState;
    }

    public String getTaskId() {
        return taskId;
    }

    public boolean isEngineLoaded() {
        return false;
    }

    public boolean isAlgoModelLoaded() {
        return false;
    }

    public void startDetect(CameraConfig config, View cameraView, final ModelDetectCallback callback,
                            CameraStateCallback stateCallback, Context context) {
        DiSafetyThreadManager.getMainHandler().post(() -> {
            stateCallback.onCameraError("0", "open", NO_CAMERA);
            callback.onCameraError(new IllegalStateException(NO_CAMERA));
        });
    }

    public void startFaceDetect(CameraConfig config, View cameraView, ModelDetectCallback callback,
                                CameraStateCallback stateCallback, Context context) {
        startDetect(config, cameraView, callback, stateCallback, context);
    }

    public void setModels(String[] models) {
    }

    public void autoFocus(Camera.AutoFocusCallback callback) {
        callback.onAutoFocus(false, null);
    }

    public void takePicture(CaptureCallback callback) {
        callback.onCaptureFailed(new IllegalStateException(NO_CAMERA));
    }

    public void startRecord(RecordCallback callback, VideoConfig[] configs) {
        callback.onRecordException(new IllegalStateException(NO_CAMERA));
    }

    public void recordVideo(RecordCallback callback, VideoConfig[] configs) {
        callback.onError(new IllegalStateException(NO_CAMERA));
    }

    public void stopRecord() {
    }

    /** The engine never loads here, so the algorithm never starts. */
    public void startAlgo(AlgoCallback callback) {
    }

    public void stopAlgo() {
    }

    public void pausePreview() {
    }

    public void resumePreview() {
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    /** The screen colour ("#RRGGBB") the colourful liveness shows; nothing to light without a camera. */
    public void updateBackgroundColor(String color) {
    }

    public void exitDetect(int sceneType) {
        cameraState = CAMERA_CLOSED;
    }
}
