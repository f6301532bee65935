package com.didi.sdk.push;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * The push SDK's access to SPI providers.
 */
public final class PushSpiServiceProvider {
    private PushSpiServiceProvider() {
    }

    /** The provider of the service with that alias, or null. */
    public static <T> T getService(Class<T> service, String alias) {
        return ServiceLoader.load(service, alias).get();
    }
}
