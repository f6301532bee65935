/*
 * Declares the abstract React Native module, registered as PZDRNQuarkBlame, with page start, page
 * end and event tracking calls. Each returns a boolean synchronously, so script waits for the
 * implementation before it goes on.
 */
package com.didi.drn.codegen.peizhenbizdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativePZQuarkBlameSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "PZDRNQuarkBlame";

  public NativePZQuarkBlameSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean trackPageStart(String pageId);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean trackPageEnd(String pageId);

  /**
   * The event payload is an untyped ReadableMap, so the implementation must read and check its
   * keys one by one.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean track(String eventId, String subPageId, ReadableMap msg);
}
