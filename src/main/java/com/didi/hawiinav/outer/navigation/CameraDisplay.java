/*
 * Implements ICameraDisplay purely through its defaults; neither constructor stores the
 * NavigationOverlay it receives.
 */
package com.didi.hawiinav.outer.navigation;

public class CameraDisplay implements ICameraDisplay {

    public CameraDisplay(NavigationOverlay p0) {
    }

    public CameraDisplay() {
    }
}
