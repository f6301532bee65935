package com.didi.safety.onesdk.business.model;

import com.didichuxing.dfbasesdk.http.MultiSerializerForAccessSecurity;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/**
 * The collection SDK's requests to the security server, each a multipart form of the body map
 * (files and in-memory JPEGs as file parts) answered with JSON text. The second map holds request
 * headers, which the stand-in RPC client sends in the form too.
 */
@Serialization(MultiSerializerForAccessSecurity.class)
@Deserialization(StringDeserializer.class)
public interface OneSdkService extends RpcService {

    /** A request to the security server (the guide of a collection, agreement and licence checks). */
    @Post(contentType = "multipart/form-data")
    void post(Map<String, Object> body, @TargetThread(ThreadType.MAIN) Callback<String> callback);

    /** The upload of a card, answered on the main thread (the upload dialog waits for it). */
    @Post(contentType = "multipart/form-data")
    void uploadSync(Map<String, Object> body, Map<String, Object> headers, @TargetThread(ThreadType.MAIN) Callback<String> callback);

    /** The same upload for a business that does not keep the page waiting. */
    @Post(contentType = "multipart/form-data")
    void uploadAsync(Map<String, Object> body, Map<String, Object> headers, @TargetThread(ThreadType.MAIN) Callback<String> callback);

    @Post(contentType = "multipart/form-data")
    void reportFail(Map<String, Object> body, Map<String, Object> headers, @TargetThread(ThreadType.MAIN) Callback<String> callback);

    @Post(contentType = "multipart/form-data")
    void reportVideoFail(Map<String, Object> body, Map<String, Object> headers, Callback<String> callback);
}
