/*
 * Bridges React Native HTTP calls to an HttpClientServiceImpl. Each method turns the JS options
 * map into an HttpRequest, wraps the JS success and fail callbacks, and hands all three to the
 * service. The boolean returned to JS is always true and only means the call was dispatched. The
 * outcome arrives later through one of the wrapped callbacks.
 */
package com.didi.drn.hummerx.http;

import com.didi.drn.codegen.hummerxdrn.NativeDRNHttpClientSpec;
import com.didi.drn.hummerx.utils.HMXIUtils;
import com.didi.drn.hummerx.utils.HummerxError;
import com.didi.drn.hummerx.utils.TypeCastDRNUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

/**
 * React Native Android 侧 HttpClient 入口。
 *
 * 这个类只负责新版 RN codegen 注册时需要的 Native Module 构造、方法签名和结果回调。
 * 真实 HTTP 执行逻辑交给 HttpClientService。
 */
public class HMXIDRNHttpClient extends NativeDRNHttpClientSpec {
    private final HttpClientService httpClientService;

    public HMXIDRNHttpClient(ReactApplicationContext context) {
        super(context);
        // One service per module instance, bound to this React context.
        httpClientService = new HttpClientServiceImpl(context);
    }

    /**
     * The bridge map is converted to a plain Map by TypeCastDRNUtils before HttpRequest.fromMap
     * reads the request fields from it.
     */
    private static HttpRequest toHttpRequest(ReadableMap options) {
        return HttpRequest.fromMap(TypeCastDRNUtils.toMap(options));
    }

    /**
     * Shapes the success payload as a map with code holding the status and data holding the body,
     * e.g. status 200 with body {id:1} reaches JS as {code:200, data:{id:1}}; a null JS callback
     * turns this into a no-op.
     */
    private static HttpClientService.HttpSuccessCallback wrapSuccess(final Callback callback) {
        return new HttpClientService.HttpSuccessCallback() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                if (callback == null) {
                    return;
                }
                Map<String, Object> response = new HashMap<>();
                response.put("code", statusCode);
                response.put("data", data);
                callback.invoke(HMXIUtils.toNativeData(response));
            }
        };
    }

    /**
     * Sends error.toMap() to JS; a null callback or a null error sends nothing, so JS then gets no
     * reply on the fail path.
     */
    private static HttpClientService.HttpFailCallback wrapFail(final Callback callback) {
        return new HttpClientService.HttpFailCallback() {
            @Override
            public void onFailure(HummerxError error) {
                if (callback == null || error == null) {
                    return;
                }
                callback.invoke(HMXIUtils.toNativeData(error.toMap()));
            }
        };
    }

    /**
     * The JS names map to get2, post2, download and put2 on the service; none of these methods
     * waits for the request to finish.
     */
    @Override
    public boolean get(ReadableMap options, Callback success, Callback fail) {
        httpClientService.get2(toHttpRequest(options), wrapSuccess(success), wrapFail(fail));
        return true;
    }

    @Override
    public boolean post(ReadableMap options, Callback success, Callback fail) {
        httpClientService.post2(toHttpRequest(options), wrapSuccess(success), wrapFail(fail));
        return true;
    }

    @Override
    public boolean download(ReadableMap options, Callback success, Callback fail) {
        httpClientService.download(toHttpRequest(options), wrapSuccess(success), wrapFail(fail));
        return true;
    }

    @Override
    public boolean put(ReadableMap options, Callback success, Callback fail) {
        httpClientService.put2(toHttpRequest(options), wrapSuccess(success), wrapFail(fail));
        return true;
    }
}
