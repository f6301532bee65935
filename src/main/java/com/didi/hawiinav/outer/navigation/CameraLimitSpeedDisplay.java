/*
 * Inherits every ICameraDisplay default unchanged; the NavigationOverlay constructor argument is
 * discarded, so both constructors build identical objects.
 */
package com.didi.hawiinav.outer.navigation;

public class CameraLimitSpeedDisplay implements ICameraDisplay {

    public CameraLimitSpeedDisplay(NavigationOverlay p0) {
    }

    public CameraLimitSpeedDisplay() {
    }
}
