package com.didi.common.navigation.callback.sctx;

/** Hears where the car attaches to the shared route. */
public interface IAttachRouteCallback {
}
