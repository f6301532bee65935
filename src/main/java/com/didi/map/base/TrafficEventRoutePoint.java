/*
 * A plain holder of a traffic event on a route: its event id, its route id, and untyped type,
 * sub-id and access type fields.
 */
package com.didi.map.base;

public class TrafficEventRoutePoint {
    public Object accessType;
    public long eventId;
    public Long mRouteId;
    public Object mSubId;
    public Object mType;
}
