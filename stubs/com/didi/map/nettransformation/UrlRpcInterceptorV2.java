// Stand-in for the map SDK's URL transformation: sends a request for a host listed in hostMap to
// the address it maps to (a setting, e.g. a server on this machine); other requests go unchanged.
package com.didi.map.nettransformation;

import com.didichuxing.foundation.net.rpc.http.HttpRpcInterceptor;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UrlRpcInterceptorV2 implements HttpRpcInterceptor {
    public static final Map<String, String> hostMap = new ConcurrentHashMap<>();

    @Override
    public HttpRpcRequest intercept(HttpRpcRequest request) {
        URI uri = URI.create(request.getUrl());
        String target = hostMap.get(uri.getHost());
        if (target == null) {
            return request;
        }
        String rest = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        return request.newBuilder().setUrl(target.replaceAll("/$", "") + rest).build();
    }
}
