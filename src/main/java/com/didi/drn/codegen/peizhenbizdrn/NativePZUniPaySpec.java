/*
 * Declares the abstract React Native module, registered as PZDRNUniPay, with a single pay entry
 * point.
 */
package com.didi.drn.codegen.peizhenbizdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativePZUniPaySpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "PZDRNUniPay";

  public NativePZUniPaySpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Returns a boolean synchronously, so the payment outcome has to come later through one of the
   * two callbacks. Each React Native Callback may be invoked only once.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean pay(String prepayOrderId, String paySceneId, Callback paySuccessCallback, Callback payFailedCallback);
}
