/*
 * Retries a route search for one NavigationWrapper_V2 while holding its route lock. When no search
 * task exists, it increments the retry count, creates a new task carrying this runnable's type and
 * the plan listener if one is set, and runs it on the serial AsyncTask executor. Otherwise it asks
 * the existing task to retry.
 */
package com.didi.hawiinav.outer.navigation;

import android.os.AsyncTask;

import com.didi.hawaii.log.HWLog;

/**
 * 重试回调
 *
 */
class RetryRouteSearchRunnable extends NavigationWrapper_V2.TypeRunnable{
    public final NavigationWrapper_V2 navigationWrapper;

    public RetryRouteSearchRunnable(NavigationWrapper_V2 navigationWrapper_v2) {
        // The qualified super call binds this subclass to the outer wrapper instance, which the
        // inner TypeRunnable class requires.
        navigationWrapper_v2.super();
        navigationWrapper = navigationWrapper_v2;
    }

    @Override
    public void run() {
        HWLog.log("hw", "NavigationWrapper retryRouteSearchRoute searchRouteTask:" + (NavigationWrapper_V2.getSearchRouteTask(navigationWrapper) != null));
        // The null check and the task creation share one lock, so two runs of this method cannot
        // both see no task and start two searches.
        synchronized (NavigationWrapper_V2.getRouteLock(navigationWrapper)) {
            if (NavigationWrapper_V2.getSearchRouteTask(navigationWrapper) == null) {
                // 没有进行中的任务时新建一个请求
                NavigationWrapper_V2.incrementRetryCount(navigationWrapper);
                NavigationWrapper_V2.setSearchRouteTask(navigationWrapper, navigationWrapper.new SearchRouteTask(false));
                NavigationWrapper_V2.getSearchRouteTask(navigationWrapper).setType(type);
                if (NavigationWrapper_V2.getPlanListener(navigationWrapper) != null) {
                    NavigationWrapper_V2.getSearchRouteTask(navigationWrapper).setCallback(NavigationWrapper_V2.getPlanListener(navigationWrapper));
                }
                NavigationWrapper_V2.getSearchRouteTask(navigationWrapper).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            } else {
                NavigationWrapper_V2.getSearchRouteTask(navigationWrapper).retry();
            }
        }
    }
}
