/*
 * Declares the contract of a native module registered as "HMXIDRNImageUtils" with three
 * synchronous methods. Two of them return a String to JS straight from the call, and compressImage
 * returns a boolean and takes callbacks.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class NativeDRNImageUtilsSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNImageUtils";

  public NativeDRNImageUtilsSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * These methods run on the JS thread while it waits, so encoding a large image blocks JS for the
   * whole conversion, and the entire result string comes back in one piece.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String imageToBase64(String localFilePath);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String base64ToImage(String data);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean compressImage(
      String imagePath, ReadableMap options, Callback callback, @Nullable Callback errback);
}
