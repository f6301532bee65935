/*
 * Posts the body map to the given URL through an RPC service and turns the text answer into the
 * requested type with Gson. Both a parse failure and a network failure reach the callback as code
 * -1.
 */
package com.didi.security.diface.utils;

import android.content.Context;

import com.didi.safety.onesdk.business.model.OneSdkService;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

/** One form request to the security server whose JSON answer is read into the given type. */
public final class GatewayRequest {
    private GatewayRequest() {
    }

    public static <T> void post(Context context, String url, Map<String, Object> body, final Class<T> type,
                                final AbsHttpCallback<T> callback) {
        new RpcServiceFactory(context).newRpcService(OneSdkService.class, url).post(body, new RpcService.Callback<String>() {
            @Override
            public void onSuccess(String text) {
                T answer;
                try {
                    answer = new Gson().fromJson(text, type);
                } catch (RuntimeException e) {
                    callback.onFailed(-1, "bad answer: " + e.getMessage());
                    return;
                }
                // Called outside the try, so an exception thrown by the caller's onSuccess is not
                // reported back as a bad answer.
                callback.onSuccess(answer);
            }

            @Override
            public void onFailure(IOException e) {
                // A null exception gives an empty message.
                callback.onFailed(-1, e == null ? "" : e.getMessage());
            }
        });
    }
}
