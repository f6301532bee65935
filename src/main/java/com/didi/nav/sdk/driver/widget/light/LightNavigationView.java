package com.didi.nav.sdk.driver.widget.light;

/** The light (card-only) navigation mode; its options decide which buttons the light views keep. */
public final class LightNavigationView {
    private LightNavigationView() {
    }

    public static class Option {
        /** False freezes the report button as it is. */
        public boolean reportEnabled = true;
    }
}
