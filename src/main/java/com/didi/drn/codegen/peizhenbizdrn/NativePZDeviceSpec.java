/*
 * Declares a React Native device module exposed as PZDRNDevice, with blocking synchronous methods
 * covering app termination, system settings, the browser, OS version and brand, screen lock,
 * screenshots and uninstalling an app. The JavaScript thread waits on every call, so an
 * implementation that blocks, for example while capturing a screenshot, freezes the script until
 * it returns. getOSVersion returns a double because JavaScript numbers map to double.
 * takeScreenShot returns a boolean immediately and reports its result later through its success or
 * fail callback, each usable once.
 */
package com.didi.drn.codegen.peizhenbizdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * PZDRNDevice Native Module
 */
public abstract class NativePZDeviceSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * Name that getName returns and scripts use to reach this module.
   */
  public static final String NAME = "PZDRNDevice";

  public NativePZDeviceSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * 杀掉 App
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean killApp();

  /**
   * 打开系统设置
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean openSystemSettings();

  /**
   * 打开浏览器
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean openBrowser(String url);

  /**
   * 获取 OSVersion
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract double getOSVersion();

  /**
   * 获取 DeviceBrand
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getDeviceBrand();

  /**
   * 获取屏幕锁定状态
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isScreenLocked();

  /**
   * 截屏
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean takeScreenShot(String title, Callback successCallback, Callback failCallback);

  /**
   * 卸载应用
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean uninstallApp(String bundleId);
}
