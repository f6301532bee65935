/*
 * Declares the abstract native module named HMXIDRNClipboard, with blocking calls that read the
 * clipboard as a string and write a string to it, returning results to JavaScript directly.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDRNClipboardSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNClipboard";

  public NativeDRNClipboardSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getClipboardData();

  /**
   * The boolean result goes straight back to the JavaScript caller while it waits.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean setClipboardData(String content);
}
