// Stand-in for the security base SDK (dfbasesdk): unwraps a gateway answer. apiCode 200 with data
// code 100000 is a success with the result; any other answer, or a transport failure, is a failure
// with its code (-1 for transport) and message.
package com.didichuxing.dfbasesdk.http;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public abstract class AbsRpcCallback<R extends NewBaseResult<T>, T> implements RpcService.Callback<R> {
    public static final int CODE_SUCCESS = 100000;

    @Override
    public final void onSuccess(R answer) {
        if (answer == null || answer.apiCode != 200) {
            onFailed(answer == null ? -1 : answer.apiCode, answer == null ? "empty answer" : answer.apiMsg);
        } else if (answer.data == null) {
            onFailed(-1, "no data");
        } else if (answer.data.code != CODE_SUCCESS) {
            onFailed(answer.data.code, answer.data.message);
        } else {
            onSuccess(answer.data.result, answer.data.code, answer.data.message);
        }
    }

    @Override
    public final void onFailure(IOException e) {
        onFailed(-1, e == null ? "" : e.getMessage());
    }

    public abstract void onSuccess(T result, int code, String message);

    public void onFailed(int code, String message) {
        onFailure(code, message);
    }

    public void onFailure(int code, String message) {
    }
}
