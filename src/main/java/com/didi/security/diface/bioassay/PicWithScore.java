package com.didi.security.diface.bioassay;

/** A camera frame (NV21) kept by the face detection, with its scores and face box. */
public class PicWithScore {
    public byte[] data;
    public int width;
    public int height;
    public float qualityScore;
    public float attackScore;
    public float lightValue;
    public int lightLevel;
    public int color;
    public String taskId;
    public float x1;
    public float y1;
    public float x2;
    public float y2;
    public int cropLeft;
    public int cropTop;
    public int cropRight;
    public int cropBottom;
}
