// Stand-in for the foundation network SDK: an HTTP request (URL, headers, body).
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.MultipartBody;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpRpcRequest {
    private final String url;
    private final Map<String, String> headers;
    private final MultipartBody body;

    private HttpRpcRequest(String url, Map<String, String> headers, MultipartBody body) {
        this.url = url;
        this.headers = headers;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public MultipartBody getBody() {
        return body;
    }

    public Builder newBuilder() {
        Builder builder = new Builder().post(url, body);
        builder.headers.putAll(headers);
        return builder;
    }

    public static final class Builder {
        private final Map<String, String> headers = new LinkedHashMap<>();
        private String url;
        private MultipartBody body;

        public Builder post(String url, MultipartBody body) {
            this.url = url;
            this.body = body;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public HttpRpcRequest build() {
            return new HttpRpcRequest(url, headers, body);
        }
    }
}
