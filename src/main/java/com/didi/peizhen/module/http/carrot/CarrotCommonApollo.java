package com.didi.peizhen.module.http.carrot;

import com.didiglobal.carrot.util.CarrotApolloUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Makes the network modules of Carrot read their remote toggles again once the toggle cache has
 * loaded, so settings that arrive after start take effect.
 */
public final class CarrotCommonApollo {

    public static final CarrotCommonApollo INSTANCE = new CarrotCommonApollo();

    private final AtomicBoolean mInitialized = new AtomicBoolean();

    private CarrotCommonApollo() {
    }

    public void init() {
        if (mInitialized.compareAndSet(false, true)) {
            CarrotApolloUtil.INSTANCE.addCacheLoadedListener(CarrotApolloUtil.INSTANCE::notifyToggleStateChange);
        }
    }
}
