/*
 * Holds route preference flags with chainable setters and renders the active ones as
 * comma-separated text. autoRecommend starts true and the other six preference flags start false,
 * and resetStrategy restores exactly that state.
 */
package com.didi.hawiinav.v2.request.params;

public class RouteStrategy {
    private boolean acceptChargeValue;
    private boolean autoRecommend = true;
    private boolean timeFirst;
    private boolean highwayFirst;
    private boolean avoidJam;
    private boolean avoidCharge;
    private boolean avoidRestrict;
    private boolean rapidArrival;

    /**
     * Appends a name for each true flag in a fixed order, whatever order they were set in. With
     * autoRecommend and avoidJam true the result is auto_recommend,avoid_jam once the last comma
     * is cut; with no flag true it is the empty string.
     */
    public Object getRouteStrategyText() {
        StringBuilder text = new StringBuilder();
        if (autoRecommend) text.append("auto_recommend,");
        if (timeFirst) text.append("time_first,");
        if (highwayFirst) text.append("highway_first,");
        if (avoidJam) text.append("avoid_jam,");
        if (avoidCharge) text.append("avoid_charge,");
        if (avoidRestrict) text.append("avoid_restrict,");
        if (rapidArrival) text.append("rapid_arrival,");
        return text.length() == 0 ? "" : text.substring(0, text.length() - 1);
    }

    public boolean isAutoRecommend() {
        return autoRecommend;
    }

    public boolean isTimeFirst() {
        return timeFirst;
    }

    public boolean isHighwayFirst() {
        return highwayFirst;
    }

    public boolean isAvoidJam() {
        return avoidJam;
    }

    public boolean isAvoidCharge() {
        return avoidCharge;
    }

    public boolean isAvoidRestrict() {
        return avoidRestrict;
    }

    /**
     * Same effect as setAcceptCharge(false), but returns this for chaining.
     */
    public Object rejectCharge() {
        acceptChargeValue = false;
        return this;
    }

    public void resetStrategy() {
        autoRecommend = true;
        // Leaves acceptChargeValue as it is; only the seven preference flags are reset.
        timeFirst = highwayFirst = avoidJam = avoidCharge = avoidRestrict = rapidArrival = false;
    }

    public void setAcceptCharge(boolean p0) {
        this.acceptChargeValue = p0;
    }

    /**
     * Each setter returns this typed as Object, so chaining needs a cast back to RouteStrategy.
     */
    public Object setAutoRecommend(boolean p0) {
        autoRecommend = p0;
        return this;
    }

    public Object setAvoidCharge(boolean p0) {
        avoidCharge = p0;
        return this;
    }

    public Object setAvoidJam(boolean p0) {
        avoidJam = p0;
        return this;
    }

    public Object setAvoidRestrict(boolean p0) {
        avoidRestrict = p0;
        return this;
    }

    public Object setHighwayFirst(boolean p0) {
        highwayFirst = p0;
        return this;
    }

    public Object setRapidArrival(boolean p0) {
        rapidArrival = p0;
        return this;
    }

    public Object setTimeFirst(boolean p0) {
        timeFirst = p0;
        return this;
    }
}
