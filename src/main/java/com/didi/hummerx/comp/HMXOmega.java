package com.didi.hummerx.comp;

import android.text.TextUtils;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.ph.foundation.service.tracker.TrackerService;
import com.didi.ph.serviceloader.ServiceLoader;

import java.util.Map;

/**
 * 封装的OmegaTracker组件
 */
@Component("Omega")
public class HMXOmega {

    /**
     * 事件级别埋点
     *
     * @param eventId 事件ID
     * @param params  扩展字段
     */
    @JsMethod("trackEvent")
    public static void trackEvent(String eventId, Map<String, Object> params) {
        if(TextUtils.isEmpty(eventId)) return;

        TrackerService omegaService = ServiceLoader.b(TrackerService.class);
        omegaService.trackEvent(eventId, params);
    }

    /**
     * 错误上报
     *
     * @param moduleName 模块名
     * @param errorName  错误名
     * @param errorCode  错误码
     * @param errorType  错误类型
     * @param errorMsg   错误消息
     * @param params     扩展字段
     */
    @JsMethod("trackError")
    public static void trackError(String moduleName, String errorName, String errorCode, String errorType, String errorMsg, Map<String, Object> params) {
        TrackerService omegaService = ServiceLoader.b(TrackerService.class);
        omegaService.trackError(moduleName, errorName, errorCode, errorType, errorMsg, params);
    }
}
