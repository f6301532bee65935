/*
 * Answers a page's synchronous questions about its host and records what it wants on leaving. The
 * constructor attaches this module's React context to the HummerDrn singleton and invalidate
 * detaches it, so the context stays attached for the module's whole life. Page calls go through
 * HummerDrnActivity.getCurrent(), the screen last resumed and not yet destroyed. With no such
 * screen, params come back empty and both setters return false.
 */
package com.didi.drn.hummer.framework.module;

import com.didi.drn.codegen.hummerdrn.NativeDRNHummerSpec;
import com.didi.drn.hummer.framework.HummerDrn;
import com.didi.drn.hummer.framework.HummerDrnConfig;
import com.didi.drn.hummer.framework.ui.HummerDrnActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Map;

/**
 * The page's view of its host: the framework's environment, the page's parameters, whether Back
 * leaves it, and the result it closes with. Its React context receives the native events.
 */
public class HMDRNHummer extends NativeDRNHummerSpec {

    public HMDRNHummer(ReactApplicationContext reactContext) {
        super(reactContext);
        HummerDrn.getInstance().attachPageContext(reactContext);
    }

    @Override
    public void invalidate() {
        // Detaches the same context the constructor attached, before the base class tears the
        // module down.
        HummerDrn.getInstance().detachPageContext(getReactApplicationContext());
        super.invalidate();
    }

    @Override
    public WritableMap getEnv() {
        HummerDrnConfig config = HummerDrn.getInstance().getConfig();
        WritableMap env = Arguments.createMap();
        // A missing config reports debug as false rather than throwing.
        env.putBoolean("debug", config != null && config.debug);
        env.putBoolean("devServer", HummerDrn.getInstance().isDevEnabled());
        env.putString("devServerUrl", HummerDrn.getInstance().getDevService());
        return env;
    }

    @Override
    public WritableMap getPageParams() {
        HummerDrnActivity current = HummerDrnActivity.getCurrent();
        // No current screen and a page without params both give an empty map, so the page always
        // receives an object.
        Map<String, Object> params = current == null || current.getPage().params == null
                ? new HashMap<>() : current.getPage().params;
        return Arguments.makeNativeMap(params);
    }

    @Override
    public boolean setPageCanGoBack(boolean canGoBack) {
        HummerDrnActivity current = HummerDrnActivity.getCurrent();
        if (current == null) {
            return false;
        }
        // The flag is written on the UI thread, where onBackPressed reads it. True here means only
        // that a screen was found, not that the flag has already changed.
        current.runOnUiThread(() -> current.setCanGoBack(canGoBack));
        return true;
    }

    @Override
    public boolean setPageResult(ReadableMap options) {
        HummerDrnActivity current = HummerDrnActivity.getCurrent();
        if (current == null) {
            return false;
        }
        // A null options map is stored as an empty map. The screen's onDestroy hands the stored
        // map to the opener's callback.
        current.setPageResult(options == null ? new HashMap<>() : options.toHashMap());
        return true;
    }
}
