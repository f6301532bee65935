package com.didi.nav.driving.sdk.daynight;

/** Whether the navigation shows its night look, and who hears when that changes. */
public interface IDayNight {
    void registerListener(OnDayNightAutoChangedListener listener);

    void unregisterListener(OnDayNightAutoChangedListener listener);

    boolean isNight();
}
