/*
 * Platform side of the JS HTTP client: four request methods, each taking an HttpRequest and
 * reporting results through the success and failure callback types declared here.
 */
package com.didi.drn.hummerx.http;

import com.didi.drn.hummerx.utils.HummerxError;

/**
 * JS HttpClient 到 Android 平台实现的业务边界。
 */
public interface HttpClientService {
    void get2(HttpRequest httpRequest, HttpSuccessCallback successCallback, HttpFailCallback failCallback);
    void post2(HttpRequest httpRequest, HttpSuccessCallback successCallback, HttpFailCallback failCallback);
    void download(HttpRequest httpRequest, HttpSuccessCallback successCallback, HttpFailCallback failCallback);
    void put2(HttpRequest httpRequest, HttpSuccessCallback successCallback, HttpFailCallback failCallback);

    /**
     * code is the HTTP status; HMXIDRNHttpClient passes it to JS under the key code, next to data.
     */
    interface HttpSuccessCallback {
        void onSuccess(int code, Object data);
    }

    interface HttpFailCallback {
        void onFailure(HummerxError error);
    }
}
