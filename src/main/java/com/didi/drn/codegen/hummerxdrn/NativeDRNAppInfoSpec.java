/*
 * Declares the abstract native module named HMXIDRNAppInfo with a single blocking call,
 * isRecording, whose boolean JavaScript receives directly while it waits.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDRNAppInfoSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNAppInfo";

  public NativeDRNAppInfoSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Being synchronous, the call runs on the JavaScript thread, so an implementation should return
   * quickly.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isRecording();
}
