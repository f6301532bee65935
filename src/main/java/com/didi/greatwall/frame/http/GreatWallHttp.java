/*
 * Sends the risk gateway's component-init, component-submit and end-of-flow requests through an
 * RPC service built per call, and turns each reply into a listener or callback result. Each reply
 * is judged twice: first the transport-level apiCode by resolveApiAction, then the business code
 * in the payload by resolveBizAction. Either check may re-issue the same request. All retries draw
 * on one per-instance counter, retryCount, which every request method bumps and nothing here
 * resets, so the retry budget is spent across all calls made on the same object. The static
 * baseUrl, commonParams and logger are shared by all instances.
 */
package com.didi.greatwall.frame.http;

import android.content.Context;

import com.didi.greatwall.frame.manager.InitListener;
import com.didi.greatwall.protocol.Component;
import com.didi.greatwall.protocol.ComponentListener;
import com.didi.greatwall.util.log.GLogger;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.http.MultipartSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GreatWallHttp {

    /**
     * Retry limit compared against the value incrementRetryCount returns before it bumps the
     * counter; with the strict "<" test, counts 0 and 1 pass, so most paths re-send at most twice
     * per instance.
     */
    public static final int MAX_RETRY_COUNT = 2;
    public static String baseUrl = "https://security.example";
    /**
     * Static map shared by all instances and filled by addDeviceInfo.
     */
    public static Map<String, Object> commonParams = new HashMap<>();
    /**
     * Count of retries already spent on this instance, shared by requestComponentInit, submitEnd
     * and submitComponent; starts at 0.
     */
    public int retryCount;
    public static GLogger logger = GLogger.getInstance();

    /**
     * Business codes: 100000 maps to SUCCESS and 100001 to FAIL in resolveBizAction, and 100003
     * makes submitEnd report status 1 instead of 4.
     */
    public static final int CODE_100000 = 100000;
    public static final int CODE_100001 = 100001;
    public static final int CODE_100003 = 100003;

    /**
     * Outcome of classifying a code; FAIL comes only from resolveBizAction, since resolveApiAction
     * yields only SUCCESS or RETRY.
     */
    public enum HttpAction {
        RETRY,
        SUCCESS,
        FAIL
    }

    /**
     * Posts httpParams to the component-init endpoint. The listener gets onSuccess with the
     * payload when both codes succeed, otherwise onFailed(4, json) with a "code"/"msg" object. A
     * retryable apiCode or business code re-calls this method with the same arguments while the
     * shared counter allows it.
     */
    public void requestComponentInit(final Context context,
                                      final Map<String, Object> httpParams,
                                      final InitListener listener) {
        // A new factory and proxy are built on every call, including each retry.
        RpcServiceFactory factory = new RpcServiceFactory(context);
        GreatWallRequest request = factory.newRpcService(GreatWallRequest.class, baseUrl);
        request.initComponents(httpParams, new RpcService.Callback<GreatWallResponse<ComponentInitResponse>>() {
            @Override
            public void onSuccess(GreatWallResponse<ComponentInitResponse> response) {
                getLogger().info("init component data onSuccess,value = " + response);
                JSONObject result = new JSONObject();
                try {
                    // The apiCode is checked first; the payload is read only after it maps to
                    // SUCCESS.
                    int apiCode = response.getApiCode();
                    HttpAction httpAction = resolveApiAction(apiCode);
                    if (httpAction == HttpAction.SUCCESS) {
                        ComponentInitResponse data = response.getData();


                        // The result is filled before the business code is judged, so a later
                        // onFailed carries the server's code and message, prefixed with the
                        // request's subCompId.
                        try {
                            int bizCode = data.code;
                            result.put("code", bizCode);
                            result.put("msg", "[init component: " + httpParams.get("subCompId") + "] " + data.msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Example: code 100004 maps to RETRY, so with retryCount at 0 the request
                        // is re-sent and the counter becomes 1; code 100001 goes straight to
                        // onFailed(4, result).
                        httpAction = resolveBizAction(data.code);
                        if (httpAction == HttpAction.SUCCESS) {
                            listener.onSuccess(data);
                        } else if (httpAction == HttpAction.RETRY && incrementRetryCount(GreatWallHttp.this) < MAX_RETRY_COUNT) {
                            requestComponentInit(context, httpParams, listener);
                        } else if (listener != null) {
                            listener.onFailed(4, result);
                        }
                    } else if (httpAction == HttpAction.RETRY && incrementRetryCount(GreatWallHttp.this) < MAX_RETRY_COUNT) {
                        // Any apiCode other than 200 reaches this retry; once the budget is spent,
                        // the next branch reports the apiCode instead.
                        requestComponentInit(context, httpParams, listener);
                    } else if (listener != null) {
                        try {
                            result.put("code", apiCode);
                            result.put("msg", "init component apiCode error");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        listener.onFailed(4, result);
                    }
                } catch (Exception e) {
                    // Reached, for example, when getData() returns null and data.code throws; the
                    // listener then gets whatever result held so far, possibly an empty object.
                    listener.onFailed(4, result);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Transport failures are not retried here, unlike in submitEnd and
                // submitComponent; the listener receives status 4 with only a "msg" key.
                getLogger().info("init component data onFailure,exception = " + e);
                if (listener != null) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("msg", "[init component: " + httpParams.get("subCompId") + "]  " + (e == null ? "" : e.getMessage()));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    listener.onFailed(4, json);
                }
            }
        });
    }

    /**
     * Posts the end-of-flow request and reports through listener.onFinish: 0 on business success,
     * 1 for code 100003, and 4 for everything else.
     */
    public void submitEnd(final Context context, final ComponentListener listener, final Map<String, Object> httpParams) {
        RpcServiceFactory factory = new RpcServiceFactory(context);
        // The copy keeps every original entry at top level and gains a "data" entry holding the
        // same entries as a JSONObject. httpParams itself is left unchanged, so each retry
        // rebuilds the payload from it.
        final Map<String,Object> finalParams = new HashMap<>(httpParams);
        JSONObject dataJson = new JSONObject();
        // Raw iterator with casts; a key that is not a String makes the cast throw
        // ClassCastException.
        Iterator params = httpParams.entrySet().iterator();
        while (params.hasNext()) {
            Map.Entry entry = (Map.Entry) params.next();
            String key = (String) entry.getKey();
            Object val = entry.getValue();
            try {
                dataJson.put(key, val);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        finalParams.put("data",dataJson);
        GreatWallRequest request = factory.newRpcService(GreatWallRequest.class, baseUrl);
        logger.info("submitEnd: " + finalParams);
        request.submitEnd(finalParams, new RpcService.Callback<GreatWallResponse<BaseData>>() {

            @Override
            public void onSuccess(GreatWallResponse<BaseData> greatWallResponse) {
                int apiCode = greatWallResponse.getApiCode();
                HttpAction action = resolveApiAction(apiCode);

                JSONObject result = new JSONObject();
                // The retry check runs before the SUCCESS check, but an apiCode of 200 maps to
                // SUCCESS, so it never consumes a retry here.
                if (action == HttpAction.RETRY && incrementRetryCount(GreatWallHttp.this) < MAX_RETRY_COUNT) {
                    submitEnd(context, listener, httpParams);
                } else if (action == HttpAction.SUCCESS) {
                    BaseData data = greatWallResponse.getData();
                    if (data != null) {
                        try {
                            result.put("code", data.code);
                            result.put("msg", "[submit end ] " + data.msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A null payload after apiCode 200 finishes with status 4 and an empty result
                    // object.
                    if (data == null) {
                        listener.onFinish(4, result);
                    } else {
                        action = resolveBizAction(data.code);
                        if (action == HttpAction.SUCCESS) {
                            listener.onFinish(0, result);
                        } else if (action == HttpAction.RETRY && incrementRetryCount(GreatWallHttp.this) < MAX_RETRY_COUNT) {
                            submitEnd(context, listener, httpParams);
                        } else if (data.code == CODE_100003) {
                            listener.onFinish(1, result);
                        } else {
                            listener.onFinish(4, result);
                        }

                    }
                } else {
                    // Reached when apiCode is not 200 and retries are spent.
                    try {
                        result.put("code", apiCode);
                        result.put("msg", "submit end apiCode error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.onFinish(4, result);
                }
            }

            @Override
            public void onFailure(IOException e) {
                // This test uses "<=", so the request is re-sent while the counter reads 0, 1 and
                // 2; transport failures here get three retries, one more than on the other paths.
                if (incrementRetryCount(GreatWallHttp.this) <= MAX_RETRY_COUNT) {
                    submitEnd(context, listener, httpParams);
                } else {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("msg", "[submit end]: " + (e == null ? "" : e.getMessage()));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    listener.onFinish(4, json);
                }
            }
        });
    }

    /**
     * Posts a component result and hands the payload to callback.onSuccess whether its business
     * code means success or failure, so the caller must inspect data.code itself. onFailure is
     * used only for transport errors after retries or for an exception while reading the reply.
     * The component argument is only passed on to retries.
     */
    public void submitComponent(final Context context, final Map<String, Object> httpParams, final Component component, final RpcService.Callback<BaseData> callback) {
        RpcServiceFactory factory = new RpcServiceFactory(context);
        GreatWallRequest request = factory.newRpcService(GreatWallRequest.class, baseUrl);
        request.submitComponent(httpParams, new RpcService.Callback<GreatWallResponse<BaseData>>() {
            @Override
            public void onSuccess(GreatWallResponse<BaseData> greatWallResponse) {
                // A non-200 apiCode with no retries left does not fail here; control falls through
                // and still reads the payload.
                HttpAction httpAction = resolveApiAction(greatWallResponse.getApiCode());
                if (httpAction == HttpAction.RETRY && incrementRetryCount(GreatWallHttp.this) < MAX_RETRY_COUNT) {
                    submitComponent(context, httpParams, component, callback);
                } else {
                    try {
                        BaseData data = greatWallResponse.getData();
                        httpAction = resolveBizAction(data.code);
                        if (httpAction == HttpAction.SUCCESS) {
                            callback.onSuccess(data);
                        } else if (httpAction == HttpAction.RETRY && incrementRetryCount(GreatWallHttp.this) < MAX_RETRY_COUNT) {
                            submitComponent(context, httpParams, component, callback);
                        } else {
                            // A business FAIL, or a RETRY with the budget spent, is also delivered
                            // through onSuccess.
                            callback.onSuccess(data);
                        }
                    } catch (Exception e) {
                        // A null payload throws on data.code and ends here, so callback.onFailure
                        // receives null rather than an IOException.
                        e.printStackTrace();
                        callback.onFailure(null);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Same "<" test as elsewhere: counts 0 and 1 re-send, and from 2 on the
                // IOException goes to the caller.
                if (incrementRetryCount(GreatWallHttp.this) < MAX_RETRY_COUNT) {
                    submitComponent(context, httpParams, component, callback);
                } else {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * Only 200 is SUCCESS; the listed 404, 500 and 502 and every other value fall through to
     * RETRY, so this never returns FAIL.
     */
    public static HttpAction resolveApiAction(int apiCode) {
        switch (apiCode) {
            case 200:
                return HttpAction.SUCCESS;
            case 404:
            case 500:
            case 502:
            default:
                return HttpAction.RETRY;
        }
    }

    /**
     * Example: 100004 gives RETRY, 100000 gives SUCCESS, and 100003 or any unlisted code gives
     * FAIL.
     */
    public static HttpAction resolveBizAction(int bizCode) {
        switch (bizCode) {
            case CODE_100000:
                return HttpAction.SUCCESS;
            case 100004:
            case 900002:
            case 999999:
                return HttpAction.RETRY;
            case CODE_100001:
            default:
                return HttpAction.FAIL;
        }
    }

    /**
     * Post-increment returns the count before adding one: the first call returns 0 and leaves
     * retryCount at 1, and callers compare that old value with MAX_RETRY_COUNT.
     */
    public static int incrementRetryCount(GreatWallHttp http) {
        return http.retryCount++;
    }

    public static GLogger getLogger() {
        return logger;
    }

    /**
     * Writes seven device and app fields into the shared commonParams under fixed keys,
     * overwriting earlier values on each call; the values come from WsgSecInfo and
     * SystemUtil.getIMEI.
     */
    public static void addDeviceInfo(Context context) {
        commonParams.put("model", WsgSecInfo.d0(context));
        commonParams.put("brand", WsgSecInfo.t());
        commonParams.put("sysVer", WsgSecInfo.l0(context));
        commonParams.put("sdkVer", "2.0.8.37");
        commonParams.put("appVer", WsgSecInfo.q(context));
        commonParams.put("appPac", WsgSecInfo.n0(context));
        commonParams.put("ddfp", SystemUtil.getIMEI());
    }

    public interface GreatWallRequest extends RpcService {


        /**
         * 组件初始化
         */
        @Post(contentType = "multipart/form-data")
        @Path("/sec/risk-gateway/common/risk_greatwall_comp_init")
        @Serialization(MultipartSerializer.class)
        @Deserialization(GsonDeserializer.class)
        Object initComponents(@BodyParameter("") Map<String, Object> params,
                @TargetThread(ThreadType.MAIN) Callback<GreatWallResponse<ComponentInitResponse>> callback);


        /**
         * 组件上行
         */
        @Post(contentType = "multipart/form-data")
        @Path("/sec/risk-gateway/common/risk_greatwall_request_pass")
        @Serialization(MultipartSerializer.class)
        @Deserialization(GsonDeserializer.class)
        Object requestPass(@BodyParameter("") Map<String, Object> params,
                           @TargetThread(ThreadType.MAIN) Callback<GreatWallResponse<StartSceneResponseData>> callback);


        /**
         * 执行组件
         */
        @Post(contentType = "multipart/form-data")
        @Path("/sec/risk-gateway/common/risk_greatwall_submit_comp")
        @Serialization(MultipartSerializer.class)
        @Deserialization(GsonDeserializer.class)
        Object submitComponent(@BodyParameter("") Map<String, Object> params,
                               @TargetThread(ThreadType.MAIN) Callback<GreatWallResponse<BaseData>> callback);

        /**
         * 流程结束提交
         */
        @Post(contentType = "multipart/form-data")
        @Path("/sec/risk-gateway/common/risk_greatwall_submit_end")
        @Serialization(MultipartSerializer.class)
        @Deserialization(GsonDeserializer.class)
        Object submitEnd(@BodyParameter("") Map<String, Object> params,
                         @TargetThread(ThreadType.MAIN) Callback<GreatWallResponse<BaseData>> callback);




        /**
         * 请求greatId
         */
        @Post(contentType = "multipart/form-data")
        @Path("/sec/risk-gateway/common/risk_greatwall_request_gid")
        @Serialization(MultipartSerializer.class)
        @Deserialization(GsonDeserializer.class)
        Object requestGreatId(@BodyParameter("") Map<String, Object> params,
                              @TargetThread(ThreadType.MAIN) Callback<GreatWallResponse<GreatIdResponse>> callback);

        /**
         * 安全链埋点上报
         */
        @Post(contentType = "multipart/form-data")
        @Path("/sec/risk-gateway/common/risk_greatwall_burypoint")
        @Serialization(MultipartSerializer.class)
        @Deserialization(StringDeserializer.class)
        Object reportBuryPoint(@BodyParameter("data") String params,
                               @TargetThread(ThreadType.WORKER) Callback<String> callback);

    }
}
