/*
 * Answers the two questions the HTTP hooks ask: whether the app counts as being in the background,
 * and whether a request should be blocked. Blocking is decided by a configured whitelist of
 * substrings, with two built-in entries as the default.
 */
package com.didi.peizhen.base.module.http;

import android.text.TextUtils;

import com.didi.hummerx.comp.HMXApollo;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.omega.ForebackTracker;
import com.didi.peizhen.base.proxy.LogicProxy;

import org.json.JSONArray;

public class KopInterceptor {
    private static final String TAG = "KopInterceptor";
    private static final String CONFIG_NAME = "pz_kop_request_intercept_white_config";
    private static final String DEFAULT_CONFIG = "[\"dss.spring.litevidoe.callback\",\"dss.spring.litevidoe.state\"]";

    public static boolean isAppBackground() {
        //调试状态下，不限制后台请求发送
        if (LogicProxy.isTestMode()) {
            // In test mode the app is never reported as being in the background, whatever the
            // foreground tracker says.
            return false;
        } else {
            return !ForebackTracker.getInstance().isForeground();
        }
    }

    public static boolean onInterceptRequest(String request) {
        // Returns false, meaning do not block, as soon as the request contains any whitelist
        // entry. An empty config, no match, a parse error, a non-string entry or a null request
        // all end in true. For example, a request containing dss.spring.litevidoe.state returns
        // false.
        String config = (String) HMXApollo.readApolloParam(CONFIG_NAME, "list", DEFAULT_CONFIG);
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONArray jsonArray = new JSONArray(config);
                for (int i = 0; i < jsonArray.length(); i++) {
                    boolean result = request.contains((String) jsonArray.get(i));
                    if (result) {
                        return false;
                    }
                }
            } catch (Exception e) {
                CoreLog.error2(TAG, "Kop intercept white config parse error: " + e.toString());
            }
        }
        return true;
    }
}
