package com.weltetor.speechdetect.framework.upload;

import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Path;

import org.json.JSONObject;

/**
 * Describes one POST call for the RPC library to implement; each argument is sent as a body field
 * under the name in its annotation, for example the system time as "sysTime".
 */
interface UploadService extends RpcService {
    @Path("/server/puttriptext")
    @Post
    void uploadResult(@BodyParameter("sysTime") String sysTime, @BodyParameter("clientParams") JSONObject clientParams, @BodyParameter("osType") String osType,
                      @BodyParameter("sdkVersion") String sdkVersion, @BodyParameter("appVersion") String appVersion, @BodyParameter("asrResult") String asrResult);
}
