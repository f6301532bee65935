package com.didi.navi.outer.json;

/**
 * The driver page a route request is made from.
 */
public enum PageType {
    UNKNOWN,
    HEAT_MAP,
    PICK_WAIT,
    ON_THE_WAY
}
