/*
 * Collects the parameters of a driver route request into one object whose core fields are final.
 * Callers fill a Builder through chained setters and call build(), which passes every builder
 * field to the public constructor. That constructor copies them into final fields and derives a
 * second set of alias fields from the same inputs, so the aliases always equal their sources. A
 * group of fields stays public and mutable, so callers can change them after build(). OrderPoint
 * describes one entry of the way-point list.
 */
package com.didi.navi.outer.json;

import androidx.annotation.NonNull;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;

import java.util.List;

public class DriverRouteParamReq {
    public final String orderId;
    public final String remark;
    /**
     * Filled from the constructor's orderStatus parameter; the builder's orderStage setter feeds
     * it.
     */
    public final int orderStage;
    /**
     * Filled from the constructor's serviceType parameter and also copied into productId, so both
     * always hold the same number.
     */
    public final int bizType;
    public final NavigationGpsDescriptor from;
    public final NavigationGpsDescriptor to;
    public final int source;
    public final String ticket;
    public final String driverId;
    public final String extraInfo;
    public final String clientVersion;
    /**
     * Stored as the same list reference the caller passed, so later changes to that list show
     * through here; may be null when the builder's wayPoints setter was never called.
     */
    public final List<OrderPoint> wayPoints;
    public final boolean autoNav;
    public final String naviEngine;
    public final String multiRouteTraceId;
    public final String traverId;
    public final String dispatchId;
    public final String dispatchType;
    public final String poiId;
    public final String poiName;
    public final String cityId;
    /**
     * Defaults to PageType.UNKNOWN when built through Builder, but the public constructor stores
     * whatever it is given, including null.
     */
    public final PageType pageType;

    /**
     * Only the two endpoints are checked; an empty or null wayPoints list does not affect the
     * result.
     */
    public boolean hasRoute() {
        return from != null && to != null;
    }

    /**
     * Unlike the fields above, this and the next few fields are not final, so a caller can still
     * change them after construction.
     */
    public boolean requestExtendData;

    public String toName;
    /**
     * 目的地 UID
     */
    public String toUid;
    /**
     * Starts as "" when built through Builder, like toName and toUid; the public constructor can
     * leave them null.
     */
    public String toChooseFlag;
    public String tag;
    public String tripId;

    public final boolean manualStartPoint;
    /**
     * Also copied into destPointSource; for example, pointSource(2) gives destPointSource 2.
     */
    public final int pointSource;

    /**
     * The names the route requests read: phoneNum is the remark (fixed empty, as remark), version and
     * appVersion the client version, destPointSource the end point's source, traceId the
     * multi-route trace id, uid the driver id, token the ticket, urbo the city and productId the
     * business type. The rest are set by the caller after build().
     */
    public final String phoneNum;
    public final String version;
    public final String appVersion;
    public final int destPointSource;
    public final String traceId;
    public final String uid;
    public final String token;
    public final String urbo;
    public final int productId;
    /**
     * No constructor sets this field or the ones after it, so they start at 0 or null until a
     * caller assigns them.
     */
    public int bizGroup;
    public String imei;
    public String country;
    public String mapId;
    public String routeExtra;
    public String statsValue;
    public String sessionId;
    public int routeSource;


    /**
     * The output leaves out remark, extraInfo, tag, pageType, the alias fields and the caller-set
     * fields from bizGroup on, so two requests that print the same can still differ in those.
     */
    @Override
    public String toString() {
        return "DriverRouteParamReq{" +
                "orderId='" + orderId + '\'' +
                ", orderStage=" + orderStage +
                ", bizType=" + bizType +
                ", source=" + source +
                ", ticket='" + ticket + '\'' +
                ", driverId='" + driverId + '\'' +
                ", clientVersion='" + clientVersion + '\'' +
                ", autoNav=" + autoNav +
                ", naviEngine='" + naviEngine + '\'' +
                ", traverId='" + traverId + '\'' +
                ", dispatchid='" + dispatchId + '\'' +
                ", dispatchtype='" + dispatchType + '\'' +
                ", poiId='" + poiId + '\'' +
                ", poiName='" + poiName + '\'' +
                ", multiRouteTraceId='" + multiRouteTraceId + '\'' +
                ", cityId='" + cityId + '\'' +
                ", from=" + from +
                ", to=" + to +
                ", toName='" + toName + '\'' +
                ", toUID='" + toUid + '\'' +
                ", toChooseFlag='" + toChooseFlag + '\'' +
                ", tripId='" + tripId + '\'' +
                ", wayPoints=" + wayPoints +
                ", requestExtendData=" + requestExtendData +
                ", manualStartPoint=" + manualStartPoint +
                ", pointSource=" + pointSource +
                '}';
    }

