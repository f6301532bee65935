/*
 * Describes a remote call that posts a captured video as a multipart form to a face upload
 * endpoint, along with a token, business code, session id and an extra JSON string. Holder builds
 * a live service instance from a context. RecordHelper.uploadFile is the caller that fills these
 * fields and supplies the callback.
 */
package com.didi.security.diface.video;

import android.content.Context;

import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.security.diface.utils.ApiUtil;
import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.data.ResultNothing;
import com.didichuxing.dfbasesdk.http.AbsRpcCallback;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.http.MultipartSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.io.File;

/**
 * Both interceptors run on every call made through this interface, so access and signing data are
 * added without the caller passing them.
 */
@Interception({BizAccessInterceptor.class, SignerRpcInterceptor.class})
public interface IUploadVideoRequester extends RpcService {

    class Holder {
        /**
         * A new factory and service are built on each call, bound to the shared base URL plus the
         * upload path after OneSdkManager.buildUrl processes it.
         */
        public static IUploadVideoRequester create(Context context) {
            return new RpcServiceFactory(context).newRpcService(IUploadVideoRequester.class,
                    OneSdkManager.buildUrl(ApiUtil.baseUrl+"/dd_face_upload_universal_video"));
        }
    }

    // The File argument becomes a form part through the multipart serializer, the JSON reply is
    // parsed with Gson, and the callback runs on the main thread.
    @Post(contentType = "multipart/form-data")
    @Serialization(MultipartSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void uploadVideo(@BodyParameter("token") String token,
                     @BodyParameter("bizCode") String bizCode,
                     @BodyParameter("sessionId") String sessionId,
                     @BodyParameter("video") File video,
                     @BodyParameter("extra") String extra,
                     @TargetThread(ThreadType.MAIN) AbsRpcCallback<NewBaseResult<ResultNothing>, ResultNothing> callback);
}
