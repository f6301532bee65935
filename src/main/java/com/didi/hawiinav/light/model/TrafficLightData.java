/*
 * Carries a list of light positions as a public, mutable field.
 */
package com.didi.hawiinav.light.model;

import com.didi.map.outer.model.LatLng;
import java.util.List;

public class TrafficLightData {
    public List<LatLng> lightPositions;
}
