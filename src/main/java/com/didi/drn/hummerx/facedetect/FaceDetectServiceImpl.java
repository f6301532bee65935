/*
 * Adapts map-based requests to FaceDetectManager. startDetectFace copies string fields from the
 * incoming map into a FaceDetectParam and posts recognition to the UI thread. The manager's result
 * is repackaged there as a map with code, msg and sessionId keys. cancelCurrentProcess also posts
 * its work to the UI thread, while the recent-result methods call the manager directly.
 */
package com.didi.drn.hummerx.facedetect;

import com.didi.drn.hummer.framework.utils.UIThreadUtils;
import com.didi.drn.hummerx.utils.TypeCastUtils;
import com.didi.security.onesdk.AccessSecurity;

import java.util.HashMap;
import java.util.Map;

public class FaceDetectServiceImpl implements FaceDetectService {

    @Override
    public boolean startDetectFace(Map<String, Object> param, FaceDetectCallback successCallback, FaceDetectErrorCallback errorCallback) {
        FaceDetectParam faceParam = new FaceDetectParam();
        faceParam.bizCode = TypeCastUtils.getString(param, "bizCode");
        faceParam.sessionId = TypeCastUtils.getString(param, "sessionId");
        faceParam.token = TypeCastUtils.getString(param, "token");

        // A null param map is tolerated here. data is used only when it is a Map, so any other
        // value leaves faceParam.data null and no extra JSON is sent.
        Object data = param == null ? null : param.get("data");
        if (data instanceof Map) {
            FaceDetectParam.FaceExtraData extraData = new FaceDetectParam.FaceExtraData();
            Map<String, Object> dataMap = (Map<String, Object>) data;
            extraData.lat = TypeCastUtils.getString(dataMap, "lat");
            extraData.lng = TypeCastUtils.getString(dataMap, "lng");
            extraData.a3 = TypeCastUtils.getString(dataMap, "a3");
            extraData.imei = TypeCastUtils.getString(dataMap, "imei");
            faceParam.data = extraData;
        }

        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FaceDetectManager.getInstance().startRecognize(faceParam, (code, msg, sessionId) -> invokeCallback(successCallback, code, msg, sessionId));
            }
        });
        // Returns true whatever the recognition outcome; the result arrives only through
        // successCallback.
        return true;
    }

    /**
     * Does nothing when the callback is null; otherwise the three values go into a new HashMap,
     * with code boxed as an Integer.
     */
    private static void invokeCallback(FaceDetectCallback callback, int code, String msg, String sessionId) {
        if (callback != null) {
            Map<String, Object> result = new HashMap<>();
            result.put("code", code);
            result.put("msg", msg);
            result.put("sessionId", sessionId);
            callback.onResult(result);
        }
    }

    @Override
    public boolean cancelCurrentProcess() {
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AccessSecurity.cancelCollect();
            }
        });
        return true;
    }

    @Override
    public Map<String, Object> checkRecentFaceResult() {
        // Returns an empty map, not null, when no result is stored.
        Map<String, Object> result = new HashMap<>();
        FaceResult faceResult = FaceDetectManager.getInstance().getRecentFaceResult();
        if (faceResult != null) {
            result.put("code", faceResult.code);
            result.put("msg", faceResult.msg);
            result.put("sessionId", faceResult.sessionId);
        }
        return result;
    }

    @Override
    public boolean clearRecentFaceResult() {
        FaceDetectManager.getInstance().clearRecentFaceResult();
        return true;
    }
}
