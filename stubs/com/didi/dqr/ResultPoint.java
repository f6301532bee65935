// Stand-in for the barcode decoder's point type: a point found in a camera frame.
package com.didi.dqr;

public class ResultPoint {

    public final float x;
    public final float y;

    public ResultPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
