package com.didi.nav.sdk.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Builds the slide animations of the navigation panels. An animation of the same slot that is
 * still running is cancelled first and the new one is built in flip mode, so it starts from where
 * the view stands instead of jumping to the full offset.
 */
public class NavAnimationHelper {

    public Animator prepareAnimator(long duration, Animator running, CreateAnimatorCallback create,
            final AnimationEndCallback end) {
        boolean isFlipMode = running != null && running.isRunning();
        if (running != null) {
            running.removeAllListeners();
            running.cancel();
        }
        Animator animator = create.createAnimator(isFlipMode);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (end != null) {
                    end.onAnimationEnd();
                }
            }
        });
        return animator;
    }

    public Animator createAnimator(long duration, Animator running, CreateAnimatorCallback create, AnimationEndCallback end) {
        return prepareAnimator(duration, running, create, end);
    }

    public Animator buildAnimator(long duration, Animator running, CreateAnimatorCallback create, AnimationEndCallback end) {
        return prepareAnimator(duration, running, create, end);
    }

    /** Callers implement one of the two names. */
    public interface CreateAnimatorCallback {
        default Animator createAnimator(boolean isFlipMode) {
            return onCreateAnimator(isFlipMode);
        }

        default Animator onCreateAnimator(boolean isFlipMode) {
            return createAnimator(isFlipMode);
        }
    }

    public interface AnimationEndCallback {
        void onAnimationEnd();
    }
}
