/*
 * KopHttpManager sets these on each request, skipping null keys or values.
 */
package com.didi.ph.foundation.http.injector;

import java.util.Map;

/**
 * 每个请求加的 header
 */
public interface HeaderInjector {
    Map<String, String> getHeaders();
}
