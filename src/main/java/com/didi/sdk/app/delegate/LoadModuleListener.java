package com.didi.sdk.app.delegate;

import android.app.Application;

/** SPI hooks around the loading of the incubators once the Swarm framework has started. */
public interface LoadModuleListener {
    void beforeLoadModule(Application app);

    void afterLoadModule(Application app);
}
