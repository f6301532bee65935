package com.didi.map.core.animation;

import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.didi.map.core.point.GeoPoint;

/**
 * An animation of a map element. The renderer calls update on each frame; the subclass turns the
 * elapsed fraction into a value on the element's AnimationProperty.
 */
public abstract class MapAnimation {
    /** What an animation may change on a map element. */
    public interface AnimationProperty {
        void setAlpha(float alpha);

        void setPosition(int latitudeE6, int longitudeE6);

        void setRotate(float angle, float pivotX, float pivotY, float pivotZ);

        void setScale(float scaleX, float scaleY);

        void setRatio(float ratio);
    }

    public interface AnimationListener {
        void onAnimationEnd();
    }

    protected AnimationProperty animationProperty;
    private long duration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    private AnimationListener listener;
    private long startTime = -1;

    public abstract void performAnimation(float input, Interpolator interpolator);

    public void setAnimationProperty(AnimationProperty property) {
        animationProperty = property;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /** Starts unless already running; the points are for moving animations. */
    public boolean startAnimation(GeoPoint from, GeoPoint to) {
        if (startTime >= 0) {
            return false;
        }
        startTime = SystemClock.uptimeMillis();
        return true;
    }

    /** Advances to now; false once the animation has ended. */
    public boolean update() {
        if (startTime < 0) {
            return false;
        }
        float input = duration <= 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
        performAnimation(input, interpolator);
        if (input >= 1f) {
            startTime = -1;
            if (listener != null) {
                listener.onAnimationEnd();
            }
            return false;
        }
        return true;
    }
}
