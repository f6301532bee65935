/*
 * Declares the login and account contract of a React Native module exposed as PZDRNAuth, left
 * abstract for a host subclass to implement. Every method is a blocking synchronous bridge call,
 * so the JavaScript thread waits for each return value, and slow work in an implementation stalls
 * the script. Query methods hand their value back directly. login, logout, deleteAccount and
 * changePassword also return a boolean at once, but report their outcome later through a success
 * callback and an error callback, and React Native lets each Callback be invoked at most once.
 */
package com.didi.drn.codegen.peizhenbizdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * PZDRNAuth Native Module
 */
public abstract class NativePZAuthSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * getName returns this name and JavaScript finds the module by it, so renaming it breaks every
   * script that looks up PZDRNAuth.
   */
  public static final String NAME = "PZDRNAuth";

  /**
   * The base class keeps this context, and subclasses reach it through getReactApplicationContext.
   */
  public NativePZAuthSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * 获取用户登录状态
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isLogin();

  /**
   * 获取用户ID
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getUserId();

  /**
   * 获取滴滴用户ID
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getDiDiUserId();

  /**
   * 获取用户 Token
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getToken();

  /**
   * 获取用户手机号
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getPhone();

  /**
   * 用户登录
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean login(Callback loginSuccessCallback1, Callback loginErrorCallback2);

  /**
   * 用户登出
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean logout(Callback logoutSuccessCallback1, Callback logoutErrorCallback2);

  /**
   * 注销账号
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean deleteAccount(Callback deleteAccountSuccessCallback1, Callback deleteAccountErrorCallback2);

  /**
   * 修改密码
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean changePassword(Callback changePasswordSuccessCallback1, Callback changePasswordErrorCallback2);

  /**
   * 打开修改手机号页面
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean openChangePhonePage();

  /**
   * 注册一键登录
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean registerOneClickLogin();

  /**
   * 一键登录是否就绪
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isOneClickLoginReady();
}
