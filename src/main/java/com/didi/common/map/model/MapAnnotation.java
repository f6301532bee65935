package com.didi.common.map.model;

/** A MapAnnotation of the map facade. */
public class MapAnnotation {
}
