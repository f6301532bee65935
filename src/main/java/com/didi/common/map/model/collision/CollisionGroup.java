package com.didi.common.map.model.collision;

/** A group of elements that hide one another on overlap. */
public class CollisionGroup {
}
