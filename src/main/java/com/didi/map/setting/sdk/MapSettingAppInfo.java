package com.didi.map.setting.sdk;

import android.graphics.drawable.Drawable;

/** A navigation app the driver can pick: "local" is the app's own navigation. */
public class MapSettingAppInfo {
    public String pkgName;
    public String appLabel;
    public Drawable appIcon;

    public MapSettingAppInfo(String pkgName, String appLabel, Drawable appIcon) {
        this.pkgName = pkgName;
        this.appLabel = appLabel;
        this.appIcon = appIcon;
    }
}
