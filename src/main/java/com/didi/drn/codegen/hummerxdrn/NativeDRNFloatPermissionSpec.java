/*
 * Declares the contract of a native module registered as "HMXIDRNFloatPermission", whose two
 * methods are void and asynchronous. JS gets nothing back from either call and learns results only
 * when the subclass invokes the supplied callbacks.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDRNFloatPermissionSpec extends ReactContextBaseJavaModule
    implements TurboModule {
  public static final String NAME = "HMXIDRNFloatPermission";

  public NativeDRNFloatPermissionSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Non-blocking ReactMethods must return void. They are queued and run on the native modules
   * thread rather than the JS thread, and each callback can fire at most once.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void checkRequiredPermissions(
      Callback checkSuccessCallback, Callback checkErrorCallback);

  @ReactMethod
  @DoNotStrip
  public abstract void requestPermissions(
      String permission, Callback successCallback, Callback errorCallback);
}
