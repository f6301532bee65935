package com.didi.common.map.model.collision;

/** What a collision group is made from. */
public class CollisionGroupOption {
}
