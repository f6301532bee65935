/*
 * Declares the abstract native module named HMXIDRNDJAudio. It has blocking calls for play, stop,
 * playing state and a mock interrupt and restore, plus addListener and removeListeners so that
 * JavaScript can subscribe to its events.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDRNDJAudioSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNDJAudio";

  public NativeDRNDJAudioSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isPlaying();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean mockInterrupt();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean stopPlay();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean play(String intentUrl, Callback successCallback, Callback failCallback);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean mockRestore();

  /**
   * A JavaScript NativeEventEmitter calls addListener and removeListeners as subscriptions are
   * added and removed; both run asynchronously and return nothing.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String eventName);

  /**
   * The count arrives as a double, the JavaScript number type.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double count);
}
