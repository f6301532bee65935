/*
 * Declares the native module through which a page's JavaScript reads remote toggles and their
 * params. Four reads are blocking synchronous methods that hand their value straight back to
 * JavaScript. One fetch is asynchronous and answers through success or error callbacks. A concrete
 * subclass supplies every body, and getName ties it to the name JavaScript requests.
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

/**
 * JS requests this module by NAME, so the string must match exactly.
 */
public abstract class NativeDRNApolloSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNApollo";

  public NativeDRNApolloSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * A blocking synchronous method runs while JavaScript waits, so its body holds up the page's
   * script until it returns.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isApolloAllowed(String toggleName);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap readApolloParam(String toggleName, ReadableMap experiment);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getHitGroup(String toggleName);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap getSyncToggle(String toggleName);

  /**
   * React Native passes JavaScript numbers as double, so both timeouts arrive as doubles.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void getAsyncToggle(String name, ReadableMap attrs, double timeout, double fetchTimeout, Callback success, Callback error);
}
