/*
 * Bridges the PZDevice script module to a DeviceServiceImpl created for each module instance and
 * forwards every result unchanged. killApp maps to finishing the top activity, and
 * openSystemSettings opens the developer settings screen. isScreenLocked passes in the context's
 * current activity.
 */
package com.didi.peizhen.drn.turbomodules.device;

import com.didi.drn.codegen.peizhenbizdrn.NativePZDeviceSpec;
import com.didi.drn.hummer.framework.engine.HMCallback;
import com.didi.drn.hummer.framework.engine.HMCallbackMap;
import com.didi.peizhen.support.annotation.KeepClassMember;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Map;

/**
 * <p>
 * <pre>
 *   <code>原生侧</code>  PZDevice模块
 * <pre/>
 */
@KeepClassMember
public class PZDevice extends NativePZDeviceSpec {

  private final DeviceService deviceService;

  public PZDevice(ReactApplicationContext context) {
    super(context);
    this.deviceService = new DeviceServiceImpl();
  }

  @Override
  public String getDeviceBrand() {
    return this.deviceService.getDeviceBrand();
  }

  @Override
  public double getOSVersion() {
    return this.deviceService.getOSVersion();
  }

  @Override
  public boolean isScreenLocked() {
    return this.deviceService.isScreenLocked(getCurrentActivity());
  }

  @Override
  public boolean killApp() {
    return this.deviceService.finishTopActivity();
  }

  @Override
  public boolean openBrowser(String str) {
    return this.deviceService.openBrowser(str);
  }

  @Override
  public boolean openSystemSettings() {
    return this.deviceService.openDeveloperSettings();
  }

  @Override
  public boolean takeScreenShot(String str, final Callback callback, final Callback callback2) {
    // Wraps the two script callbacks: success calls the first with no arguments, and failure turns
    // the error map into a native map for the second. Each service path calls at most one of them,
    // once, which fits the rule that a script callback may be invoked only once. The true return
    // does not mean the capture succeeded.
    this.deviceService.takeScreenShot(str, new HMCallback() {
      @Override
      public Object call(Object... objArr) {
        callback.invoke();
        return null;
      }
    }, new HMCallbackMap() {
      @Override
      public Object call(Map<String, Object> map) {
        callback2.invoke(Arguments.makeNativeMap(map));
        return null;
      }
    });
    return true;
  }

  @Override
  public boolean uninstallApp(String str) {
    return this.deviceService.uninstallApp(str);
  }
}
