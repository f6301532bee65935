package com.didi.drn.hummerx.kop;

import java.util.Map;

/**
 * KOP gateway calls, each with the request as a map (apiName, apiVersion, params, headers,
 * filePath): upload sends the file at filePath, post sends a data request, download saves to filePath.
 */
public interface IKopService {
    void upload(Map<String, Object> request, KopCallback callback);

    void post(Map<String, Object> request, KopCallback callback);

    void download(Map<String, Object> request, KopCallback callback);
}
