package com.didi.common.navigation.callback.sctx;

/** Hears the passenger's personal route choice. */
public interface IRoutePersonalCallback {
    void onRoutePersonalChanged(boolean personal);
}
