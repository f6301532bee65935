package com.didi.map.setting.sdk.spi;

import android.app.Activity;

import com.didi.map.setting.sdk.MapSettingLog;

/**
 * Opens the voice-pack page. This app has none (MapSettingManager.isSupportVoicePack is false, so
 * the row is hidden); the call is only logged.
 */
public class SpeechPageRouterSPI {
    private static final SpeechPageRouterSPI INSTANCE = new SpeechPageRouterSPI();

    public static SpeechPageRouterSPI getInstance() {
        return INSTANCE;
    }

    public void openSpeechPage(Activity activity, String from, String extra) {
        MapSettingLog.log2sd("SpeechPageRouterSPI", "no voice-pack page, from " + from);
    }
}
