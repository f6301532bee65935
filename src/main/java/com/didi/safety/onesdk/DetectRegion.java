package com.didi.safety.onesdk;

/** The part of the preview (pixels) the card must be found in. */
public final class DetectRegion {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    private DetectRegion(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public static DetectRegion of(int left, int top, int width, int height) {
        return new DetectRegion(left, top, width, height);
    }
}
