/*
 * Wraps NumSecuritySDK to place a number-protected phone call. setup stores the two alert flags
 * and initialises the SDK with a passenger or driver identity. makeCall validates the activity and
 * bindData, then starts a bind preparation whose outcome is ignored, then a pre-call check whose
 * result decides between dialling and reporting an error. Every outcome goes to the caller's
 * SecurityCallCallback and, when a param exists, to TrackUtil for success or failure tracking.
 */
package com.didi.drn.hummerx.vkvoip;

import android.app.Activity;
import android.text.TextUtils;

import com.didi.drn.hummerx.utils.TrackUtil;
import com.didi.sdk.numsecurity.api.Model.NumSecurityParams;
import com.didi.sdk.numsecurity.api.NumSecuritySDK;
import com.didi.sdk.numsecurity.utils.NsConstant;

public class SecurityCallServiceImpl implements SecurityCallService {

    public static final String LOG_TAG = "SecurityCallServiceImpl";

    /**
     * Result codes reported through SecurityCallCallback and tracking; the bridge module sends 1
     * to JS on success.
     */
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_BIND_FAILED = 2;
    public static final int CODE_PRE_CALL_FAILED = 3;
    public static final int CODE_INVALID_PARAM = 4;

    public static final int ROLE_PASSENGER = 0;
    public static final int ROLE_DRIVER = 1;

    /**
     * Set by setup and read by dialCall; they stay false until setup has run.
     */
    public boolean showGuideAlert = false;
    public boolean showCallAlert = false;

    /**
     * Returns false for a null activity or init param before any state changes. Otherwise the
     * flags are overwritten on every call, and the SDK receives the application context rather
     * than the activity.
     */
    @Override
    public boolean setup(final Activity context, final SecurityCallInitParam initParam) {
        if (context == null || initParam == null) {
            return false;
        }
        NumSecurityParams clientConfig = new NumSecurityParams();
        this.showGuideAlert = initParam.showGuideAlert;
        this.showCallAlert = initParam.showCallAlert;

        clientConfig.roleIdentity = toRoleIdentity(initParam.role);
        NumSecuritySDK.initConfig(context.getApplicationContext(), clientConfig);
        new StringBuilder().append("setup: role=").append(initParam.role);
        return true;
    }

    /**
     * A return value of true means both SDK requests were issued, not that a call was placed.
     * prepareBind and preCall are started back to back, without waiting for the bind to finish.
     */
    @Override
    public boolean makeCall(final Activity context, final SecurityCallParam param, final SecurityCallCallback callback) {
        if (context == null || context.isFinishing()) {
            reportError(callback, param, CODE_INVALID_PARAM, "context is invalid");
            return false;
        }
        if (param == null) {
            reportError(callback, null, CODE_INVALID_PARAM, "param is invalid");
            return false;
        }
        new StringBuilder().append("makeCall, param = ").append(param);
        if (TextUtils.isEmpty(param.bindData)) {
            reportError(callback, param, CODE_INVALID_PARAM, "param is invalid");
            return false;
        }

        //prepare bind
        NumSecuritySDK.NsPreBindListener preBindListener = new NumSecuritySDK.NsPreBindListener() {
            @Override
            public void onSuccess() {
                //ignored
            }

            @Override
            public void onFail() {
                //ignored
            }
        };
        prepareBind(context, param, preBindListener);

        //preCall
        NumSecuritySDK.PreCallback preCallback = new NumSecuritySDK.PreCallback() {
            // A downgraded pre-call counts as a failure with code 3. Otherwise the activity is
            // rechecked at callback time; if it is finishing, nothing is dialled and no outcome is
            // reported.
            @Override
            public void onSuccess(Boolean isDowngrade, String tel) {
                new StringBuilder().append("preCall success, isDowngrade = ").append(isDowngrade).append(", tel = ")
                        .append(tel);
                if (isDowngrade) {
                    reportError(callback, param, CODE_PRE_CALL_FAILED, "preCall fail");
                } else {
                    if (!context.isFinishing()) {
                        dialCall(context, param);
                        reportSuccess(callback, param);
                    }
                }
            }

            @Override
            public void onFailure() {
                reportError(callback, param, CODE_PRE_CALL_FAILED, "preCall fail");
            }
        };
        preCall(context, param, preCallback);

        return true;
    }

    public final void dialCall(final Activity context, final SecurityCallParam param) {
        if (context == null || param == null) {
            return;
        }

        boolean showCallAlert = !this.showCallAlert;
        boolean showGuideAlert = !this.showGuideAlert;
        NumSecuritySDK.makeCall(context, param.toCallParams(), showCallAlert, showGuideAlert);
    }

    /**
     * Notifies the callback, then records a failure event only when param is non-null, so the
     * null-param path in makeCall is not tracked.
     */
    public final void reportError(SecurityCallCallback callback, SecurityCallParam param, int code, String errorMessage) {
        if (callback != null) {
            callback.onError(code, errorMessage);
        }
        if (param != null) {
            TrackUtil.trackCallFail(param.bindId, param.cityId, param.orderId, code, errorMessage);
        }
    }

    public final void reportSuccess(SecurityCallCallback callback, SecurityCallParam param) {
        if (callback != null) {
            callback.onSuccess();
        }
        if (param != null) {
            TrackUtil.trackCallSuccess(param.bindId, param.cityId, param.orderId);
        }
    }

    /**
     * Rechecks the inputs and SDK support for bindData, and any failed check reports through
     * listener.onFail instead of returning a value. The business id is passed to the SDK as a
     * string.
     */
    public final void prepareBind(Activity context, SecurityCallParam param, NumSecuritySDK.NsPreBindListener listener) {
        if (context == null || param == null) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        if (TextUtils.isEmpty(param.bindData)) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }

        boolean support = NumSecuritySDK.isSupportNumSecurity(context, param.bindData);
        if (!support) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        NumSecuritySDK.prepareBind(context, param.toBindParams(), String.valueOf(param.bizId), listener);
    }

    /**
     * Uses the same guards as prepareBind, but failures go to callback.onFailure, which makeCall
     * turns into code 3. On success the SDK answers through PreCallback.
     */
    public final void preCall(Activity context, SecurityCallParam param, NumSecuritySDK.PreCallback callback) {
        if (context == null || param == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        if (TextUtils.isEmpty(param.bindData)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        boolean support = NumSecuritySDK.isSupportNumSecurity(context, param.bindData);
        if (!support) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        NumSecuritySDK.getPreCall(context, param.toCallParams(), callback);
    }

    /**
     * Only 1 maps to DRIVER; any other value, including unknown roles, is treated as PASSENGER.
     */
    public final NsConstant.RoleIdentity toRoleIdentity(int role) {
        if (role != ROLE_DRIVER) {
            return NsConstant.RoleIdentity.PASSENGER;
        }
        return NsConstant.RoleIdentity.DRIVER;
    }
}
