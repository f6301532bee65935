/*
 * Declares the contract of a native module registered as "HMXIDRNLocalPush". remove and push are
 * synchronous and return a boolean to JS, while addListener and removeListeners are void and
 * asynchronous.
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

public abstract class NativeDRNLocalPushSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNLocalPush";

  public NativeDRNLocalPushSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * id comes straight from JS as a string.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean remove(String id);

  /**
   * model is a ReadableMap converted from a JS object, and callback and errback can each be
   * invoked at most once.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean push(ReadableMap model, Callback callback, Callback errback);

  /**
   * addListener and removeListeners are the pair a JS NativeEventEmitter calls as subscriptions
   * are added and removed; count arrives as a double.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String eventName);

  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double count);
}
