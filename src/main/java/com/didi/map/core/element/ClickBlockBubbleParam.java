package com.didi.map.core.element;

import com.didi.map.outer.model.LatLng;

/**
 * What a tap on a congestion bubble reports: the route, the bubble's position and its text.
 */
public class ClickBlockBubbleParam {
    public long routeId;
    public LatLng position;
    public String content;
}
