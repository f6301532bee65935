/*
 * Declares the contract of a native module registered as "HMXIDRNFileManager". Each of its five
 * operations takes a path plus a success and an error callback, and returns a boolean
 * synchronously. The return value reaches JS from the call itself, while the subclass decides
 * whether and when to invoke the two callbacks.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDRNFileManagerSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNFileManager";

  public NativeDRNFileManagerSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * successCallback and errorCallback can each be invoked at most once under React Native's
   * callback rules.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean mkdir(
      String path, boolean recursive, Callback successCallback, Callback errorCallback);

  /**
   * days arrives as a double, so a fractional value such as 0.5 reaches the subclass unrounded.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean deleteExpiresFiles(
      String path, double days, Callback successCallback, Callback errorCallback);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean getFileList(String path, Callback successCallback, Callback errorCallback);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean getFileInfo(String path, Callback successCallback, Callback errorCallback);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean deleteFile(String path, Callback successCallback, Callback errorCallback);
}
