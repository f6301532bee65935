/*
 * Declares the abstract React Native module, registered as PZDRNPush, for push token, tag and
 * listener handling. It mixes two call styles: setPushListener and registerPush are asynchronous
 * and return nothing, while the rest block the script thread and return a value directly.
 */
package com.didi.drn.codegen.peizhenbizdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativePZPushSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "PZDRNPush";

  public NativePZPushSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * This is an asynchronous void method, so the given callback is its only way to reach
   * JavaScript, and React Native lets that callback fire only once.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void setPushListener(Callback messageCallBack);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getPushToken();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isPushEnabled();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean setTags(String tags);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean clearTags();

  @ReactMethod
  @DoNotStrip
  public abstract void registerPush(Callback tokenCallback);
}
