/*
 * Declares the abstract native module named HMXIDRNBluetooth with two blocking calls, startScan
 * and isBleOpen, which answer through callbacks as well as through a boolean return value.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDRNBluetoothSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNBluetooth";

  public NativeDRNBluetoothSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean startScan(Callback successCallback, Callback failCallback);

  /**
   * The call blocks, but the open state is passed to the callback, and the bridge allows that
   * callback to be invoked only once per call.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isBleOpen(Callback callback);
}
