/*
 * DidiVoiceViewPresenter calls these to switch between the listening, thinking and speaking
 * screens and to feed in live text, volume and the countdown.
 */
package com.didi.map.sdk.assistant.ui;

import android.view.ViewGroup;

/** What the presenter shows of a voice turn. */
public interface IDidiVoiceView {
    void updateWave();

    /**
     * val is the volume level, already scaled to 0..1 by the presenter.
     */
    void updateWaveVal(float val);

    void showSpeakingViewNetException(String str);

    void showSpeakingView();

    void updateListeningTipsContent(String str);

    void updateListeningContent(String str);

    void updateListeningContentForMultiTurn(String str, boolean visible);

    void showListeningView();

    void showThinkingView(String askStr);

    void countDownTick(int count);

    DidiVoiceViewPresenter getPresenter();

    void bindPresenter(DidiVoiceViewPresenter presenter);

    ViewGroup getVoiceViewParent();
}
