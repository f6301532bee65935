/*
 * Declares the abstract native module named HMXIDRNApplication, which exposes three blocking
 * calls, kill, lastExitTime and state, and each returns its result to JavaScript directly.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDRNApplicationSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNApplication";

  public NativeDRNApplicationSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean kill();

  /**
   * Numeric results are declared as double, the JavaScript number type, so callers receive them as
   * plain numbers.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract double lastExitTime();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract double state();
}
