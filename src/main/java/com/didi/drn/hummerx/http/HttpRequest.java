/*
 * Holds one HTTP call's settings and builds them from a loosely typed map; missing or mistyped
 * entries keep their defaults.
 */
package com.didi.drn.hummerx.http;

import com.didi.drn.hummerx.utils.TypeCastUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
  public static final int DEFAULT_TIMEOUT = 30000;

  public String url = "";
  public int timeout = DEFAULT_TIMEOUT;
  public Map<String, Object> headers = new HashMap<>();
  public Map<String, Object> params = new HashMap<>();
  public String filePath = "";
  public String namespace = "";

  /**
   * A null map yields all defaults. A timeout of zero or below becomes 30000 ms, so -1 gives
   * 30000. headers and params are kept by reference, not copied, and only when the value is a Map.
   */
  public static HttpRequest fromMap(Map<String, Object> request) {
    HttpRequest result = new HttpRequest();
    if (request == null) {
      return result;
    }
    result.url = TypeCastUtils.getStringOrDefault(request, "url", "");
    int timeoutMs = TypeCastUtils.getInt(request, "timeout", DEFAULT_TIMEOUT);
    result.timeout = timeoutMs > 0 ? timeoutMs : DEFAULT_TIMEOUT;
    Object headersObj = request.get("headers");
    if (headersObj instanceof Map) {
      result.headers = (Map<String, Object>) headersObj;
    }
    Object paramsObj = request.get("params");
    if (paramsObj instanceof Map) {
      result.params = (Map<String, Object>) paramsObj;
    }
    result.filePath = TypeCastUtils.getStringOrDefault(request, "filePath", "");
    result.namespace = TypeCastUtils.getStringOrDefault(request, "namespace", "");

    // These checks keep every string and map field non-null even if the helpers return null.
    if (result.url == null) {
      result.url = "";
    }
    if (result.filePath == null) {
      result.filePath = "";
    }
    if (result.namespace == null) {
      result.namespace = "";
    }
    if (result.headers == null) {
      result.headers = new HashMap<>();
    }
    if (result.params == null) {
      result.params = new HashMap<>();
    }
    return result;
  }
}
