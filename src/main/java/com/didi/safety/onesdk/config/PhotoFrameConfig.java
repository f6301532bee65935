package com.didi.safety.onesdk.config;

/** The frame on the camera preview that the face or card must fill, in preview pixels. */
public class PhotoFrameConfig {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float width;
    public float height;
    public float offsetY;
}
