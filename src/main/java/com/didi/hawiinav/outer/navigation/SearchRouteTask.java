/*
 * Holds route request error codes as int constants and has no state or behaviour. The outer codes
 * fall in the 10000 to 40001 range, plus 999, and the nested interface holds 9000x codes for
 * callback outcomes such as cancel, failed retry and timeouts. @Keep stops code shrinking from
 * removing or renaming the class and the interface, so the constants stay reachable by name.
 */
package com.didi.hawiinav.outer.navigation;

import androidx.annotation.Keep;

/**
 * 路线请求错误码
 */
@Keep
public class SearchRouteTask {
    /**
     * The groups are not in numeric order; for example, 20022 sits beside the 1000x codes and
     * 20010 appears after the 3xxxx codes. Test a code by its value, not by its position here.
     */
    public static final int ERROR_QUERY_PARSE_FAILED = 10000;
    public static final int ERROR_REQ_BODY_LEN_ERROR = 10001;
    public static final int ERROR_REQ_UNMARSHAL_FAILED = 10003;
    public static final int ERROR_REQ_SIGN_VERIFY_ERROR = 20022;

    public static final int ERROR_QUERY_VALID_FAILED = 20001;
    public static final int ERROR_GET_UID_BY_TOKEN_FAILED = 20002;
    public static final int ERROR_EVENT_TYPE_INVALID = 20005;
    public static final int ERROR_ORDER_STAGE_ILLEGAL = 20004;
    public static final int ERROR_REQUEST_TIME_TOO_MUCH = 20009;

    public static final int ERROR_ROUTE_PLAN_ERROR = 30000;
    public static final int ERROR_BIND_START_ROAD_ERROR = 30009;
    public static final int ERROR_GET_TRAFFIC_STATUS_ERROR = 30007;
    public static final int ERROR_NAVI_GUIDE_ERROR = 30008;
    public static final int ERROR_SRC_DST_TOO_CLOSE_ERROR = 30011;
    public static final int ERROR_SWITCH_PARALLEL_ERROR = 31007;
    public static final int ERROR_ROUTE_SESSION_ERROR = 30012;
    public static final int ERROR_NO_NEW_ROUTE_ERROR = 30014;
    public static final int ERROR_ONE_WAY_ROAD_ONROAD_ERROR = 31011;
    public static final int ERROR_DRIVER_NOT_ONROAD_ERROR = 30030;
    public static final int ERROR_DRIVER_YAW_ERROR = 31005;

    public static final int ERROR_YAW_RESIDENTIAL_ERROR = 31012;
    public static final int ERROR_YAW_RESIDENTIAL_NOROUTE_ERROR = 31013;
    public static final int ERROR_SDK_MAP_TYPE_ILLEGAL = 20010;
    public static final int ERROR_ROUTEID_NOT_LASTEST = 30040;

    public static final int ERROR_EXPIRED_REQUEST = 40000;

    public static final int ERROR_QUERY_TIMEOUT = 40001;

    public static final int ERROR_ONE_WAY_ROAD_YAW = 31010;

    public static final int ERROR_SERVER_ERROR = 999;

    /**
     * 请求回调相关的错误码
     */
    @Keep
    public interface ISearchRouteTaskCallback {
        /**
         * Interface fields are implicitly public static final. The 9000x range overlaps no code in
         * the outer class, so both sets can share one int.
         */
        int CANCLE_REQUEST = 90000;
        int ERROR_RETRY_FAILED = 90001;
        int ERROR_WAYOUT_REQUEST_TIME_OUT = 90002;
        int ERROR_PARALLELROAD_FAILED = 90003;
        int ERROR_REQUEST_TIME_OUT = 90004;
    }
}
