/*
 * Holds the CityId injection switch and a whitelist string of hosts, read from the Apollo toggle
 * named TOGGLE_NAME. When the lookup does not produce values, load returns DEFAULT_CONFIG, which
 * has the switch on and the default hosts. WebViewHook calls load once when it is built and reads
 * isCityIdEnabled and getWhiteHost from the result.
 */
package com.didi.peizhen.base.web;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * CityId Config
 * <p/>
 * Http请求拦截时，向当前Path注入CityId.
 */
public class WebViewCityIdConfig {
    /**
     * CityId 注入功能的Config Key.
     */
    public static final String TOGGLE_NAME = "webview_customheader";

    /**
     * CityId、白名单域名.
     */
    public static final String SWITCH_KEY = "cityid_switch";
    public static final String WHITE_HOST_KEY = "cityid_whitehost";

    /**
     * 默认的值.
     */
    public static final String DEFAULT_WHITE_HOSTS = "'web.example'" +
            ",'web-sp.example'" +
            ",'web-pp.example'" +
            ",'pre-h5.example'" +
            ",'h5.example'";

    /**
     * Switch value 1 means injection is on by default. The instance is shared and has public
     * fields, so a change to it is seen by every caller that gets the default.
     */
    public static final WebViewCityIdConfig DEFAULT_CONFIG = new WebViewCityIdConfig(
            1, DEFAULT_WHITE_HOSTS);

    public int cityIdSwitch;
    public String whiteHost;

    /**
     * 加载配置.
     * <p/>
     * Config Key: webview_customheader
     * 1. cityid_switch
     * 2. cityid_whitehost
     *
     * @return WebViewCityIdConfig
     */
    public static WebViewCityIdConfig load() {
        // A new config is built from the experiment only when both checks below pass; every other
        // path returns DEFAULT_CONFIG.
        final IToggle responseToggle = Apollo.o(TOGGLE_NAME);
        if (responseToggle != null && responseToggle.a()) {
            IExperiment experiment = responseToggle.c();
            if (experiment != null) {
                WebViewCityIdConfig config = new WebViewCityIdConfig();
                config.cityIdSwitch = experiment.k(
                        SWITCH_KEY, 1);
                config.whiteHost = experiment.g(
                        WHITE_HOST_KEY, DEFAULT_WHITE_HOSTS);

                // An empty whitelist falls back to the default hosts, so the injected scripts
                // always get a list.
                if (TextUtils.isEmpty(config.whiteHost)) {
                    config.whiteHost = DEFAULT_WHITE_HOSTS;
                }

                return config;
            }
        }

        return DEFAULT_CONFIG;
    }

    public WebViewCityIdConfig() {
    }

    public WebViewCityIdConfig(int cityId,
                               String whiteHosts) {
        this.cityIdSwitch = cityId;
        this.whiteHost = whiteHosts;
    }

    public boolean isCityIdEnabled() {
        // Only the exact value 1 enables injection; 0, 2 or any other value disables it.
        return cityIdSwitch == 1;
    }

    public String getWhiteHost() {
        return whiteHost;
    }
}
