/*
 * React Native module that lets JavaScript open system screens: app details (exposed as
 * uninstall), general settings, developer options and app permissions. Each method forwards to a
 * SysSettingServiceImpl, which posts the intent to the UI thread, and then returns true at once.
 */
package com.didi.drn.hummerx.syssetting;

import com.didi.drn.codegen.hummerxdrn.NativeDRNSysSettingSpec;
import com.facebook.react.bridge.ReactApplicationContext;

public class HMXIDRNSysSetting extends NativeDRNSysSettingSpec {

    private final SysSettingServiceImpl sysSettingService;

    public HMXIDRNSysSetting(ReactApplicationContext reactContext) {
        super(reactContext);
        // The activity that is current at construction is captured once and used for every later
        // intent, even if another activity is in front by then.
        this.sysSettingService = new SysSettingServiceImpl(reactContext.getCurrentActivity());
    }

    /**
     * 卸载App
     *
     * @param appid AppID
     * @return 是否设置成功
     */
    @Override
    public boolean go2UninstallApp(String appid) {
        sysSettingService.uninstallApp(appid);
        // True only means the work was queued on the UI thread; it does not say whether the
        // settings screen actually opened.
        return true;
    }

    /**
     * 系统设置
     *
     * @return 是否设置成功
     */
    @Override
    public boolean go2Settings() {
        sysSettingService.goToSettings();
        return true;
    }

    /**
     * 开发者设置
     *
     * @return 是否设置成功
     */
    @Override
    public boolean go2DevSettings() {
        sysSettingService.goToDevSettings();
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
        sysSettingService.goToPermissionSetting(packageName);
        return true;
    }
}
