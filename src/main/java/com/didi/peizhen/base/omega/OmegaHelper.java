/*
 * Sends analytics events through the Omega SDK and attaches a shared set of driver, order,
 * version, time and network attributes. The main path, trackEventWithAttrs, first drops any event
 * id listed in the djsj_tracker_offline Apollo toggle. It then merges the common attributes into
 * the caller's map and chooses full or sampled sending from a per-event rate in the
 * djsj_tracker_sample toggle. The other track helpers build fixed attribute maps and call
 * Omega.trackEvent or Omega.trackError directly, so they skip both the offline list and sampling;
 * some of them add the common attributes themselves. Every member is static, and the class keeps
 * no state beyond its event id strings.
 */
package com.didi.peizhen.base.omega;

import android.text.TextUtils;

import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.module.map.DDLocationManager;
import com.didi.peizhen.base.module.map.model.KDLocation;
import com.didi.peizhen.base.module.network.NetworkStateManager;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.utils.CommonUtils;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OmegaHelper {
    /**
     * Log tag for the exceptions caught while parsing the sampling and offline toggle values.
     */
    public static final String TAG = "OmegaHelper";
    // 切前台
    public static String  EVENT_APP_FOREGROUND = "desd_d_x_dev_app_will_fg";
    // 切后台
    public static String  EVENT_APP_BACKGROUND = "desd_d_x_dev_app_will_bg";
    // 定位权限使用状态
    public static String EVENT_LOC_PERMISSION_STATUS = "tech_loc_permission_status";
    // 定位点采集完成打点
    public static String  EVENT_LOC_COLLECTION_COMPLETION = "tech_loc_collection_completion";
    // TTS 语音播报 switch 状态
    public static String EVENT_TTS_SWITCH = "dest_d_x_tts_sw";
    // TTS 点击入口
    public static String EVENT_TTS_ENTER_CLICK = "daijia_d_x_tts_enter_bt";
    public static String EVENT_FLOAT_WINDOW_PERMISSION = "daijia_floatinwindow_permission_bt";
    public static String EVENT_DIDIPAY_PARAMS_ERROR = "daijia_didipay_pay_params_error_bt";
    public static String EVENT_DIDIPAY_CANCEL = "daijia_didipay_pay_cancel_bt";
    public static String EVENT_DIDIPAY_FAIL = "daijia_didipay_pay_fail_bt";
    public static String EVENT_DIDIPAY_SUCCESS = "daijia_didipay_pay_success_bt";
    public static String EVENT_DIDIPAY_INVOKE = "daijia_didipay_invoke_bt";
    public static String EVENT_CAMERA_COMPRESS_IMAGE_ERROR = "daijia_camera_compress_image_error_bt";
    public static String EVENT_DATA_CHECK = "daijia_data_check_bt";
    public static String EVENT_SUG_POIID_MONITOR = "tech_sug_poiid_monitor";
    public static String EVENT_WEBVIEW_RENDER_PROCESS_GONE = "tech_dj_webview_render_process_gone";
    public static String EVENT_RECORD_PERMISSION_STATE = "daijia_record_permission_state_sw";
    public static String EVENT_UNI_PAY_OPEN = "daijia_unipay_open_bt";
    public static String EVENT_UNI_PAY_PARAMS_EMPTY = "daijia_unipay_params_empty_bt";
    public static String EVENT_UNI_PAY_RESULT = "daijia_unipay_result_bt";
    public static String EVENT_UNI_PAY_RESULT_CODE_2 = "daijia_unipay_result_cancel_bt";
    public static String EVENT_UNI_PAY_RESULT_CODE_3 = "daijia_unipay_result_fail_bt";

    /**
     * Writes seven attributes into the given map in place and replaces any caller value under the
     * same keys. The trigger time is the wall-clock millisecond of this call, and the map must not
     * be null.
     */
    public static void addCommonAttrs(Map<String, Object> params) {
        params.put("pub_dj_dri_id", LogicProxy.getDriverId());
        params.put("pub_dj_city_id", LogicProxy.getOrderStatus());
        params.put("pub_dj_dri_status", LogicProxy.getCityId());
        params.put("pub_dj_version", LogicProxy.getAppVersionName());
        params.put("pub_dj_triggertime", System.currentTimeMillis());
        params.put("pub_dj_oid", LogicProxy.getOrderId());
        params.put("pub_net_state", NetworkStateManager.getInstance().syncNetWorkState());
    }

    /**
     * Returns 1 for an empty id, for an empty toggle value, for an id that is not a key of the
     * JSON object, or when parsing throws. For example, with events set to {"evt_a":0.2}, evt_a
     * gets 0.2 and evt_b gets 1. A value of 0, a negative value, or anything at or above 1 also
     * becomes 1.
     */
    public static float getSamplingRate(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return 1f;
        } else {
            IToggle sampleToggle = Apollo.o("djsj_tracker_sample");
            // The events value is read only when a() is true; otherwise an empty string takes its
            // place and the event is sent at full sampling.
            String sampleJson = sampleToggle.a() ? sampleToggle.c().g("events", ""): "";
            if (TextUtils.isEmpty(sampleJson)) {
                return 1;
            }
            try {
                JSONObject sample = new JSONObject(sampleJson);
                if (!sample.has(eventId)) {
                    return 1;
                }
                double sampleValue = sample.optDouble(eventId);
                float samplingRate = (float) sampleValue;
                if (samplingRate <= 0 || samplingRate >= 1) {
                    samplingRate = 1;
                }
                return samplingRate;
            } catch (Exception e) {
                CoreLog.debug2(TAG,"isHitSampling method encountered an exception: " + e.toString());
                return 1;
            }
        }
    }

    /**
     * Uses a tolerance of 0.000001 instead of exact equality, so a rate such as 0.9999995 also
     * counts as full sampling.
     */
    public static boolean isFullSample(float samplingRate) {
        return Math.abs(samplingRate - 1f) < 0.000001f;
    }


    /**
     * 从 Apollo 获取 offline 名单，判断是否在名单内
     */
    public static boolean isInBlackList(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return false;
        }
        IToggle offlineToggle = Apollo.o("djsj_tracker_offline");
        // The list is read fresh from Apollo on every call, and an empty or unread value means no
        // event is blocked.
        String offlineStr = offlineToggle.a() ? offlineToggle.c().g("events", ""): "";
        if (TextUtils.isEmpty(offlineStr)) {
          return false;
        }
        List<String> offlineList;
        try {
            // Splits on commas without trimming, so each entry must equal the id exactly. In "a,
            // b" the second entry is " b", which does not match the id "b".
            offlineList = Arrays.asList(offlineStr.split(","));
            if(offlineList == null || offlineList.size() == 0) {
              return false;
            }
            return offlineList.contains(eventId);
        } catch (Exception e) {
            CoreLog.debug2(TAG,"isHitBlackList method encountered an exception: " + e.toString());
            return false;
        }
    }

    /**
     * 打点，没业务参数
     */
    public static void trackEvent(String point) {
        // A null map here makes trackEventWithAttrs create a new one, so the event still carries
        // the common attributes.
        trackEventWithAttrs(point, null);
    }

    /**
     * 打点
     */
    public static void trackEventWithAttrs(String eventId, Map<String, Object> params) {
        // The offline check runs first, so a listed id sends nothing, not even a sampled event.
        if (isInBlackList(eventId)) {
          return;
        }
        // A null map is replaced so the common attributes can still be added. A non-null map is
        // changed in place, and the caller sees the added keys afterward.
        if (params == null) {
            params = new HashMap<>();
        }
        Event event = Omega.newEvent(eventId);
        addCommonAttrs(params);
        if (!CommonUtils.isEmpty(params)) {
            event.putAllAttrs(params);
        }
        //采样
        float samplingRate = getSamplingRate(eventId);
        if (isFullSample(samplingRate)) {
            Omega.trackEvent(event);
        } else {
            Omega.trackEventSampled(event, samplingRate);
        }
    }

    public static void trackAppBackground(String page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        trackEventWithAttrs(EVENT_APP_BACKGROUND, params);
    }

    public static void trackAppForeground(String page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        trackEventWithAttrs(EVENT_APP_FOREGROUND, params);
    }

    /**
     * 埋点异常
     */
    public static void trackError(String subTag, String code, String error) {
        trackErrorWithExtras(subTag, code, error, null);
    }

    /**
     * A null or empty code is sent as "0". subTag, error and param pass through unchanged, and
     * this path bypasses the offline list and sampling.
     */
    public static void trackErrorWithExtras(String subTag, String code, String error, Map<String, Object> param) {
        if (TextUtils.isEmpty(code)) {
            code = "0";
        }
        Omega.trackError(subTag, code, error, param);
    }

    /**
     * 请求回包时间打点
     * @param url       域名地址
     * @param cost      请求耗时
     * @param isSuccess 是否成功
     */
    public static void trackHttpResponse(String url, long cost, boolean isSuccess) {
        // Sent directly under a fixed id, without common attributes, the offline check or
        // sampling.
        Map<String, Object> params = new HashMap<>();
        params.put("api", url);
        params.put("time", cost);
        params.put("is_success", isSuccess);
        Omega.trackEvent("daijia_http_response_en", params);
    }

    public static void trackHummerRender(String bundleName, String bundleVersion, long beginMs, boolean isSuccess, boolean isBytecode) {
        Map<String, Object> params = new HashMap<>();
        params.put("bundle_name", bundleName);
        // A null or empty version is reported as "0" so the attribute always has a value.
        if (TextUtils.isEmpty(bundleVersion)) {
            bundleVersion = "0";
        }
        params.put("bundle_version", bundleVersion);
        // cost_time runs up to this call, so beginMs must be a System.currentTimeMillis value
        // taken when rendering began. For example, a begin time of 1000 and a current time of 1350
        // give 350.
        params.put("cost_time", System.currentTimeMillis() - beginMs);
        params.put("is_success", isSuccess);
        params.put("is_bytecode", isBytecode);
        Omega.trackEvent("tech_dj_driver_hummer_render", params);
    }

    public static void trackHttpFailure(String url, long cost, int code, String traceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("api", url);
        params.put("time", cost);
        params.put("errorcode", code);
        params.put("traceid", traceId);
        Omega.trackEvent("tech_http_failure", params);
    }

    /**
     * The caller's map is sent as given, with no common attributes added.
     */
    public static void trackLocationCollectionDone(Map<String, Object> params) {
        Omega.trackEvent(EVENT_LOC_COLLECTION_COMPLETION, params);
    }

    public static void trackLocationPermissionStatus(int status) {
        Map<String, Object> params = new HashMap();
        // Only the driver id is attached, under did, instead of the full common set.
        params.put("did", LogicProxy.getDriverId());
        params.put("status", status);
        Omega.trackEvent(EVENT_LOC_PERMISSION_STATUS, params);
    }

    public static void trackDataCheck(String point) {
        Map<String, Object> params = new HashMap<>();
        params.put("point", point);
        // Adds the common attributes after point, so the event carries point plus the seven shared
        // keys.
        addCommonAttrs(params);
        Omega.trackEvent(EVENT_DATA_CHECK, params);
    }

    public static void trackRecordPermissionState(int status) {
        Map<String, Object> params = new HashMap();
        params.put("did", LogicProxy.getDriverId());
        params.put("status", status);
        Omega.trackEvent(EVENT_RECORD_PERMISSION_STATE, params);
    }

    public static void trackTtsEnterClick(Map<String, Object> params) {
        // A null map sends nothing. Otherwise the common attributes are written into the caller's
        // own map before sending.
        if (params != null) {
            addCommonAttrs(params);
            Omega.trackEvent(EVENT_TTS_ENTER_CLICK, params);
        }
    }

    public static void trackFloatWindowPermission(int status) {
        Map<String, Object> params = new HashMap();
        params.put("open", status);
        addCommonAttrs(params);
        Omega.trackEvent(EVENT_FLOAT_WINDOW_PERMISSION, params);
    }

    public static void trackLocationSpeedException(int type) {
        // Reads the current location at call time and copies five of its fields next to the
        // caller's type code.
        KDLocation location = DDLocationManager.getInstance().getCurrentLocation();
        Map<String, Object> params = new HashMap<>();
        params.put("accur", location.accuracy);
        params.put("d_lat", location.lat);
        params.put("d_lng", location.lng);
        params.put("provider", location.provider);
        params.put("speed", location.speed);
        params.put("type", type);
        Omega.trackEvent("tech_location_speed_exception", params);
    }

    public static void trackTtsSwitch(Map<String, Object> params) {
        if (params != null) {
            addCommonAttrs(params);
            // Any exception thrown while sending is caught and dropped, so the caller never sees a
            // failure from this event.
            try {
                Omega.trackEvent(EVENT_TTS_SWITCH, params);
            } catch (Exception e) {

            }
        }
    }
}
