/*
 * Shared constant names for the base module. They cover an invalid-value sentinel, the China
 * dialing code, Apollo toggle names, shared-preference keys, environment setting names, city-list
 * storage keys, and web, navigation and request-header names.
 */
package com.didi.peizhen.base.common;

public class GlobalConstants {

    /**
     * 通用无效值
     */
    public static final int INVALID_VALUE = -1;

    /**
     * Dialing prefix, including the plus sign.
     */
    public static final String COUNTRY_CODE_CN = "+86";

    /**
     * Holds the same string as Apollo.IM_SUPPORT_DAIJIA.
     */
    public static final String IM_SUPPORT_DAIJIA_KEY = "im_support_daijia";

    public static final String PASSPORT_AGREEMENT_KEY = "pz_passport_agreement";

    public static final String DRIVER_AES_KEY_NAME = "dj_driver_aes_decrypt_key";

    /**
     * TCP_IDLE_TIME_TOGGLE has the same value as the literal BaseApplication passes to Apollo.o,
     * so renaming one does not rename the other.
     */
    public interface Apollo {
        String IM_SUPPORT_DAIJIA = "im_support_daijia";
        //TCP空闲时间配置
        String TCP_IDLE_TIME_TOGGLE = "dj_android_tcp_idle_time";
        // 应用保活监控
        String HEARTBEAT_MONITOR_TOGGLE = "dj_android_heartbeat_monitor_switch";
        //KOP配置
        String KOP_CONFIG = "kop_config";
        //老网络重定向配置
        String OLD_NET_REDIRECT_CONFIG = "old_net_redirect_config";
        //tracker 离线/采样开关
        String TRACKER_OFFLINE_TOGGLE = "djsj_tracker_offline";
        String TRACKER_SAMPLE_TOGGLE = "djsj_tracker_sample";
        /**
         * Interface fields are implicitly public static final, so these explicit modifiers change
         * nothing.
         */
        public static final String FETCH_REBOOT_APP_INFO_TOGGLE = "dj_fetch_reboot_app_info";
    }

    /**
     * 库里SP的Key名
     */
    public interface SPKey {
        /**
         * Changing a value here orphans any data already saved under the old key.
         */
        String CONFIG_KEY = "KEY_CONFIG";
        String HUMMER_CONFIG_URL_KEY = "hummer_config_url";
        String HUMMER_CONFIG_PAGE_KEY = "hummer_config_page";//Hummer页面配置
        String DRIVER_INFO_KEY = "KEY_SP_DRIVER_INFO";
        String CITY_INFO_KEY = "KEY_SP_CITY_INFO";
        String CURRENT_ORDER_KEY = "CURRENT_ORDER";
        String STORAGE_CONFIG_KEY = "DJStorageConfigInfo";
        String SECURITY_LOCATION_CONFIG_KEY = "KEY_SECURITY_LOCATION_CONFIG";
        String CONFIG_OSIM_KEY = "KEY_SP_CONFIG_OSIM";
        String CONFIG_OE_KEY = "key_sp_config_oe";
        String AGREEMENT_STATE_KEY = "key_sp_agreement_state";
        String AGREEMENT_AGREE_KEY = "key_sp_agreement_agree";//用户是否同意过协议
        String LOCATION_PERMISSION_STATE_KEY = "key_sp_location_permission_state";

    }

    /**
     * 当前环境运行中需要配置项
     */
    public interface EnvConstants {
        /**
         * Each value is spelled the same as its constant name.
         */
        String KOP_HOST = "KOP_HOST";
        String KOP_HTTPS_HOST = "KOP_HTTPS_HOST";
        String TCP_HOST = "TCP_HOST";
        String TCP_PORT = "TCP_PORT";
        String H5_URL = "H5_URL";
    }

    /**
     * 城市列表版本号存储KEY
     */
    public static final String SP_CITY_LIST_VERSION_KEY = "SP_CITY_LIST_VERSION";
    
    /**
     * 城市列表存储KEY
     */
    public static final String SP_CITY_LIST_KEY = "SP_CITY_LIST";

    /**
     * 滴滴城市列表存储KEY
     */
    public static final String SP_DIDI_CITY_LIST_KEY = "SP_DIDI_CITY_LIST";

    public static final String WEB_JS_BRIDGE_NAME = "WebJsBridge";

    public static final String H5_PREFIX = "H5_";

    public static final String WEB_RELOADING_KEY = "WEB_RELOADING";

    /**
     * Ends with a slash, so a path appended to it needs no leading separator.
     */
    public static final String NAVIGATOR_PATH_PREFIX = "peizhen.navigator/";

    /**
     * 开发版本前缀
     */
    public static final String DEV_VERSION_PREFIX = "zjy-dev-v";
    /**
     * odin header 字段名
     */
    public static final String ODIN_HEADER = "odin";
    /**
     * 仿真集群 header 字段名
     */
    public static final String SIM_CLUSTER_HEADER = "didi-header-sim-cluster";

    public static final String CITY_ID_KEY = "cityid";
}
