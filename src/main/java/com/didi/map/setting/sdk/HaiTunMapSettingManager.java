package com.didi.map.setting.sdk;

import android.content.Context;

/** The landscape (HaiTun) screen's view of the settings: the same store as MapSettingManager. */
public final class HaiTunMapSettingManager {
    private HaiTunMapSettingManager() {
    }

    public static MapSettingManager getInstance(Context context) {
        return MapSettingManager.getInstance(context);
    }

    /** This app is the driver client. */
    public static boolean isDriverClient() {
        return true;
    }
}
