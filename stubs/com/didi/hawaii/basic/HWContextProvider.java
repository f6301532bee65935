// Stand-in for the map SDK's context holder (com.didi.hawaii.basic): keeps the application context.
package com.didi.hawaii.basic;

import android.content.Context;

public final class HWContextProvider {
    private static Context context;

    private HWContextProvider() {
    }

    public static void setContextIfNecessary(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }
}
