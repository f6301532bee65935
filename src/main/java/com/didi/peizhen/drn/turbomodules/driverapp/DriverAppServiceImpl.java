/*
 * Supplies app-level facts to scripts: environment hosts and flags from EnvProxy, foreground
 * state, the name of the top page, and a local notification that reopens the app. Several answers
 * are fixed constants, not runtime checks, so the reported version, debug flag and call state
 * never vary with the build or device.
 */
package com.didi.peizhen.drn.turbomodules.driverapp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.didi.peizhen.R;
import com.didi.peizhen.base.BaseApplication;
import com.didi.peizhen.base.omega.ForebackTracker;
import com.didi.peizhen.base.proxy.EnvProxy;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.ui.BaseActivity;
import com.didi.peizhen.base.ui.BaseHummerActivity;
import com.didi.peizhen.base.ui.support.ActivityMaintenance;
import com.didi.peizhen.notification.NotificationUtils;
import com.didi.peizhen.ui.activity.DJBootActivity;

public class DriverAppServiceImpl implements DriverAppService {

  public static final String DRIVER_PACKAGE_NAME = "com.example.driver";

  @Override
  public String getBundleId() {
    return DRIVER_PACKAGE_NAME;
  }

  @Override
  public String getCurrentPageName(Activity activity) {
    // The activity argument is not read; the page name comes from the top activity tracked by
    // ActivityMaintenance.
    Activity topActivity = ActivityMaintenance.getInstance().getTopActivity();
    if (topActivity != null && !topActivity.isFinishing()) {
      if (topActivity instanceof BaseHummerActivity) {
        return ((BaseHummerActivity) topActivity).getPageName();
      } else if (topActivity instanceof BaseActivity) {
        return ((BaseActivity) topActivity).getPageName();
      }
    }
    // Returned when there is no top activity, when it is finishing, or when it is neither kind of
    // base page.
    return "unKnow";
  }

  @Override
  public boolean isDiDiMap() {
    return true;
  }

  @Override
  public boolean isAppForeground() {
    return ForebackTracker.getInstance().isForeground();
  }

  @Deprecated
  @Override
  public boolean phoneIsOnCall() {
    return false;
  }

  @Override
  public boolean scheduleNotify(String message, String tickerText, String subTitle, @Nullable Object extraData) {
    Intent intent = new Intent(BaseApplication.getApplication(), DJBootActivity.class);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    intent.setAction(Intent.ACTION_MAIN);
    // NEW_TASK is needed because the intent is started from the application context, not an
    // activity; with the launcher action and category, tapping brings an existing task forward.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

    // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one pending intent;
    // FLAG_IMMUTABLE is required when targeting Android 12 or later.
    PendingIntent pendingIntent = PendingIntent.getActivity(BaseApplication.getApplication(), 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    NotificationUtils.showNotification(100003,
        R.mipmap.ic_launcher,
        BaseApplication.getApplication()
            .getString(R.string.name_notification_high)
        , tickerText,
        null,
        pendingIntent);
    return true;
  }

  @Override
  public String getH5Host() {
    return EnvProxy.getH5Host();
  }

  @Override
  public String getNodeHost() {
    return EnvProxy.getNodeHost();
  }

  @Override
  public double getBuildNumber() {
    // The build-number constant is widened to double to fit the interface's numeric return type.
    return com.didi.peizhen.BuildConfig.BUILD_NUMBER;
  }

  @Override
  public boolean enableBackgroundTTS(boolean isOpenTlogging) {
    // Reports success without acting on the flag.
    return true;
  }

  @Override
  public boolean isOnlineEnv() {
    return EnvProxy.isOnline();
  }

  @Override
  public String getSlsH5Host() {
    return EnvProxy.getSlsH5Host();
  }

  @Override
  public String getPZH5Host() {
    return EnvProxy.getPZH5Host();
  }

  @Override
  public boolean isPreEnv() {
    return EnvProxy.isPreEnv();
  }

  @Override
  public String getAppVersion() {
    return "1.3.0";
  }

  @Override
  public boolean isDebugMode() {
    return false;
  }
}
