package com.didi.common.map.model;

/** A CircleOptions of the map facade. */
public class CircleOptions {
}
