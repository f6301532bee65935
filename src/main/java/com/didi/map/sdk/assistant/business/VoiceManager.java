package com.didi.map.sdk.assistant.business;

import android.app.Activity;
import android.view.ViewGroup;

import com.didi.map.sdk.assistant.log.NaviAssistantLogger;
import com.didi.map.sdk.assistant.ui.DidiVoiceView;
import com.didi.map.sdk.assistant.ui.WakeScene;

/** Shows the voice panel over the page that asks for it and takes it away again. */
public final class VoiceManager {
    private static final VoiceManager INSTANCE = new VoiceManager();
    private DidiVoiceView voiceView;
    private boolean paused;

    private VoiceManager() {
    }

    public static VoiceManager getInstance() {
        return INSTANCE;
    }

    /** Opens the panel on the activity's content and starts listening. */
    public DidiVoiceView showDidiVoiceView(Activity activity, boolean isInNavi, boolean isNight, String source, WakeScene wakeScene) {
        removeDidiVoiceView(0);
        voiceView = new DidiVoiceView(activity, isInNavi, false, isNight, source, wakeScene, false);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(voiceView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        voiceView.getPresenter().start();
        return voiceView;
    }

    public DidiVoiceView getDidiVoiceView() {
        return voiceView;
    }

    /** Removes the panel; reason 1 time out, 2 closed by the driver. */
    public void removeDidiVoiceView(int reason) {
        if (voiceView != null && voiceView.getParent() instanceof ViewGroup) {
            ((ViewGroup) voiceView.getParent()).removeView(voiceView);
        }
        voiceView = null;
        NaviAssistantLogger.getInstance().log2sd("VoiceManager", "voice view removed, reason " + reason);
    }

    public void resumeVoiceAssistant(String from) {
        paused = false;
        NaviAssistantLogger.getInstance().log2sd("VoiceManager", "resume from " + from);
    }

    public boolean isPaused() {
        return paused;
    }
}
