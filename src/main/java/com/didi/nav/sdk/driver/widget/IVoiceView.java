package com.didi.nav.sdk.driver.widget;

import android.view.KeyEvent;

/** A business view that takes the voice assistant's key events (MapRouterView hands them on). */
public interface IVoiceView {
    boolean isOnKeyDownAction();

    boolean onKeyDown(int keyCode, KeyEvent event);
}
