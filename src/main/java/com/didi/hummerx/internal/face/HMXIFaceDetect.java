/*
 * Exposes face detection to Hummer JavaScript as a component. startDetectFace passes the JS
 * parameters to FaceDetectManager; when its listener reports a code and message, they are wrapped
 * in a FaceResult and handed to the JS callback. cancelCurrentProcess delegates to
 * AccessSecurity.cancelCollect.
 */
package com.didi.hummerx.internal.face;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.utils.UIThreadUtil;
import com.didi.hummerx.internal.face.bean.FaceDetectParam;
import com.didi.hummerx.internal.face.bean.FaceResult;
import com.didi.ph.foundation.log.PLog;
import com.didi.security.onesdk.AccessSecurity;

@SuppressWarnings("unused")
@Component("HMXIFaceDetect")
public class HMXIFaceDetect {
    private static final String TAG = "HMXIFaceDetect";

    /**
     * Logging comes before the null check, so a result is still recorded when jsCallback is null,
     * though nothing is delivered then.
     */
    private static void callbackFaceResult(int code, String msg, JSCallback jsCallback) {
        PLog.i(TAG, "callbackFaceResult code = " + code + " msg = " + msg + " jsCallback = " + jsCallback);
        FaceResult result = new FaceResult();
        result.code = code;
        result.msg = msg;
        if (jsCallback != null) {
            jsCallback.call(result);
        }
    }

    /**
     * 开始检测人脸
     */
    @JsMethod("startDetectFace")
    public static void startDetectFace(FaceDetectParam faceDetectParam, JSCallback jsCallback) {
        FaceDetectManager.getInstance()
                .startRecognize(faceDetectParam, (code, msg) -> {
                    // When f() returns true, the result is delivered right here; otherwise the
                    // same delivery is wrapped in a runnable and passed to h.
                    boolean isUIThread = UIThreadUtil.f();
                    if (isUIThread) {
                        HMXIFaceDetect.callbackFaceResult(code, msg, jsCallback);
                    } else {
                        UIThreadUtil.h(() -> HMXIFaceDetect.callbackFaceResult(code, msg, jsCallback));
                    }

                });
    }

    @JsMethod("cancelCurrentProcess")
    public static void cancelCurrentProcess() {
        // This method itself sends no FaceResult to any callback given to startDetectFace.
        AccessSecurity.cancelCollect();
    }
}
