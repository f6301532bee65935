/*
 * Declares a React Native map-service module exposed as PZDRNMapService. It covers screen
 * brightness, voice broadcast mode, a track service that can be queried, started and stopped, POI
 * lookup and search, bounds built from a coordinate list, and location validation. Every method is
 * blocking synchronous, so JavaScript waits for each return. getPoi and searchPOI return a boolean
 * at once and deliver results later through single-use callbacks. Their numeric arguments, mode
 * and requestId, arrive as double because JavaScript numbers cross the bridge that way.
 * newLatLngBounds takes a ReadableArray of coordinates and returns a WritableMap straight to the
 * caller.
 */
package com.didi.drn.codegen.peizhenbizdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * PZDRNMapService Native Module
 */
public abstract class NativePZMapServiceSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * Name that getName returns and scripts use to look up the module.
   */
  public static final String NAME = "PZDRNMapService";

  public NativePZMapServiceSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * 设置屏幕常亮
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean setScreenAlwaysBright(boolean enable);

  /**
   * 设置语音播报模式
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean setBroadcastMode(double mode);

  /**
   * 轨迹服务是否在运行
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isTrackServiceRunning();

  /**
   * 开启轨迹服务
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean startTrackService();

  /**
   * 关闭轨迹服务
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean stopTrackService();

  /**
   * POI 检索
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean getPoi(ReadableMap params, Callback cb);

  /**
   * 搜索 POI
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean searchPOI(String searchText, double requestId, Callback cb1, Callback cb2);

  /**
   * 获取地图的经纬度区域
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap newLatLngBounds(ReadableArray latlngs);

  /**
   * 验证位置信息是否有效
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isValidLocation(ReadableMap locData);
}
