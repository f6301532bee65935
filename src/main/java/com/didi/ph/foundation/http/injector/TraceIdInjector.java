/*
 * Used when no trace id is given; null or empty falls back.
 */
package com.didi.ph.foundation.http.injector;

/**
 * 生成请求的 traceId
 */
public interface TraceIdInjector {
    String generateTraceId();
}
