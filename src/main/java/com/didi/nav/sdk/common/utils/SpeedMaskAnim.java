/*
 * Draws a transparent view with a coloured border over the whole window and pulses its opacity
 * until stopped. start calls stop first, so at most one animator is held at a time. The mask is
 * found again by its tag, which lets the static clearMask remove it without an instance.
 */
package com.didi.nav.sdk.common.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/** A coloured frame round the screen that pulses while the car is speeding. */
public class SpeedMaskAnim {
    private static final String TAG_MASK = "nav_speed_mask";
    private final Activity activity;
    private ObjectAnimator animator;

    public SpeedMaskAnim(Activity activity) {
        this.activity = activity;
    }

    public void start(int color) {
        // Removes the earlier mask and animator first, so repeated calls replace the frame instead
        // of stacking another one.
        stop();
        View mask = new View(activity);
        mask.setTag(TAG_MASK);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(0);
        // The border is 8 dp in pixels, and the cast truncates: density 3.0 gives 24 px and
        // density 1.5 gives 12 px.
        frame.setStroke((int) (activity.getResources().getDisplayMetrics().density * 8), color);
        mask.setBackground(frame);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mask,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        animator = ObjectAnimator.ofFloat(mask, "alpha", 1f, 0.2f);
        animator.setDuration(500);
        // Alpha runs from 1 to 0.2 in 500 ms and then back, with no end. One full pulse takes 1 s,
        // until stop cancels it.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        clearMask(activity);
    }

    /** Removes any speeding frame from the activity. */
    public static void clearMask(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View mask = decor.findViewWithTag(TAG_MASK);
        if (mask != null) {
            decor.removeView(mask);
        }
    }
}
