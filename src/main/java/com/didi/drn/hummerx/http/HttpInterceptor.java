/*
 * Receives a request together with its two callbacks and returns a boolean result.
 */
package com.didi.drn.hummerx.http;

public interface HttpInterceptor {
  boolean intercept(
      HttpRequest request,
      HttpClientService.HttpSuccessCallback successCallback,
      HttpClientService.HttpFailCallback failCallback);
}
