package com.didi.security.diface;

import android.app.Activity;
import android.text.TextUtils;

import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.safety.onesdk.ui.OneSdkFaceNotifyDialog;
import com.didi.security.diface.appeal.AppealParam;
import com.didichuxing.dfbasesdk.utils.WebviewActUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the user the face compare failed and offers the appeal: the web appeal page when the plan
 * has one, else the collection ends with the failure (appeal id in the result) for the caller.
 */
public final class ShowCompareFailedDialog {
    private ShowCompareFailedDialog() {
    }

    public static void show(final Activity activity, final AppealParam param) {
        final boolean webAppeal = param.appealPlan == 2 && !TextUtils.isEmpty(param.appealH5Url);
        new OneSdkFaceNotifyDialog(activity).show(null, param.errMsg,
                activity.getString(R.string.safety_onesdk_iknow), () -> {
                    if (webAppeal) {
                        WebviewActUtils.openUrl(activity, param.appealH5Url);
                    }
                    finish(param);
                }, null, null);
    }

    private static void finish(AppealParam param) {
        JSONObject data = new JSONObject();
        try {
            data.put("faceSessionId", param.faceSessionId);
            data.put("appealPlan", param.appealPlan);
        } catch (JSONException ignored) {
        }
        OneSdkManager.notifyResult(new OneSdkError(param.errCode, param.errMsg), data);
    }
}
