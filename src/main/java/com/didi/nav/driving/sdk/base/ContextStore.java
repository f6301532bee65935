package com.didi.nav.driving.sdk.base;

import android.content.Context;

import java.lang.ref.WeakReference;

/** The self-drive page that is open now, for helpers that are called without one. */
public final class ContextStore {
    private static WeakReference<Context> context;

    private ContextStore() {
    }

    public static void setContext(Context value) {
        context = new WeakReference<>(value);
    }

    public static Context getContext() {
        return context == null ? null : context.get();
    }
}
