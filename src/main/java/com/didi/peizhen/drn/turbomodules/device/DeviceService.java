/*
 * Declares the device-level operations offered to script code: reading brand and OS level,
 * finishing the top screen, uninstalling a package, opening settings or a browser, checking lock
 * state, and capturing a screenshot with success and error callbacks.
 */
package com.didi.peizhen.drn.turbomodules.device;

import android.app.Activity;

import com.didi.drn.hummer.framework.engine.HMCallback;
import com.didi.drn.hummer.framework.engine.HMCallbackMap;

/**
 * 1. 系统相关
 */
public interface DeviceService {

  String getDeviceBrand();

  boolean finishTopActivity();

  boolean uninstallApp(String packageName);

  double getOSVersion();

  boolean openDeveloperSettings();

  boolean isScreenLocked(Activity activity);

  void takeScreenShot(String savePath, HMCallback callback, HMCallbackMap callbackMap);

  boolean openBrowser(String url);
}
