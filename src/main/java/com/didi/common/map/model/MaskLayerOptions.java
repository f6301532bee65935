package com.didi.common.map.model;

/** A MaskLayerOptions of the map facade. */
public class MaskLayerOptions {
}
