/*
 * Declares the abstract native module named HMXIDRNCommonDialog with asynchronous show and dismiss
 * commands that return nothing to JavaScript.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDRNCommonDialogSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNCommonDialog";

  public NativeDRNCommonDialogSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Both identifiers come in as doubles, the JavaScript number type, so an implementation has to
   * convert them to integers before use.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void show(double hummerId, double index);

  @ReactMethod
  @DoNotStrip
  public abstract void dismiss();
}
