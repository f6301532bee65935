/*
 * Holds one navigation request's parameters in public fields that callers set directly. Each
 * letter-named method returns one field unchanged, and P is the only setter method. String fields
 * start as "", so readers get an empty string rather than null unless a caller assigns null; the
 * list, strategy, page type and Object fields start as null.
 */
package com.didi.nav.sdk.common.navigation;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.navi.outer.json.PageType;

import java.util.List;

/**
 * What a navigation is for: the order and business it serves and how routes are asked for. The
 * caller fills the fields; NavigationAdapter reads them through the short accessors on every
 * route request.
 */
public class ReqParam {
    public boolean autoNav;
    public int bizType;
    public String dispatchId = "";
    public String dispatchType = "";
    public String extendInfo = "";
    /**
     * Null until assigned, and f() hands back this same list, so changes made through it reach
     * this object.
     */
    public List<NaviPoi> passPoints;
    /**
     * Typed as Object, so a reader must cast it; the same holds for navScene.
     */
    public Object planStrategy;
    public boolean useSoloNavThread;
    public boolean manualStartPoint;
    public String naviEngine = "";
    public int planScene;
    public int naviMode;
    public String orderId = "";
    public int orderStage;
    public PageType pageType;
    public String poiId = "";
    public String multiRouteTraceId = "";
    public boolean requestExtendData;
    public String tag = "";
    public RouteStrategy routeStrategy;
    public int source;
    public String tripId = "";
    public Object navScene;

    /**
     * From a() to x(), each accessor returns its field as it stands, with no copy and no default
     * substituted for null.
     */
    public boolean a() {
        return autoNav;
    }

    public int b() {
        return bizType;
    }

    public String c() {
        return dispatchId;
    }

    public String d() {
        return dispatchType;
    }

    public String e() {
        return extendInfo;
    }

    public List<NaviPoi> f() {
        return passPoints;
    }

    public Object g() {
        return planStrategy;
    }

    public boolean h() {
        return useSoloNavThread;
    }

    public boolean i() {
        return manualStartPoint;
    }

    public String j() {
        return naviEngine;
    }

    public int k() {
        return planScene;
    }

    public int l() {
        return naviMode;
    }

    public String n() {
        return orderId;
    }

    public int o() {
        return orderStage;
    }

    public PageType p() {
        return pageType;
    }

    public String q() {
        return poiId;
    }

    public String r() {
        return multiRouteTraceId;
    }

    public boolean s() {
        return requestExtendData;
    }

    public String t() {
        return tag;
    }

    public RouteStrategy u() {
        return routeStrategy;
    }

    public int v() {
        return source;
    }

    public String w() {
        return tripId;
    }

    public Object x() {
        return navScene;
    }

    /** Sets the passenger's multi-route trace id. */
    public void P(String traceId) {
        // Overwrites without a check, so passing null replaces the "" default and r() then returns
        // null.
        multiRouteTraceId = traceId;
    }

    @Override
    public String toString() {
        // Only order id, business type, source and stage are printed, so params that differ
        // elsewhere print alike; orderId "A1", bizType 3, source 2 and stage 1 give
        // ReqParam{order=A1, biz=3, source=2, stage=1}.
        return "ReqParam{order=" + orderId + ", biz=" + bizType + ", source=" + source + ", stage=" + orderStage + "}";
    }
}
