// Stand-in for the foundation network SDK: one call of an HttpRpcClient.
package com.didichuxing.foundation.net.rpc.http;

import java.io.IOException;

public interface HttpRpc {
    void enqueue(Callback callback);

    interface Callback {
        void onSuccess(HttpRpcResponse response);

        void onFailure(HttpRpcRequest request, IOException e);
    }
}
