// Stand-in for the base SDK's activity tracker: whether the app's main activity is running, as the
// host reports it.
package com.didi.sdk.app;

public final class ActivityLifecycleManager {
    private static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();
    private volatile boolean mainActivityRunning;

    public static ActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    public boolean isMainActivityRunning() {
        return mainActivityRunning;
    }

    public void setMainActivityRunning(boolean running) {
        mainActivityRunning = running;
    }
}
