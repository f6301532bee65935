package com.didi.safety.onesdk.callback;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

/** Frames and camera events of a running detection. */
public interface ModelDetectCallback {
    void onCameraOpened(OneSdkCameraInfo cameraInfo);

    void onFrameDetected(byte[] yuvData, DetectResultBean detectResult);

    void onModelSwitch(String model);

    void onCameraError(Throwable exception);
}
