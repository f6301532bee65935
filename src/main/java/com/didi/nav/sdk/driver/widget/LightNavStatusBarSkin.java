package com.didi.nav.sdk.driver.widget;

import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;

import java.util.Map;

/** The status bar skin of the light (order) panels: the day skin's status bar, always. */
public class LightNavStatusBarSkin extends SkinProvider {
    private static final String[] KEYS = {"statusBarTextColor", "statusBarBgIcon", "statusBarBatteryBgIcon",
            "statusBarBatteryChargeBgIcon", "statusBarBatteryChargeIcon", "statusBarBatteryIcon"};

    @Override
    protected void fill(Map<String, Integer> map) {
        for (String key : KEYS) {
            map.put(key, DaySkinProvider.getInstance().getResId(key));
        }
    }

    @Override
    public boolean isNight() {
        return false;
    }
}
