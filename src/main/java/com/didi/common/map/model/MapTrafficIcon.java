package com.didi.common.map.model;

/** A MapTrafficIcon of the map facade. */
public class MapTrafficIcon {
}
