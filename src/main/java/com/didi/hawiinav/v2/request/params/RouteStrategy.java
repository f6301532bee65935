package com.didi.hawiinav.v2.request.params;

public class RouteStrategy {
    private boolean acceptChargeValue;

    public Object getRouteStrategyText() {
        return null;
    }

    public boolean isAutoRecommend() {
        return false;
    }

    public boolean isAvoidCharge() {
        return false;
    }

    public Object rejectCharge() {
        return null;
    }

    public void resetStrategy() {
    }

    public void setAcceptCharge(boolean p0) {
        this.acceptChargeValue = p0;
    }

    public Object setAutoRecommend(boolean p0) {
        return null;
    }

    public Object setAvoidCharge(boolean p0) {
        return null;
    }

    public Object setAvoidJam(boolean p0) {
        return null;
    }

    public Object setAvoidRestrict(boolean p0) {
        return null;
    }

    public Object setHighwayFirst(boolean p0) {
        return null;
    }

    public Object setRapidArrival(boolean p0) {
        return null;
    }

    public Object setTimeFirst(boolean p0) {
        return null;
    }
}
