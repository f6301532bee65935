/*
 * Implements AppInfoService while holding the application-level context taken from whatever
 * context the constructor receives.
 */
package com.didi.drn.hummerx.appinfo;

import android.content.Context;

public class AppInfoServiceImpl implements AppInfoService {

    public final Context applicationContext;

    public AppInfoServiceImpl(Context applicationContext) {
        // Storing getApplicationContext keeps this object from holding on to a shorter-lived
        // context passed in.
        this.applicationContext = applicationContext.getApplicationContext();
    }

    @Override
    public boolean isRecording() {
        return false;
    }

}
