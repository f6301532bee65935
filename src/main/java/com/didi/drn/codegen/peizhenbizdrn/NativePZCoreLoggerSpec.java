/*
 * Declares a React Native logging module, PZDRNCoreLogger, whose three blocking synchronous
 * methods list log file names, record a log entry and package logs for upload. log takes
 * flushImmediately as a double because JavaScript numbers cross the bridge as double, so a script
 * passing 1 yields 1.0. uploadLogs returns a boolean at once and reports its outcome later through
 * single-use callbacks.
 */
package com.didi.drn.codegen.peizhenbizdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * PZDRNCoreLogger Native Module
 */
public abstract class NativePZCoreLoggerSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "PZDRNCoreLogger";

  public NativePZCoreLoggerSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * 获取所有日志文件名
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableArray getAllLogFileName();

  /**
   * 日志记录
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean log(String level, String message, double flushImmediately);

  /**
   * 打包上传日志
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean uploadLogs(String user, String title, String description, String scene, Callback callback1, Callback callback2);
}
