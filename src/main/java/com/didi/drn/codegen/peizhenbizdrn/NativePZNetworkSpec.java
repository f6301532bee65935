/*
 * Declares the abstract React Native module, registered as PZDRNNetwork, that reports connectivity
 * facts to JavaScript: several yes-or-no checks, a numeric state and a Wi-Fi SSID. Every method is
 * blocking synchronous, so script receives the value directly instead of through a promise or
 * callback.
 */
package com.didi.drn.codegen.peizhenbizdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativePZNetworkSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "PZDRNNetwork";

  public NativePZNetworkSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isNetworkAvailable();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isAirplaneModeOn();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isSimReady();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isMobileDataOn();

  /**
   * Returned as double because JavaScript numbers cross the bridge as doubles; what each value
   * means is left to the implementation.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract double getNetworkState();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getWifiSSID();
}
