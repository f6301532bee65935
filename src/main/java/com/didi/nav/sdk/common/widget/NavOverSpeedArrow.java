/*
 * Shows the arrow and loops a translationY animation that rises 6 dp and drops back every 600 ms;
 * stopping hides the arrow and returns it to its place.
 */
package com.didi.nav.sdk.common.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The arrow beside the speed badge that bounces while the car is over the limit. */
public class NavOverSpeedArrow extends ImageView {
    private ObjectAnimator animator;

    public NavOverSpeedArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startArrowAnim() {
        // A running animator is kept as it is, so repeated calls do not stack animations.
        if (animator != null && animator.isRunning()) {
            return;
        }
        setVisibility(VISIBLE);
        animator = ObjectAnimator.ofFloat(this, "translationY", 0f, -getResources().getDisplayMetrics().density * 6, 0f);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void stopArrowAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Cancelling leaves the view wherever the bounce was, so the offset is reset before
        // hiding.
        setTranslationY(0f);
        setVisibility(GONE);
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }
}
