package com.didi.ph.foundation.service.network;

import com.didi.ph.foundation.service.callback.Callback;
import com.didi.ph.foundation.service.callback.HttpCallback;

import java.io.File;
import java.util.Map;

/**
 * 网络服务
 */
public interface HttpClientService {
    /** GET (params in the query) or POST (params as a JSON body); the answer is read as type. */
    <T> void request(String url, String method, long timeoutMs, Map<String, ?> headers,
                     Map<String, Object> params, HttpCallback<T> callback, Class<T> type);

    void upload(String url, File file, String fileName, long timeoutMs, Map<String, ?> headers,
                Callback<String> callback);

    void download(String url, String filePath, long timeoutMs, Callback<File> callback);
}
