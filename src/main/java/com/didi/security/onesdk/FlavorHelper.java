package com.didi.security.onesdk;

import android.content.Context;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.biometric.BiometricHelper;
import com.didi.safety.onesdk.biometric.CheckBiometricInfo;
import com.didi.safety.onesdk.business.BusinessStrategy;
import com.didi.safety.onesdk.function.IDoorGodClientAppFunction;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.safety.onesdk.report.OnesdkLogBean;
import com.didi.security.diaudio.DiAudioBusinessStrategy;
import com.didi.security.diface.bioassay.DiFaceBusinessStrategy;

import org.json.JSONException;
import org.json.JSONObject;

/** What this (domestic) build of the SDK does for each collection type. */
public final class FlavorHelper {
    private static IDoorGodClientAppFunction clientAppFunction;

    private FlavorHelper() {
    }

    public static void setClientAppFunction(IDoorGodClientAppFunction function) {
        clientAppFunction = function;
    }

    /** This build is not the global (overseas) one. */
    public static boolean isGlobal() {
        return false;
    }

    /**
     * Starts the collection of the type: face (liveness and compare) and voiceprint have their
     * business here; a type this build has no detection for ends at once.
     */
    public static void startCollect(Context context, OneSdkParam param) {
        BusinessStrategy<?, ?> strategy;
        if (param.bizType == BIZ_TYPE.TYPE_FACE) {
            strategy = new DiFaceBusinessStrategy(param);
        } else if (param.bizType == BIZ_TYPE.TYPE_AUDIO) {
            strategy = new DiAudioBusinessStrategy(param);
        } else {
            OneSdkManager.notifyResult(OneSdkError.BIZ_NOT_SUPPORTED, null);
            return;
        }
        OneSdkManager.start(context, strategy);
    }

    /** Records the device's biometric state as the new local biometric info and reports it. */
    public static void startBiometricCollect(Context context, OneSdkParam param) {
        CheckBiometricInfo info = BiometricHelper.getBiometricInfo(context);
        JSONObject data = new JSONObject();
        try {
            data.put("code", info.code);
            data.put("subCode", info.subCode);
            data.put("time", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        OneSdkManager.getStorage().put("biometric_info", data.toString()).apply();
        OneSdkManager.setBizTypeCode(AccessSecurity.getBizTypeCode(param));
        OneSdkManager.reportWithOneId(param.oneId, new OnesdkLogBean.Builder()
                .eventId("biometric_collect").eventType("tk").bizCode(String.valueOf(param.bizCode))
                .put("token", param.token).put("biometric", data.toString()).build());
    }
}
