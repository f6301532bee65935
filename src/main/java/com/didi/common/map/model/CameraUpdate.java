/*
 * Turns a DiDi map CameraPosition, not this package's, plus two ints into another.
 */
package com.didi.common.map.model;

import com.didi.map.outer.model.CameraPosition;

public interface CameraUpdate {

    CameraPosition apply(CameraPosition p0, int p1, int p2);
}
