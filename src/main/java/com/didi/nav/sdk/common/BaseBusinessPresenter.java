package com.didi.nav.sdk.common;

/** A navigation business (self-drive, pickup, send-off ...) run by BusinessDispatcher as a scene. */
public abstract class BaseBusinessPresenter {
    public abstract void start();

    public abstract void stop();

    public void pause() {
    }
}