    /**
     * Hands the builder fields to the public constructor in its parameter order; builder.remark is
     * passed but does not reach any field.
     */
    private DriverRouteParamReq(Builder builder) {
        this(builder.from, builder.to, builder.wayPoints, builder.orderId, builder.remark, builder.orderStage, builder.bizType, builder.source, builder.ticket, builder.driverId, builder.extraInfo, builder.clientVersion, builder.autoNav, builder.traverId, builder.naviEngine, builder.dispatchId, builder.dispatchType, builder.poiId, builder.poiName, builder.multiRouteTraceId, builder.cityId, builder.requestExtendData, builder.toName, builder.toUid, builder.toChooseFlag, builder.tag, builder.tripId, builder.manualStartPoint, builder.pointSource, builder.pageType);
    }

    /**
     * Each alias field is assigned from a parameter or from a final field set just above, so none
     * of them depends on the mutable fields.
     */
    public DriverRouteParamReq(NavigationGpsDescriptor fromGps, NavigationGpsDescriptor toGps, List<OrderPoint> wayPoints, String orderId, String remark, int orderStatus, int serviceType, int source, String ticket, String driverId, String extraInfo, String clientVersion, boolean autoNav, String traverId, String naviEngine, String dispatchId, String dispatchType, String poiId, String poiName, String multiRouteTraceId, String cityId, boolean requestExtendData, String toName, String toUid, String toChooseFlag, String tag, String tripId, boolean manualStartPoint, int pointSource, PageType pageType) {
        this.orderId = orderId;
        // 传入的 remark 不使用，固定为空串
        this.remark = "";
        this.orderStage = orderStatus;
        this.bizType = serviceType;
        this.from = fromGps;
        this.to = toGps;
        this.source = source;
        this.ticket = ticket;
        this.driverId = driverId;
        this.extraInfo = extraInfo;
        this.clientVersion = clientVersion;
        this.wayPoints = wayPoints;
        this.autoNav = autoNav;
        this.traverId = traverId;
        this.naviEngine = naviEngine;
        this.dispatchId = dispatchId;
        this.dispatchType = dispatchType;
        this.poiId = poiId;
        this.poiName = poiName;
        this.multiRouteTraceId = multiRouteTraceId;
        this.cityId = cityId;
        this.requestExtendData = requestExtendData;
        this.toName = toName;
        this.toUid = toUid;
        this.toChooseFlag = toChooseFlag;
        this.tag = tag;
        this.tripId = tripId;
        this.manualStartPoint = manualStartPoint;
        this.pointSource = pointSource;
        this.pageType = pageType;
        // Reads this.remark rather than the remark parameter, so phoneNum is always "" no matter
        // what the caller passed.
        this.phoneNum = this.remark;
        this.version = clientVersion;
        this.appVersion = clientVersion;
        this.destPointSource = pointSource;
        this.traceId = multiRouteTraceId;
        this.uid = driverId;
        this.token = ticket;
        this.urbo = cityId;
        // For example, bizType(3) on the builder gives both bizType and productId the value 3,
        // while bizGroup stays 0.
        this.productId = serviceType;
    }

    /**
     * Fields are public and have no checks, so any of them can be set directly as well as through
     * the chained setters, each of which returns this.
     */
    public static final class Builder {
        public boolean autoNav;
        public int bizType;
        public String cityId;
        public String clientVersion;
        public String dispatchId;
        public String dispatchType;
        public String driverId;
        public String extraInfo;
        public NavigationGpsDescriptor from;
        public String multiRouteTraceId;
        public String naviEngine;

        public PageType pageType;
        public String poiId;
        public String poiName;
        public boolean manualStartPoint;
        public int pointSource;


