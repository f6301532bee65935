// Stand-in for the number-security SDK: with no privacy-number server here, a bound call is put
// through to the called party's own number with the phone's dialer.
package com.didi.sdk.numsecurity.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.sdk.numsecurity.api.Model.NumSecurityParams;

public class NumSecuritySDK {
    public interface NsPreBindListener {
        void onSuccess();

        void onFail();
    }

    public interface PreCallback {
        void onSuccess(Boolean isDowngrade, String tel);

        void onFailure();
    }

    private static NumSecurityParams config;

    public static void initConfig(Context context, NumSecurityParams clientConfig) {
        config = clientConfig;
    }

    /** Supported once the SDK is set up, for any non-empty binding. */
    public static boolean isSupportNumSecurity(Context context, String bindData) {
        return config != null && !TextUtils.isEmpty(bindData);
    }

    /** Nothing to reserve without the server: the binding is ready at once. */
    public static void prepareBind(Context context, NumSecurityParams params, String bizId, NsPreBindListener listener) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /** The number to dial: the called party's own (not downgraded), or a failure when there is none. */
    public static void getPreCall(Context context, NumSecurityParams params, PreCallback callback) {
        if (TextUtils.isEmpty(params.calledTel)) {
            callback.onFailure();
        } else {
            callback.onSuccess(false, params.calledTel);
        }
    }

    public static void makeCall(Activity activity, NumSecurityParams params, boolean showCallAlert, boolean showGuideAlert) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + params.calledTel)));
    }
}
