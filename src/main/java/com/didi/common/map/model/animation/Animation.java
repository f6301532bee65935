package com.didi.common.map.model.animation;

/** An animation of a map element. */
public class Animation {
}
