package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The engine's own module: JavaScript runs a named native command with its parameters and gets
 * the answer through the promise.
 */
public abstract class NativeDRNEngineTurboModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "DRNEngineTurboModule";

  public NativeDRNEngineTurboModuleSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void executeCommand(String cmd, @Nullable ReadableMap params, Promise promise);
}
