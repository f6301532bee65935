package com.didi.nav.sdk.common.widget.roadcondition;

import android.graphics.RectF;

/** Turns the route's traffic into the bar's colour blocks. */
public class MapRoadConditionsDataHandler {

    /** One stretch of the route in one traffic state, as ratios of the route's length. */
    public static class ColorBlock {
        /** 0 unknown, 1 fast, 2 slow, 3 jam, 4 heavy jam. */
        public int colorIndex;
        public float startRatio;
        public float endRatio;
        public final RectF rect = new RectF();

        public ColorBlock(int colorIndex, float startRatio, float endRatio) {
            this.colorIndex = colorIndex;
            this.startRatio = startRatio;
            this.endRatio = endRatio;
        }
    }
}
