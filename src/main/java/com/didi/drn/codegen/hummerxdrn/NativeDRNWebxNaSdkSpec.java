/*
 * Declares the JavaScript-facing contract of a React Native module registered as HMXIDRNWebxNaSdk,
 * and a concrete subclass supplies the three method bodies. All three are asynchronous bridge
 * calls that return void, so click can hand results back only through its Callback arguments.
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

public abstract class NativeDRNWebxNaSdkSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNWebxNaSdk";

  public NativeDRNWebxNaSdkSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void show(ReadableMap options);

  @ReactMethod
  @DoNotStrip
  public abstract void cancelRequest(String uuid);

  /**
   * React Native lets each of these three Callback objects be invoked at most once per call.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void click(ReadableMap para, ReadableMap pe, Callback func1, Callback func2, Callback func3);
}
