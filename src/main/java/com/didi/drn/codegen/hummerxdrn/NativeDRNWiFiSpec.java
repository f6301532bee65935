/*
 * Declares a React Native module registered as HMXIDRNWiFi whose three methods are blocking
 * synchronous calls, so the JavaScript thread waits until the subclass returns the boolean.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDRNWiFiSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNWiFi";

  public NativeDRNWiFiSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isWifi();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isNetworkEnable();

  /**
   * Returns a boolean at once, while any WiFi details arrive later through one of the two
   * callbacks, each usable once.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean getCurrentWiFiInfo(Callback cb1, Callback func1);
}
