/*
 * Bridges the common shared-route callbacks and the logger to the DiDi types with method
 * references, so each DiDi call is forwarded straight to the wrapped object. A null input gives
 * null rather than a wrapper.
 */
package com.didi.common.navigation.adapter.didiadapter.converter;

import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.sctx.IRoutePersonalCallback;
import com.didi.common.navigation.callback.sctx.ISctxRouteChangeCallback;
import com.didi.map.hawaii.DidiSCTXRoutePassenger;
import com.didi.navi.outer.navigation.NavigationLogger;

/** Converts the common shared-route callbacks to the DiDi ones; a null callback stays null. */
public final class DiDiAdapter {
    private DiDiAdapter() {
    }

    public static DidiSCTXRoutePassenger.DidiSctxRouteChangeCallback convertToDidiRouteChangeCallback(
            final ISctxRouteChangeCallback callback) {
        // The reference evaluates callback once here, so the returned wrapper keeps forwarding to
        // that same object.
        return callback == null ? null : callback::onRouteChanged;
    }

    public static DidiSCTXRoutePassenger.DidiSctxRoutePersonalCallback convertToDidiRoutePersonalCallback(
            final IRoutePersonalCallback callback) {
        return callback == null ? null : callback::onRoutePersonalChanged;
    }

    public static NavigationLogger convertToDidiNavLogger(final NavLogger logger) {
        return logger == null ? null : logger::onLog;
    }
}
