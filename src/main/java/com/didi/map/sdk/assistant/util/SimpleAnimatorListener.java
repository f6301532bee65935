package com.didi.map.sdk.assistant.util;

/** Gets the animated value and the end of a value animation. */
public abstract class SimpleAnimatorListener {
    public abstract void onAnimationUpdate(int value);

    public abstract void onAnimationEnd();
}
