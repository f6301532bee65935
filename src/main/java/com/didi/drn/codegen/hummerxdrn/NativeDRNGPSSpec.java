/*
 * Declares the contract of a native module registered as "HMXIDRNGPS" with three synchronous
 * queries. checkGPS returns a number and the other two return a boolean, each straight to JS.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDRNGPSSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNGPS";

  public NativeDRNGPSSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * double is the bridge type for JS numbers, so any integer result is widened to double before
   * reaching JS.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract double checkGPS();

  /**
   * callback can be invoked at most once, separately from the boolean the call returns.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean checkGPSLevel(Callback callback);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isGpsOpen();
}
