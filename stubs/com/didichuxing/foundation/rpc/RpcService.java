// Stand-in for the foundation RPC SDK: the marker type of services that RpcServiceFactory builds.
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface RpcService {
    interface Callback<T> {
        void onSuccess(T result);

        void onFailure(IOException e);
    }
}
