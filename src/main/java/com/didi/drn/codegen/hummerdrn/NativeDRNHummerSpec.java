/*
 * Declares the abstract native module that JavaScript finds under the name HMDRNHummer, returned
 * by getName. A concrete subclass supplies environment data and page parameters, and accepts a
 * page result and a back-navigation flag.
 */
package com.didi.drn.codegen.hummerdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class NativeDRNHummerSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMDRNHummer";

  public NativeDRNHummerSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Blocking synchronous methods run while the JavaScript caller waits and hand their value back
   * directly; getEnv may return null.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract @Nullable WritableMap getEnv();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap getPageParams();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean setPageCanGoBack(boolean canGoBack);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean setPageResult(ReadableMap options);
}
