/*
 * Dispatches JavaScript calls on the HMXIFaceDetect component by method name to its static
 * methods, converting the raw arguments to Java types first; every call returns null.
 */
package com.didi.hummerx.internal.face;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.core.util.HMGsonUtil;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.didi.hummerx.internal.face.bean.FaceDetectParam;
import com.google.gson.reflect.TypeToken;

public class HMXIFaceDetect$$Invoker extends BaseInvoker<HMXIFaceDetect> {

    @Override
    public String getName() {
        return "HMXIFaceDetect";
    }

    @Override
    public HMXIFaceDetect createInstance(JSValue jsValue, Object... params) {
        // Ignores jsValue and params; the instance holds no state because both exposed methods are
        // static.
        return new HMXIFaceDetect();
    }

    @Override
    public Object invoke(HMXIFaceDetect obj, String method, Object... args) {
        // A method name that matches no case falls through and returns null without doing
        // anything.
        switch (method) {
            case "startDetectFace": {
                // A String argument accepted by HMGsonUtil.d or HMGsonUtil.c is turned into a
                // FaceDetectParam through HMGsonUtil.a; any other argument is cast as is, and a
                // missing one becomes null.
                FaceDetectParam faceDetectParam0 = args.length > 0 ? (FaceDetectParam) (args[0] instanceof String && (HMGsonUtil.d((String) args[0]) || HMGsonUtil.c((String) args[0])) ? HMGsonUtil.a((String) args[0], new TypeToken<FaceDetectParam>(){}.getType()) : args[0]) : null;
                JSCallback jsCallback1 = args.length > 1 ? (JSCallback) args[1] : null;
                HMXIFaceDetect.startDetectFace(faceDetectParam0,jsCallback1);
                break;
            }
            case "cancelCurrentProcess": {
                HMXIFaceDetect.cancelCurrentProcess();
                break;
            }
        }
        return null;
    }
}
