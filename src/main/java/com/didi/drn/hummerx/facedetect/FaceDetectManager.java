/*
 * Runs face recognition through the DiFace SDK from a process-wide singleton and remembers the
 * latest outcome. init stores a context, a debug-host switch and a base URL in static fields. The
 * first getInstance call then builds the instance, whose constructor initializes DiFace with that
 * context, so init has to come first. startRecognize maps a FaceDetectParam onto a DiFaceParam and
 * starts recognition. The SDK's completion goes to onDetectResult, which stores a FaceResult in
 * recentResult and then reports code, message and session id to the caller's callback.
 */
package com.didi.drn.hummerx.facedetect;

import android.content.Context;
import android.text.TextUtils;

import com.didi.drn.hummer.framework.utils.HMLog;
import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.core.DiFaceResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸识别管理类
 */
public class FaceDetectManager {

    public static final String TAG = "FaceDetectManager";

    public interface FaceCallback {
        void onResult(int code, String msg, String sessionId);
    }

    /**
     * Static settings written by init and read by startRecognize; baseUrl reaches the SDK only
     * when useDebugHost is true.
     */
    public static boolean useDebugHost = false;
    public static String baseUrl = "http://api-sec.example/";
    public static Context context;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public volatile static FaceDetectManager instance;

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

    public FaceDetectManager() {
        // Reads the static context once; a later init call does not re-run DiFace.init for an
        // instance that already exists.
        DiFaceConfig config = new DiFaceConfig.Builder().setContext(context).build();
        DiFace.init(config);
    }

    /**
     * Overwritten by every completed recognition and set to null by clearRecentFaceResult.
     */
    public FaceResult recentResult;

    public static void init(Context context, boolean useDebugHost, String baseUrl) {
        HMLog.d(TAG, "init()");
        FaceDetectManager.context = context;
        FaceDetectManager.useDebugHost = useDebugHost;
        FaceDetectManager.baseUrl = baseUrl;
    }

    public FaceResult getRecentFaceResult() {
        HMLog.d(TAG, "checkRecentFaceResult()");
        return recentResult;
    }

    public void clearRecentFaceResult() {
        HMLog.d(TAG, "clearRecentFaceResult()");
        recentResult = null;
    }

    public final void onDetectResult(FaceDetectParam param, FaceCallback callback, DiFaceResult diFaceResult) {
        FaceResult result = new FaceResult();
        int code = diFaceResult.getCode();
        String msg = diFaceResult.resultCode.resultMessage;
        String sessionId = param.sessionId;

        result.code = code;
        result.msg = msg;
        result.sessionId = sessionId;
        recentResult = result;

        if (callback != null) {
            callback.onResult(code, msg, sessionId);
        }
    }

    public final void putIfNotEmpty(JSONObject jsonObject, String key, String value) {
        // Null or empty keys and values are left out of the JSON rather than written as empty
        // strings.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void startRecognize(FaceDetectParam param, FaceCallback callback) {
        HMLog.d(TAG, "startRecognize()");
        // Throws when init has not set a context. A null param returns without starting
        // recognition or invoking the callback.
        if (context == null) {
            throw new IllegalStateException("please call init first!");
        }
        if (param == null) {
            return;
        }

        DiFaceParam diFaceParam = new DiFaceParam();
        // bizCode must be a decimal integer string; null or text such as "abc" makes parseInt
        // throw NumberFormatException before the SDK is called.
        diFaceParam.setBizCode(Integer.parseInt(param.bizCode));
        diFaceParam.setSessionId(param.sessionId);
        diFaceParam.setToken(param.token);
        if (useDebugHost) {
            diFaceParam.setBaseUrl(baseUrl);
        }
        // Extra data holds only the non-empty fields. For example, a3 "x" with empty lat, lng and
        // imei yields {"a3":"x"}; if all four are empty, {} is still sent.
        if (param.data != null) {
            JSONObject extra = new JSONObject();
            putIfNotEmpty(extra, "a3", param.data.a3);
            putIfNotEmpty(extra, "lat", param.data.lat);
            putIfNotEmpty(extra, "lng", param.data.lng);
            putIfNotEmpty(extra, "imei", param.data.imei);
            diFaceParam.setData(extra.toString());
        }
        DiFace.startFaceRecognition(diFaceParam, result -> onDetectResult(param, callback, result));
    }
}
