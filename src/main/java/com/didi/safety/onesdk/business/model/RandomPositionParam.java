/*
 * Holds the settings for moving the face frame to a random position and the face size ratios that
 * go with it. The values sit in plain fields behind getters and setters, with no checks or
 * defaults of its own.
 */
package com.didi.safety.onesdk.business.model;

/** Where the face frame is moved to at random, and the face size ratios that count as inside it. */
public class RandomPositionParam {
    /**
     * Kept as text rather than a boolean; nothing in this class interprets its value.
     */
    private String needOffset;
    private float offsetY;
    private float maxRatios;
    private float minRatios;
    private float satisfyRatios;

    public String getNeedOffset() {
        return needOffset;
    }

    public void setNeedOffset(String needOffset) {
        this.needOffset = needOffset;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public float getMaxRatios() {
        return maxRatios;
    }

    public void setMaxRatios(float maxRatios) {
        this.maxRatios = maxRatios;
    }

    public float getMinRatios() {
        return minRatios;
    }

    public void setMinRatios(float minRatios) {
        this.minRatios = minRatios;
    }

    public float getSatisfyRatios() {
        return satisfyRatios;
    }

    public void setSatisfyRatios(float satisfyRatios) {
        this.satisfyRatios = satisfyRatios;
    }
}
