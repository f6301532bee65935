package com.didi.ph.foundation.http.injector;

/**
 * 是否拦截该请求（api 名或 url）
 */
public interface RequestBlocker {
    boolean isNeedBlock(String request);
}
