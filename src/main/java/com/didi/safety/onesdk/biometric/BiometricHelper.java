/*
 * Turns the device's biometric status into a CheckBiometricInfo and builds the small JSON result
 * of the check.
 */
package com.didi.safety.onesdk.biometric;

import android.content.Context;

import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.util.BiometricUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the device's biometric state for the biometric check. */
public final class BiometricHelper {
    private BiometricHelper() {
    }

    public static CheckBiometricInfo getBiometricInfo(Context context) {
        CheckBiometricInfo info = new CheckBiometricInfo();
        int status = BiometricUtil.getBiometricStatus(context);
        // The raw status and its text are kept as the sub fields, while code and message only say
        // success or unsupported; for example, any status other than STATUS_AVAILABLE gives
        // 700027.
        info.subCode = status;
        info.subMessage = BiometricUtil.describeStatus(status);
        OneSdkError error = status == BiometricUtil.STATUS_AVAILABLE ? OneSdkError.SUCCESS : OneSdkError.BIOMETRIC_UNSUPPORTED;
        info.code = error.code;
        info.message = error.message;
        return info;
    }

    public static JSONObject buildResult(int subCode, String subMessage) {
        JSONObject result = new JSONObject();
        // A JSONException is swallowed, so a failed put leaves that key out instead of failing the
        // call.
        try {
            result.put("subCode", subCode);
            result.put("subMessage", subMessage);
        } catch (JSONException ignored) {
        }
        return result;
    }
}
