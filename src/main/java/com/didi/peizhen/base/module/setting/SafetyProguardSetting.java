/*
 * Reads two on/off switches from one JSON string stored in PrefGlobal under
 * KEY_SECURITY_LOCATION_CONFIG. The basic switch falls back to open and the high-level switch
 * falls back to off. For example, {"highOperateType":1} gives basic true and high true, while
 * {"basicOperateType":2} gives both false.
 */
package com.didi.peizhen.base.module.setting;

import android.text.TextUtils;

import com.didi.peizhen.base.utils.PrefGlobal;

import org.json.JSONException;
import org.json.JSONObject;

public class SafetyProguardSetting {

    public static boolean firstInitApp;

    /**
     * Only the value 1 means open. Any other number, not just 2, reads as off.
     */
    public interface OperateStatus {
        int OPEN = 1;
        int OFF = 2;
    }

    public static boolean isBasicProguardOpen() {
        String config = PrefGlobal.getString("KEY_SECURITY_LOCATION_CONFIG", "");
        if (TextUtils.isEmpty(config)) {
            // No stored config means the basic switch is on.
            return true;
        }

        try {
            JSONObject configObject = new JSONObject(config);
            return configObject.optInt("basicOperateType", OperateStatus.OPEN) == OperateStatus.OPEN;
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON is treated the same as a missing config, so the switch stays on.
            return true;
        }
    }

    public static boolean isHighLevelProguardOpen() {
        String config = PrefGlobal.getString("KEY_SECURITY_LOCATION_CONFIG", "");
        if (TextUtils.isEmpty(config)) {
            // Unlike the basic switch, this one reads as off when the config is absent or
            // unparsable.
            return false;
        }

        try {
            JSONObject configObject = new JSONObject(config);
            return configObject.optInt("highOperateType", OperateStatus.OFF) == OperateStatus.OPEN;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

}
