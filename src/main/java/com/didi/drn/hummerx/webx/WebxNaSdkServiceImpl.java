/*
 * Answers the web-SDK calls without native work: cancelRequest and show return at once, and click
 * reports back only through its success and error callbacks.
 */
package com.didi.drn.hummerx.webx;

import android.content.Context;

public class WebxNaSdkServiceImpl implements WebxNaSdkService {

    public final Context context;

    public WebxNaSdkServiceImpl(Context context) {
        // Holds the application context, so the service keeps no reference to a shorter-lived
        // component.
        this.context = context.getApplicationContext();
    }

    @Override
    public void cancelRequest(String url) {
        // noting to do
    }

    @Override
    public void show(Object params) {
        // noting to do
    }

    @Override
    public void click(Object params, Object options, WebxCallback successCallback, WebxCallback completeCallback, WebxErrorCallback errorCallback) {
        if (successCallback != null) {
            successCallback.onCallback();
        }

        if (errorCallback != null) {
            errorCallback.onError(1, "not implemented");
        }
    }
}
