package com.didi.ph.foundation.http.injector;

import com.didichuxing.kop.listener.IHttpListener;

/**
 * 包装每个请求的回调（如统计、切线程）
 */
public interface IHttpListenerDelegate {
    <V> IHttpListener<V> createHttpListener(IHttpListener<V> listener, String api, String traceId);
}
