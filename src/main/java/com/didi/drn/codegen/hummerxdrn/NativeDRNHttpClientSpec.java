/*
 * Declares the contract of a native module registered as "HMXIDRNHttpClient" with four synchronous
 * methods of identical shape. Each takes a ReadableMap built from a JS object, plus callback and
 * errback, and returns a boolean to JS from the call itself. A concrete subclass supplies the
 * bodies, and since they block the JS thread, slow work there stalls JS until the method returns.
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

public abstract class NativeDRNHttpClientSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNHttpClient";

  public NativeDRNHttpClientSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * callback and errback can each be invoked at most once, and the subclass decides which keys of
   * model it reads.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean get(ReadableMap model, Callback callback, Callback errback);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean post(ReadableMap model, Callback callback, Callback errback);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean put(ReadableMap model, Callback callback, Callback errback);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean download(ReadableMap model, Callback callback, Callback errback);
}
