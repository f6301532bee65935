package com.didi.peizhen.base.ui.support;

import android.app.Activity;

import com.didi.peizhen.base.omega.ForebackTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in the order they were created; the last one is the top.
 */
public class ActivityMaintenance {

    private static final ActivityMaintenance INSTANCE = new ActivityMaintenance();

    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityMaintenance getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public synchronized Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    public synchronized int getActivityCount() {
        return mActivities.size();
    }

    public boolean isAppForeground() {
        return ForebackTracker.getInstance().isForeground();
    }
}
