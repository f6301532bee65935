/*
 * Declares the business contract of a React Native module exposed as PZDRNBusiness, covering
 * privacy consent, ringtones, stored driver, order, city and config strings, event tracking,
 * health exams and a safety plugin. Each method is a blocking synchronous bridge call, so the
 * JavaScript thread waits for the subclass to return. Stored records travel as plain Strings in
 * matching save, get and clear methods, with clearAll declared beside them, and the string format
 * is left to callers and the subclass. JavaScript numbers arrive as double, so a ringtone id of 2
 * reaches playRingtone as 2.0 and must be converted before it is used as an integer key. Methods
 * that take a Callback return a boolean at once and deliver data later, and each Callback may be
 * invoked once. The eventArgs of trackEvent is marked nullable, so implementations must handle a
 * missing map.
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

/**
 * PZDRNBusiness Native Module
 */
public abstract class NativePZBusinessSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * getName returns this key, and it must match the name scripts request or their lookup fails.
   */
  public static final String NAME = "PZDRNBusiness";

  /**
   * Subclass constructors must pass the application context up, and the base class stores it for
   * later access through getReactApplicationContext.
   */
  public NativePZBusinessSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * React Native calls getName when it registers the module, so it returns the fixed constant to
   * keep the registered name stable.
   */
  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * 获取隐私政策状态
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract double getPrivacyPolicyState();

  /**
   * 同意隐私政策
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean acceptPrivacyTerms();

  /**
   * 验证位置有效性
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isValidLocation(ReadableMap locData);

  /**
   * 播放提示音
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean playRingtone(double ringtoneId, Callback cb);

  /**
   * 停止提示音
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean stopRingtone(double ringtoneId);

  /**
   * 获取UUid
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getUUid();

  /**
   * 获取司机信息
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getDriverInfo();

  /**
   * 保存司机信息
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean saveDriverInfo(String info);

  /**
   * 清除司机信息
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean clearDriverInfo();

  /**
   * 获取订单信息
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getOrderInfo();

  /**
   * 保存订单信息
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean saveOrderInfo(String info);

  /**
   * 清除订单信息
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean clearOrderInfo();

  /**
   * 保存城市信息
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean saveCityInfo(String info);

  /**
   * 获取城市信息
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getCityInfo();

  /**
   * 清除城市信息
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean clearCityInfo();

  /**
   * 保存配置信息
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean saveConfigInfo(String info);

  /**
   * 获取配置信息
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getConfigInfo();

  /**
   * 清除配置信息
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean clearConfigInfo();

  /**
   * 清除所有信息
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean clearAll();

  /**
   * 跟踪事件
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean trackEvent(String eventName, @Nullable ReadableMap eventArgs);

  /**
   * 获取用户中心信息
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean getUserCenterInfo(Callback cb);

  /**
   * 获取车辆品牌
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean getCarBrand(Callback cb);

  /**
   * 获取健康检查参数
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean getHealthExamParams(Callback cb);

  /**
   * 开启健康检查
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean startHealthExam(Callback cb);

  /**
   * 恢复安全插件
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean resumeSafePlugin();

  /**
   * 暂停安全插件
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean pauseSafePlugin();

  /**
   * 设置安全保护
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean saveSafetyProtectionSetting(String setting);

  /**
   * 获取安全保护
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getSafetyProtectionSetting();
}
