/*
 * Answers ApplicationService queries from process-wide singletons: AppExitTimeService supplies the
 * last exit time, and ActivityStackManager supplies the foreground state and closes activities
 * before the process kills itself.
 */
package com.didi.drn.hummerx.application;

import com.didi.drn.hummer.framework.adapter.navigator.impl.ActivityStackManager;
import com.didi.hummerx.appinfo.exit.AppExitTimeService;

public class ApplicationServiceImpl implements ApplicationService {
    @Override
    public long getLastExitTime2() {
        return AppExitTimeService.getInstance().getLastExitTime();
    }

    @Override
    public int state() {
        // 2 means foreground and 1 means background; no other value is returned.
        return ActivityStackManager.getInstance().isForeground() ? 2 : 1;
    }

    @Override
    public boolean kill() {
        // Any Exception from finishing activities or killing the process is swallowed and reported
        // as false.
        try {
            ActivityStackManager.getInstance().finishAllActivities();

            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
