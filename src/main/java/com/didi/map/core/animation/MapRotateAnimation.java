/*
 * Interpolates a rotation angle between two values and applies it, together with a pivot fixed at
 * construction, to the attached animation property on each frame.
 */
package com.didi.map.core.animation;

import android.view.animation.Interpolator;

/**
 * 旋转动画类
 *
 */
public class MapRotateAnimation extends MapAnimation {
    private float mfromAngle;
    private float mtoAngle;
    private float fpivotx;
    private float fpivoty;
    private float fpivotz;

    public MapRotateAnimation(float fromAngle, float toAngle, float pivotX,
                              float pivotY, float pivotZ) {
        mfromAngle = fromAngle;
        mtoAngle = toAngle;
        fpivotx = pivotX;
        fpivoty = pivotY;
        fpivotz = pivotZ;
    }

    @Override
    public void performAnimation(float input, Interpolator interpolator) {
        float curAngle = 0;
        float intervalAngle = mtoAngle - mfromAngle;
        float changeRadio = interpolator.getInterpolation(input);
        // Angle moves linearly with the interpolated ratio, so going from 0 to 90 at ratio 0.5
        // yields 45, always about the same pivot.
        curAngle = mfromAngle + intervalAngle * changeRadio;

        if (animationProperty != null) {
            animationProperty.setRotate(curAngle, fpivotx, fpivoty, fpivotz);
        }
    }
}
