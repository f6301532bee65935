package com.didi.nav.sdk.common.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/** Remote switches of the navigation screens. */
public final class MapNavApollo {
    private MapNavApollo() {
    }

    /** Whether the speed badge bounces its arrow when over the limit. */
    public static boolean isOverspeedAnimEnabled() {
        return Apollo.o("map_navi_overspeed_anim").a();
    }

    /** Whether the screen edge flashes while speeding. */
    public static boolean isSpeedMaskEnabled() {
        return Apollo.o("map_navi_speed_mask").a();
    }

    /** Whether the settings windows open full screen over the navigation. */
    public static boolean getSettingWindowOption() {
        return Apollo.o("map_navi_setting_window_fullscreen").a();
    }

    /** 1 puts the popup's countdown on the confirm button in voice mode. */
    public static int getCountDownToggle() {
        IToggle toggle = Apollo.o("map_navi_dynamic_countdown_confirm");
        return toggle.a() ? toggle.c().k("toggle", 0) : 0;
    }

    /** Seconds the dynamic-route popup counts down; 0 keeps the default. */
    public static long getDynamicViewCountDown() {
        IToggle toggle = Apollo.o("map_navi_dynamic_countdown");
        return toggle.a() ? toggle.c().k("seconds", 0) : 0;
    }

    public static boolean isBottomDialogEnabled() {
        return Apollo.o("map_navi_bottom_dialog").a();
    }

    public static boolean isCustomScaleLogoEnabled() {
        return Apollo.o("map_navi_custom_scale_logo").a();
    }

    public static boolean isScaleLogoCustomEnabled() {
        return isCustomScaleLogoEnabled();
    }

    public static boolean isReportBtnDisabled() {
        return Apollo.o("map_navi_report_btn_disabled").a();
    }

    /** Whether the line-margin strips (a test overlay over the map) show. */
    public static boolean isLineMarginVisible() {
        return Apollo.o("map_nav_line_margin").a();
    }
}
