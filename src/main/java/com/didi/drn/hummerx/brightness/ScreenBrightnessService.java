/*
 * Contract for reading and writing system screen brightness on a 0 to 1 scale, restoring a saved
 * level, and checking or requesting the permission to write system settings.
 */
package com.didi.drn.hummerx.brightness;

import android.app.Activity;

public interface ScreenBrightnessService {

    /**
     * 是否不亮屏休眠
     */
    boolean setAlwaysLight(boolean isAlwaysOn);

    /**
     * 设置屏幕亮度 (0.0f ~ 1.0f)
     */
    boolean setBrightness(float brightness);

    /**
     * 获取当前屏幕亮度 (0.0f ~ 1.0f)
     */
    float get();

    /**
     * 恢复原始亮度
     */
    boolean restoreBrightness();

    /**
     * 是否有系统设置权限
     */
    boolean hasWritePermission();

    /**
     * 跳转系统设置界面申请权限
     */
    boolean openWriteSettings(Activity activity);
}
