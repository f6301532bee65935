/*
 * Interpolates separate X and Y scale factors between start and end values and applies both to the
 * attached animation property on each frame.
 */
package com.didi.map.core.animation;

import android.view.animation.Interpolator;

/**
 * 缩放动画类
 *
 *
 */
public class MapScaleAnimation extends MapAnimation {

    private float mfromX;
    private float mtoX;
    private float mfromY;
    private float mtoY;

    public MapScaleAnimation(float fromX, float toX, float fromY, float toY) {
        mfromX = fromX;
        mtoX = toX;
        mfromY = fromY;
        mtoY = toY;
    }

    @Override
    public void performAnimation(float input, Interpolator interpolator) {
        // A zero or negative input applies no scale at all, so the target keeps whatever scale it
        // had until the first positive frame.
        if (input <= 0) {
            return;
        }
        float curXrate = 0;
        float curYrate = 0;

        float intervalX = mtoX - mfromX;
        float intervalY = mtoY - mfromY;
        float changRadio = interpolator.getInterpolation(input);
        // Each axis blends on its own, e.g. X from 1.0 to 2.0 at ratio 0.5 gives 1.5 whatever Y
        // does.
        curXrate = mfromX + intervalX * changRadio;
        curYrate = mfromY + intervalY * changRadio;

        if (animationProperty != null) {
            animationProperty.setScale(curXrate, curYrate);
        }
    }

}
