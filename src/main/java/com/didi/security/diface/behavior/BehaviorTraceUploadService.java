package com.didi.security.diface.behavior;

import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;

import java.util.Map;

/** Sends the behaviour data of a face detection (its JSON as "data") to the security server. */
public interface BehaviorTraceUploadService extends RpcService {
    @Post
    @Deserialization(StringDeserializer.class)
    void upload(@BodyParameter("data") String json, Map<String, Object> headers, Callback<String> callback);
}
