/*
 * Declares the contract of a native module registered as "HMXIDRNDeviceInfo", whose members are
 * all queries returning a boolean or a double. Every query is a blocking synchronous method, so JS
 * gets the value directly from the call, and the subclass body runs on the JS thread while the
 * caller waits. A concrete subclass supplies each body.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDRNDeviceInfoSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * The name JS looks the module up by, as returned by getName.
   */
  public static final String NAME = "HMXIDRNDeviceInfo";

  public NativeDRNDeviceInfoSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * isBlockingSynchronousMethod lets a method return a value instead of void, so slow work in any
   * of these bodies stalls the JS thread for its whole duration.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isNetworkAvailable();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isScreenLocked();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isDataOn();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isAirplaneModeOn();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isSimReady();

  /**
   * Unlike the other queries, this one also takes a callback, which can be invoked at most once
   * and is separate from the boolean it returns.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isHeadsetConnected(Callback callback);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean checkAccelerometer();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean checkGyroscope();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean checkMagneticField();

  /**
   * The return type is double because JS has one number type, so integers above 2^53 can't reach
   * JS exactly.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract double getDiskFreeSpace();
}
