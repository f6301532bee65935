package com.didi.hawaii.mapsdkv2.common.evaluator;

import android.animation.TypeEvaluator;

/**
 * Turns the short way round: from 350 to 10 degrees it passes 0, not 180.
 */
public final class AngleEvaluator implements TypeEvaluator<Float> {
    public static final AngleEvaluator a = new AngleEvaluator();

    @Override
    public Float evaluate(float fraction, Float start, Float end) {
        float diff = ((end - start) % 360 + 540) % 360 - 180;
        return start + diff * fraction;
    }
}
