package com.didi.peizhen.base.support;

import android.view.animation.Animation;

/**
 * An animation listener whose callbacks do nothing, for subclasses that need only one of them.
 */
public class AnimationAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
