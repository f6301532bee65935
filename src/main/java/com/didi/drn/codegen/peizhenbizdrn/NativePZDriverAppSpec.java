/*
 * Declares a React Native module exposed as PZDRNDriverApp that reports host-app state to
 * JavaScript. It covers foreground and call status, map and environment flags, server hosts,
 * version and bundle identifiers and the current page name, and it also schedules notifications
 * and toggles background TTS. Every method is blocking synchronous, so each value goes straight
 * back to the waiting JavaScript thread rather than through a callback.
 */
package com.didi.drn.codegen.peizhenbizdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * PZDRNDriverApp Native Module
 */
public abstract class NativePZDriverAppSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "PZDRNDriverApp";

  public NativePZDriverAppSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isAppForeground();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isDiDiMap();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isDebugMode();

  /**
   * isOnlineEnv and isPreEnv are separate flags, and nothing here makes them exclusive, so callers
   * should not infer one from the other.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isOnlineEnv();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isPreEnv();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getPZH5Host();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getSlsH5Host();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getH5Host();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getNodeHost();

  /**
   * Declared as double because JavaScript numbers cross the bridge as double, so a build number of
   * 42 is returned as 42.0 and the script sees 42.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract double getBuildNumber();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getAppVersion();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getBundleId();

  /**
   * options may be null when the script leaves it out, so implementations must check it before
   * reading.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean scheduleNotify(String uuid, String title, String body, @Nullable ReadableMap options);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean enableBackgroundTTS(boolean enable);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean phoneIsOnCall();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getCurrentPageName();
}
