/*
 * Declares the abstract native module named HMXDRNDJSocket. It has blocking calls that start, stop
 * and restart a connection, read its state as a number and send a string message, plus listener
 * registration for events.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDRNDJSocketSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXDRNDJSocket";

  public NativeDRNDJSocketSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean startConnect();

  /**
   * The state comes back as a double, the JavaScript number type, so JavaScript sees any integer
   * state code as a plain number.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract double getConnectState();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean stopConnect();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean sendMessage(String message);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean reConnect();

  /**
   * A JavaScript NativeEventEmitter calls this when a listener is added; it runs asynchronously
   * and returns nothing.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String eventName);

  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double count);
}
