/*
 * Shows or hides the soft keyboard, reports whether it is visible, and registers or removes
 * listeners for height changes.
 */
package com.didi.ph.foundation.service.keyboard;

import android.view.View;

import com.didi.ph.foundation.service.callback.Callback;

/**
 * 键盘服务
 */
public interface KeyboardService {
    void addKeyboardHeightListener(KeyBoardHeightListener listener);

    void hideKeyboard(Callback<Void> callback);

    boolean isKeyboardShow();

    void removeKeyboardHeightListener(KeyBoardHeightListener listener);

    void showKeyboard(View view, Callback<Void> callback);
}
