/*
 * Declares the abstract native module named HMXIDRNAccessibilityUtil, which has two blocking calls
 * that each take a disable flag: one with no target and one aimed at a view given by a node id.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDRNAccessibilityUtilSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNAccessibilityUtil";

  public NativeDRNAccessibilityUtilSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean setAccessibilityDisable(boolean isDisable);

  /**
   * The node id is a double because JavaScript numbers arrive as doubles, so an implementation
   * must convert it to an integer id itself.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean setViewAccessibilityDisable(double nodeId, boolean isDisable);
}
