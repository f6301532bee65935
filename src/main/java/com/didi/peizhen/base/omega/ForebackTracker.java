package com.didi.peizhen.base.omega;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells when the app goes to the background and back, counting started activities, and passes
 * the activity lifecycle on to its listeners.
 */
public class ForebackTracker implements Application.ActivityLifecycleCallbacks {

    public interface ForebackListener {
        void onEnterBackground();

        void onEnterForeground();
    }

    public interface LifecycleListener {
        void onActivityCreated(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityDestroyed(Activity activity);
    }

    private static final ForebackTracker INSTANCE = new ForebackTracker();

    private final List<ForebackListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<LifecycleListener> mLifecycleListeners = new CopyOnWriteArrayList<>();
    private int mStarted;
    private Application mApplication;

    public static ForebackTracker getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        synchronized (INSTANCE) {
            if (INSTANCE.mApplication != application) {
                INSTANCE.mApplication = application;
                INSTANCE.mStarted = 0;
                application.registerActivityLifecycleCallbacks(INSTANCE);
            }
        }
    }

    public boolean isForeground() {
        return mStarted > 0;
    }

    public void addListener(ForebackListener listener) {
        mListeners.add(listener);
    }

    public void addLifecycleListener(LifecycleListener listener) {
        mLifecycleListeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (LifecycleListener l : mLifecycleListeners) {
            l.onActivityCreated(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mStarted++ == 0) {
            for (ForebackListener l : mListeners) {
                l.onEnterForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (LifecycleListener l : mLifecycleListeners) {
            l.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (LifecycleListener l : mLifecycleListeners) {
            l.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mStarted > 0 && --mStarted == 0) {
            for (ForebackListener l : mListeners) {
                l.onEnterBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (LifecycleListener l : mLifecycleListeners) {
            l.onActivityDestroyed(activity);
        }
    }
}
