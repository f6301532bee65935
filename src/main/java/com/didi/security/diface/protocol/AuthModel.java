/*
 * Sends the two face-agreement requests to the security gateway: check asks whether an agreement
 * is still unsigned, and sign signs the given document. Both post the parameter map through
 * GatewayRequest and read the answer as AuthResult.
 */
package com.didi.security.diface.protocol;

import android.content.Context;

import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.security.diface.utils.ApiUtil;
import com.didi.security.diface.utils.GatewayRequest;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import java.util.Map;

/** The face agreement requests: whether the user signed it, and signing it. */
public class AuthModel {
    private final Context context;

    public AuthModel(Context context) {
        this.context = context;
    }

    public void check(AuthCheckParam param, AbsHttpCallback<AuthResult> callback) {
        GatewayRequest.post(context, OneSdkManager.buildUrl(ApiUtil.BASE_PATH + "/dd_face_query_unsigned_agreement"),
                param.toMap(), AuthResult.class, callback);
    }

    public void sign(AuthCheckParam param, String docId, AbsHttpCallback<AuthResult> callback) {
        // The sign request carries the check request's fields plus a docId field naming the
        // document being signed.
        Map<String, Object> body = param.toMap();
        body.put("docId", docId);
        GatewayRequest.post(context, OneSdkManager.buildUrl(ApiUtil.BASE_PATH + "/dd_face_sign_agreement"),
                body, AuthResult.class, callback);
    }
}
