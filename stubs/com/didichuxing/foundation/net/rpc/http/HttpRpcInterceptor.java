// Stand-in for the foundation network SDK: may rewrite each request before it is sent.
package com.didichuxing.foundation.net.rpc.http;

public interface HttpRpcInterceptor {
    HttpRpcRequest intercept(HttpRpcRequest request);
}
