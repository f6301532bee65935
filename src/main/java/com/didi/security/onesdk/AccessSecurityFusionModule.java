/*
 * Exposes startCollect to web pages. It reads bizType, bizCode, token, oneId and host from the JS
 * params, builds a OneSdkParam and starts AccessSecurity's collection. The page gets code, message
 * and data back through its JS callback.
 */
package com.didi.security.onesdk;

import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkCallback;
import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.OneSdkParam;

import org.json.JSONException;
import org.json.JSONObject;

/** The OneSDK collection for web pages (registered as "OneSDKAccessSecurityModule"). */
public class AccessSecurityFusionModule extends BaseHybridModule {

    public AccessSecurityFusionModule(HybridableContainer container) {
        super(container);
    }

    /**
     * JS: startCollect({bizType: "TYPE_FACE", bizCode, token, oneId, host}); answers {code, message, data}.
     */
    @JsInterface("startCollect")
    public void startCollect(JSONObject params, final CallbackFunction callback) {
        // Wraps each result as JSON; a failed put leaves the keys after it out, and the result is
        // dropped when the page gave no callback.
        OneSdkCallback answerPage = result -> {
            JSONObject answer = new JSONObject();
            try {
                answer.put("code", result.code);
                answer.put("message", result.message);
                answer.put("data", result.data);
            } catch (JSONException ignored) {
            }
            if (callback != null) {
                callback.onCallBack(answer);
            }
        };
        BIZ_TYPE bizType;
        try {
            // A missing bizType defaults to TYPE_FACE. The value must match an enum constant name
            // exactly, such as "TYPE_FACE"; anything else answers BIZ_NOT_SUPPORTED without
            // starting.
            bizType = BIZ_TYPE.valueOf(params.optString("bizType", BIZ_TYPE.TYPE_FACE.name()));
        } catch (IllegalArgumentException e) {
            answerPage.onResult(new CollectResult(OneSdkError.BIZ_NOT_SUPPORTED.code, OneSdkError.BIZ_NOT_SUPPORTED.message, null));
            return;
        }
        // Missing fields take the optInt and optString defaults: 0 for bizCode and an empty string
        // for the others.
        OneSdkParam param = new OneSdkParam.ParamBuilder()
                .bizType(bizType)
                .bizCode(params.optInt("bizCode"))
                .token(params.optString("token"))
                .oneId(params.optString("oneId"))
                .baseUrl(params.optString("host"))
                .build();
        // Results from the collection reach the page through answerPage.
        AccessSecurity.startCollect(param, answerPage);
    }
}
