/*
 * Exposes device queries and actions to the React Native side by implementing the generated native
 * spec and forwarding each call to a single DeviceService built in the constructor. Each method
 * returns what the service returns, except the screenshot call, which reports its outcome through
 * callbacks.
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

  /**
   * Created once per module instance and shared by all calls; no method replaces it.
   */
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
    // The current activity is read at call time and passed on as is, so the check concerns
    // whichever page is on top when the script asks.
    return this.deviceService.isScreenLocked(getCurrentActivity());
  }

  @Override
  public boolean killApp() {
    return this.deviceService.finishTopActivity();
  }

  @Override
  public boolean openBrowser(String url) {
    return this.deviceService.openBrowser(url);
  }

  @Override
  public boolean openSystemSettings() {
    return this.deviceService.openDeveloperSettings();
  }

  @Override
  public boolean takeScreenShot(String savePath, final Callback successCallback, final Callback failCallback) {
    // On each path exactly one of the two callbacks fires: successCallback on capture, failCallback
    // with the error map.
    this.deviceService.takeScreenShot(savePath, new HMCallback() {
      @Override
      public Object call(Object... objArr) {
        successCallback.invoke();
        return null;
      }
    }, new HMCallbackMap() {
      @Override
      public Object call(Map<String, Object> map) {
        failCallback.invoke(Arguments.makeNativeMap(map));
        return null;
      }
    });
    // This is true as soon as the request is handed off and does not mean the capture worked; only
    // the callbacks report that.
    return true;
  }

  @Override
  public boolean uninstallApp(String packageName) {
    return this.deviceService.uninstallApp(packageName);
  }
}
