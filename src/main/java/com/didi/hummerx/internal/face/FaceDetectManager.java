/*
 * Lazily builds one shared manager that runs face detection through the face-detection library.
 * init stores a context, a debug flag and an environment string in static fields. The first
 * getInstance builds a library config from that context. startRecognize turns a FaceDetectParam
 * into the library's request, adding the debug environment and a JSON extra only when they apply.
 * It then reports the result code and message to a FaceCallback, so init must run before the first
 * getInstance and before any startRecognize.
 */
package com.didi.hummerx.internal.face;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hummerx.internal.face.bean.FaceDetectParam;
import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.core.DiFaceResult;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceDetectManager {
    /**
     * volatile is what makes the double-checked locking in getInstance work: other threads see
     * either null or a fully constructed instance, never a half-built one.
     */
    private static volatile FaceDetectManager instance;
    private static Context sContext;
    private static boolean sIsDebug;
    private static String sDebugEnv = "http://api-sec.internal.example/";

    /**
     * Runs only once, so the context captured here is the one present at the first getInstance;
     * later init calls change the debug flag and environment but do not rebuild this config.
     */
    private FaceDetectManager() {
        DiFaceConfig config = new DiFaceConfig.Builder().b(sContext).a();
        DiFace.e(config);
    }

    public static FaceDetectManager getInstance() {
        if (instance == null) {
            synchronized (FaceDetectManager.class) {
                if (instance == null) {
                    instance = new FaceDetectManager();
                }
            }
        }
        return instance;
    }

    public static void init(final Context context, boolean isDebug, String env) {
        sContext = context;
        sIsDebug = isDebug;
        sDebugEnv = env;
    }

    /**
     * Skips the entry when key or value is null or empty, so absent fields never appear in the
     * extra JSON; a JSONException is printed and swallowed.
     */
    private void putJson(JSONObject jsonObject, String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始人脸检测
     *
     * @param param    人脸检测参数
     * @param callback 回调
     */
    public void startRecognize(FaceDetectParam param, final FaceCallback callback) {
        // Checks sContext only, so the call fails fast with IllegalStateException when init has
        // not run.
        if (sContext == null) {
            throw new IllegalStateException("please call init first!");
        }

        // A null param returns without calling the callback, so the caller never gets a result.
        if (param == null) {
            return;
        }

        DiFaceParam faceParam = new DiFaceParam();
        // Integer.parseInt throws NumberFormatException for a null or non-numeric bizCode such as
        // "12a", and that exception propagates to the caller.
        faceParam.v(Integer.parseInt(param.bizCode));
        faceParam.J(param.sessionId);
        faceParam.L(param.token);
        // The environment string is attached only when init was given isDebug true.
        if (sIsDebug) {
            faceParam.B(sDebugEnv);
        }
        // Example: lat "30.1" and every other field empty gives an extra of {"lat":"30.1"}; if
        // every field is empty the extra is still set, as "{}".
        if (param.data != null) {
            JSONObject extra = new JSONObject();
            putJson(extra, "a3", param.data.a3);
            putJson(extra, "lat", param.data.lat);
            putJson(extra, "lng", param.data.lng);
            putJson(extra, "imei", param.data.imei);
            faceParam.z(extra.toString());
        }

        DiFace.g(faceParam, (DiFaceResult result) -> {
            if (callback != null) {
                callback.onResult(result.b(), result.resultCode.resultMessage);
            }
        });
    }

    public interface FaceCallback {
        /**
         * 执行结果回调
         *
         * @param code 结果码
         * @param msg  描述
         */
        void onResult(int code, String msg);
    }
}
