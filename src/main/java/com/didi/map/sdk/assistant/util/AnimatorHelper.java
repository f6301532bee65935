/*
 * Runs int animations of a fixed 300 ms and forwards each value and the end to a
 * SimpleAnimatorListener.
 */
package com.didi.map.sdk.assistant.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public final class AnimatorHelper {
    public static final long DURATION = 300;

    private AnimatorHelper() {
    }

    /** Animates an int from from to to and reports each value; the animator is returned started. */
    public static ValueAnimator startValueAnim(int from, int to, final SimpleAnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(DURATION);
        // ofInt yields a boxed Integer, which is unboxed for the listener.
        animator.addUpdateListener(a -> listener.onAnimationUpdate((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so the listener hears the end
                // either way.
                listener.onAnimationEnd();
            }
        });
        animator.start();
        return animator;
    }
}
