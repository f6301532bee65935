package com.didi.peizhen.base.ui.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's activities through the lifecycle callbacks: feeds ActivityMaintenance and
 * knows whether the main activity is alive.
 */
public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    private static ActivityLifecycleManager sInstance;

    private final Class<? extends Activity> mMainActivityClass;
    private int mMainActivityCount;

    private ActivityLifecycleManager(Class<? extends Activity> mainActivityClass) {
        mMainActivityClass = mainActivityClass;
    }

    private static Application sApplication;

    /** Follows the application's activities; a second call for the same application does nothing. */
    public static synchronized void init(Application application, Class<? extends Activity> mainActivityClass) {
        if (sApplication != application) {
            sApplication = application;
            sInstance = new ActivityLifecycleManager(mainActivityClass);
            application.registerActivityLifecycleCallbacks(sInstance);
        }
    }

    public static ActivityLifecycleManager getInstance() {
        return sInstance;
    }

    public boolean isMainActivityRunning() {
        return mMainActivityCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityMaintenance.getInstance().addActivity(activity);
        if (mMainActivityClass.isInstance(activity)) {
            mMainActivityCount++;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
        ActivityMaintenance.getInstance().removeActivity(activity);
        if (mMainActivityClass.isInstance(activity)) {
            mMainActivityCount--;
        }
    }
}
