/*
 * Declares the contract of a native module registered as "HMXIDRNFaceDetect". All four members are
 * blocking synchronous methods, so each returns its value to JS directly on the JS thread.
 * startDetectFace receives a ReadableMap and two callbacks, while checkRecentFaceResult hands a
 * WritableMap back to the caller.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDRNFaceDetectSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNFaceDetect";

  public NativeDRNFaceDetectSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * model is a ReadableMap converted from a JS object; callback and errback can each be invoked at
   * most once.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean startDetectFace(ReadableMap model, Callback callback, Callback errback);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean cancelCurrentProcess();

  /**
   * The returned WritableMap reaches JS as a plain object, and a null return reaches JS as null.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap checkRecentFaceResult();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean clearRecentFaceResult();
}
