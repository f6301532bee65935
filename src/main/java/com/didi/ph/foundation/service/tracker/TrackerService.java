/*
 * Reports analytics events with attribute maps, and errors given either as a Throwable or as
 * separate key, tag and text fields.
 */
package com.didi.ph.foundation.service.tracker;

import java.util.Map;

/**
 * 埋点服务
 */
public interface TrackerService {
    void trackError(String event, Throwable throwable);

    void trackEvent(String event, Map<String, Object> map);

    void trackError(String errKey, String tag, String error, String message, String exception, Map<String, Object> map);
}
