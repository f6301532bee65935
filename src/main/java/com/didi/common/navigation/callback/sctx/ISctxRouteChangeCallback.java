package com.didi.common.navigation.callback.sctx;

/** Hears when the shared route changes. */
public interface ISctxRouteChangeCallback {
    void onRouteChanged(long routeId);
}
