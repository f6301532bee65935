/*
 * Mutable holder of four values, each written by its setter and starting at false or 0. Only
 * confidence can be read back, through getConfidence.
 */
package com.didi.navi.core.model;

public class ParallelRoadInfo {
    private boolean showValue;
    private int roadTypeValue;
    private int mainSideYawTypeValue;
    private int confidenceValue;

    public int getConfidence() {
        return confidenceValue;
    }

    public void setConfidence(int p0) {
        this.confidenceValue = p0;
    }

    public void setMainSideYawType(int p0) {
        this.mainSideYawTypeValue = p0;
    }

    public void setRoadType(int p0) {
        this.roadTypeValue = p0;
    }

    public void setShow(boolean p0) {
        this.showValue = p0;
    }
}
