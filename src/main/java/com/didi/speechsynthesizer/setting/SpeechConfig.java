package com.didi.speechsynthesizer.setting;

import android.content.Context;

/**
 * The synthesizer SDK's settings: the app it runs in.
 */
public class SpeechConfig {

    private static final SpeechConfig INSTANCE = new SpeechConfig();

    public Context context;

    public static SpeechConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
