/*
 * Holds event parameter key names (trace id, page, state) and the event name for a service
 * restart.
 */
package com.didi.peizhen.omega;

import com.didi.peizhen.support.annotation.KeepClassMember;

@KeepClassMember
public interface OMGEventParams {
    String EVENT_KEY_TRACE_ID = "traceid";
    String EVENT_KEY_PAGE = "page";
    String EVENT_KEY_STATE = "state";

    /**
     * 服务重启
     */
    String EVENT_SERVICE_RESTART = "daijia_service_restart_sw";
}
