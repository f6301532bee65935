/*
 * Declares the abstract contract for a React Native module that script reaches under the name in
 * NAME. It offers ride, walk and general navigation, page jumps and a photo validation flow. A
 * concrete subclass supplies every method, and getName ties it to the bridge. Each method is a
 * blocking synchronous call, so JavaScript waits for the boolean result, while Callback arguments
 * carry later outcomes back to script.
 */
package com.didi.drn.codegen.peizhenbizdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class NativePZNavigatorSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * Module name that JavaScript uses to look this module up; changing it breaks every script call
   * that uses the old name.
   */
  public static final String NAME = "PZDRNNavigator";

  public NativePZNavigatorSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean startRideNavi(ReadableMap startPosition, ReadableMap endPosition);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean startWalkNavi(ReadableMap startPosition, ReadableMap endPosition);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean stopRideNavi();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean gotoSDKPhotoValidatePage(String sourceType, Callback callback);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean gotoInspectionBillsPage(double orderId, double billId);

  /**
   * Order id and page type come from JavaScript numbers and so arrive as double, and a React
   * Native Callback may be invoked only once, so each of the three fires at most one time.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean gotoInspectionVehiclePage(double orderId, double pageType, Callback numSecurityTokenCallback, Callback successCallback, Callback errorCallback);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean gotoDidiPassengerApp();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean navigateToHome();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean gotoGXQCH5();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean gotoGjH5();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean startNavigation(String endPoi);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean stopNavigation();

  /**
   * The change callback is nullable, so the implementation has to accept a script call that passes
   * no function.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean openPage(ReadableMap params, @Nullable Callback stateChangeCallback);
}
