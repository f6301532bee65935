/*
 * Reports user actions through Omega.trackEvent. Each method builds a fresh HashMap of parameters
 * under fixed key strings and sends it with one event-name constant; trackOpenCity sends its event
 * with no parameters. Changing a key string here changes the key name that is reported.
 */
package com.didi.drn.hummerx.utils;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Omega 埋点跟踪工具类。
 */
public class TrackUtil {

    /**
     * Each of these event names is passed to trackEvent by exactly one method below.
     */
    public static final String OPEN_SUG_EVENT = "daijia_opensug_ck";
    public static final String OPEN_CITY_EVENT = "daijia_opencity_ck";
    public static final String OPEN_IM_EVENT = "daijia_openim_ck";
    public static final String CLOSE_IM_EVENT = "daijia_closeim_ck";
    public static final String CALL_SUCC_EVENT = "daijia_call_succ_sw";
    public static final String CALL_FAIL_EVENT = "daijia_call_fail_sw";

    /**
     * 上报拨打电话失败事件。
     */
    public static void trackCallFail(String correlationId, int cityId, String _requestId, int errno, String errMsg) {
        // correlationId goes under bindid and _requestId under orderid; errno and errMsg are added
        // as code and msg, the only keys that set this map apart from the success event's.
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("bindid", correlationId);
        eventParams.put("cityid", cityId);
        eventParams.put("orderid", _requestId);
        eventParams.put("code", errno);
        eventParams.put("msg", errMsg);
        Omega.trackEvent(CALL_FAIL_EVENT, eventParams);
    }

    /**
     * 上报拨打电话成功事件。
     */
    public static void trackCallSuccess(String correlationId, int cityId, String _requestId) {
        // Uses the same keys as trackCallFail, without code and msg.
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("bindid", correlationId);
        eventParams.put("cityid", cityId);
        eventParams.put("orderid", _requestId);
        Omega.trackEvent(CALL_SUCC_EVENT, eventParams);
    }

    /**
     * 上报关闭 IM 事件。
     */
    public static void trackCloseIm(long driverUid, String _requestId) {
        // driverUid is stored as a boxed Long under driverid, next to the request id under
        // orderid.
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("driverid", driverUid);
        eventParams.put("orderid", _requestId);
        Omega.trackEvent(CLOSE_IM_EVENT, eventParams);
    }

    /**
     * 上报打开城市列表事件。
     */
    public static void trackOpenCity() {
        // Calls the overload without a parameter map, so this event carries only its name.
        Omega.trackEvent(OPEN_CITY_EVENT);
    }

    /**
     * 上报打开 IM 事件。
     */
    public static void trackOpenIm(long driverUid, String _requestId) {
        // Same parameter layout as trackCloseIm; only the event name differs.
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("driverid", driverUid);
        eventParams.put("orderid", _requestId);
        Omega.trackEvent(OPEN_IM_EVENT, eventParams);
    }

    /**
     * 上报打开建议列表事件。
     */
    public static void trackOpenSug(int type) {
        Map<String, Object> eventParams = new HashMap<>();
        // type is sent unchanged as a boxed Integer under the key type.
        eventParams.put("type", type);
        Omega.trackEvent(OPEN_SUG_EVENT, eventParams);
    }
}
