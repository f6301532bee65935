/*
 * Declares the contract of a native module registered as "HMXIDRNDrtcService". Only getTraceId,
 * onUsing and isInitialized are synchronous and return values. All other methods are void and
 * asynchronous, so JS learns their outcome only through callbacks. The setOn… methods each hand
 * over a Callback for the subclass to hold, and because a React Native Callback fires at most
 * once, each registered callback can deliver only one event.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDRNDrtcServiceSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNDrtcService";

  public NativeDRNDrtcServiceSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * initializeSDK is queued and runs later on the native modules thread. An isInitialized call
   * made right after it in JS runs at once on the JS thread, so it can execute first and see the
   * state from before initialization.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void initializeSDK(String appKey);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getTraceId();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean onUsing();

  @ReactMethod
  @DoNotStrip
  public abstract void releaseSDK();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isInitialized();

  /**
   * type arrives as a double, like the type parameters of leaveRTCSession and switchCamera, since
   * JS numbers cross the bridge as doubles; a subclass comparing it to integer codes must convert
   * it.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void joinRTCSession(
      double type, String token, String resourceId, String extraInfo);

  @ReactMethod
  @DoNotStrip
  public abstract void leaveRTCSession(double type);

  /**
   * callback can be invoked at most once, so it can report only one outcome for the window.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void showInComingCallFloatWindow(
      String callerName, String callType, String callerAvatar, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void closeInComingCallFloatWindow();

  @ReactMethod
  @DoNotStrip
  public abstract void muteAudio(boolean needMute);

  @ReactMethod
  @DoNotStrip
  public abstract void enableSpeaker(boolean enableSpeaker);

  @ReactMethod
  @DoNotStrip
  public abstract void switchCamera(double type);

  /**
   * Each of these setters receives a one-shot Callback, and invoking one a second time raises an
   * error in React Native. The setters therefore can't by themselves stream repeated events such
   * as successive network quality updates.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void setOnNetworkQuality(Callback param);

  @ReactMethod
  @DoNotStrip
  public abstract void setOnSDKInitializeResult(Callback param);

  @ReactMethod
  @DoNotStrip
  public abstract void setOnJoinSuccess(Callback param);

  @ReactMethod
  @DoNotStrip
  public abstract void setOnJoinFailed(Callback param);

  @ReactMethod
  @DoNotStrip
  public abstract void setOnSessionDestroy(Callback param);

  @ReactMethod
  @DoNotStrip
  public abstract void setOnRemoteJoined(Callback param);

  @ReactMethod
  @DoNotStrip
  public abstract void setOnRemoteLeave(Callback param);

  @ReactMethod
  @DoNotStrip
  public abstract void setOnUserAnswer(Callback param);

  @ReactMethod
  @DoNotStrip
  public abstract void setOnUserRejectAnswer(Callback param);

  @ReactMethod
  @DoNotStrip
  public abstract void setOnUserHangUp(Callback param);

  @ReactMethod
  @DoNotStrip
  public abstract void setOnCameraNoPermission(Callback param);

  @ReactMethod
  @DoNotStrip
  public abstract void setOnDisconnectedByError(Callback param);

  @ReactMethod
  @DoNotStrip
  public abstract void setOnSDKLogMessage(Callback param);
}
