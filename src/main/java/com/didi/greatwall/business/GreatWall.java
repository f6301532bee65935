/*
 * A process-wide singleton that starts a face-collection flow and reports its result to a
 * GreatWallCallback. start stores the params globally, asks the server for flow parameters, then
 * hands the response to collectFace, which runs the security SDK's collection and maps its result
 * code to a callback code. launch instead runs init and hands the params to ComponentManage. init
 * runs the one-time setup, including lifecycles found through ServiceLoader, and destroy tears it
 * down. Every entry point turns a thrown exception into callback code 4.
 */
package com.didi.greatwall.business;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.greatwall.frame.GreatWallLifecycle;
import com.didi.greatwall.frame.component.toolkit.Constants;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.HttpRequester;
import com.didi.greatwall.frame.http.TraceEventHandler;
import com.didi.greatwall.frame.http.data.ParamResult;
import com.didi.greatwall.frame.manager.ComponentManage;
import com.didi.greatwall.frame.manager.GreatWallParams;
import com.didi.greatwall.frame.report.LogReport;
import com.didi.greatwall.protocol.ComponentListener;
import com.didi.greatwall.util.log.GLogger;
import com.didi.onehybrid.FusionEngine;
import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkCallback;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.sdk.util.SystemUtil;
import com.didi.security.onesdk.AccessSecurity;
import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.http.AbsRpcCallback;
import com.didichuxing.dfbasesdk.utils.LogUtils;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GreatWall {

    public GLogger logger;
    /**
     * Set by init and cleared by destroy; while it is true init returns at once, so setup runs
     * once per init/destroy cycle.
     */
    public boolean initialized;
    /**
     * Application context captured by init; start prefers it over the params' context, and destroy
     * passes it to each lifecycle.
     */
    public Context context;

    /** weak references to the registered lifecycles **/
    public List<WeakReference<GreatWallLifecycle>> lifecycles = new ArrayList<>();

    public GreatWall() {
        logger = GLogger.getInstance();
    }

    /**
     * Eagerly created shared instance returned by getInstance; the constructor is public, so
     * another instance would carry its own init flag and lifecycle list.
     */
    public static GreatWall instance = new GreatWall();

    public String url;
    public static GreatWall getInstance() {
        return instance;
    }


    /***
     * 旧入口：把 bundle 转成 json 参数后调用 start
     */
    @Deprecated
    public void startFromBundle(Activity activity, Bundle params, final GreatWallCallback callback) {
        // A null bundle does nothing and never calls back. Each entry is copied into the JSON
        // object under its own key, and an entry that JSONObject rejects is skipped rather than
        // ending the conversion.
        if (params != null) {
            try {
                JSONObject paramsJson = new JSONObject();
                Iterator<String> iterator = params.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        paramsJson.put(key, params.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                GreatWallParams greatWallParams = new GreatWallParams.Builder(activity).setData(paramsJson).build();
                start(greatWallParams, callback);
            } catch (Exception ex) {
                logger.error("GreatWall brick 1 => " + ex.getMessage());
                // Code 4 is the failure code used across this class when params can't be built or
                // a call throws.
                if (callback != null) callback.onFinish(4, null);
            }
        }
    }

    /**
     * 请求参数后启动人脸采集
     */
    public void start(@NonNull GreatWallParams params, @NonNull final GreatWallCallback callback) {
        try {
            if (params == null) {
                if (callback != null) callback.onFinish(4, null);
                return;
            }
            // Stored globally so that collectFace can later read the greatId for its result; each
            // call overwrites it, so overlapping starts share the latest params.
            Constants.greatWallParams = params;
            LogReport.getInstance().init(params.getContext(), params);
            // Falls back to the params' application context when init has not run yet, because
            // start itself never calls init.
            Context ctx = context == null ? params.getContext().getApplicationContext() : context;
            final GreatWallParams finalParams = params;
            // Requests the flow parameters for this greatId with the caller's data; all further
            // work happens in the callback below.
            HttpRequester.getInstance(ctx).getApi().getParams(params.getGreatId(), new LinkedList<String>(), 1,
                    params.getData(),

                    new AbsRpcCallback<NewBaseResult<ParamResult>, ParamResult>() {
                        @Override
                        public void onSuccess(ParamResult paramResult, int code, String message) {
                            // Both outcomes report the received code as event 20 before acting.
                            // parseInt throws on a non-numeric carBizCode, and nothing inside
                            // onSuccess catches that.
                            reportResultCode(code);
                            collectFace(Integer.parseInt(paramResult.carBizCode), finalParams.getOneId(),
                                    TextUtils.isEmpty(finalParams.getBaseUrl()) ? "https://security.example" : finalParams.getBaseUrl(),
                                    paramResult.oneId, callback);
                        };
                        @Override
                        public void onFailure(int errType, String errMsg) {
                            reportResultCode(errType);
                            if (callback != null) callback.onFinish(4, null);
                        }

                    });
        } catch (Exception ex) {
            logger.error("GreatWall brick 2 => " + ex.getMessage());
            if (callback != null) callback.onFinish(4, null);
        }
    }

    /**
     * Splits on commas, trims each piece and drops empty ones, so " a, ,b " gives [a, b]; null
     * gives an empty list.
     */
    public final List<String> splitCommaList(String raw) {
        if (raw == null) {
            return new LinkedList<>();
        }
        String[] parts = raw.split(",");
        if (parts == null || parts.length <= 0) {
            return new LinkedList<>();
        }
        List<String> list = new LinkedList<>();
        for (String part : parts) {
            String str = part.trim();
            if (!TextUtils.isEmpty(str)) list.add(str);
        }
        if (parts.length == 0) list.add(raw);
        return list;
    }

    /**
     * 初始化后按参数启动组件
     */
    public void launch(@NonNull final GreatWallParams params, @NonNull final GreatWallCallback callback) {
        try {
            if (params == null) {
                if (callback != null) callback.onFinish(4, null);
                return;
            }
            logger.info("GreatWall brick " + params.toString());
            // init runs before ComponentManage starts the components; on repeated launches it is
            // skipped by the initialized flag.
            init(params.getContext());
            ComponentManage.start(params, new ComponentListener() {
                @Override
                public void onFinish(int code, JSONObject msg) {
                    // The result is dropped only when the callback is an Activity that is already
                    // finishing, so a closed caller screen is not called back.
                    if (callback != null && (!(callback instanceof Activity) || !((Activity) callback).isFinishing())) {
                        logger.info("brick finish,,callback = " + callback + ",code = " + code + ",result = " + msg);
                        callback.onFinish(code, msg);
                    } else {
                        logger.warn("callback = " + callback + ",if is activity,may be finish by caller,not execute onFinish");
                    }
                }
            });
        } catch (Exception ex) {
            logger.error("GreatWall brick 2 => " + ex.getMessage());
            if (callback != null) callback.onFinish(4, null);
        }
    }

    /**
     * Calls onDestroy on each lifecycle that has not been garbage-collected; synchronized with
     * init so the list is not walked while init appends to it.
     */
    synchronized public void destroy() {
        initialized = false;
        for (WeakReference<GreatWallLifecycle> weakReference : lifecycles) {
            GreatWallLifecycle lifecycle = weakReference.get();
            if (lifecycle != null) {
                // Each lifecycle is guarded separately, so one failing onDestroy is logged and the
                // rest still run.
                try {
                    lifecycle.onDestroy(context);
                } catch (Exception e) {
                    logger.exception("destroy " + lifecycle + "  exception,", e);
                }
            } else {
                logger.warn(lifecycle + "  is null,maybe gc by jvm...");
            }
            // After clearing, a second destroy finds only empty references and calls no lifecycle.
            weakReference.clear();
        }
    }

    synchronized public void init(Context context) {
        if (initialized) return;
        //采集初始化
        SystemUtil.init(context);
        TraceEventHandler.init(context);
        TraceEventHandler.start(context);
        // The flag is set before the remaining steps, so an exception thrown by them still leaves
        // init treated as done.
        initialized = true;
        GreatWallHttp.addDeviceInfo(context);
        // Makes GreatWallModule's brick method reachable from hybrid pages.
        FusionEngine.registerModule("GreatWallModule", GreatWallModule.class);
        this.context = context.getApplicationContext();
        // Each GreatWallLifecycle found by ServiceLoader is held weakly and given the application
        // context; a failing onInit is logged and the loop goes on.
        for (GreatWallLifecycle lifecycle : ServiceLoader.load(GreatWallLifecycle.class)) {
            WeakReference<GreatWallLifecycle> weakReference = new WeakReference<>(lifecycle);
            lifecycles.add(weakReference);
            try {
                lifecycle.onInit(this.context);
            } catch (Exception e) {
                logger.exception("init " + lifecycle + "  exception,", e);
            }
        }
    }

    /**
     * Builds a car-face collection request from the given codes and URL and turns the SDK's single
     * result into exactly one callback call.
     */
    public final void collectFace(int bizCode, String oneId, String baseUrl, String greatId, GreatWallCallback callback) {
        OneSdkParam param = new OneSdkParam.ParamBuilder().bizCode(bizCode).greatId(greatId).
                oneId(oneId).bizType(BIZ_TYPE.TYPE_CAR_FACE).debug(false).
                baseUrl(baseUrl).build();
        AccessSecurity.startCollect(param, new OneSdkCallback() {
            @Override
            public void onResult(@NonNull CollectResult collectResult) {
                JSONObject result = new JSONObject();
                try {
                    result.put("code",collectResult.code);
                    result.put("msg",collectResult.message);
                    // Reads the params stored by start, so calling collectFace before any start
                    // leaves greatId out of the result, since the put fails and is only logged.
                    result.put("greatId",Constants.greatWallParams.getGreatId());
                } catch (Exception e) {
                    LogUtils.logStackTrace(e);
                }
                // The SDK code maps to a callback code: 100000 gives 0, 700001 gives 2, 700004 and
                // 700005 give 3, and any other value gives 1. The JSON with code, msg and greatId
                // goes along in every case.
                if (collectResult.code == 100000){
                    callback.onFinish(0, result);
                }else if (collectResult.code == 700001){
                    callback.onFinish(2, result);
                }else if (collectResult.code == 700004 ||
                        collectResult.code == 700005) {
                    callback.onFinish(3, result);
                } else {
                    callback.onFinish(1, result);
                }
            }
        });
    }

    /**
     * Wraps the code in a map and reports it as event 20; used for both the success and the
     * failure response of the params request.
     */
    public final void reportResultCode(int code) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        LogReport.getInstance().reportWithParams("20", map);
    }

    /**
     * 设置source
     * @param source 来源
     */
    public void setSource(String source){
        // Kept in the shared Constants rather than on this instance, so it applies to every flow
        // started afterwards.
        Constants.source = source;
    }

    public interface DegradeCallback {
        void onDegrade();
    }

}
