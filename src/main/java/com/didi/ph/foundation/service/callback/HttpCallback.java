/*
 * Receives a network call's outcome as one HttpResponse, whether it succeeded or failed.
 */
package com.didi.ph.foundation.service.callback;

/**
 * 网络请求回调
 */
public interface HttpCallback<T> {
    void onResult(HttpResponse<T> response);
}
