/*
 * Declares the native module a page's JavaScript uses for setup and makeCall. Each takes its
 * parameters as one map from JavaScript and returns a boolean synchronously, and makeCall also
 * gets a callback. A concrete subclass supplies the bodies.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * JS requests this module by NAME, so the string must match exactly.
 */
public abstract class NativeDRNSecurityCallSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNSecurityCall";

  public NativeDRNSecurityCallSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * The ReadableMap is the JavaScript object as passed, and the subclass decides which keys it
   * reads.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean setup(ReadableMap param);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean makeCall(ReadableMap param, Callback callback);
}
