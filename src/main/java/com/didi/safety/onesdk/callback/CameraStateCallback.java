/*
 * Lists the camera events a detection reports as text. Most are keyed by camera id; the
 * temperature event has no id, and a crash arrives as a map of details.
 */
package com.didi.safety.onesdk.callback;

import java.util.Map;

/** What the camera reports while a detection runs. */
public interface CameraStateCallback {
    void onCameraOpen(String cameraId, String cameraType);

    void onCameraError(String cameraId, String type, String msg);

    void onTorchMode(String cameraId, String torchMode);

    void onAutoFocusMode(String cameraId, String afMode);

    void onWbSupported(String cameraId, String awbMode);

    void onTemperature(String tempEvent, String tempInfo);

    void onImageStatus(String cameraId, String imageFormat);

    void onCameraCrash(Map<String, Object> map);

    void onRecordingType(String cameraId, String recodeMode);
}
