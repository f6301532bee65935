/*
 * Declares the abstract React Native module, registered as PZDRNPhoto, whose four entry points
 * take upload inputs from JavaScript and report back through Callback arguments. Each method
 * returns a boolean synchronously, so any result that comes later has to travel through a
 * callback, and a React Native Callback can be invoked only once.
 */
package com.didi.drn.codegen.peizhenbizdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativePZPhotoSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "PZDRNPhoto";

  public NativePZPhotoSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean upload(ReadableMap params, String filePath, String extraData, Callback ossTokenCallback, Callback progressCallback);

  /**
   * The upload type is a double because script numbers cross the bridge in that form; cast with
   * care when the implementation needs an integer.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean uploadAuditPhoto(double uploadType, String imgType, Callback items,
                                           Callback src);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean uploadPhto(ReadableArray agrs, Callback successCallback, Callback fanilCallback);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean uploadPrivacyPhoto(ReadableArray agrs, Callback successCallback, Callback failCallBack);
}
