/*
 * Measures how long a Hummer page takes to become interactive and reports the result as a custom
 * performance metric. The constructor hooks into ForebackTracker: creating an activity records its
 * page url and start time, and resuming a different page discards that measurement.
 * onPageInteractive, run on the UI thread, removes a url from pendingPages and, once the list is
 * empty, reports the time since creation for the current page and resets the state. The fields are
 * shared between the lifecycle callbacks and the posted runnable.
 */
package com.didi.peizhen.base.omega;

import android.app.Activity;

import com.didi.hummer.HummerActivity;
import com.didi.hummer.adapter.HummerAdapter;
import com.didi.hummer.adapter.navigator.NavPage;
import com.didi.hummer.adapter.tracker.PerfCustomInfo;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.utils.UiThreadHandler;

import java.util.ArrayList;

public class TrackerHelper {

  public static final String TAG = "TrackerHelper";
  public String currentPage;
  public long startTime;
  /**
   * Urls that must each report interactive before the time is sent; the report only happens when
   * at least one was pending and the last one is removed.
   */
  public ArrayList<String> pendingPages = new ArrayList<>();

  public TrackerHelper() {
    ForebackTracker.getInstance().addLifecycleListener(new ForebackTracker.LifecycleListener() {
      @Override
      public void onActivityPaused(Activity activity) {}

      @Override
      public void onActivityResumed(Activity activity) {
        // another page came up before the tracked one became interactive
        if (currentPage != null && !currentPage.equals(getPageName(activity))) {
          reset();
        }
      }

      @Override
      public void onActivityDestroyed(Activity activity) {}

      @Override
      public void onActivityCreated(Activity activity) {
        // Each created activity restarts timing and replaces the previous page, without clearing
        // pendingPages.
        currentPage = getPageName(activity);
        startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append("onCreated: ");
        sb.append(currentPage);
        sb.append(" ");
        sb.append(startTime);
      }
    });

  }

  /**
   * Clearing all three fields makes onPageInteractive do nothing until the next activity is
   * created.
   */
  public final void reset() {
    currentPage = null;
    startTime = 0;
    pendingPages.clear();
  }

  /**
   * Returns the url of the NavPage stored under PAGE_MODEL, or null when the activity is not a
   * HummerActivity, the extra is absent, or reading it throws.
   */
  public final String getPageName(Activity activity) {
    boolean isHummer = activity instanceof HummerActivity;
    String page = null;
    if (isHummer) {
      NavPage pageModel = null;
      try {
        pageModel = (NavPage) activity.getIntent()
          .getSerializableExtra("PAGE_MODEL");
      } catch (Exception e) {
        CoreLog.debug2(TAG, "getPageName error");
      }

      if (pageModel != null) {
        page = pageModel.url;
      }
    }
    return page;
  }

  public void onPageInteractive(final String pageUrl) {
    UiThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        // Nothing is reported unless a page is being timed and something is pending; removing a
        // url that is not pending leaves the list unchanged.
        if (currentPage != null && pendingPages != null && pendingPages.size() > 0) {
          pendingPages.remove(pageUrl);
          if (pendingPages.size() == 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(currentPage);
            sb.append(" total time: ");
            sb.append(System.currentTimeMillis() - startTime);
            // Elapsed time in ms from onActivityCreated to now: created at 5000 and interactive at
            // 5800 gives 800.
            PerfCustomInfo customInfo = new PerfCustomInfo(
              "interactionTime",
              "可交互时间",
              "ms",
              System.currentTimeMillis() - startTime);
            HummerAdapter.k().k(currentPage, customInfo);
            reset();
          }
        }
      }
    });
  }
}
