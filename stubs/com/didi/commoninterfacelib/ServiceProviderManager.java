// Stand-in for the common interface library's provider registry: hands on to the foundation SPI.
package com.didi.commoninterfacelib;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.Iterator;

public final class ServiceProviderManager {
    private static final ServiceProviderManager INSTANCE = new ServiceProviderManager();

    public static ServiceProviderManager getInstance() {
        return INSTANCE;
    }

    public <T> Iterator<T> getServiceProviders(Class<T> type) {
        return ServiceLoader.load(type).iterator();
    }
}
