/*
 * Declares three RPC calls as an RpcService interface whose annotations describe each request: a
 * JSON-bodied procedure query and two multipart calls that fetch detection parameters and submit a
 * check. Each result comes back through an AbsRpcCallback on the main thread, typed as a
 * NewBaseResult wrapper and its payload.
 */
package com.didi.greatwall.frame.http;

import androidx.annotation.Keep;

import com.didi.greatwall.frame.http.data.ParamResult;
import com.didi.greatwall.frame.http.data.ProcedureResult;
import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.data.ResultNothing;
import com.didichuxing.dfbasesdk.http.AbsRpcCallback;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.http.MultipartSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Retry;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.List;

@Interception(SignerRpcInterceptor.class)
@Keep
public interface IGreatWallRequester extends RpcService {


    /**
     * 流程查询
     */
    @Post(contentType = "application/json")
    @Path("/dd_greatwall_procedure")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Retry(2)
    void queryProcedure(@BodyParameter("token") String token,
            @BodyParameter("greatId") String greatId,
            @BodyParameter("procedureId") String procedureId,
            @BodyParameter("sdkVersion") String sdkVersion, @BodyParameter("extra") String extra,
            @BodyParameter("step") String step,
            @TargetThread(ThreadType.MAIN) AbsRpcCallback<NewBaseResult<ProcedureResult>, ProcedureResult> callback);


    /**
     * 安全检测请求参数
     */
    @Post(contentType = "multipart/form-data")
    @Path("/dd_greatwall_get_carface_config")
    @Serialization(MultipartSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void getParams(@BodyParameter("greatId") String greatId, @BodyParameter("bizCodeList") List<String> bizCodeList,
                   @BodyParameter("allFlowRate") Integer flowRate, @BodyParameter("step") String step,
                   @TargetThread(ThreadType.MAIN) AbsRpcCallback<NewBaseResult<ParamResult>, ParamResult> callback);


    /**
     * 安全检测结果校验
     */
    @Post(contentType = "multipart/form-data")
    @Path("/dd_greatwall_check")
    @Serialization(MultipartSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void check(@BodyParameter("greatId") String greatId, @BodyParameter("extra") String extra,
                   @TargetThread(ThreadType.MAIN) AbsRpcCallback<NewBaseResult<ResultNothing>,ResultNothing> callback);
}
