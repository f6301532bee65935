/*
 * Callback that receives the new night flag when the day-night look switches.
 */
package com.didi.nav.driving.sdk.daynight;

public interface OnDayNightAutoChangedListener {
    void onDayNightChanged(boolean isNight);
}
