/*
 * Carries the camera and capture settings of one detection: which camera and detection area are
 * used, focus, image and frame size, video recording and compression, capture timing, session ids
 * and an optional card region. Values are written only through setters. Of all the fields, only
 * the frame size, read back as preview width and height, and the Camera2 flag can be read back
 * here.
 */
package com.didi.safety.onesdk;

/** How the camera of a detection is set up. */
public class CameraConfig {
    private boolean debugMode;
    /** 0 front, 1 back. */
    private int cameraFacing;
    /** 0 face area, 1 card frame. */
    private int detectAreaType;
    private boolean algoModelEnabled;
    private boolean autoFocus;
    private int imageSize;
    private boolean useSmallPreview;
    private boolean recordVideo;
    /**
     * The array reference is kept as passed, not copied, so later changes made by the caller show
     * through.
     */
    private String[] modelNames;
    private String sourceTag;
    private int frameWidth;
    private int frameHeight;
    private String videoId;
    private int videoType;
    /**
     * Defaults to 1.0, while every other numeric field starts at zero.
     */
    private float videoCompressRatio = 1.0f;
    private int optimizeSize;
    private int captureInterval;
    private String oneId;
    private String platformCode;
    private long elapsedBase;
    private int captureMode;
    private boolean useCamera2;
    private boolean redLightOptimize;
    /**
     * A pixel region built with DetectRegion.of; it stays null unless setDetectRegion is called.
     */
    private DetectRegion detectRegion;

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public void setDetectAreaType(int detectAreaType) {
        this.detectAreaType = detectAreaType;
    }

    public void setAlgoModelEnabled(boolean algoModelEnabled) {
        this.algoModelEnabled = algoModelEnabled;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setUseSmallPreview(boolean useSmallPreview) {
        this.useSmallPreview = useSmallPreview;
    }

    public void setRecordVideo(boolean recordVideo) {
        this.recordVideo = recordVideo;
    }

    public void setModelNames(String[] modelNames) {
        this.modelNames = modelNames;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /** The preview is the size of the frames the detection asks for. */
    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    /**
     * Returns frameWidth, so the preview width is whatever setFrameWidth last stored, and zero
     * until it is set.
     */
    public int getPreviewWidth() {
        return frameWidth;
    }

    public int getPreviewHeight() {
        return frameHeight;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVideoCompressRatio(float videoCompressRatio) {
        this.videoCompressRatio = videoCompressRatio;
    }

    public void setOptimizeSize(int optimizeSize) {
        this.optimizeSize = optimizeSize;
    }

    public void setCaptureInterval(int captureInterval) {
        this.captureInterval = captureInterval;
    }

    public void setOneId(String oneId) {
        this.oneId = oneId;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public void setElapsedBase(long elapsedBase) {
        this.elapsedBase = elapsedBase;
    }

    public void setCaptureMode(int captureMode) {
        this.captureMode = captureMode;
    }

    public void setUseCamera2(boolean useCamera2) {
        this.useCamera2 = useCamera2;
    }

    /**
     * Reports the value given to setUseCamera2, false by default.
     */
    public boolean isCamera2() {
        return useCamera2;
    }

    public void setRedLightOptimize(boolean redLightOptimize) {
        this.redLightOptimize = redLightOptimize;
    }

    /**
     * Stores the reference as given; passing null leaves no region set.
     */
    public void setDetectRegion(DetectRegion detectRegion) {
        this.detectRegion = detectRegion;
    }
}
