/*
 * Exposes face recognition to React Native by converting values at the JS boundary. The
 * ReadableMap request becomes a plain Map via ConversionUtil, and result Maps coming back are
 * turned into native maps for JS. Each call goes to one FaceDetectServiceImpl held for the
 * module's lifetime, with JS callbacks wrapped in service callback adapters.
 */
package com.didi.drn.hummerx.facedetect;

import com.didi.drn.codegen.hummerxdrn.NativeDRNFaceDetectSpec;
import com.didi.drn.hummerx.utils.HummerxError;
import com.didi.drn.util.ConversionUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

public class HMXIDRNFaceDetect extends NativeDRNFaceDetectSpec {

    private final FaceDetectServiceImpl faceDetectService = new FaceDetectServiceImpl();

    public HMXIDRNFaceDetect(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public boolean startDetectFace(ReadableMap param, Callback successCallback, Callback errorCallback) {
        Map<String, Object> paramMap = ConversionUtil.toMap(param);
        return faceDetectService.startDetectFace(paramMap, new FaceDetectService.FaceDetectCallback() {
            @Override
            public void onResult(Map<String, Object> result) {
                if (successCallback != null) {
                    // The service's result map, holding code, msg and sessionId, is converted to a
                    // native map and passed to JS as the single argument.
                    successCallback.invoke(Arguments.makeNativeMap(result));
                }
            }
        }, createErrorCallback(errorCallback));
    }

    @Override
    public boolean cancelCurrentProcess() {
        return faceDetectService.cancelCurrentProcess();
    }

    @Override
    public WritableMap checkRecentFaceResult() {
        // An empty result map becomes an empty JS object, so JS sees {} rather than null when
        // nothing is stored.
        return Arguments.makeNativeMap(faceDetectService.checkRecentFaceResult());
    }

    @Override
    public boolean clearRecentFaceResult() {
        return faceDetectService.clearRecentFaceResult();
    }

    private FaceDetectService.FaceDetectErrorCallback createErrorCallback(Callback jsCallback) {
        return new FaceDetectService.FaceDetectErrorCallback() {

            @Override
            public void onError(int code, String msg) {
                if (jsCallback != null) {
                    // Errors reach JS as the map form of a HummerxError built from the code and
                    // message.
                    jsCallback.invoke(Arguments.makeNativeMap(new HummerxError(code, msg).toMap()));
                }
            }
        };
    }
}