        public String orderId;
        public int orderStage;
        public String remark;
        public boolean requestExtendData;
        public int source;
        public String tag;
        public String ticket;
        public NavigationGpsDescriptor to;
        public String toChooseFlag;
        public String toName;
        public String toUid;
        public String traverId;
        public String tripId;
        public List<OrderPoint> wayPoints;

        {
            // Runs before any setter, so a builder whose setters for these four fields are never
            // called still yields "" and UNKNOWN rather than null.
            this.toName = "";
            this.toUid = "";
            this.toChooseFlag = "";
            this.pageType = PageType.UNKNOWN;
        }

        public Builder from(NavigationGpsDescriptor from) {
            this.from = from;
            return this;
        }

        public Builder to(NavigationGpsDescriptor to) {
            this.to = to;
            return this;
        }

        public Builder wayPoints(List<OrderPoint> wayPoints) {
            this.wayPoints = wayPoints;
            return this;
        }

        public Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder remark(String remark) {
            this.remark = remark;
            return this;
        }

        /**
         * Takes an Integer that is unboxed into an int field, so passing null throws
         * NullPointerException here rather than later.
         */
        public Builder orderStage(Integer orderStage) {
            this.orderStage = orderStage;
            return this;
        }

        /**
         * Same unboxing as orderStage: a null argument throws NullPointerException.
         */
        public Builder bizType(Integer serviceType) {
            this.bizType = serviceType;
            return this;
        }

        public Builder source(int source) {
            this.source = source;
            return this;
        }

        public Builder ticket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        public Builder driverId(String driverId) {
            this.driverId = driverId;
            return this;
        }

        public Builder extraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder clientVersion(String clientVersion) {
            this.clientVersion = clientVersion;
            return this;
        }

        public Builder autoNav(boolean autoNav) {
            this.autoNav = autoNav;
            return this;
        }

        public Builder naviEngine(String naviEngine) {
            this.naviEngine = naviEngine;
            return this;
        }

        public Builder traverId(String traverId) {
            this.traverId = traverId;
            return this;
        }

        public Builder dispatchId(String dispatchId) {
            this.dispatchId = dispatchId;
            return this;
        }

        public Builder dispatchType(String dispatchType) {
            this.dispatchType = dispatchType;
            return this;
        }

        public Builder poiId(String poiId) {
            this.poiId = poiId;
            return this;
        }

        public Builder poiName(String poiName) {
            this.poiName = poiName;
            return this;
        }

        public Builder manualStartPoint(boolean manualStartPoint) {
            this.manualStartPoint = manualStartPoint;
            return this;
        }

        public Builder multiRouteTraceId(String multiRouteTraceId) {
            this.multiRouteTraceId = multiRouteTraceId;
            return this;
        }

        public Builder cityId(String cityId) {
            this.cityId = cityId;
            return this;
        }

        public Builder requestExtendData(boolean requestExtendData) {
            this.requestExtendData = requestExtendData;
            return this;
        }

        public Builder toName(String toName) {
            this.toName = toName;
            return this;
        }

        public Builder toUid(String toUid) {
            this.toUid = toUid;
            return this;
        }

        public Builder toChooseFlag(String toChooseFlag) {
            this.toChooseFlag = toChooseFlag;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder tripId(String tripId) {
            this.tripId = tripId;
            return this;
        }

        public Builder pointSource(int pointSource) {
            this.pointSource = pointSource;
            return this;
        }


        public Builder pageType(PageType pageType) {
            this.pageType = pageType;
            return this;
        }

        /**
         * Each call builds a new request from the builder's current values, so one builder can
         * produce several requests; those requests share the same wayPoints list instance.
         */
        @NonNull
        public DriverRouteParamReq build() {
            return new DriverRouteParamReq(this);
        }
    }

    /**
     * A plain mutable holder with no constructor logic; the defaults below are what a caller gets
     * for any field it does not set.
     */
    public static final class OrderPoint {
        public String address = "";
        /**
         * order, pointId and pointType default to -1, while point stays null until assigned.
         */
        public int order = -1;
        public LatLng point;
        public long pointId = -1;
        public int pointType = -1;
        public String uid = "";
        public String name = "";
    }
}
