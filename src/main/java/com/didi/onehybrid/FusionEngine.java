package com.didi.onehybrid;

import java.util.HashMap;
import java.util.Map;

/**
 * The web container's registry of the JS bridge modules: a web page reaches a module by the name it
 * was registered under.
 */
public final class FusionEngine {
    private static final Map<String, Class<?>> MODULES = new HashMap<>();

    private FusionEngine() {
    }

    public static synchronized void registerModule(String name, Class<?> moduleClass) {
        MODULES.put(name, moduleClass);
    }

    public static synchronized Class<?> getExportModuleClass(String name) {
        return MODULES.get(name);
    }
}
