/*
 * Carries the order and routing settings of one navigation as public fields that callers write
 * directly, with getters that return each field as stored. Only multiRouteTraceId also has a
 * setter. toString prints just the order id, business type, source and order stage, for logs.
 */
package com.didi.nav.sdk.common.navigation;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.navi.outer.json.PageType;

import java.util.List;

/**
 * What a navigation is for: the order and business it serves and how routes are asked for. The
 * caller fills the fields; NavigationAdapter reads them through these accessors on every
 * route request.
 */
public class ReqParam {
    /**
     * Defaults are empty strings, 0 for ints and false for booleans; passPoints, planStrategy,
     * pageType, routeStrategy and navScene start null, so readers of those five must handle null.
     */
    public boolean autoNav;
    public int bizType;
    public String dispatchId = "";
    public String dispatchType = "";
    public String extendInfo = "";
    /**
     * getPassPoints returns this list itself, not a copy, so a caller's changes to it change this
     * object.
     */
    public List<NaviPoi> passPoints;
    /**
     * Typed as Object, so readers must cast it to whatever the caller stored; navScene is the
     * same.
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

    public boolean isAutoNav() {
        return autoNav;
    }

    public int getBizType() {
        return bizType;
    }

    public String getDispatchId() {
        return dispatchId;
    }

    public String getDispatchType() {
        return dispatchType;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public List<NaviPoi> getPassPoints() {
        return passPoints;
    }

    public Object getPlanStrategy() {
        return planStrategy;
    }

    public boolean isUseSoloNavThread() {
        return useSoloNavThread;
    }

    public boolean isManualStartPoint() {
        return manualStartPoint;
    }

    public String getNaviEngine() {
        return naviEngine;
    }

    public int getPlanScene() {
        return planScene;
    }

    public int getNaviMode() {
        return naviMode;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStage() {
        return orderStage;
    }

    public PageType getPageType() {
        return pageType;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getMultiRouteTraceId() {
        return multiRouteTraceId;
    }

    public boolean isRequestExtendData() {
        return requestExtendData;
    }

    public String getTag() {
        return tag;
    }

    public RouteStrategy getRouteStrategy() {
        return routeStrategy;
    }

    public int getSource() {
        return source;
    }

    public String getTripId() {
        return tripId;
    }

    public Object getNavScene() {
        return navScene;
    }

    /** Sets the passenger's multi-route trace id. */
    public void setMultiRouteTraceId(String traceId) {
        multiRouteTraceId = traceId;
    }

    @Override
    public String toString() {
        // Leaves out ids such as dispatchId, tripId and poiId; for example, order 42, biz 1,
        // source 0 and stage 2 print ReqParam{order=42, biz=1, source=0, stage=2}.
        return "ReqParam{order=" + orderId + ", biz=" + bizType + ", source=" + source + ", stage=" + orderStage + "}";
    }
}
