/*
 * Declares the contract of a native module registered as "HMXIDRNFlashLight" with two synchronous
 * methods, open and close. Both return a boolean directly to JS, and a concrete subclass supplies
 * their bodies.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDRNFlashLightSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNFlashLight";

  public NativeDRNFlashLightSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Only open takes callbacks, and each can be invoked at most once; close reports solely through
   * its return value.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean open(boolean focus, Callback successCallback, Callback errorCallback);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean close();
}
