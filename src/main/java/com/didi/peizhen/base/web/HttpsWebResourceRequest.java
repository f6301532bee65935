/*
 * Wraps a WebView resource request so that getUrl returns the address converted by
 * UrlUtils.toHttpsUri. Every other property is read unchanged from the wrapped request.
 */
package com.didi.peizhen.base.web;

import android.annotation.TargetApi;
import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.Map;

/**
 * 包装 WebResourceRequest，请求地址经 UrlUtils 转换
 */
public class HttpsWebResourceRequest implements WebResourceRequest {
    public WebResourceRequest delegate;

    public HttpsWebResourceRequest(WebResourceRequest delegate) {
        this.delegate = delegate;
    }

    public Uri getUrl() {
        return UrlUtils.toHttpsUri(delegate.getUrl());
    }

    public boolean isForMainFrame() {
        return delegate.isForMainFrame();
    }

    /**
     * isRedirect and hasGesture exist on WebResourceRequest only from API 24, so they are marked
     * for that level.
     */
    @TargetApi(24)
    public boolean isRedirect() {
        return delegate.isRedirect();
    }

    @TargetApi(24)
    public boolean hasGesture() {
        return delegate.hasGesture();
    }

    public String getMethod() {
        return delegate.getMethod();
    }

    public Map<String, String> getRequestHeaders() {
        return delegate.getRequestHeaders();
    }
}
