/*
 * Exposes experiment-toggle lookups to Hummer JavaScript as the Apollo component, through static
 * methods that share no state. getAsyncToggle passes a callback to the Apollo SDK; on success it
 * reads the hit flag and the parameter JSONObject, then on the UI thread converts the parameters
 * into a Map with Gson and calls the JS callback. getHitGroup reads a toggle synchronously.
 * isApolloAllowed and readApolloParam go through ExperimentService's hasExperiment and getParam
 * instead. Each method checks for an empty name before making any lookup.
 */
package com.didi.hummerx.comp;

import android.text.TextUtils;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.base.ICallback;
import com.didi.hummerx.utils.UIThreadUtil;
import com.didi.ph.foundation.service.experiment.ExperimentService;
import com.didi.ph.serviceloader.ServiceLoader;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IAsyncToggleCallback;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.ToggleResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Component("Apollo")
public class HMXApollo {

    /**
     * 通过异步的方式获取apollo开关数据，数据更新后会触发callback
     * @param name 开关名称
     * @param context 请求参数
     * @param loadTimeout 连接超时时间（秒）
     * @param toggleTimeout 读取超时时间（秒）
     * @param callback 数据更新回调,第一个值为1则开关命中，第二个值为开关参数
     */
    @JsMethod("getAsyncToggle")
    public static void getAsyncToggle(String name, HashMap<String, String> context, int loadTimeout, int toggleTimeout, final JSCallback callback) {
        // Without a callback there is nowhere to deliver a result, so no request is made.
        if (callback == null) {
            return;
        }
        // An empty name is answered at once as a miss, with 0 and an empty map, and the SDK is
        // never called.
        if (TextUtils.isEmpty(name)) {
            callback.call(0, new HashMap<>());
            return;
        }
        // A null context is replaced by an empty map, so the SDK call always receives a map.
        if (context == null) {
            context = new HashMap<>();
        }
        // The timeouts arrive in seconds and are multiplied by 1000 before they are passed on, so
        // a loadTimeout of 3 becomes 3000.
        Apollo.h(name, context, loadTimeout * 1000, toggleTimeout * 1000, new IAsyncToggleCallback() {

            @Override
            public void onSuccess(ToggleResult toggleResult) {
                // These defaults stay in place when the result or its b() value is null, so JS
                // then receives 0 and an empty map.
                boolean allow = false;
                JSONObject formattedParams = new JSONObject();
                if (toggleResult != null && toggleResult.b() != null) {
                    allow = toggleResult.b().a();
                    if (toggleResult.b().c() != null) {
                        formattedParams = toggleResult.b().c().h();
                    }
                }
                // Final copies are needed because the anonymous Runnable below captures them.
                final JSONObject finalResultJsonObj = formattedParams;
                final boolean finalIsAllow = allow;

                // The JS callback is invoked on the UI thread, not on whichever thread calls
                // onSuccess.
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Gson turns the JSON text into a Map<String, Object>. Under Gson's
                        // default mapping, JSON numbers become Double values, so 5 arrives as 5.0.
                        Type type = new TypeToken<Map<String, Object>>(){}.getType();
                        Map map = new Gson().fromJson(finalResultJsonObj.toString(), type);
                        ICallback jsCallback = callback;
                        jsCallback.call(finalIsAllow?1:0, map);
                    }
                });
            }
        });
    }

    /**
     * 同步的方式获取apollo开关数据,如果当前开关未命中，则返回空串
     * @param name 实验名
     * @return 命中的分组
     */
    @JsMethod("getHitGroup")
    public static String getHitGroup(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }

        IToggle toggle = Apollo.o(name);
        // A group string is returned only when the toggle is non-null, its a() is true and its c()
        // is non-null. Every other case gives an empty string, the same as an empty name.
        if (toggle != null && toggle.a() && toggle.c() != null ) {
            return toggle.c().f();
        }
        return "";
    }

    /**
     * 判断某个apollo实验是否命中
     * @param name apollo 实验名
     * @return true : 命中实验, false: 未命中实验
     */
    @JsMethod("isApolloAllowed")
    public static boolean isApolloAllowed(String name) {
        // An empty name counts as a miss, and the service is not consulted.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return ServiceLoader.b(ExperimentService.class).hasExperiment(name);
    }

    /**
     * 读取某个apollo实验的参数内容
     * @param name apollo实验名
     * @param key 参数key
     * @param defaultValue 默认值
     * @return 参数内容
     */
    @JsMethod("readApolloParam")
    public static Object readApolloParam(String name, String key, Object defaultValue) {
        // An empty name or key gives null rather than defaultValue. Otherwise the service decides
        // the value returned, including when defaultValue applies.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
            return null;
        }
        return ServiceLoader.b(ExperimentService.class).getParam(name, key, defaultValue);
    }
}
