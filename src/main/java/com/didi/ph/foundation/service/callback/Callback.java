/*
 * Asynchronous result: data on success, or an error code and message on failure.
 */
package com.didi.ph.foundation.service.callback;

/**
 * 服务回调
 */
public interface Callback<T> {
    void onSuccess(T data);

    void onFail(int code, String msg);
}
