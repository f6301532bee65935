package com.didi.onehybrid;

import android.content.Context;

import com.didi.onehybrid.api.IAppRuntimeInfoDelegate;
import com.didi.onehybrid.business.defaultimpl.DefaultAppRuntimeInfoDelegate;

import java.util.HashMap;
import java.util.Map;

/**
 * The web container's registry of the JS bridge modules: a web page reaches a module by the name it
 * was registered under.
 */
public final class FusionEngine {
    private static final Map<String, Class<?>> MODULES = new HashMap<>();

    private static Context sAppContext;

    /** Facts about the host app for page metrics; the host may set its own. */
    public static IAppRuntimeInfoDelegate appRuntimeInfoDelegate = new DefaultAppRuntimeInfoDelegate();

    private FusionEngine() {
    }

    /** Starts the engine for the app; later calls keep the first application context. */
    public static synchronized void init(Context context) {
        if (sAppContext == null) {
            sAppContext = context.getApplicationContext();
        }
    }

    public static synchronized void registerModule(String name, Class<?> moduleClass) {
        MODULES.put(name, moduleClass);
    }

    public static synchronized Class<?> getExportModuleClass(String name) {
        return MODULES.get(name);
    }
}
