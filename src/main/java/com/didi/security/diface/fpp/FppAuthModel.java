package com.didi.security.diface.fpp;

import android.content.Context;

import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.security.diface.utils.ApiUtil;
import com.didi.security.diface.utils.GatewayRequest;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import java.util.Map;

/** Asks the security server for an FPP liveness licence for the licence manager's request context. */
public class FppAuthModel {
    private final Context context;

    public FppAuthModel(Context context) {
        this.context = context;
    }

    public void request(Map<String, Object> body, AbsHttpCallback<FppAuthResult> callback) {
        GatewayRequest.post(context, OneSdkManager.buildUrl(ApiUtil.BASE_PATH + "/dd_face_fpp_license"),
                body, FppAuthResult.class, callback);
    }
}
