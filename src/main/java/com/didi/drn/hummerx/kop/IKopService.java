package com.didi.drn.hummerx.kop;

import java.util.Map;

/**
 * KOP gateway calls, each with the request as a map (apiName, apiVersion, params, headers,
 * filePath): a uploads the file at filePath, b sends a data request, c downloads to filePath.
 */
public interface IKopService {
    void a(Map<String, Object> request, KopCallback callback);

    void b(Map<String, Object> request, KopCallback callback);

    void c(Map<String, Object> request, KopCallback callback);
}
