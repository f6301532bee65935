package com.didi.nav.sdk.common.assistant;

import android.content.Context;

/** Joins the voice assistant to the navigation page that is open. */
public final class VAManager {
    private static final VAManager INSTANCE = new VAManager();
    private SelfNavigationCallback navigationCallback;

    private VAManager() {
    }

    public static VAManager getInstance() {
        return INSTANCE;
    }

    public void setNavigationCallback(SelfNavigationCallback callback) {
        navigationCallback = callback;
    }

    public SelfNavigationCallback getNavigationCallback() {
        return navigationCallback;
    }

    /** Whether the driver has the assistant switched on, kept across starts. */
    public void setVoiceAssistOpen(Context context, boolean open) {
        context.getSharedPreferences("voice_assist", Context.MODE_PRIVATE).edit().putBoolean("open", open).apply();
    }

    public void release() {
        navigationCallback = null;
    }
}
