/*
 * Declares a React Native location module exposed as PZDRNLocation that mixes asynchronous and
 * blocking synchronous calls. A position can be read two ways: getCurrentLocation returns void and
 * answers through its callback, while getCurrentLocationSync hands a map straight back to the
 * waiting JavaScript thread. startLocation, stopLocation and isLocationStopped control and report
 * the locating state, and location listeners are added, removed and cleared through Callback
 * arguments.
 */
package com.didi.drn.codegen.peizhenbizdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * PZDRNLocation Native Module
 */
public abstract class NativePZLocationSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "PZDRNLocation";

  public NativePZLocationSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * 获取当前位置信息
   */
  @ReactMethod
  @DoNotStrip
  public abstract void getCurrentLocation(Callback callback);

  /**
   * 获取当前位置信息
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap getCurrentLocationSync();

  /**
   * 开始定位
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean startLocation();

  /**
   * 停止定位
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean stopLocation();

  /**
   * 是否已经关闭定位服务
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isLocationStopped();

  /**
   * 获取定位间隔
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract double getLocationInterval();

  /**
   * 启动单次定位
   */
  @ReactMethod
  @DoNotStrip
  public abstract void startLocationOnce(Callback cb1, Callback cb2);

  /**
   * 添加监听器
   */
  @ReactMethod
  @DoNotStrip
  public abstract void addLocationListener(Callback callback);

  /**
   * 删除监听器
   */
  @ReactMethod
  @DoNotStrip
  public abstract void removeLocationListener(Callback callback);

  /**
   * 删除所有监听器
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean clearLocationListeners();

  /**
   * React Native's NativeEventEmitter needs this method and calls it with the event name when a
   * script subscribes.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String eventName);

  /**
   * NativeEventEmitter calls this with the number of subscriptions removed, and it arrives as a
   * double, so removing 3 listeners passes 3.0.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double count);
}
