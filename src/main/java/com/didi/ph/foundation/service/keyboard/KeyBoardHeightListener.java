/*
 * Receives the new keyboard height each time it changes.
 */
package com.didi.ph.foundation.service.keyboard;

/**
 * 键盘高度变化
 */
public interface KeyBoardHeightListener {
    void onHeightChanged(int height);
}
