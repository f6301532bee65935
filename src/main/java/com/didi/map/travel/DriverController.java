/*
 * Callback type for a zoom-level delta; its onResult does nothing unless overridden.
 */
package com.didi.map.travel;

public class DriverController {

    public static class CalculateDeltaZoomLevelCallback {

        public void onResult(float zoomDelta) {
        }
    }
}
