/*
 * Receives a request's type when it is prepared, and its result info when it completes.
 */
package com.didi.peizhen.base.module.push;

public interface OnSocketRequestListener {
    void onSocketRequestCompleteCallback(RequestCallbackInfo info);

    void onSocketRequestPrepareCallback(int requestType);
}
