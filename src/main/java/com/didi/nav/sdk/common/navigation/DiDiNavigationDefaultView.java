package com.didi.nav.sdk.common.navigation;

/** The default navigation view's settings, handed to the full navigation view. */
public class DiDiNavigationDefaultView {

    public static class Option {
        /** Whether the button panel offers the view-mode button. */
        public boolean useChangeModeBtn;
        /** Whether the speed view may show. */
        public boolean showSpeedView = true;
    }
}
