package com.didi.nav.sdk.common.widget.full;

/**
 * The host's placement of the map logo and scale, which moves with the quick-setting button:
 * state 0 while the button shows, 1 while it is gone.
 */
public interface LogoAndScalePresenter {
    void updateQuickSettingState(int state, String reason);
}
