/*
 * Carries one navigation data update as public fields: several byte arrays, ETA values with their
 * timestamp, a traffic status and the traffic route id. It has no behaviour, and unset arrays and
 * lists stay null.
 */
package com.didi.navi.outer.json;

import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import java.util.List;

public class NavigationData {
    public List<Integer> etaList;
    public long etaTimestamp;
    public byte[] extendData;
    public boolean hasExtendData;
    public int interval;
    public boolean isRouteTraffic;
    public boolean mandatory;
    public byte[] payload;
    public byte[] rawData;
    public String routeExtra;
    public byte[] trafficBytes;
    public RouteGuidanceTrafficStatus trafficData;
    public List<NavigationData.TrafficEta> trafficEtas;
    public byte[] trafficEvents;
    public long trafficRouteId;

    public static class TrafficEta {

    }
}
