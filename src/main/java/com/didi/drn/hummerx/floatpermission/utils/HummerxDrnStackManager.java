/*
 * Tracks live activities and whether the app is in the foreground by registering itself as the
 * Application's activity lifecycle callbacks, and forwards six of those events to registered
 * LifecycleListener objects. Created activities are pushed onto a stack and removed when
 * destroyed. Resume and pause move a counter that decides isInBackground. register must be called
 * with the Application before any of this state changes. Each callback updates the shared state
 * first and then notifies a copy of the listener list.
 */
package com.didi.drn.hummerx.floatpermission.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.drn.hummerx.floatpermission.livecycle.LifecycleListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class HummerxDrnStackManager implements Application.ActivityLifecycleCallbacks {

    public HummerxDrnStackManager() {}
    /**
     * The shared instance is built during class initialization of this holder, so it is created on
     * the first getInstance call rather than when the outer class loads.
     */
    public static class Instance {
        public static HummerxDrnStackManager instance = new HummerxDrnStackManager(null);
    }
    public static HummerxDrnStackManager getInstance() {
        return Instance.instance;
    }
    /**
     * The token is not read; the shared instance passes null.
     */
    public HummerxDrnStackManager (PrivateConstructorToken token) {
        this();
    }

    /**
     * Incremented on each resume and decremented on each pause; zero means no activity is resumed,
     * which is also the value before the first resume.
     */
    public volatile int resumedCount = 0;
    public boolean registered = false;

    /**
     * Activities in creation order; the top is the most recently created activity that has not
     * been destroyed, which need not be the resumed one.
     */
    public Stack<Activity> activityStack = new Stack<>();

    public List<LifecycleListener> listeners = new ArrayList<>();

    public final void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * Removes the first equal entry wherever it sits, so destroying an activity below the top
     * keeps the order of the rest; an activity not in the stack is ignored.
     */
    public final void popActivity(Activity activity) {
        if(!activityStack.isEmpty()) {
            activityStack.remove(activity);
        }
    }

    /**
     * Null and already-added listeners (by equals) are ignored, so each listener is notified once
     * per event.
     */
    public void addListener(LifecycleListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public Activity getTopActivity(){
        if(!activityStack.isEmpty()) {
            return activityStack.peek();
        } else {
            return null;
        }
    }

    public boolean isInBackground() {
        return resumedCount == 0;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void register(Application application) {
        registered = true;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void removeListener(LifecycleListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void unregister(Application application) {
        registered = false;
        application.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // The stack changes before listeners run, so a listener calling getTopActivity here
        // already sees the new activity on top.
        pushActivity(activity);
        // Iterating a copy lets a listener add or remove listeners during dispatch without a
        // ConcurrentModificationException; such changes apply from the next event.
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onActivityCreated(activity);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Removed before notifying, so listeners no longer find the destroyed activity in the
        // stack.
        popActivity(activity);
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Switching from activity A to B pauses A before B resumes, so the count goes 1, 0, 1 and
        // isInBackground briefly reads true between the two callbacks.
        --resumedCount;
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        ++resumedCount;
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onActivityStopped(activity);
        }
    }
}
