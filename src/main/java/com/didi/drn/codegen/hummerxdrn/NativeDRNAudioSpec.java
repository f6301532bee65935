/*
 * Declares the abstract native module named HMXIDRNAudio, which has blocking play, stop and
 * isPlaying calls.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDRNAudioSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNAudio";

  public NativeDRNAudioSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean stop();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isPlaying();

  /**
   * The boolean returned here reaches JavaScript at once, and later outcomes go through the
   * success or fail callback; a bridge callback can be invoked only once.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean play(String intentUrl, Callback successCallback, Callback failCallback);
}
