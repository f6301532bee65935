// Stand-in for the face-recognition engine SDK: a recognition is a OneSDK face collection
// (AccessSecurity.startCollect with TYPE_FACE) whose result it hands back; NOT_INITIALIZED before
// init. e and g are the short names of init and startFaceRecognition.
package com.didichuxing.diface;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.security.onesdk.AccessSecurity;
import com.didichuxing.diface.core.DiFaceResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DiFace {
    public static final DiFaceResult.ResultCode NOT_INITIALIZED = new DiFaceResult.ResultCode(101, "face engine not initialized");

    public interface IDiFaceCallback {
        void onResult(DiFaceResult result);
    }

    private static DiFaceConfig config;

    public static void init(DiFaceConfig diFaceConfig) {
        config = diFaceConfig;
    }

    public static void e(DiFaceConfig diFaceConfig) {
        init(diFaceConfig);
    }

    public static void startFaceRecognition(DiFaceParam param, IDiFaceCallback callback) {
        if (config == null || config.context == null) {
            callback.onResult(new DiFaceResult(NOT_INITIALIZED));
            return;
        }
        OneSdkParam oneSdkParam = new OneSdkParam.ParamBuilder().bizType(BIZ_TYPE.TYPE_FACE).bizCode(param.bizCode)
                .token(param.token).oneId(param.sessionId).baseUrl(param.baseUrl).build();
        try {
            JSONObject data = new JSONObject(param.data == null ? "{}" : param.data);
            oneSdkParam.lat = data.optDouble("lat", 0);
            oneSdkParam.lng = data.optDouble("lng", 0);
        } catch (JSONException ignored) {
        }
        AccessSecurity.startCollect(oneSdkParam, result ->
                callback.onResult(new DiFaceResult(new DiFaceResult.ResultCode(result.code, result.message))));
    }

    public static void g(DiFaceParam param, IDiFaceCallback callback) {
        startFaceRecognition(param, callback);
    }
}
