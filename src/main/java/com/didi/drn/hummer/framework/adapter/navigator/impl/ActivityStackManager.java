package com.didi.drn.hummer.framework.adapter.navigator.impl;

import android.app.Activity;

import com.didi.drn.hummerx.floatpermission.utils.HummerxDrnStackManager;

import java.util.ArrayList;

/**
 * App state as the Hummer DRN modules read it, from the activities that HummerxDrnStackManager
 * tracks.
 */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        return !HummerxDrnStackManager.getInstance().isInBackground();
    }

    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(HummerxDrnStackManager.getInstance().activityStack)) {
            activity.finish();
        }
    }
}
