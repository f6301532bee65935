/*
 * Contract for opening system settings screens; every method is void, so callers get no result
 * back.
 */
package com.didi.drn.hummerx.syssetting;

public interface SysSettingService {

    /**
     * 卸载App
     *
     * @param appid AppID
     */
    void uninstallApp(String appid);

    /**
     * 到系统设置页面
     */
    void goToSettings();

    /**
     * 到系统开发者设置页面
     */
    void goToDevSettings();

    /**
     * 到系统应用权限设置页面
     */
    void goToPermissionSetting(String packageName);
}
