/*
 * Exposes the number-security calling SDK to JavaScript through SecurityCallServiceImpl. setup
 * reads the role and alert flags from JS and initialises the service with the current activity.
 * makeCall converts the JS map into a SecurityCallParam and relays the service's outcome to the JS
 * callback as (code, message). A code of 1 means success, and 4 means an invalid context or
 * parameter.
 */
package com.didi.drn.hummerx.vkvoip;

import android.app.Activity;

import com.didi.drn.codegen.hummerxdrn.NativeDRNSecurityCallSpec;
import com.didi.drn.hummerx.utils.TypeCastDRNUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

public class HMXIDRNSecurityCall extends NativeDRNSecurityCallSpec {

    private static final int ROLE_PASSENGER = 0;
    private static final int ROLE_DRIVER = 1;
    private final SecurityCallServiceImpl securityCallService = new SecurityCallServiceImpl();

    public HMXIDRNSecurityCall(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Every field has a fallback, so missing keys yield empty strings, 0 for the numeric ids,
     * passenger as the caller role and driver as the called role. Only a null map returns null.
     */
    private SecurityCallParam parseParam(ReadableMap param) {
        if (param == null) return null;
        SecurityCallParam p = new SecurityCallParam();
        p.bizId = TypeCastDRNUtils.readInt(param, "bizId", 0);
        p.bindId = TypeCastDRNUtils.readStringOrDefault(param, "bindId", "");
        p.bindData = TypeCastDRNUtils.readStringOrDefault(param, "bindData", "");
        p.orderId = TypeCastDRNUtils.readStringOrDefault(param, "orderId", "");
        p.callerTel = TypeCastDRNUtils.readStringOrDefault(param, "callerTel", "");
        p.callerRole = TypeCastDRNUtils.readInt(param, "callerRole", ROLE_PASSENGER);
        p.calledTel = TypeCastDRNUtils.readStringOrDefault(param, "calledTel", "");
        p.calledRole = TypeCastDRNUtils.readInt(param, "calledRole", ROLE_DRIVER);
        p.cityId = TypeCastDRNUtils.readInt(param, "cityId", 0);
        p.uid = TypeCastDRNUtils.readStringOrDefault(param, "uid", "");
        p.token = TypeCastDRNUtils.readStringOrDefault(param, "token", "");
        p.customerServiceNumber = TypeCastDRNUtils.readStringOrDefault(param, "customerServiceNumber", "4001112222");
        return p;
    }

    /**
     * Returns false without touching the service when the map is null or no activity is current.
     * The three keys are read without defaults.
     */
    @Override
    public boolean setup(ReadableMap param) {
        if (param == null) return false;
        Activity activity = getCurrentActivity();
        if (activity == null) return false;
        SecurityCallInitParam initParam = new SecurityCallInitParam();
        initParam.role = param.getInt("role");
        initParam.showGuideAlert = param.getBoolean("showGuideAlert");
        initParam.showCallAlert = param.getBoolean("showCallAlert");
        securityCallService.setup(activity, initParam);
        return true;
    }

    /**
     * Errors found here are reported with code 4 before the service is reached. The method returns
     * true once the request is handed over, and the final result arrives later through the
     * callback. That callback is never invoked if the activity is finishing when the pre-call
     * succeeds.
     */
    @Override
    public boolean makeCall(ReadableMap param, final Callback callback) {
        Activity context = getCurrentActivity();
        if (context == null) {
            if (callback != null) {
                callback.invoke(4, "context is invalid");
            }
            return false;
        }

        if (param == null) {
            if (callback != null) {
                callback.invoke(4, "param is invalid");
            }
            return false;
        }

        final SecurityCallParam p = parseParam(param);
        securityCallService.makeCall(context, p, new SecurityCallCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.invoke(1, "");
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.invoke(code, message);
                }
            }
        });
        return true;
    }
}
