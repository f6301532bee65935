package com.didi.common.map.model.animation;

/** Hears when an animation starts and ends. */
public interface AnimationListener {
}
