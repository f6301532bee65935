package com.didi.speechsynthesizer.config;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * The synthesizer's modes, read from the remote switches by load(): offline mode (play what the
 * embedded engine collected, through the offline player) and domain voices.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private static volatile boolean sOfflineMode;
    private volatile boolean mDomainVoiceEnabled;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void load() {
        sOfflineMode = Apollo.o("Android_tts_offline_mode_share_toggle").a();
        mDomainVoiceEnabled = Apollo.o("Android_tts_domain_voice_share_toggle").a();
    }

    public static boolean isOfflineMode() {
        return sOfflineMode;
    }

    public boolean isDomainVoiceEnabled() {
        return mDomainVoiceEnabled;
    }
}
