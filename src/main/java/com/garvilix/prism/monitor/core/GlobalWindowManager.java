package com.garvilix.prism.monitor.core;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Puts a WindowObserver in place of the process's list of window root views (the hidden
 * WindowManagerGlobal.mViews), so that every window added later is seen.
 */
public class GlobalWindowManager {

    private static final GlobalWindowManager INSTANCE = new GlobalWindowManager();

    private final WindowObserver mWindowObserver = new WindowObserver();

    public static GlobalWindowManager getInstance() {
        return INSTANCE;
    }

    public WindowObserver getWindowObserver() {
        return mWindowObserver;
    }

    @SuppressWarnings("unchecked")
    public void init(Context context) {
        try {
            Class<?> globalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getInstance = globalClass.getMethod("getInstance");
            Object global = getInstance.invoke(null);
            Field viewsField = globalClass.getDeclaredField("mViews");
            viewsField.setAccessible(true);
            synchronized (global) {
                List<View> views = (List<View>) viewsField.get(global);
                if (views != null && views != mWindowObserver) {
                    for (View view : views) {
                        mWindowObserver.add(view);
                    }
                }
                viewsField.set(global, mWindowObserver);
            }
        } catch (Exception e) {
            // Without the hidden list, only the windows of activities are seen (through the
            // activity callbacks).
        }
    }
}
