/*
 * Receives six activity lifecycle events, each with the activity concerned, as
 * HummerxDrnStackManager forwards them after updating its own state.
 */
package com.didi.drn.hummerx.floatpermission.livecycle;

import android.app.Activity;

public interface LifecycleListener {
    void onActivityCreated(Activity activity);
    void onActivityDestroyed(Activity activity);
    void onActivityPaused(Activity activity);
    void onActivityResumed(Activity activity);
    void onActivityStarted(Activity activity);
    void onActivityStopped(Activity activity);
}
