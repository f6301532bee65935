/*
 * Holds the three counts that VehicleMove.start sends to native movement detection. The fields are
 * package-private and are read directly by VehicleMove. Values are set only through the setters,
 * with no range checks, and any unset count stays 0.
 */
package com.didi.hawiinav.outer.move;

import androidx.annotation.Keep;

@Keep
public class VehicleMoveParams {
    int count;//GPS轨迹点数量
    /**
     * Sent to native code as the "fit" value.
     */
    int validCnt;//有效轨迹点数量
    int moveValidCnt;//判定运动的有效轨迹点数量

    public void setCount(int count) {
        this.count = count;
    }

    public void setMoveValidCnt(int moveValidCnt) {
        this.moveValidCnt = moveValidCnt;
    }

    public void setValidCnt(int validCnt) {
        this.validCnt = validCnt;
    }

    @Override
    public String toString() {
        return "VehicleMoveParams{" +
                "count=" + count +
                ", validCnt=" + validCnt +
                ", moveValidCnt=" + moveValidCnt +
                '}';
    }
}
