/*
 * Declares the contract of a native module registered as "HMXIDRNIM". Every method except
 * addListener and removeListeners is blocking and synchronous and returns a boolean to JS from the
 * call. The three add/remove observer pairs take no callback, so nothing they set up can report
 * back through a Callback. The module also declares addListener and removeListeners, the pair a JS
 * NativeEventEmitter calls when subscriptions change.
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

public abstract class NativeDRNIMSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIDRNIM";

  public NativeDRNIMSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * model arrives as a ReadableMap converted from a JS object.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean updateIMModel(ReadableMap model);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean openChat(Callback callback, Callback errback);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean closeChat(Callback callback, Callback errback);

  /**
   * roleCode arrives as a double since JS numbers cross the bridge as doubles; a subclass matching
   * integer codes must convert it.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean containsPeerMessage(double roleCode);

  /**
   * The observer methods take no arguments, so nothing here ties an add to its remove; any
   * bookkeeping lives in the subclass.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean addMessageClickedObserver();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean removeMessageClickedObserver();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean addRecvNewMessagesObserver();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean removeRecvNewMessagesObserver();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean addUnreadChangeObserver();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean removeUnreadChangeObserver();

  /**
   * successback can be invoked at most once, so it delivers a single count per call.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean getUnreadMessageCount(Callback successback);

  /**
   * These two are void and asynchronous, so a synchronous call made right after them in JS can run
   * before them.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String eventName);

  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double count);

  /**
   * successCallback and errorCallback can each be invoked at most once.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean sendTextMessage(String text, Callback successCallback, Callback errorCallback);
}
