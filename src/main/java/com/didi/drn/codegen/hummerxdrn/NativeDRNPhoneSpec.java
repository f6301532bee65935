/*
 * Declares the native module a page's JavaScript uses for call and hasCall. Both are blocking
 * synchronous methods that return a boolean to JavaScript at once, and they also take callbacks. A
 * concrete subclass supplies the bodies.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * JS requests this module by NAME, so the string must match exactly.
 */
public abstract class NativeDRNPhoneSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNPhone";

  public NativeDRNPhoneSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * The boolean goes back to JavaScript as the direct result; the callbacks are separate from that
   * return value.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean call(String phoneNumber, Callback success, Callback error);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean hasCall(Callback success);
}
