/*
 * Has the monitor wrap an activity's window callback when the activity is created and again each
 * time it resumes; the other lifecycle calls do nothing.
 */
package com.garvilix.prism.monitor.event;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.garvilix.prism.monitor.PrismMonitor;

/**
 * Wraps the window of each activity that starts while the monitor runs.
 */
public class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        PrismMonitor.getInstance().wrapWindowCallback(activity.getWindow());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The same window is handed over again on every resume, so wrapWindowCallback sees one
        // window several times over an activity's life.
        PrismMonitor.getInstance().wrapWindowCallback(activity.getWindow());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
