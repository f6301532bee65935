/*
 * One shared instance keeps a weak reference to the context most recently given to getInstance.
 * start and stop set or clear the window's keep-screen-on flag only while that context is still an
 * alive Activity.
 */
package com.didi.nav.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/** Keeps the navigation page's screen on from start() to stop(). */
public final class MapRouterScreenHelper {
    private static MapRouterScreenHelper instance;
    private WeakReference<Context> context;

    private MapRouterScreenHelper() {
    }

    public static synchronized MapRouterScreenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MapRouterScreenHelper();
        }
        // Each call replaces the stored context, so start and stop act on the window of the most
        // recent caller.
        instance.context = new WeakReference<>(context);
        return instance;
    }

    public void init() {
        MR2Log.d("MapRouterScreenHelper", "init " + context.get());
    }

    public void start() {
        if (context.get() instanceof Activity) {
            ((Activity) context.get()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void stop() {
        if (context.get() instanceof Activity) {
            ((Activity) context.get()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
