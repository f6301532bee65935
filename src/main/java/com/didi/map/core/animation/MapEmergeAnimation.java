/*
 * Drives an appear effect by passing only the interpolated progress ratio to the attached
 * animation property; the start point given at construction is kept for callers through its
 * getter.
 */
package com.didi.map.core.animation;

import android.view.animation.Interpolator;

import com.didi.map.outer.model.LatLng;

/**
 * 出现动画类
 */
public class MapEmergeAnimation extends MapAnimation {
    private LatLng mStartPoint;

    public MapEmergeAnimation(LatLng startPoint) {
        mStartPoint = startPoint;
    }

    public LatLng getStartPoint() {
        return mStartPoint;
    }

    @Override
    public void performAnimation(float input, Interpolator interpolator) {
        float changeRadio = 0;

        changeRadio = interpolator.getInterpolation(input);

        if (animationProperty != null) {
            animationProperty.setRatio(changeRadio);
        }
    }
}
