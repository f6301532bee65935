/*
 * Declares a React Native message-store module exposed as PZDRNMessage, with insert, mark-read,
 * delete and query calls keyed by a String messageId. Queries come in two forms: blocking
 * synchronous calls that return a map or array directly, and asynchronous calls that return void
 * and answer through a callback.
 */
package com.didi.drn.codegen.peizhenbizdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * PZDRNMessage Native Module
 */
public abstract class NativePZMessageSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "PZDRNMessage";

  public NativePZMessageSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * 删除消息
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean _delete(String messageId);

  /**
   * type and timestamp arrive as double because JavaScript numbers cross the bridge that way, and
   * a timestamp stays exact only while it is an integer below 2^53.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean insert(String messageId, String title, String body, double type, double timestamp, boolean status);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean markRead(String messageId);

  /**
   * May return null, which the script receives as null, so callers must handle a missing message.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @Nullable
  @DoNotStrip
  public abstract WritableMap select(String messageId);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableArray selectAll();

  @ReactMethod
  @DoNotStrip
  public abstract void selectAllAsync(Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void selectAsync(String messageId, Callback callback);
}
