/*
 * Holds one process-wide ordered list of HttpInterceptor objects and offers each request to them
 * in registration order until one reports that it took it. Adding, removing, clearing and the
 * snapshot taken by execute all hold the HttpClientManager class lock, while the interceptors
 * themselves run on a copy outside it. A false result means no interceptor claimed the request,
 * which includes the case of an empty list.
 */
package com.didi.drn.hummerx.http;

import java.util.ArrayList;
import java.util.List;

/**
 * 宿主 HTTP Interceptor 管理器。
 *
 * 调用这里的 request(...)，会按注册顺序把 HttpRequest 转发给 Interceptor。
 * 没有 Interceptor 或 Interceptor 均不处理时返回 false。
 */
public class HttpClientManager {
    public static final HttpClientManager INSTANCE = new HttpClientManager();
    /**
     * The methods here change it only while holding the HttpClientManager class lock; equals
     * decides what counts as a duplicate.
     */
    public final List<HttpInterceptor> interceptors = new ArrayList<>();

    public static HttpClientManager getInstance() {
        return INSTANCE;
    }

    /**
     * Static shortcut that runs execute on the shared instance.
     */
    public static boolean request(HttpRequest httpRequest,
                                  HttpClientService.HttpSuccessCallback successCallback,
                                  HttpClientService.HttpFailCallback failCallback) {
        return getInstance().execute(httpRequest, successCallback, failCallback);
    }

    /**
     * Returns true only when the interceptor was absent (by equals) and got appended; null or a
     * duplicate gives false.
     */
    public boolean addInterceptor(HttpInterceptor interceptor) {
        if (interceptor == null) {
            return false;
        }
        synchronized (HttpClientManager.class) {
            if (!interceptors.contains(interceptor)) {
                return interceptors.add(interceptor);
            }
        }
        return false;
    }

    public boolean removeInterceptor(HttpInterceptor interceptor) {
        if (interceptor == null) {
            return false;
        }
        synchronized (HttpClientManager.class) {
            return interceptors.remove(interceptor);
        }
    }

    public void clearInterceptors() {
        synchronized (HttpClientManager.class) {
            interceptors.clear();
        }
    }

    public boolean execute(HttpRequest httpRequest,
                           HttpClientService.HttpSuccessCallback successCallback,
                           HttpClientService.HttpFailCallback failCallback) {
        List<HttpInterceptor> snapshot;
        synchronized (HttpClientManager.class) {
            if (interceptors.isEmpty()) {
                return false;
            }
            // Copying under the lock and iterating outside it lets an interceptor add or remove
            // interceptors while handling a request, with the change applying to later requests,
            // and keeps a slow interceptor from holding the lock.
            snapshot = new ArrayList<>(interceptors);
        }
        for (HttpInterceptor interceptor : snapshot) {
            // Null entries are skipped, and the first interceptor returning true ends the search,
            // so later ones never see that request.
            if (interceptor != null && interceptor.intercept(httpRequest, successCallback, failCallback)) {
                return true;
            }
        }
        return false;
    }
}
