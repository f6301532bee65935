package com.didi.safety.onesdk.callback;

/** The opened camera, for the reports. */
public class OneSdkCameraInfo {
    public String cameraId;
    public int previewWidth;
    public int previewHeight;
    public int orientation;
}
