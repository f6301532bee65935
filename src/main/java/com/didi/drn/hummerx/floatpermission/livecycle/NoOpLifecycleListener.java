/*
 * Every activity callback below returns without touching the activity, so a listener built from
 * this class reacts only to the events a subclass overrides and ignores the rest.
 */
package com.didi.drn.hummerx.floatpermission.livecycle;

import android.app.Activity;

/**
 * A LifecycleListener that does nothing; subclasses override the events they need.
 */
public class NoOpLifecycleListener implements LifecycleListener {
    @Override
    public void onActivityCreated(Activity activity) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivityResumed(Activity activity) { }

    @Override
    public void onActivityStarted(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) { }
}
