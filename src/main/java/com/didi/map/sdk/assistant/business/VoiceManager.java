package com.didi.map.sdk.assistant.business;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.didi.map.sdk.assistant.NaviAssistManager;
import com.didi.map.sdk.assistant.log.NaviAssistantLogger;
import com.didi.map.sdk.assistant.nav.IActionExecutor;
import com.didi.map.sdk.assistant.ui.DidiVoiceView;
import com.didi.map.sdk.assistant.ui.IWakeSceneHost;
import com.didi.map.sdk.assistant.ui.WakeScene;

import java.util.HashMap;
import java.util.Map;

/** Shows the voice panel over the page that asks for it and takes it away again. */
public final class VoiceManager {
    private static final VoiceManager INSTANCE = new VoiceManager();
    private DidiVoiceView voiceView;
    private boolean paused;
    /** The open wake scene of each page, and the view it drives. */
    private final Map<String, WakeScene> wakeScenes = new HashMap<>();
    private final Map<String, IWakeSceneHost> wakeHosts = new HashMap<>();

    /** The session the assistant's current actions belong to. */
    public String mCurSessionId;
    /** The page the assistant serves and its listener (null while a dialog has it). */
    private String curPage;
    private VoiceAssistUIListener uiListener;
    private boolean initialised;
    private double[] startPoi;
    private double[] endPoi;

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

    /** Whether the driver has refused the microphone, which the assistant listens with. */
    public boolean isPermissionForbidden() {
        android.content.Context context = com.didi.navi.outer.navigation.NavigationGlobal.g;
        return context != null && androidx.core.content.ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.RECORD_AUDIO) != android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    public DidiVoiceView getDidiVoiceView() {
        return voiceView;
    }

    /** A page's own voice panel: starts listening at once when asked; no hint sound is played first. */
    public void setDidiVoiceViewPresenter(String page, com.didi.map.sdk.assistant.ui.DidiVoiceViewPresenter presenter,
                                          boolean startStreamMic, com.didi.map.sdk.assistant.IHintSoundPlayDone callback) {
        curPage = page;
        if (startStreamMic && presenter != null) {
            presenter.start();
        }
        if (callback != null) {
            callback.onPlayDone();
        }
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

    /** Opens a wake scene on a page: the assistant is awake for it, with no countdown yet. */
    public void enterWakeScene(String page, WakeScene scene) {
        wakeScenes.put(page, scene);
        if (initialised && !paused && uiListener != null && page.equals(curPage)) {
            uiListener.wakeUp(false, null);
        }
    }

    public boolean isInWakeScene(String page, WakeScene scene) {
        return scene != null && scene == wakeScenes.get(page);
    }

    /** The view whose countdown the assistant starts when the driver stays silent. */
    public void registerWakeSceneHost(String page, WakeScene scene, IWakeSceneHost host) {
        if (isInWakeScene(page, scene)) {
            wakeHosts.put(page, host);
        }
    }

    public IWakeSceneHost getWakeSceneHost(String page) {
        return wakeHosts.get(page);
    }

    public void quitWakeScene(String page, WakeScene scene) {
        if (isInWakeScene(page, scene)) {
            wakeScenes.remove(page);
            wakeHosts.remove(page);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void setCurPage(String page, VoiceAssistUIListener listener) {
        curPage = page;
        uiListener = listener;
    }

    /** Signs the assistant in for the driver; actions it understands go to the executor. */
    public void initVoiceassist(Context context, String userId, String phone, String token, String productId,
                                String cityId, IActionExecutor executor) {
        NaviAssistManager.getInstance(context).setActionExecutor(executor);
        initialised = true;
        NaviAssistantLogger.getInstance().log2sd("VoiceManager", "init for " + userId + " in city " + cityId);
    }

    public void quitVoiceassist() {
        initialised = false;
        NaviAssistManager.getInstance(null).setActionExecutor(null);
        removeDidiVoiceView(0);
    }

    public void setStartPoi(double lat, double lng) {
        startPoi = new double[] {lat, lng};
    }

    public void setEndPoiFromSelfNavi(double lat, double lng) {
        endPoi = new double[] {lat, lng};
    }

    public void pauseVoiceAssistant(Context context, String from) {
        paused = true;
        NaviAssistantLogger.getInstance().log2sd("VoiceManager", "pause from " + from);
    }
}
