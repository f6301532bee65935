package com.didi.unifylogin.base.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * View helpers of the login pages.
 */
public class BaseViewUtil {

    /** Shakes the view sideways around its translation x, then calls the listener. */
    public static void startShakeAnim(View view, float translationX, Animator.AnimatorListener listener) {
        float d = 10 * view.getResources().getDisplayMetrics().density;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", translationX,
                translationX - d, translationX + d, translationX - d, translationX + d, translationX);
        animator.setDuration(400);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
