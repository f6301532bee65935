package com.didi.map.sdk.assistant.ui;

/** A view whose countdown the assistant drives while a wake scene (e.g. a faster route) is open. */
public interface IWakeSceneHost {
    void notifyStartCountDown();

    long getHostRemainTime();
}
