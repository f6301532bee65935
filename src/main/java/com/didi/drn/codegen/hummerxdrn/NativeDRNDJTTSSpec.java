/*
 * Declares the JavaScript-facing contract of a native module registered as "HMXIDRNDJTTS", and a
 * concrete subclass supplies the method bodies. React Native dispatches JS calls to those bodies
 * by method name. play, stopPlay and isPlaying are blocking synchronous methods that return their
 * boolean straight to the caller, while addListener and removeListeners are void and asynchronous.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDRNDJTTSSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * getName returns this string, so JS must request the module by exactly this value; changing it
   * breaks every JS lookup.
   */
  public static final String NAME = "HMXIDRNDJTTS";

  public NativeDRNDJTTSSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * callback and errback are React Native Callbacks, and each can be invoked at most once; the
   * boolean reaches JS from the call itself.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean play(String text, Callback callback, Callback errback);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean stopPlay();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isPlaying();

  /**
   * addListener and removeListeners are the pair a JS NativeEventEmitter calls as subscriptions
   * change.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String eventName);

  /**
   * count arrives as a double because JS numbers cross the bridge as doubles.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double count);
}
