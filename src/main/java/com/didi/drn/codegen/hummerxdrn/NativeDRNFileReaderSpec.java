/*
 * Declares the contract of a native module registered as "HMXIDRNFileReader" with a single
 * synchronous method, readString. Its boolean return reaches JS directly, while the subclass
 * decides when to invoke the success and error callbacks.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDRNFileReaderSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNFileReader";

  public NativeDRNFileReaderSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Each callback can be invoked at most once, and the body runs on the JS thread while JS waits.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean readString(String path, Callback successCallback, Callback errorCallback);
}
