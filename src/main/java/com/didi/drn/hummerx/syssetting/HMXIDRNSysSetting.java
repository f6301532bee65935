/*
 * Exposes system-settings shortcuts (uninstall an app, open system, developer or app permission
 * settings) as a React Native module. Each call builds a fresh SysSettingServiceImpl from the
 * activity that is current at that moment and delegates the navigation to it. If no activity is
 * attached, the call reports false without doing anything.
 */
package com.didi.drn.hummerx.syssetting;

import com.didi.drn.codegen.hummerxdrn.NativeDRNSysSettingSpec;
import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;

public class HMXIDRNSysSetting extends NativeDRNSysSettingSpec {

    private final SysSettingServiceImpl sysSettingService;

    public HMXIDRNSysSetting(ReactApplicationContext reactContext) {
        super(reactContext);
        // The calls below look up the current activity each time rather than reusing this one.
        this.sysSettingService = new SysSettingServiceImpl(reactContext.getCurrentActivity());
    }

    /**
     * Returns a new service bound to the activity in the foreground right now, or null when the
     * React context has no current activity, so callers can bail out instead of passing a null
     * activity on.
     */
    private SysSettingServiceImpl currentService() {
        Activity activity = getReactApplicationContext().getCurrentActivity();
        return activity != null ? new SysSettingServiceImpl(activity) : null;
    }

    /**
     * 卸载App
     *
     * @param appid AppID
     * @return 是否设置成功
     */
    @Override
    public boolean go2UninstallApp(String appid) {
        SysSettingServiceImpl service = currentService();
        // False is the only failure signal the JS side gets, and it means no activity was
        // available; true only says the service call returned, not that the user finished the
        // action.
        if (service == null) {
            return false;
        }
        service.uninstallApp(appid);
        return true;
    }

    /**
     * 系统设置
     *
     * @return 是否设置成功
     */
    @Override
    public boolean go2Settings() {
        SysSettingServiceImpl service = currentService();
        if (service == null) {
            return false;
        }
        service.goToSettings();
        return true;
    }

    /**
     * 开发者设置
     *
     * @return 是否设置成功
     */
    @Override
    public boolean go2DevSettings() {
        SysSettingServiceImpl service = currentService();
        if (service == null) {
            return false;
        }
        service.goToDevSettings();
        return true;
    }

    /**
     * 应用权限设置
     *
     * @param packageName App包名
     * @return 是否设置成功
     */
    @Override
    public boolean go2PermissionSetting(String packageName) {
        SysSettingServiceImpl service = currentService();
        if (service == null) {
            return false;
        }
        // The package name is passed through unchecked; the service decides which app's permission
        // page to open.
        service.goToPermissionSetting(packageName);
        return true;
    }
}
