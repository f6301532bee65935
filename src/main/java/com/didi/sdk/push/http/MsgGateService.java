/*
 * RPC interface to the push message gateway. Each of its three calls sends a parameter map to its
 * path and delivers the reply, read as a plain string by StringDeserializer, to the given
 * callback.
 */
package com.didi.sdk.push.http;

import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;

import java.util.Map;

/**
 * The push message gateway.
 */
public interface MsgGateService extends RpcService {
    @Path("/collectCid")
    @Deserialization(StringDeserializer.class)
    void collectCid(Map<String, Object> params, Callback<String> callback);

    @Path("/uploadBackToServer")
    @Deserialization(StringDeserializer.class)
    void uploadBackToServer(Map<String, Object> params, Callback<String> callback);

    @Path("/pullMsg")
    @Deserialization(StringDeserializer.class)
    void pullMsg(Map<String, Object> params, Callback<String> callback);
}
