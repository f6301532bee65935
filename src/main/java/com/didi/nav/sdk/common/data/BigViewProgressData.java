package com.didi.nav.sdk.common.data;

/** How far the car is through the enlarged junction view, 0 to 1. */
public class BigViewProgressData {
    public float progress;

    public BigViewProgressData(float progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "BigViewProgressData{" + progress + "}";
    }
}
