/*
 * Interpolates an alpha value between a start and end opacity and pushes it to the attached
 * animation property on each frame.
 */
package com.didi.map.core.animation;

import android.view.animation.Interpolator;

/**
 * 透明度动画类
 *
 */
public class MapAlphaAnimation extends MapAnimation {
    private float mfromAlpha;
    private float mtoAlpha;

    public MapAlphaAnimation(float fromAlpha, float toAlpha) {
        mfromAlpha = fromAlpha;
        mtoAlpha = toAlpha;
    }

    @Override
    public void performAnimation(float input, Interpolator interpolator) {
        float curAlpha = 0;

        float intervalAlpha = mtoAlpha - mfromAlpha;
        float changeRadio = interpolator.getInterpolation(input);
        // Alpha moves linearly with the interpolated ratio, so going from 0.2 to 1.0 at ratio 0.5
        // gives 0.2 + 0.8 × 0.5 = 0.6.
        curAlpha = mfromAlpha + intervalAlpha * changeRadio;

        if (animationProperty != null) {
            animationProperty.setAlpha(curAlpha);
        }
    }
}
