/*
 * Declares app-level queries and actions offered to script code: build and version data,
 * environment flags and host addresses, the current page name, foreground state, and posting a
 * local notification.
 */
package com.didi.peizhen.drn.turbomodules.driverapp;

import android.app.Activity;

import androidx.annotation.Nullable;

/**
 * 1. app级
 */
public interface DriverAppService {

  double getBuildNumber();

  boolean enableBackgroundTTS(boolean enable);

  String getCurrentPageName(Activity activity);

  boolean isDiDiMap();

  boolean phoneIsOnCall();

  String getBundleId();

  boolean isOnlineEnv();

  String getSlsH5Host();

  String getPZH5Host();

  String getH5Host();

  String getNodeHost();

  boolean isPreEnv();

  boolean isAppForeground();

  boolean scheduleNotify(String content, String title, String subTitle, @Nullable Object duration);

  String getAppVersion();

  boolean isDebugMode();

}
