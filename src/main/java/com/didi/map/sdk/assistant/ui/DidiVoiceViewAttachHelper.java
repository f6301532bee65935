package com.didi.map.sdk.assistant.ui;

import android.app.Activity;
import android.view.ViewGroup;

import com.didi.nav.sdk.common.assistant.SimpleDidiVoiceListener;

/** Puts the voice panel into a container of the page (instead of over the whole activity) and takes it out. */
public final class DidiVoiceViewAttachHelper {

    private DidiVoiceViewAttachHelper() {
    }

    /** Replaces the container's content with a new voice panel, topMargin px down; returns its presenter. */
    public static DidiVoiceViewPresenter attachDidiVoiceView(Activity activity, ViewGroup container, boolean isInNavi, boolean isNight,
                                                             boolean isShowMic, int topMargin, String source,
                                                             SimpleDidiVoiceListener listener, WakeScene wakeScene) {
        container.removeAllViews();
        DidiVoiceView view = new DidiVoiceView(activity, isInNavi, !isShowMic, isNight, source, wakeScene, false);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = topMargin;
        container.addView(view, lp);
        return view.getPresenter();
    }

    public static void detachDidiVoiceView(ViewGroup container) {
        container.removeAllViews();
    }
}
