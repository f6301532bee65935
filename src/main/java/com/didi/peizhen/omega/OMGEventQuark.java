/*
 * Holds event names under AppStatus for phone call state and app launch.
 */
package com.didi.peizhen.omega;

public interface OMGEventQuark {

    /**
     * app 基本信息
     */
    interface AppStatus {

        String phoneCallStateSw = "daijia_phone_call_state_sw";
        /**
         * app 启动
         */
        String appLaunch = "desd_d_c_app_launch";

    }

}
