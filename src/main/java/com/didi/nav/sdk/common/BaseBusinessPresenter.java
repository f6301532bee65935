package com.didi.nav.sdk.common;

/** A navigation business (self-drive, pickup, send-off ...): started when its scene starts, stopped when it ends. */
public abstract class BaseBusinessPresenter {
    public abstract void start();

    public abstract void stop();

    public void pause() {
    }
}
