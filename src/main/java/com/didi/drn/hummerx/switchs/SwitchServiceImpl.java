/*
 * Switch service holding the application context whose isNew returns false for every key.
 */
package com.didi.drn.hummerx.switchs;

import android.content.Context;

public class SwitchServiceImpl implements SwitchService {

    public final Context appContext;

    public SwitchServiceImpl(Context appContext) {
        // Stores the application-wide context, not the one passed in, so no activity is kept alive
        // by this service.
        this.appContext = appContext.getApplicationContext();
    }

    @Override
    public boolean isNew(String method) {
        return false;
    }
}
