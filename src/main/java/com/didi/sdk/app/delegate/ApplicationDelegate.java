package com.didi.sdk.app.delegate;

import android.app.Application;

/** A part of the application's start, run from the Application's onCreate. */
public abstract class ApplicationDelegate {
    public abstract void onCreate(Application app);
}
