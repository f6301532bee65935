/*
 * Declares the abstract native module named HMXIDRNCreateQRCode with one blocking call that takes
 * a content string and success and fail callbacks.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDRNCreateQRCodeSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNCreateQRCode";

  public NativeDRNCreateQRCodeSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * The method returns only a boolean, so any data it produces must reach JavaScript through the
   * success callback, which can run once.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean createBase64QRCode(String content, Callback successCallback, Callback failCallback);
}
