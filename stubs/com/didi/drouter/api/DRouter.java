// Stand-in for the DRouter router: services are the foundation SPI providers of a type.
package com.didi.drouter.api;

import android.app.Application;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.ArrayList;
import java.util.List;

public final class DRouter {
    private static Application application;

    private DRouter() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static <T> Services<T> build(Class<T> type) {
        return new Services<>(type);
    }

    public static final class Services<T> {
        private final Class<T> type;

        Services(Class<T> type) {
            this.type = type;
        }

        public List<T> getAllService() {
            List<T> all = new ArrayList<>();
            for (T t : ServiceLoader.load(type)) {
                all.add(t);
            }
            return all;
        }
    }
}
