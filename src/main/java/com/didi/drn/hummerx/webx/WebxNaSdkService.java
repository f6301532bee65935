/*
 * Contract for the web-SDK operations, with argument maps passed as plain Objects and results
 * reported through success, completion and error callbacks.
 */
package com.didi.drn.hummerx.webx;

public interface WebxNaSdkService {

    void cancelRequest(final String url);

    void show(Object params);

    void click(Object params, Object options, WebxNaSdkService.WebxCallback successCallback, WebxNaSdkService.WebxCallback completeCallback, WebxNaSdkService.WebxErrorCallback errorCallback);

    interface WebxCallback {
        void onCallback();
    }

    interface WebxErrorCallback {
        void onError(int code, String msg);
    }
}
